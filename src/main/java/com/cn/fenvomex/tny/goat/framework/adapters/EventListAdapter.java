/*
 * Backs a section's event list: a header row at 0, then the section's events and section titles
 * with one inline ad row among them. The constructor fixes adPosition and loads the ad once, using
 * a keyword looked up from the section name. getItem, getItemId and getView then turn each list
 * row into an index in eventList. They subtract one for the header and one more past the ad. Row 0
 * is either a compact section title or the featured event with its image. Views are reused only
 * when their tag holds the holder type the row needs.
 */
package com.cn.fenvomex.tny.goat.framework.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.fenvomex.tny.goat.framework.MyApplication;
import com.cn.fenvomex.tny.goat.framework.R;
import com.cn.fenvomex.tny.goat.framework.Util;
import com.cn.fenvomex.tny.goat.framework.db.Event;
import com.cn.fenvomex.tny.goat.framework.db.EventListObject;
import com.cn.fenvomex.tny.goat.framework.helpers.DownloadImageTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.util.HashMap;
import java.util.List;

public class EventListAdapter extends BaseAdapter {

    private List<EventListObject> eventList;
    private Context context;
    private String section;
    /**
     * Maps section names to the keyword sent with the ad request; filled once in the constructor.
     */
    private HashMap<String, String> adKeywords;
    /**
     * When null, row 0 shows only the section's display title in the compact header.
     */
    private Event featuredEvent;
    /**
     * Inflated and loaded once in the constructor, then returned directly for the ad row.
     */
    private LinearLayout adLayout;
    /**
     * Row index of the ad; this adapter always has one, so the value is at least 1.
     */
    private int adPosition;


    public EventListAdapter (List<EventListObject> eventList, Context context, String section, Event featuredEvent, float dpWidth) {
        this.eventList = eventList;
        this.context = context;
        this.section = section;
        this.featuredEvent = featuredEvent;
        // eventList must be non-null here. More than four entries put the ad at row 5; otherwise
        // it follows the last entry, e.g. 2 entries give row 3, the last of the 4 rows getCount
        // reports.
        if (eventList.size() > 4) {
            this.adPosition = 5;
        } else  {
            this.adPosition = eventList.size() + 1;
        }

        // set the keywords
        adKeywords = new HashMap<String, String>(9);
        // Keys are section names as passed to the constructor; a section not listed here gets no
        // keyword below.
        adKeywords.put("THE THEATRE", "theatre");
        adKeywords.put("NIGHT LIFE", "nightlife");
        adKeywords.put("ART", "art");
        adKeywords.put("MOVIES", "movies");
        adKeywords.put("DANCE", "dance");
        adKeywords.put("CLASSICAL MUSIC", "classical");
        adKeywords.put("ABOVE AND BEYOND", "above");
        adKeywords.put("FOOD & DRINK", "fooddrink");
        adKeywords.put("EXCURSIONS", "outings");

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A dpWidth of 375 or more selects the larger ad cell layout.
        if (dpWidth >= 375) {
            this.adLayout = (LinearLayout) inflater.inflate(com.cn.fenvomex.tny.goat.framework.R.layout.event_list_ad_cell_large, null);
        } else {
            this.adLayout = (LinearLayout) inflater.inflate(com.cn.fenvomex.tny.goat.framework.R.layout.event_list_ad_cell, null);
        }

        AdView mAdView = (AdView) this.adLayout.findViewById(R.id.inlineAdView);

        // A section missing from the map yields null, which is still put under kw.
        String keyword = adKeywords.get(this.section);

        Bundle bundle = new Bundle();
        bundle.putString("kw", keyword);

        AdMobExtras extras = new AdMobExtras(bundle);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtras(extras)
                .build();

        // The ad is requested here, once per adapter, before any row is bound.
        mAdView.loadAd(adRequest);

    }

    @Override
    public int getCount() {

        // An empty or null list gives 0 rows, so neither header nor ad shows even though
        // adPosition was set.
        int ret;
        // length of list plus two (header and ad)
        if (this.eventList != null && this.eventList.size() != 0) {
            ret = this.eventList.size() + 2;
        } else {
            ret = 0;
        }

        return ret;
    }

    /**
     * Rows past the ad are shifted back by one. The ad row and section-header rows without an
     * event give -1; parseLong throws for ids that are not numeric.
     */
    @Override
    public long getItemId(int position) {
        long ret;
        if (position == 0 || position == this.adPosition) {
            // featured event or ad
            ret = -1;
        } else {

            // fuck adPosition
            int orderedPosition = position -1;

            // No -1 check is needed because adPosition is always set; e.g. with adPosition 5, row
            // 6 becomes 6 - 1 - 1 = index 4.
            if (position > this.adPosition) {
                orderedPosition = orderedPosition -1;
            }

            EventListObject eventObject = this.eventList.get(orderedPosition);
            ret = eventObject.event == null ? -1 : Long.parseLong(eventObject.event.cneventID);
        }


        return ret;
    }

