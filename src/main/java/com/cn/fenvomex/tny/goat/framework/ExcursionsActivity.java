/*
 * Builds the excursions list from the local event table. One query picks a featured APP-ONLY event
 * and a second loads the remaining APP-ONLY events. The loop turns those into header and event
 * rows, with AUDIO TOURS first and OUTINGS second. The rows, the featured event and the screen
 * width in dp go to ExcursionsAdapter. A tap opens EventDetailActivity with the row's id, or with
 * the featured event's cnevent id when position 0 is tapped.
 */
package com.cn.fenvomex.tny.goat.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.cn.fenvomex.tny.goat.framework.adapters.ExcursionsAdapter;
import com.cn.fenvomex.tny.goat.framework.db.Event;
import com.cn.fenvomex.tny.goat.framework.db.EventListObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The excursions (stored under section APP-ONLY): a featured pick, then the rest grouped by
 * Event.outingSection().
 */
public class ExcursionsActivity extends Activity {

    /**
     * Null when no APP-ONLY pick with an image exists; the click listener reads it on every tap.
     */
    private Event featuredEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);

        // executeSingle takes the first match in title order, so with several picks the
        // alphabetically first one is featured.
        featuredEvent = new Select().from(Event.class)
                .where("image_url IS NOT NULL AND pick==1 AND section=?", "APP-ONLY")
                .orderBy("title_without_characters ASC")
                .executeSingle();
        // Leaves out the featured event by its cnevent id, so it is not listed a second time.
        List<Event> results = new Select().from(Event.class)
                .where("section=? AND cnevent_id!=?", "APP-ONLY", featuredEvent != null ? featuredEvent.cneventID : "")
                .orderBy("title_without_characters ASC")
                .execute();

        List<EventListObject> events = new ArrayList<EventListObject>();
        // Group order comes from this array, not from the query; an event whose outingSection()
        // matches neither name is never listed.
        for (String outing : new String[] {"AUDIO TOURS", "OUTINGS"}) {
            EventListObject header = new EventListObject();
            header.id = -1L;
            header.title = outing;
            header.isHeader = true;
            for (Event e : results) {
                if (e.outingSection().equals(outing)) {
                    // The header is added only before the first matching event and then nulled, so
                    // a group with no events shows no header at all.
                    if (header != null) {
                        events.add(header);
                        header = null;
                    }
                    EventListObject row = new EventListObject();
                    row.id = e.getId();
                    row.title = e.event_title;
                    row.event = e;
                    events.add(row);
                }
            }
        }

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Converts pixels to dp by dividing by density; for example, 1080 px at density 3.0 gives
        // 360 dp.
        float dpWidth = outMetrics.widthPixels / getResources().getDisplayMetrics().density;

        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ExcursionsAdapter(events, this, featuredEvent, dpWidth));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long eventId = id;
                if (position == 0) {
                    // The featured header opens the pick, as in the section list.
                    eventId = featuredEvent != null ? Long.parseLong(featuredEvent.cneventID) : -1;
                }
                // A non-positive id, as from a -1 header or a missing pick, opens nothing.
                if (eventId > 0) {
                    Intent intent = new Intent().setClass(parent.getContext(), EventDetailActivity.class);
                    intent.putExtra("event_id", eventId);
                    startActivity(intent);
                }
            }
        });
    }
}
