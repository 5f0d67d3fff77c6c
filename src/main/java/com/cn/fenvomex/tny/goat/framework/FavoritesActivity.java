/*
 * Shows the favourite events grouped by section. Each onResume queries every SECTION_ORDER section
 * and then APP-ONLY, adds a header only for sections that have favourites, and replaces the
 * adapter. The listener set once in onCreate opens EventDetailActivity with the adapter's id for
 * the tapped row. When there are no favourites, the list is hidden and no_favs_view is shown
 * instead.
 */
package com.cn.fenvomex.tny.goat.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.cn.fenvomex.tny.goat.framework.adapters.FavoritesAdapter;
import com.cn.fenvomex.tny.goat.framework.db.Event;
import com.cn.fenvomex.tny.goat.framework.db.EventListObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The events marked favourite, under section headers, excursions last; rebuilt on every resume so
 * that an event un-favourited in the detail screen is gone on return.
 */
public class FavoritesActivity extends Activity {

    /**
     * Kept so that onResume, which runs after onCreate, can swap the adapter without looking the
     * view up again.
     */
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        listView = (ListView) findViewById(R.id.listView);
        // Every tapped position starts the detail screen with the id the adapter reports for that
        // row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent().setClass(parent.getContext(), EventDetailActivity.class);
                intent.putExtra("event_id", id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        List<EventListObject> events = new ArrayList<EventListObject>();
        // Copies the section order into an array one slot longer, so APP-ONLY becomes the ninth
        // and last section queried.
        String[] sections = Arrays.copyOf(MyApplication.SECTION_ORDER, MyApplication.SECTION_ORDER.length + 1);
        sections[sections.length - 1] = "APP-ONLY";
        for (String section : sections) {
            List<Event> favorites = new Select().from(Event.class)
                    .where("is_favorite==1 AND section=?", section)
                    .orderBy("title_without_characters ASC")
                    .execute();
            // A section with no favourites gets no header.
            if (favorites.size() > 0) {
                EventListObject header = new EventListObject();
                header.id = -1L;
                // Only APP-ONLY gets its display title from Util; every other header shows the
                // stored section name as it is.
                header.title = section.equals("APP-ONLY") ? Util.getDisplayTitleForSection(section) : section;
                header.isHeader = true;
                events.add(header);

                for (Event e : favorites) {
                    EventListObject row = new EventListObject();
                    row.id = e.getId();
                    row.title = e.event_title;
                    row.event = e;
                    events.add(row);
                }
            }
        }

        listView.setAdapter(new FavoritesAdapter(events, this));
        // Both visibilities use the same emptiness test, so exactly one of the list and the empty
        // view is shown.
        listView.setVisibility(events.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.no_favs_view).setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
