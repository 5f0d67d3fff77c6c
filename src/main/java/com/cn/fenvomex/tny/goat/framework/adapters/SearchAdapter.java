/*
 * Adapts a list of search results to a list view, one event per row, using two row layouts: one
 * with a venue line and one without. getItemViewType picks the layout from cellShowsVenue, and
 * getView uses that type both to inflate a new cell and to decide whether to fill the venue label.
 * getData returns the same list the adapter reads, so any change made to that list changes what
 * the adapter reports.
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

import java.util.List;

public class SearchAdapter extends BaseAdapter {

    /**
     * A null list gives a count of zero, while the other methods index into the list directly.
     */
    private List<Event> events;
    private Context context;

    public SearchAdapter(List<Event> events, Context context) {
        this.events = events;
        this.context = context;
    }

    /**
     * Returns the adapter's own list reference rather than a copy.
     */
    public List<Event> getData() {
        return events;
    }

    @Override
    public int getCount() {
        return events != null ? events.size() : 0 ;
    }

    @Override
    public long getItemId(int position) {
        Event event = events.get(position);
        // Each event id must parse as a long, and a non-numeric cneventID throws
        // NumberFormatException.
        return Long.parseLong(event.cneventID);
    }

    @Override
    public Event getItem(int position) {

        return events.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Because two view types are declared, the list passes back only a convertView built for the
     * same type, so a venue cell is not rebound as a plain cell.
     */
    @Override
    public int getItemViewType(int position) {
        Event event = events.get(position);
        if(event.cellShowsVenue()) {
            // Type 1 selects the venue layout and type 0 the plain layout.
            return 1;
        } else {
            return 0;
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Event eventObject = events.get(position);

        int type = this.getItemViewType(position);

        Boolean needsAnew = false;

        // The tag check also replaces any recycled view that lacks a ViewHolder tag.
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
            if(type == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.events_list_view_cell_with_venue_layout, parent, false);
                holder.venueLabel = (TextView) convertView.findViewById(R.id.venue_label);
                holder.venueLabel.setTypeface(MyApplication.neutrafaceNewYorkerBold);
            }
            else {
                convertView = LayoutInflater.from(context).inflate(R.layout.events_list_view_cell_layout, parent, false);
            }
            holder.titleLabel = (TextView) convertView.findViewById(R.id.title_label);

            holder.descriptionLabel = (TextView) convertView.findViewById(R.id.description_label);
            holder.titleLabel.setTypeface(MyApplication.neutrafaceNewYorkerBold);
            holder.descriptionLabel.setTypeface(MyApplication.georgia);
            // The position is recorded only when the cell is created and is not updated when the
            // cell is reused.
            holder.position = position;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //here is where we do the type specific display changes
        String title_text = Util.cleanFoodTitles(Util.stripHTML(eventObject.event_title));
        holder.titleLabel.setText(title_text);
        holder.descriptionLabel.setText(Util.stripHTML(eventObject.event_description));

        // Only type 1 cells have a venueLabel, so the venue text is set only for those cells.
        if(type == 1) {
            holder.venueLabel.setText(Util.stripHTML(eventObject.getVenueString()));
        }



        return convertView;
    }


    /**
     * Views of a result cell. venueLabel stays null in the plain layout.
     */
    static class ViewHolder {
        TextView titleLabel;
        TextView descriptionLabel;
        TextView venueLabel;
        int position;

    }
}
