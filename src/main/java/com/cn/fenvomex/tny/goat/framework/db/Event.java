/*
 * Maps one event from a listings-feed JSON object onto a stored ActiveAndroid row, links it to a
 * Venue by venue ID, and formats its dates and section for display. findOrCreateFromJson first
 * looks the event up by its feed ID, so a fetched event overwrites the same row. It calls
 * Venue.findOrCreateFromJson for embedded venue data and returns the event without saving it.
 * getVenue and Venue.events join the two tables through the string venue ID, not through a model
 * reference. cleanExpiredEvents deletes rows whose active period has ended.
 */
package com.cn.fenvomex.tny.goat.framework.db;

import android.util.Log;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.cn.fenvomex.tny.goat.framework.Util;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTimeComparator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event extends Model implements Serializable {
	/**
	 * Unique with REPLACE, so saving a second row with the same feed ID replaces the old row
	 * instead of failing.
	 */
	@Column(name="cnevent_id", unique=true, onUniqueConflicts=Column.ConflictAction.REPLACE)
	public String cneventID;
	
	/**
	 * Holds the venue's feed ID, which is matched against Venue's cnvenue_id column; null means
	 * the event has no venue link.
	 */
	@Column(name="cnvenueID")
	public String cnvenueID;
	
	@Column(name="byline")
	public String byline;

	@Column(name="dek")
	public String dek;

	@Column(name="display_date")
	public String display_date;
	
	@Column(name="event_title")
	public String event_title;
	
	@Column(name="title_plain_text")
	public String title_plain_text;
	
	@Column(name="title_without_characters", index=true)
	public String title_without_characters;
	
	@Column(name="description_plain_text")
	public String description_plain_text;
	
	@Column(name="event_description")
	public String event_description;
	
	@Column(name="ticket_url")
	public String ticket_url;
	
	@Column(name="last_modified")
	public String last_modified;
	
	@Column(name="audio_url")
	public String audio_url;
	
	@Column(name="url")
	public String url;
	
	@Column(name="image_url", index=true)
	public String image_url;
	
	@Column(name="image_caption")
	public String image_caption;
	
	@Column(name="image_credit")
	public String image_credit;

	/**
	 * Only events with a non-null active end date can ever be removed by cleanExpiredEvents.
	 */
	@Column(name="active_start_date", index=true)
	public Date active_start_date;

	@Column(name="active_end_date", index=true)
	public Date active_end_date;
	
	@Column(name="event_start_date", index=true)
	public Date event_start_date;
	
	@Column(name="event_end_date", index=true)
	public Date event_end_date;
	
	/**
	 * findOrCreateFromJson never writes this, so a favorite survives when an existing row is
	 * refreshed from JSON.
	 */
	@Column(name="is_favorite", index=true)
	public boolean is_favorite = false;
	
	/**
	 * findOrCreateFromJson only ever sets this to true, never back to false.
	 */
	@Column(name="pick", index=true)
	public boolean pick = false;
	
	/**
	 * Holds the section title in upper case, e.g. "Night Life" becomes "NIGHT LIFE"; the display
	 * methods compare it against fixed upper-case strings.
	 */
	@Column(name="section", index=true)
	public String section;
	
	@Column(name="sub_section", index=true)
	public String sub_section;
	
	@Column(name="image", index=true)
	public String image;
	
	/**
	 * Category slug groups read by sectionFromCategory. The groups are checked in declared order,
	 * so a slug that appears in two groups gets the first group's section.
	 */
	private static final String[] GROUP_THEATRE = 
		new String[] {"theatre","off_broadway", "broadway", "also_playing", "openings", "off_off_broadway", "openings_and_previews", "also_notable", "now_playing"};
	private static final String[] GROUP_NIGHTLIFE = 
		new String[] {"nightlife", "rock_and_pop", "jazz_and_standards"};
	private static final String[] GROUP_ART = 
		new String[] {"art", "museums_and_libraries", "galleries_downtown", "galleries_chelsea", "galleries_uptown", "galleries_brooklyn", "galleries", "galleries_queens" };		
	private static final String[] GROUP_MOVIES = 
		new String[] {"movies", "opening", "revivals_and_festivals", "now_playing_movies", "movies_series", "also_playing" };	
	private static final String[] GROUP_DANCE = 
		new String[] {"dance", "out_of_town_dance" };
	private static final String[] GROUP_CLASSICAL = 
		new String[] {"classical", "opera", "recitals", "orchestras_and_choruses", "concerts_in_town", "recitals", "out_of_town"};
	private static final String[] GROUP_ABOVE_AND_BEYOND =
		new String[] {"above", "auctions_and_antiques", "readings_and_talks", "readings"};
	private static final String[] GROUP_FOOD_AND_DRINK =
		new String[] {"tables", "price_1", "price_2", "price_3", "tables_for_two", "food_and_drink", "bar_tab"};
	private static final String[] GROUP_OUTINGS =
		new String[] {"audio_tour", "outings", "audio_tours", "audio", "ourny", "featured_app_content", "my new york"};
	
	public Event() {
		super();
	}
	
	public Event(String cneventID) {
		super();
		this.cneventID = cneventID;
	}
	
	public Venue getVenue() {
		// A null venue ID returns null without a query; otherwise this gives the first Venue row
		// with that cnvenue_id, or null if none exists.
		return cnvenueID != null ? new Select().from(Venue.class).where("cnvenue_id=?", cnvenueID).executeSingle() : null;
	}
	
	public String getVenueString() {
		Venue v = getVenue();
		// Gives an empty string instead of null, so the caller can show it directly.
		return v != null ? v.venue_name : "";
	}
	
	public String getFormattedEventDates() {
		// section holds upper-cased feed titles, so these flags match only those exact upper-case
		// strings.
		Boolean is_night_life = "NIGHT LIFE".equals(this.section);
		Boolean is_above_and_beyond = "ABOVE AND BEYOND".equals(this.section);
		
		String strEventDate = "";
		
		// Night life and above-and-beyond events always build their dates from the start and end
		// dates and ignore the feed's display text; other sections use that text whenever it is
		// non-empty.
		if(!is_night_life && !is_above_and_beyond && this.display_date != null && this.display_date.length() > 0) {
			strEventDate = this.display_date;
		} else {
			// Formatting in UTC keeps the printed day from moving with the device's time zone.
			SimpleDateFormat df = new SimpleDateFormat("MMMM d");
			df.setTimeZone(TimeZone.getTimeZone("UTC"));

			if(this.event_start_date != null && this.event_end_date != null) {
				// A start and end on the same calendar day print once. For example, March 3 to
				// March 5 gives "March 3 - March 5", while two times on March 3 give "March 3";
				// month names follow the default locale.
				if(DateTimeComparator.getDateOnlyInstance().compare(this.event_start_date, this.event_end_date) == 0) {
					strEventDate = df.format(this.event_start_date);
				} else {
					strEventDate = df.format(this.event_start_date) + " - " + df.format(this.event_end_date);
				}
			} else if(this.event_start_date != null) {
				strEventDate = df.format(this.event_start_date);
			} else if(this.event_end_date != null) {
				strEventDate = df.format(this.event_end_date);
			}
		}
		
		// Empty when the display text is not used and neither date is set.
		return strEventDate;
	}

	public static Event findOrCreateFromJson(JSONObject eventObject, float scale) {
		Event event;
		try {
			// "id" is required; if it is absent, getString throws and the method returns null
			// before any lookup.
			String eventID = eventObject.getString("id");
			// Reusing the stored row keeps every field the JSON does not overwrite, such as
			// is_favorite.
			event = new Select().from(Event.class).where("cnevent_id == ?", eventID).executeSingle();
			if(event == null) {
				event = new Event(eventID);
			}
			event.byline = Util.optString(eventObject, "byline");
			event.dek = Util.optString(eventObject, "dek");
			event.display_date = Util.optString(eventObject, "displayDates");
			
			event.event_description = Util.optString(eventObject, "description");
			event.event_title = Util.optString(eventObject, "title");
			event.title_plain_text = Util.stripHTML(Util.optString(eventObject, "title"));
			event.title_without_characters = Util.stripString(Util.optString(eventObject, "title"));
			event.description_plain_text = Util.stripHTML(Util.optString(eventObject, "description"));
			event.last_modified = Util.optString(eventObject, "lastModified");
			event.url = Util.optString(eventObject, "url");
			
			// Decided from the section in the JSON, so a food & drink event seen for the first time
			// keeps its venue too.
			Boolean isFoodAndDrink = eventObject.optJSONObject("section") != null && eventObject.getJSONObject("section").getString("title").toUpperCase().equals("FOOD & DRINK");
			
			JSONObject venue = eventObject.optJSONObject("venueInfo");
			if(venue != null) {
				// The venue is saved as a side effect, whether or not this event is later kept.
				Venue v = Venue.findOrCreateFromJson(venue);
				if(isFoodAndDrink) {
					// Food & drink events are labeled with the venue's title instead of their own
					event.event_title = v.title;
				}
			}
			
			String venueRef = Util.optString(eventObject, "venue");
			// The venue link is kept unless it repeats the event's own ID. For example, an event
			// "123" whose venue is "123" gets no link, except in food & drink, where that link is
			// kept.
			if(venueRef != null && (!venueRef.equals(event.cneventID) || isFoodAndDrink)) {
				event.cnvenueID = venueRef;
			} else {
				event.cnvenueID = null;
			}
			

			JSONObject activeDates = eventObject.optJSONObject("activeDates");
			if(activeDates != null) {
				// A null date in the JSON leaves the stored date as it was instead of clearing it.
				if(!activeDates.isNull("startDate")) {
					event.active_start_date = Util.optDate(activeDates, "startDate");
				}
				if(!activeDates.isNull("endDate")) {
					event.active_end_date = Util.optDate(activeDates, "endDate");
				}
			}
			
			JSONObject eventDates = eventObject.optJSONObject("eventDates");
			if(eventDates != null) {
				if(!eventDates.isNull("startDate")) {
					event.event_start_date = Util.optDate(eventDates, "startDate");
				}
				if(!eventDates.isNull("endDate")) {
					event.event_end_date = Util.optDate(eventDates, "endDate");
				}
			}
            
			// flags: {[ "pick" ]}
			JSONArray flags = eventObject.optJSONArray("flags");
			if(flags != null) {
				for(int i=0; i<flags.length(); i++) {
					String flag = flags.getString(i);
					if(flag.equals("pick")) {
						event.pick = true;
					}
				}
			}
			
			// mediaItems: {[ audio: {}, image: {} ]}
			JSONArray mediaItems = eventObject.optJSONArray("mediaItems");
			if(mediaItems != null) {
				for(int i=0; i<mediaItems.length(); i++) {
					JSONObject mediaItem = mediaItems.getJSONObject(i);
					
					String type = mediaItem.getString("type");
					if(type.equals("audio")) {
						event.audio_url = Util.optString(mediaItem, "url");
					} else if(type.equals("image")) {
						if(Util.optString(mediaItem, "url@2x") != null || 
						   Util.optString(mediaItem, "url@3x") != null || 
						   Util.optString(mediaItem, "url@4x") != null) {
							String image_prop = null;
							// Scale picks the size: up to 2.0 takes @2x, above 2.0 up to 3.0 takes
							// @3x, and above 3.0 takes @4x, so 2.625 takes @3x. Items with none of
							// the three sizes are skipped; with several image items, the last
							// qualifying one wins.
							if(scale <= 2.0) {
								image_prop = Util.optString(mediaItem, "url@2x");
							} else if (scale <= 3.0) {
								image_prop = Util.optString(mediaItem, "url@3x");
							} else if(scale > 3.0) {
								image_prop = Util.optString(mediaItem, "url@4x");
							}
							event.image_url = image_prop;
							event.image_caption = Util.optString(mediaItem, "caption");
							event.image_credit = Util.optString(mediaItem, "credit");
						}
					}
				}
			}
			
			// Runs after mediaItems, so a featured image with a goat2x size replaces any media
			// image.
			JSONObject featuredImage = eventObject.optJSONObject("featured_image");
			if(featuredImage != null) {
				JSONObject sizes = featuredImage.optJSONObject("sizes");
				// Without sizes or their goat2x entry the featured image is skipped, and the image
				// from mediaItems stays.
				JSONObject goat2x = sizes != null ? sizes.optJSONObject("goat2x") : null;
				if(goat2x != null) {
					event.image_url = goat2x.getString("url");
					// A missing caption or credit throws, and the whole method then returns null.
					event.image_caption = featuredImage.getString("caption");
					event.image_credit = featuredImage.getString("credit");
				}
			}
			
			JSONObject section = eventObject.optJSONObject("section");
			if(section != null) {
				// Only the title is used, upper-cased so the display methods can compare it to
				// fixed strings.
				event.section = section.getString("title").toUpperCase();
			}
			
			JSONObject subsection = eventObject.optJSONObject("subsection");
			if(subsection != null) {
				// The subsection stores its slug, not its title.
				event.sub_section = subsection.getString("slug");
			}
			
			JSONArray links = eventObject.optJSONArray("links");
			if(links != null) {
				for(int i=0; i<links.length(); i++) {
					JSONObject link = links.getJSONObject(i);
					String linkName = Util.optString(link, "name");
					// The loop has no break, so with several "tickets" links the last one's URL is
					// kept.
					if(linkName.equals("tickets")) {
						event.ticket_url = Util.optString(link, "url");
					}
				}
			}
			
			
		} catch (JSONException e) {
			// The event is then returned as null, so callers must check for null.
			Log.w("[EVENTDB]", e.getMessage());
			event = null;
		}
		return event;
	}
	
	public static void cleanExpiredEvents() {
		Date now = new Date();
		long nowTime = now.getTime();

		// The current time is passed in milliseconds for the date comparison. A comparison with
		// NULL is never true in SQL, so events with no active end date are kept.
		new Delete().from(Event.class).where("active_end_date <= ?", nowTime).execute();
	}
	
	/**
	 * Maps a category slug to a display section by checking the groups in order. "also_playing" is
	 * in both the theatre and movies groups and yields "THE THEATRE"; an unknown slug gives null.
	 */
	private String sectionFromCategory(String categoryName) {
		String sectionName = null;
		
		if(Arrays.asList(GROUP_THEATRE).contains(categoryName)) {
			sectionName = "THE THEATRE";
		} else if (Arrays.asList(GROUP_NIGHTLIFE).contains(categoryName)) {
			sectionName = "NIGHT LIFE";
		} else if (Arrays.asList(GROUP_ART).contains(categoryName)) {
			sectionName = "ART";
		} else if (Arrays.asList(GROUP_MOVIES).contains(categoryName)) {
			sectionName = "MOVIES";
		} else if (Arrays.asList(GROUP_DANCE).contains(categoryName)) {
			sectionName = "DANCE";
		} else if (Arrays.asList(GROUP_CLASSICAL).contains(categoryName)) {
			sectionName = "CLASSICAL MUSIC";
		} else if (Arrays.asList(GROUP_ABOVE_AND_BEYOND).contains(categoryName)) {
			sectionName = "ABOVE AND BEYOND";
		} else if (Arrays.asList(GROUP_FOOD_AND_DRINK).contains(categoryName)) {
			sectionName = "FOOD & DRINK";
		} else if (Arrays.asList(GROUP_OUTINGS).contains(categoryName)) {
			sectionName = "EXCURSIONS";
		}
		
		return sectionName;
	}
	
	public String outingSection() {
		// A non-empty audio URL puts the event under "AUDIO TOURS"; a null or empty one puts it
		// under "OUTINGS".
		return this.audio_url != null && this.audio_url.length() > 0 ? "AUDIO TOURS" : "OUTINGS";
	}
	
	/**
	 * Only these three sections hide the venue in a cell; every other section shows it.
	 */
	public Boolean cellShowsVenue() {
		// A null section shows the venue.
		return !"MOVIES".equals(this.section) && !"FOOD & DRINK".equals(this.section) && !"EXCURSIONS".equals(this.section) ? true : false;
	}
}