    @Override
    public EventListObject getItem(int position) {
        EventListObject ret;
        // Row 0 has no list object behind it, so the header row yields null.
        if (position == 0) {
            // featured event
            ret = null;
        } else {


            // fuck adPosition
            int orderedPosition = position -1;

            // Same row-to-index mapping as getItemId.
            if (position > this.adPosition && this.adPosition > -1) {
                orderedPosition = orderedPosition -1;
            }

            ret = this.eventList.get(orderedPosition);
        }

        return ret;
    }

    @Override
    public int getViewTypeCount() {
        // two types of cells - individual events and section header
        return 2;
    }

    /**
     * Holder for section-title rows; its class tells these views apart when recycling.
     */
    static class SectionHeaderHolder {
        TextView titleLabel;
        int position;
    }

    /**
     * Holder for event cells; venueLabel is null for the layout without a venue, and getView uses
     * that to detect a layout mismatch.
     */
    static class ViewHolder {
        TextView titleLabel;
        TextView descriptionLabel;
        TextView venueLabel;
        int position;
    }

    /**
     * Holder for row 0; in the compact layout only sectionLabel is filled in.
     */
    static class HeaderViewHolder {
        TextView sectionLabel;
        TextView titleLabel;
        TextView dekLabel;
        ImageView featuredEventImage;
        int position;
    }

