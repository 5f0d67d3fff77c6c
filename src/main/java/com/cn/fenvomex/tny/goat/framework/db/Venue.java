/*
 * Turns the venue part of a listings-feed event into a stored ActiveAndroid row keyed by the
 * feed's venue ID, and lists the events that point to it. findOrCreateFromJson loads the existing
 * row or makes a new one, then overwrites its text, address, coordinates and website link. Unlike
 * Event.findOrCreateFromJson, it saves the row before returning. On a JSONException nothing is
 * saved and null is returned.
 */
package com.cn.fenvomex.tny.goat.framework.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;
import com.cn.fenvomex.tny.goat.framework.Util;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Venue extends Model implements Serializable {
	/**
	 * Unique with REPLACE, so saving another row with the same venue ID replaces the old row.
	 */
	@Column(name="cnvenue_id", unique=true, onUniqueConflicts=Column.ConflictAction.REPLACE)
	public String cnvenueID;
	
	@Column(name = "address_complete")
    public String address_complete;
	
	@Column(name = "address_line_1")
    public String address_line_1;
	
	@Column(name = "address_line_2")
    public String address_line_2;
	
	@Column(name = "address_line_3")
    public String address_line_3;
	
	@Column(name = "city")
	public String city;
	
	@Column(name="neighbourhood", index=true)
	public String neighbourhood;
	
	@Column(name="phone")
	public String phone;
	
	@Column(name="postal_code")
    public String postal_code;

	@Column(name = "state")
    public String state;
	
	@Column(name = "country")
    public String country;

    @Column(name = "venue_name")
    public String venue_name;
    
	@Column(name = "title")
	public String title;
	
	@Column(name = "title_plain_text")
	public String title_plain_text;
	
	@Column(name = "venue_description")
	public String venue_description;
	
	@Column(name = "description_plain_text")
	public String description_plain_text;
	
	@Column(name = "url")
	public String url;

	/**
	 * Stays 0 on a new venue when the address has no usable geocode; an existing venue keeps its
	 * old coordinates.
	 */
	@Column(name = "latitude")
    public float latitude;

    @Column(name = "longitude")
    public float longitude;

    public Venue() {
		super();
	}

	public List<Event> events() {
	    // Event stores the link as the string cnvenueID, as Event.getVenue() reads it.
	    return new Select().from(Event.class).where("cnvenueID=?", cnvenueID).execute();
	}
    
	public Venue(String venueID) {
		super();
		this.cnvenueID = venueID;
	}
	
	public static Venue findOrCreateFromJson(JSONObject venueObject) {
		Venue venue;
		
		try {
			String venueId = venueObject.getString("venueId");
			// Looking up the stored row first means repeated imports update one venue instead of
			// adding new rows.
			venue = new Select().from(Venue.class).where("cnvenue_id == ?", venueId).executeSingle();
			if(venue == null) {
				venue = new Venue(venueId);
			}
			// venue_name and title both receive the title with HTML stripped.
			venue.venue_name = Util.stripHTML(Util.optString(venueObject, "title"));
			venue.title = Util.stripHTML(Util.optString(venueObject, "title"));
			venue.title_plain_text = Util.stripString(Util.optString(venueObject, "title"));
			venue.venue_description = Util.optString(venueObject, "description");
			venue.description_plain_text = Util.stripHTML(Util.optString(venueObject, "description"));
			venue.phone = Util.stripHTML(Util.optString(venueObject, "phone"));
			
			// Without an address object, the address fields and coordinates keep their previous
			// values.
			JSONObject address = venueObject.optJSONObject("address");
			if(address != null) {
				venue.address_complete = Util.optString(address, "addressComplete");
				venue.address_line_1 = Util.optString(address, "address1");
                venue.address_line_2 = Util.optString(address, "address2");
                venue.address_line_3 = Util.optString(address, "address3");
                venue.city = Util.optString(address, "city");
                venue.country = Util.optString(address, "country");
                venue.postal_code = Util.optString(address, "postalCode");
				venue.state = Util.optString(address, "state");
                venue.neighbourhood = Util.optString(address, "neighborhood");
				
				// Get lat and lng
				String geocode = Util.optString(address, "geocode");
				if(geocode != null) {
					// The geocode is read as "latitude,longitude": "40.75,-73.99" gives 40.75 and
					// -73.99, parts after the second are ignored, and text with no comma is
					// skipped. A non-numeric part throws NumberFormatException, which the
					// JSONException handler does not catch.
					String[] latlng = geocode.split(",");
					if(latlng.length > 1) {
                        String latStr = latlng[0];
                        String lonStr = latlng[1];

                        venue.latitude = Float.parseFloat(latStr);
                        venue.longitude = Float.parseFloat(lonStr);
					}
				}
			}
			
			// Website URL
			JSONArray links = venueObject.optJSONArray("links");
			if(links != null) {
				for(int i=0; i<links.length(); i++) {
					JSONObject link = links.getJSONObject(i);
					// A link without "name" throws, and so does a website link without "url";
					// either way the venue is neither saved nor returned.
					String name = link.getString("name");
					if(name.equals("website")) {
						venue.url = link.getString("url");
						// The first website link wins, unlike the ticket links in Event, where the
						// last one wins.
						break;
					}
				}
			}
			
			// Because the row is saved here, the returned venue already has a database ID.
			venue.save();
			
		} catch (JSONException je ) {
            System.out.println("----------[EVENTDB]----------" + je.getMessage());
            je.printStackTrace();
            // Callers receive null and must check for it.
            venue = null;
        }
		return venue;
	}

}
