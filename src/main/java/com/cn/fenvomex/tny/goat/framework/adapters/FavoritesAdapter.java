/*
 * Adapts a flat list of favorites for a list view; each entry is either a section title or an
 * event cell, and list positions map one-to-one onto the list. Event cells come in two layouts,
 * with and without a venue line, chosen per event by cellShowsVenue. getView reuses a recycled
 * view only when both its holder type and its venue layout match; otherwise it inflates a fresh
 * one. Item ids are the event ids parsed as longs, and section titles report -1.
 */
package com.cn.fenvomex.tny.goat.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.fenvomex.tny.goat.framework.MyApplication;
import com.cn.fenvomex.tny.goat.framework.R;
import com.cn.fenvomex.tny.goat.framework.Util;
import com.cn.fenvomex.tny.goat.framework.db.Event;
import com.cn.fenvomex.tny.goat.framework.db.EventListObject;

import java.util.List;

public class FavoritesAdapter extends BaseAdapter {

    /**
     * Entries in display order. Header entries are drawn from their title alone, while the others
     * must carry a non-null event.
     */
    private List<EventListObject> events;
    private Context context;

    public FavoritesAdapter(List<EventListObject> events, Context context) {
        this.events = events;
        this.context = context;
    }

    @Override
    public int getCount() {
        return events != null ? events.size() : 0 ;
    }

    @Override
    public long getItemId(int position) {
        EventListObject event = events.get(position);
        // The id comes from cneventID parsed as a long, so a non-numeric id throws
        // NumberFormatException. A section header has no event and gives -1.
        return event.event == null ? -1 : Long.parseLong(event.event.cneventID);
    }

    @Override
    public EventListObject getItem(int position) {

        return events.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventListObject eventObject = events.get(position);
        if (!eventObject.isHeader) {

            // A recycled view is usable only if its tag is a ViewHolder, because section title
            // rows carry a SectionHeaderHolder instead.
            Boolean needsAnew = false;
            if (convertView == null) {
                needsAnew = true;
            } else if (convertView.getTag() == null) {
                needsAnew = true;
            } else if (convertView.getTag().getClass() != ViewHolder.class) {
                needsAnew = true;
            }

            Event event = eventObject.event;
            // This decides both which layout the cell needs and, further down, whether the venue
            // label is filled.
            Boolean showsVenue = event.cellShowsVenue();
            // a recycled cell must have the same layout (with or without venue)
            if (!needsAnew && showsVenue != (((ViewHolder) convertView.getTag()).venueLabel != null)) {
                needsAnew = true;
            }

            final ViewHolder holder;
            if (needsAnew) {
                holder = new ViewHolder();
                // Only the venue layout sets venueLabel, so a null venueLabel marks a plain cell
                // for the recycle check above.
                if(showsVenue) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.events_list_view_cell_with_venue_layout, parent, false);
                    holder.venueLabel = (TextView) convertView.findViewById(R.id.venue_label);
                    holder.venueLabel.setTypeface(MyApplication.neutrafaceNewYorkerBook);
                }
                else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.events_list_view_cell_layout, parent, false);
                }
                holder.titleLabel = (TextView) convertView.findViewById(R.id.title_label);

                holder.descriptionLabel = (TextView) convertView.findViewById(R.id.description_label);
                holder.titleLabel.setTypeface(MyApplication.neutrafaceNewYorkerBold);
                holder.descriptionLabel.setTypeface(MyApplication.georgia);
                // The position is recorded only when the cell is created and is not updated when
                // the cell is reused.
                holder.position = position;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // HTML is stripped from the title first, and cleanFoodTitles then runs on the plain
            // text.
            String title_text = Util.cleanFoodTitles(Util.stripHTML(event.event_title));
            holder.titleLabel.setText(title_text);
            holder.descriptionLabel.setText(Util.stripHTML(event.event_description));
            if(showsVenue) {
                holder.venueLabel.setText(Util.stripHTML(event.getVenueString()));
            }
        } else {
            // Section title rows reuse a view only when its tag is a SectionHeaderHolder.
            Boolean needsAnew = false;
            if (convertView == null) {
                needsAnew = true;
            } else if (convertView.getTag() == null) {
                needsAnew = true;
            } else if (convertView.getTag().getClass() != SectionHeaderHolder.class) {
                needsAnew = true;
            }
            final SectionHeaderHolder holder;
            if (needsAnew) {
                holder = new SectionHeaderHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.event_section_header_cell, parent, false);
                holder.titleLabel = (TextView) convertView.findViewById(R.id.section_header_title_label);
                holder.titleLabel.setTypeface(MyApplication.irvingTitling);
                holder.position = position;
                convertView.setTag(holder);
            } else {
                holder = (SectionHeaderHolder) convertView.getTag();
            }

            holder.titleLabel.setText(Util.stripHTML(eventObject.title));
        }

        return convertView;
    }


    static class SectionHeaderHolder {
        TextView titleLabel;
        int position;

    }


    /**
     * Views of an event cell. venueLabel stays null in the layout without a venue line.
     */
    static class ViewHolder {
        TextView titleLabel;
        TextView descriptionLabel;
        TextView venueLabel;
        int position;
    }
}