    /**
     * Builds one of four row kinds: header at row 0, the shared ad view, an event cell, or a
     * section-title cell. Each branch keeps convertView only if its tag is the holder class that
     * branch expects. Otherwise it inflates a fresh layout with a new holder.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        if (position == 0) {
            // featured event
            if (this.featuredEvent == null) {

                // slightly sloppy
                Boolean shouldCreateNewViewHolder = false;

                // A recycled view is only usable if it carries a HeaderViewHolder tag; a null
                // view, an untagged view or another row's holder forces a new inflate.
                if (convertView == null) {
                    shouldCreateNewViewHolder = true;
                } else if (convertView.getTag() == null) {
                    shouldCreateNewViewHolder = true;
                } else if (convertView.getTag().getClass() != HeaderViewHolder.class) {
                    shouldCreateNewViewHolder = true;
                }

                HeaderViewHolder holder;

                if (shouldCreateNewViewHolder) {

                    holder = new HeaderViewHolder();

                    LayoutInflater mInflater = LayoutInflater.from(this.context);
                    // The compact header shows only the section title, mapped through
                    // Util.getDisplayTitleForSection.
                    convertView = mInflater.inflate(R.layout.event_header_compact_layout, parent, false);
                    holder.sectionLabel = (TextView) convertView.findViewById(R.id.section_label);
                    holder.sectionLabel.setTypeface(MyApplication.irvingDisplay);

                } else {
                    holder = (HeaderViewHolder)convertView.getTag();
                }

                // the view holder is used in both cases
                holder.sectionLabel.setText(Util.getDisplayTitleForSection(this.section));

            } else {

                // slightly sloppy
                Boolean shouldCreateNewViewHolder = false;

                // Same three checks as the compact branch: the view must exist and carry a
                // HeaderViewHolder.
                if (convertView == null) {
                    shouldCreateNewViewHolder = true;
                } else if (convertView.getTag() == null) {
                    shouldCreateNewViewHolder = true;
                } else if (convertView.getTag().getClass() != HeaderViewHolder.class) {
                    shouldCreateNewViewHolder = true;
                }

                HeaderViewHolder holder;

                if (shouldCreateNewViewHolder) {


                    // header does not exist yet. We'll use a view holder
                    holder = new HeaderViewHolder();

                    LayoutInflater mInflater = LayoutInflater.from(context);
                    convertView = mInflater.inflate(R.layout.event_header_view_cell_layout, parent, false);
                    holder.sectionLabel = (TextView) convertView.findViewById(R.id.section_label);
                    holder.titleLabel = (TextView) convertView.findViewById(R.id.featured_title);
                    holder.dekLabel = (TextView) convertView.findViewById(R.id.featured_dek);
                    holder.featuredEventImage = (ImageView) convertView.findViewById(R.id.featured_event_image);

                    holder.titleLabel.setTypeface(MyApplication.neutrafaceNewYorkerBold);
                    holder.dekLabel.setTypeface(MyApplication.neutrafaceNewYorkerBook);
                    holder.sectionLabel.setTypeface(MyApplication.irvingDisplay);

                    // store the view holder with the view
                    convertView.setTag(holder);

                } else {
                    holder = (HeaderViewHolder)convertView.getTag();
                }

                // the view holder is used in both cases
                holder.sectionLabel.setText(Util.getDisplayTitleForSection(this.section));

                // Title and venue are stripped of HTML before display.
                holder.titleLabel.setText(Util.stripHTML(this.featuredEvent.event_title));
                holder.dekLabel.setText(Util.stripHTML(this.featuredEvent.getVenueString()));
                // A new download task starts on every bind of row 0 and loads image_url into the
                // header image view.
                new DownloadImageTask(holder.featuredEventImage).execute(this.featuredEvent.image_url);
            }
        } else if (position == adPosition) {
            // convertView is ignored here; the same inflated, already-loading ad view is returned
            // each time.
            convertView = this.adLayout;
        } else {


            // fuck adPosition
            int orderedPosition = position -1;

            // Rows below the ad shift back one more index, as in getItemId.
            if (position > this.adPosition) {
                orderedPosition = orderedPosition -1;
            }

            // list item: an event or a section header
            EventListObject mItem = this.eventList.get(orderedPosition);

            // event row, not a section header
            if (mItem.isHeader == false) {

                // event for the cell
                Event mEvent = mItem.event;

                // slightly sloppy
                Boolean shouldCreateNewViewHolder = false;

                // Besides the tag class, venueLabel must be present exactly when cellShowsVenue is
                // true, so a venue-layout cell is never rebound to an event without a venue, or
                // the other way round.
                if (convertView == null) {
                    shouldCreateNewViewHolder = true;
                } else if (convertView.getTag() == null) {
                    shouldCreateNewViewHolder = true;
                } else if (convertView.getTag().getClass() != ViewHolder.class) {
                    shouldCreateNewViewHolder = true;
                } else if (mEvent.cellShowsVenue() != (((ViewHolder) convertView.getTag()).venueLabel != null)) {
                    // a recycled cell must have the same layout (with or without venue)
                    shouldCreateNewViewHolder = true;
                }

                // view holder for the cell
                ViewHolder holder;

                if (shouldCreateNewViewHolder) {
                    // cell doesn't exist yet. We'll use a ViewHolder
                    holder = new ViewHolder();

                    LayoutInflater mInflater = LayoutInflater.from(context);

                    // cellShowsVenue chooses the layout; only the venue layout fills venueLabel,
                    // so it stays null otherwise.
                    if (mEvent.cellShowsVenue()) {
                        convertView = mInflater.inflate(R.layout.events_list_view_cell_with_venue_layout, parent, false);
                        holder.venueLabel = (TextView) convertView.findViewById(R.id.venue_label);
                        holder.venueLabel.setTypeface(MyApplication.neutrafaceNewYorkerBook);
                    } else {
                        convertView = mInflater.inflate(R.layout.events_list_view_cell_layout, parent, false);
                    }

                    holder.titleLabel = (TextView) convertView.findViewById(R.id.title_label);
                    holder.descriptionLabel = (TextView) convertView.findViewById(R.id.description_label);

                    holder.titleLabel.setTypeface(MyApplication.neutrafaceNewYorkerBold);
                    holder.descriptionLabel.setTypeface(MyApplication.georgia);
                    // Records the row the holder was first built for; it is not updated when the
                    // view is reused.
                    holder.position = position;

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder)convertView.getTag();
                }

                String title = mEvent.event_title;
                // HTML is stripped first, and Util.cleanFoodTitles then works on the plain text.
                title = Util.cleanFoodTitles(Util.stripHTML(title));

                holder.titleLabel.setText(title);
                holder.descriptionLabel.setText(Util.stripHTML(mEvent.event_description));

                // show venue cells
                if (mEvent.cellShowsVenue()) {
                    // Venue text is set only on cells built with the venue label, which the checks
                    // above guarantee here.
                    holder.venueLabel.setText(Util.stripHTML(mEvent.getVenueString()));
                }

            } else {

                // slightly sloppy
                Boolean shouldCreateNewViewHolder = false;

                // Section-title rows reuse only views tagged with SectionHeaderHolder.
                if (convertView == null) {
                    shouldCreateNewViewHolder = true;
                } else if (convertView.getTag() == null) {
                    shouldCreateNewViewHolder = true;
                } else if (convertView.getTag().getClass() != SectionHeaderHolder.class) {
                    shouldCreateNewViewHolder = true;
                }

                SectionHeaderHolder holder;

                if (shouldCreateNewViewHolder) {

                    // section header does not exist yet. We'll use a view holder
                    holder = new SectionHeaderHolder();

                    LayoutInflater mInflater = LayoutInflater.from(context);
                    // The section-title layout has one label, filled on every bind with the
                    // stripped, upper-cased title.
                    convertView = mInflater.inflate(R.layout.event_section_header_cell, parent, false);
                    holder.titleLabel = (TextView) convertView.findViewById(R.id.section_header_title_label);

                    holder.titleLabel.setTypeface(MyApplication.irvingTitling);
                    holder.position = position;

                    convertView.setTag(holder);
                } else {
                    holder = (SectionHeaderHolder)convertView.getTag();
                }

                // the view holder is used in both cases
                holder.titleLabel.setText(Util.stripHTML(mItem.title).toUpperCase());

            }
        }

        // By now this is the recycled view, a newly inflated one, or the shared ad view.
        return convertView;

    }
}
