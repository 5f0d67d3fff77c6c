/*
 * Lists the events of one section, picked by the intent's event_list_section. It chooses an
 * optional featured event, keeps a query for the remaining events, and shows the rows already
 * stored at once. It then rebuilds the list when FeedManager's callback reports fresh data.
 * prepareEvents turns the flat results into list rows, grouping them under subsection headers when
 * the section has subsections. A tap opens EventDetailActivity with the chosen event.
 */
package com.cn.fenvomex.tny.goat.framework;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.adobe.mobile.Analytics;
import com.cn.fenvomex.tny.goat.framework.adapters.EventListAdapter;
import com.cn.fenvomex.tny.goat.framework.db.Event;
import com.cn.fenvomex.tny.goat.framework.db.EventListObject;
import com.cn.fenvomex.tny.goat.framework.sync.FeedManager;
import com.cn.fenvomex.tny.goat.framework.sync.OnReviewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventListActivity extends BaseActivity {

    /**
     * Built once in onCreate and kept, so the fetch callback can re-run the same query after new
     * data arrives.
     */
    private From mSelectQuery;
    private String mSection;
    private List<String> mSubsections;
    private ProgressBar mProgressBar;
    private EventListAdapter mAdapter;
    private List<Event> mResults;
    /**
     * May be null; the list and the click handler both handle that case.
     */
    private Event mFeaturedEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);

        // Get the event list section
        mSection = getIntent().getStringExtra("event_list_section");

        // Null or empty when the section has no subsections, and then prepareEvents returns one
        // flat list with no headers.
        mSubsections = MyApplication.SUB_SECTIONS.get(mSection);
        // The featured event is the alphabetically first event in mSection with an image and pick
        // set to 1; it is looked up in mSection even when the main query switches sections below.
        mFeaturedEvent = new Select()
         .distinct().from(Event.class)
         .where("image_url IS NOT NULL AND pick==1 AND section=?", mSection)
         .orderBy("title_without_characters ASC")
         .executeSingle();


        String sectionToQuery = mSection;

        // The EXCURSIONS screen lists events stored under the APP-ONLY section.
        if(mSection.equals("EXCURSIONS")) {
            sectionToQuery = "APP-ONLY";
        }

        if(mFeaturedEvent != null) {
            // The featured event is excluded by cnevent_id so it does not appear twice.
            mSelectQuery = new Select("Event.*")
                    .distinct().from(Event.class)
                    .where("section=? AND cnevent_id!=?", sectionToQuery, mFeaturedEvent.cneventID)
                    .orderBy("title_without_characters ASC");
        } else {
            mSelectQuery = new Select("Event.*")
                    .distinct().from(Event.class)
                    .where("section=?", sectionToQuery)
                    .orderBy("title_without_characters ASC");
        }

        // Stored rows are loaded right away, so the list shows before any fetch completes.
        mResults = mSelectQuery.execute();

        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);

        fetchData();
        setupListView();
    }

    /**
     * Fetch event list data
     */
    private void fetchData() {

        // On response the stored query is re-run and the adapter rebuilt; the fetched list
        // argument itself is not read.
        FeedManager.fetchReviews(this, mSection, new OnReviewsCallback() {
            @Override
            public void onResponse(ArrayList<Event> eventArrayList) {

                mProgressBar.setVisibility(View.INVISIBLE);
                mResults = mSelectQuery.execute();
                setupListView();
            }
        });
    }

    /**
     * Creates a new adapter from prepareEvents on each call, passing the screen width in dp; it
     * runs once in onCreate and again after each fetch.
     */
    private void setupListView() {

        List<EventListObject> preppedEvents = prepareEvents();

        // Screen width in dp
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / density;

        // Create the Adapter
        mAdapter = new EventListAdapter(preppedEvents, this, mSection, mFeaturedEvent, dpWidth);

        // Set the Adapter
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(mAdapter);

        // register onClickListener to handle click events on each item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // argument position gives the index of item which is clicked
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Position 0 is handled as the featured slot: it opens mFeaturedEvent when there
                // is one and does nothing otherwise.
                if(position == 0) {

                    if(mFeaturedEvent != null) {
                        Intent eventDetailIntent = new Intent().setClass(parent.getContext(), EventDetailActivity.class);
                        // cneventID is stored as text and parsed here; it must hold a decimal
                        // number or parseLong throws.
                        eventDetailIntent.putExtra("event_id", Long.parseLong(mFeaturedEvent.cneventID));
                        startActivity(eventDetailIntent);

                        Analytics.trackState(Util.getOmnitureString(mFeaturedEvent.section, "EVENT_DETAIL_HEADER_OPENED"), null);
                    }
                } else {

                    Intent eventDetailIntent = new Intent().setClass(parent.getContext(), EventDetailActivity.class);
                    // Other rows pass the adapter's item id as event_id.
                    eventDetailIntent.putExtra("event_id", id);
                    startActivity(eventDetailIntent);
                }
            }
        });
    }

    /**
     * Groups mResults into single-entry maps of subsection key to events, then flattens them into
     * rows. For subsections [A, B] with e1 in A, e2 in none and e3 in B, the rows are e2, header
     * A, e1, header B, e3.
     */
    private List<EventListObject> prepareEvents() {

        List<HashMap> eventList = new ArrayList<HashMap>();

        if(mSubsections != null && mSubsections.size() > 0) {

            // Events are removed from this copy as they are placed, so whatever is left matched no
            // subsection.
            List<Event> eventsCopy = new ArrayList<Event>(mResults);

            for (int i = 0; i < mSubsections.size(); i++) {

                // PUT EVENTS IN THEIR SUBSECTIONS
                String innerSection = mSubsections.get(i);

                List<Event> foundInSection = new ArrayList<Event>();

                for (int j = 0; j < mResults.size(); j++) {
                    Event event = mResults.get(j);

                    if (event.sub_section != null && event.sub_section.equals(innerSection)) {

                        foundInSection.add(event);
                        eventsCopy.remove(event);
                    }
                }

                if(foundInSection.size() > 0) {
                    HashMap<String, List> map = new HashMap<String, List>();
                    map.put(innerSection, foundInSection);

                    eventList.add(map);
                }
            }

            if(eventsCopy.size() > 0) {

                HashMap<String, List> map = new HashMap<String, List>();
                map.put("NONE", eventsCopy);

                // Ungrouped events go to index 0 under "NONE", so they come first and get no
                // header row.
                eventList.add(0, map);
            }

        } else {

            HashMap<String, List> map = new HashMap<String, List>();
            map.put("NONE", mResults);
            eventList.add(map);
        }

        List<EventListObject> preppedEvents = new ArrayList<EventListObject>();

        for(int i= 0; i < eventList.size(); i++) {

            HashMap<String, List> map = eventList.get(i);
            // Each map holds exactly one entry, so element 0 of its keys and of its values belong
            // together.
            String key = (String) map.keySet().toArray()[0];
            List list = (List) map.values().toArray()[0];

            if(!key.equals("NONE")) {

                EventListObject eventListObjectHeader = new EventListObject();
                // Header rows get id -1 and isHeader set, with the display title looked up by
                // subsection key.
                eventListObjectHeader.id = -1L;
                eventListObjectHeader.title = MyApplication.SUB_SECTION_TITLES.get(key);
                eventListObjectHeader.isHeader = true;

                preppedEvents.add(eventListObjectHeader);
            }

            for(int j = 0; j < list.size(); j++) {

                Event e = (Event) list.get(j);

                EventListObject eventListObject = new EventListObject();
                eventListObject.id = Long.parseLong(e.cneventID);
                eventListObject.title = e.event_title;
                eventListObject.event = e;

                preppedEvents.add(eventListObject);
            }
        }

        return preppedEvents;
    }

}
