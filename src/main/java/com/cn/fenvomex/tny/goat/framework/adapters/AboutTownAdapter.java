/*
 * Backs a neighborhood event list: a header row, then the neighborhood's events and section
 * titles, plus one inline ad row only for Midtown. The constructor fixes adPosition and, for
 * Midtown, inflates the ad view and loads it once. getItem, getItemId and getView each turn a list
 * row into an index in events. They subtract one for the header row and one more for rows below
 * the ad. Row 0 is either a compact neighborhood label or the featured event with its image. Other
 * rows reuse a recycled view only when its tag holds the holder type that row needs.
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

import java.util.List;

public class AboutTownAdapter extends BaseAdapter {

    /**
     * Event rows and section-title rows in display order; index i is shown at row i+1, or at row
     * i+2 once it falls past the ad.
     */
    private List<EventListObject> events;
    private Context context;
    private String neighborhood;

    /**
     * When null, row 0 uses the compact header that shows only the neighborhood name.
     */
    private Event featuredEvent;
    /**
     * Inflated once in the constructor and handed back unchanged for the ad row, so the ad is
     * requested only once per adapter; it stays null outside Midtown.
     */
    private LinearLayout adLayout;
    /**
     * Row index of the ad, or -1 when there is none; -1 also keeps the "below the ad" shift checks
     * from ever firing.
     */
    private int adPosition;


    public AboutTownAdapter (List<EventListObject> events, Context context, Event featuredEvent, String neighborhood, float dpWidth) {

        this.events = events;
        this.context = context;
        this.featuredEvent = featuredEvent;
        this.neighborhood = neighborhood;

        // Only Midtown gets an ad row; neighborhood is dereferenced here, so it must not be null.
        if (this.neighborhood.equals("Midtown")) {

            // More than four entries puts the ad at row 5, after the header and four entries; with
            // 3 entries the else branch gives row 4, the last of the 5 rows getCount reports.
            if (events.size() > 4) {
                this.adPosition = 5;
            } else  {
                // the ad is the last row after the header and all events
                this.adPosition = events.size() + 1;
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A dpWidth of 375 or more selects the larger ad cell layout.
            if (dpWidth >= 375) {
                this.adLayout = (LinearLayout) inflater.inflate(com.cn.fenvomex.tny.goat.framework.R.layout.event_list_ad_cell_large, null);
            } else {
                this.adLayout = (LinearLayout) inflater.inflate(com.cn.fenvomex.tny.goat.framework.R.layout.event_list_ad_cell, null);
            }

            AdView mAdView = (AdView) this.adLayout.findViewById(R.id.inlineAdView);
            // The fixed keyword goes into the AdMob request as the kw network extra.
            String keyword = "abouttown";
            Bundle bundle = new Bundle();
            bundle.putString("kw", keyword);
            AdMobExtras extras = new AdMobExtras(bundle);
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtras(extras)
                    .build();

            // The ad starts loading now, before any row is drawn, and this view is reused for
            // every bind of the ad row.
            mAdView.loadAd(adRequest);

        } else  {
            // With -1 no position matches the ad, so every row except row 0 maps straight to
            // events.
            this.adPosition = -1;
        }
    }

    @Override
    public int getCount() {

        int ret = 0;
        // Midtown counts header, ad and entries (size + 2); other neighborhoods count header and
        // entries (size + 1); a null list gives 0 rows.
        if (this.neighborhood.equals("Midtown")) {
            if (this.events != null) {
                ret = this.events.size() + 2;
            }
        } else {

            if (this.events != null) {
                ret = this.events.size() + 1;
            }
        }

        return ret;
    }

    /**
     * Row ids come from parsing cneventID, so this throws if the id is not numeric. Row 0, the ad
     * row and section headers without an event return -1.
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

            // Rows below the ad shift back one more; e.g. with adPosition 5, row 7 becomes 7 - 1 -
            // 1 = index 5, while row 3 is index 2.
            if (position > this.adPosition && this.adPosition > -1) {
                orderedPosition = orderedPosition -1;
            }

            EventListObject eventObject = this.events.get(orderedPosition);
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

            // Same row-to-index mapping as getItemId; the guard on adPosition > -1 leaves rows
            // untouched when there is no ad.
            if (position > this.adPosition && this.adPosition > -1) {
                orderedPosition = orderedPosition -1;
            }


            ret = this.events.get(orderedPosition);
        }

        return ret;
    }

    @Override
    public int getViewTypeCount() {
        // two types of cells - individual events and section header
        return 2;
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
                    convertView = mInflater.inflate(R.layout.event_header_compact_layout, parent, false);
                    holder.sectionLabel = (TextView) convertView.findViewById(R.id.section_label);
                    holder.sectionLabel.setTypeface(MyApplication.irvingDisplay);

                } else {
                    holder = (HeaderViewHolder)convertView.getTag();
                }

                // the view holder is used in both cases
                holder.sectionLabel.setText(this.neighborhood.toUpperCase());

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

                    // Typefaces are set only when a view is first inflated; a reused view keeps
                    // them, so each bind only has to set the text.
                    holder.titleLabel.setTypeface(MyApplication.neutrafaceNewYorkerBold);
                    holder.dekLabel.setTypeface(MyApplication.neutrafaceNewYorkerBook);
                    holder.sectionLabel.setTypeface(MyApplication.irvingDisplay);

                    // store the view holder with the view
                    convertView.setTag(holder);

                } else {
                    holder = (HeaderViewHolder)convertView.getTag();
                }

                // the view holder is used in both cases
                holder.sectionLabel.setText(this.neighborhood.toUpperCase());

                // Title and venue are stripped of HTML before display.
                holder.titleLabel.setText(Util.stripHTML(this.featuredEvent.event_title));
                holder.dekLabel.setText(Util.stripHTML(this.featuredEvent.getVenueString()));
                // A new download task starts on every bind of row 0 and loads image_url into the
                // header image view.
                new DownloadImageTask(holder.featuredEventImage).execute(this.featuredEvent.image_url);
            }
        } else if (position == this.adPosition) {
            // convertView is ignored here; the same inflated, already-loading ad view is returned
            // each time.
            convertView = this.adLayout;
        } else {

            // fuck adPosition
            int orderedPosition = position -1;

            // Same mapping as getItemId: minus one for the header, minus one more past the ad when
            // there is one.
            if (position > this.adPosition && this.adPosition > -1) {
                orderedPosition = orderedPosition -1;
            }

            // list item: an event or a section header
            EventListObject mItem = this.events.get(orderedPosition);

            // event row, not a section header
            if (mItem.isHeader == false) {

                Boolean shouldCreateNewViewHolder = false;

                // Event cells accept only a recycled view tagged with ViewHolder; header or
                // section-title views are never reused here.
                if (convertView == null) {
                    shouldCreateNewViewHolder = true;
                } else if (convertView.getTag() == null) {
                    shouldCreateNewViewHolder = true;
                } else if (convertView.getTag().getClass() != ViewHolder.class) {
                    shouldCreateNewViewHolder = true;
                }

                // view holder for the cell
                ViewHolder holder;
                // event for the cell
                Event mEvent = mItem.event;
                // show venue
                Boolean showVenue = mEvent.cellShowsVenue();
                // a recycled cell must have the same layout (with or without venue)
                if (!shouldCreateNewViewHolder && showVenue != (((ViewHolder) convertView.getTag()).venueLabel != null)) {
                    // A holder built from the venue layout has a non-null venueLabel, so a
                    // mismatch with showVenue means the recycled view has the wrong layout and
                    // must be replaced.
                    shouldCreateNewViewHolder = true;
                }

                if (shouldCreateNewViewHolder) {
                    // cell doesn't exist yet. We'll use a ViewHolder
                    holder = new ViewHolder();

                    LayoutInflater mInflater = LayoutInflater.from(context);

                    // cellShowsVenue chooses the layout; only the venue layout fills venueLabel,
                    // so it stays null otherwise.
                    if (showVenue) {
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
                if (showVenue) {

                    String venueString = Util.stripHTML(mEvent.getVenueString());

                    // A null venue string clears the label, so a recycled cell drops its earlier
                    // venue text.
                    if (venueString != null) {
                        holder.venueLabel.setText(venueString);
                    } else {
                        holder.venueLabel.setText("");
                    }
                }


            } else {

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
                    // The section-title layout has just one label, set again on every bind.
                    convertView = mInflater.inflate(R.layout.event_section_header_cell, parent, false);
                    holder.titleLabel = (TextView) convertView.findViewById(R.id.section_header_title_label);

                    holder.titleLabel.setTypeface(MyApplication.irvingTitling);
                    holder.position = position;

                    convertView.setTag(holder);
                } else {
                    holder = (SectionHeaderHolder)convertView.getTag();
                }

                // the view holder is used in both cases
                holder.titleLabel.setText(Util.stripHTML(mItem.title));

            }
        }

        // By now this is the recycled view, a newly inflated one, or the shared ad view.
        return convertView;

    }

    /**
     * Holder for section-title rows; its class also marks these views apart from others during
     * recycling.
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
}
