/*
 * Feeds a list view of excursions in which row 0 is a header, one row is a banner ad, and the
 * other rows map onto the events list. The constructor fixes the ad row's index, and it inflates
 * the ad view and starts loading the ad once. getCount, getItemId, getItem and getView all turn a
 * list position into an events index by subtracting one for the header and one more for positions
 * past the ad row. The header shows the featured event when one was given and a compact label
 * otherwise, and each event entry renders either as a section title or as an event cell.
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

public class ExcursionsAdapter extends BaseAdapter {

    /**
     * Rows shown after the header, in display order. Entries flagged isHeader render as section
     * titles, and the others as event cells, which read the entry's event and so need it non-null.
     */
    private List<EventListObject> events;
    private Context context;
    /**
     * When null, row 0 uses the compact header layout, which shows only the section label.
     */
    private Event featuredEvent;
    /**
     * Inflated once in the constructor, where its ad request is also sent. getView returns this
     * same view for the ad row on every call.
     */
    private LinearLayout adLayout;
    /**
     * List position of the ad row, counting the header as position 0. Positions above it shift
     * back by two to reach an events index.
     */
    private int adPosition;

    public ExcursionsAdapter(List<EventListObject> events, Context context, Event featuredEvent,float width) {
        this.events = events;
        this.context = context;
        this.featuredEvent = featuredEvent;

        // With more than four events the ad sits at position 5, after the header and four events.
        // Otherwise it is set to size + 2, which lies beyond the last row: for example, 3 events
        // give 5 while the rows run from 0 to 3, so getCount leaves the ad out.
        if(events.size() > 4) {
            this.adPosition = 5;
        } else {
            this.adPosition = (events.size() ) + 2;
        }

        LayoutInflater adInflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Widths of 375 or more get the large ad cell layout, and narrower widths get the standard
        // ad cell.
        if(width >= 375) {
            adLayout = (LinearLayout) adInflator.inflate(R.layout.event_list_ad_cell_large, null);
        } else {
            adLayout = (LinearLayout) adInflator.inflate(R.layout.event_list_ad_cell, null);
        }



        AdView mAdView = (AdView) adLayout.findViewById(R.id.inlineAdView);
        // The request carries a network extras bundle with one keyword entry, "kw" set to
        // "outings", which is passed to AdMob through AdMobExtras.
        Bundle bundle = new Bundle();
        bundle.putString("kw","outings");
        AdMobExtras extras = new AdMobExtras(bundle);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtras(extras)
                .build();
        // The ad is requested here, once per adapter, rather than each time the ad row is bound.
        mAdView.loadAd(adRequest);
    }

    /**
     * Examples: 10 events put the ad at 5, and 5 <= 11 gives 12 rows. 3 events put the ad at 5, 5
     * <= 4 fails, and the count is 4, the header plus three events.
     */
    @Override
    public int getCount() {
        // One extra row is counted for the header at position 0, and one for the ad row when the
        // list reaches adPosition, so the last event is not pushed out by the ad.
        return events != null ? events.size() + (adPosition <= events.size() + 1 ? 2 : 1) : 0 ;
    }
    @Override
    public long getItemId(int position) {
        // The header row and the ad row have no event, so they report -1 as their id.
        if(position == 0 || position == adPosition) {
            return -1;
        }
        else {
            // Example with adPosition 5: position 3 maps to index 2, while position 7 skips both
            // the header and the ad and maps to index 5.
            int orderedPosition = position - 1;
            if(position > adPosition) {
                orderedPosition = orderedPosition - 1;
            }
            EventListObject eventObject = events.get(orderedPosition);
            // The cnevent_id, as EventDetailActivity looks the extra up.
            return eventObject.event == null ? -1 : Long.parseLong(eventObject.event.cneventID);
        }
    }

    @Override
    public EventListObject getItem(int position) {
        // The header row returns null. Other positions lose one for the header and one more when
        // they lie past the ad row.
        if(position == 0) {
            return null;
        }
        else {
            int orderedPosition = position - 1;
            if(position > adPosition && adPosition > -1) {
                orderedPosition = orderedPosition - 1;
            }
            return events.get(orderedPosition);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each branch checks the class of the recycled view's tag. This adapter keeps
        // BaseAdapter's single view type, so the list may pass back a header, ad or event view for
        // any position.
        if(position == 0) {


            // Without a featured event, the compact header layout is used, and it needs only the
            // section label.
            if(featuredEvent == null) {
                Boolean needsAnew = false;
                if(convertView == null) {
                    needsAnew = true;
                } else if(convertView.getTag() == null) {
                    needsAnew = true;
                } else if(convertView.getTag().getClass() != HeaderViewHolder.class) {
                    needsAnew = true;
                }
                final HeaderViewHolder holder;
                if(needsAnew) {
                    holder = new HeaderViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.event_header_compact_layout, parent, false);
                    holder.sectionLabel = (TextView) convertView.findViewById(R.id.section_label);
                    holder.sectionLabel.setTypeface(MyApplication.irvingDisplay);
                } else {
                    holder = (HeaderViewHolder) convertView.getTag();
                }

                holder.sectionLabel.setText("EXCURSIONS");

            } else {

                // A recycled view is reused only when its tag is a HeaderViewHolder. Otherwise the
                // featured header layout is inflated, and its labels and fonts are set up once.
                Boolean needsAnew = false;
                if(convertView == null) {
                    needsAnew = true;
                } else if(convertView.getTag() == null) {
                    needsAnew = true;
                } else if(convertView.getTag().getClass() != HeaderViewHolder.class) {
                    needsAnew = true;
                }
                final HeaderViewHolder holder;
                if(needsAnew) {
                    holder = new HeaderViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.event_header_view_cell_layout, parent, false);
                    holder.sectionLabel = (TextView) convertView.findViewById(R.id.section_label);
                    holder.titleLabel = (TextView) convertView.findViewById(R.id.featured_title);
                    holder.dekLabel = (TextView) convertView.findViewById(R.id.featured_dek);
                    holder.featuredEventImage = (ImageView) convertView.findViewById(R.id.featured_event_image);
                    holder.titleLabel.setTypeface(MyApplication.neutrafaceNewYorkerBold);
                    holder.dekLabel.setTypeface(MyApplication.neutrafaceNewYorkerBook);
                    holder.sectionLabel.setTypeface(MyApplication.irvingDisplay);
                    convertView.setTag(holder);
                } else {
                    holder = (HeaderViewHolder) convertView.getTag();
                }

                holder.sectionLabel.setText("EXCURSIONS");
                holder.titleLabel.setText(Util.stripHTML(featuredEvent.event_title));
                // When the dek is missing, the venue string fills the second line instead, so the
                // label always gets fresh text on each bind.
                if(featuredEvent.dek != null) {
                    holder.dekLabel.setText(Util.stripHTML(featuredEvent.dek));
                } else {
                    holder.dekLabel.setText(Util.stripHTML(featuredEvent.getVenueString()));
                }
                // A new image download task, aimed at the holder's image view, starts each time
                // the header is bound.
                new DownloadImageTask(holder.featuredEventImage).execute(featuredEvent.image_url);

            }

        } else if(position == adPosition){

            // Returns the shared ad view and ignores convertView, so the ad loaded in the
            // constructor is shown without another request.
            return adLayout;

        } else {

            int pos = position - 1;
            if(position>adPosition) {
                pos = pos - 1;
            }

            EventListObject eventObject = events.get(pos);
            // Regular entries use the event cell, with the title taken from the list entry and the
            // second line taken from its event's dek. Header entries use the section title cell.
            if(!eventObject.isHeader) {
                Boolean needsAnew = false;
                if(convertView == null) {
                    needsAnew = true;
                } else if(convertView.getTag() == null) {
                    needsAnew = true;
                } else if(convertView.getTag().getClass() != ViewHolder.class) {
                    needsAnew = true;
                }
                final ViewHolder holder;
                if(needsAnew) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.events_list_view_cell_layout, parent, false);
                    holder.titleLabel = (TextView) convertView.findViewById(R.id.title_label);
                    holder.descriptionLabel = (TextView) convertView.findViewById(R.id.description_label);
                    holder.titleLabel.setTypeface(MyApplication.neutrafaceNewYorkerBold);
                    holder.descriptionLabel.setTypeface(MyApplication.georgia);
                    // The position is recorded only when the cell is created and is not updated
                    // when the cell is reused.
                    holder.position = pos;
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.titleLabel.setText(Util.stripHTML(eventObject.title));
                holder.descriptionLabel.setText(Util.stripHTML(eventObject.event.dek));

            } else {
                Boolean needsAnew = false;
                if(convertView == null) {
                    needsAnew = true;
                } else if(convertView.getTag() == null) {
                    needsAnew = true;
                } else if(convertView.getTag().getClass() != SectionHeaderHolder.class) {
                    needsAnew = true;
                }
                final SectionHeaderHolder holder;
                if(needsAnew) {
                    holder = new SectionHeaderHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.event_section_header_cell, parent, false);
                    holder.titleLabel = (TextView) convertView.findViewById(R.id.section_header_title_label);
                    holder.titleLabel.setTypeface(MyApplication.irvingTitling);
                    holder.position = pos;
                    convertView.setTag(holder);
                } else {
                    holder = (SectionHeaderHolder) convertView.getTag();
                }

                holder.titleLabel.setText(Util.stripHTML(eventObject.title));
            }
        }


        return convertView;
    }

    /**
     * Views of row 0. The compact layout fills only sectionLabel, while the featured layout fills
     * all four views.
     */
    static class HeaderViewHolder {
        ImageView featuredEventImage;
        TextView sectionLabel;
        TextView titleLabel;
        TextView dekLabel;
        int position;

    }
    /**
     * Views of a section title row inside the events list.
     */
    static class SectionHeaderHolder {
        TextView titleLabel;
        int position;

    }


    /**
     * Views of an event row, holding its title and dek.
     */
    static class ViewHolder {
        TextView titleLabel;
        TextView descriptionLabel;
        int position;

    }
}
