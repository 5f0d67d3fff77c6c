/*
 * Shows one neighborhood's events as a sectioned list with a featured event on top, plus a
 * slide-down menu for switching neighborhoods. onCreate takes the neighborhood from the intent and
 * uses whereClause to filter two ActiveAndroid queries: one random featured event, then the
 * remaining events by title. It groups the remaining events into header and event rows in
 * MyApplication.SECTION_ORDER order and hands them to AboutTownAdapter. The menu buttons call
 * goToNeighborhood, which closes the menu through menuClicked and starts a fresh instance of this
 * activity for the chosen neighborhood.
 */
package com.cn.fenvomex.tny.goat.framework;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.adobe.mobile.Analytics;
import com.cn.fenvomex.tny.goat.framework.adapters.AboutTownAdapter;
import com.cn.fenvomex.tny.goat.framework.db.Event;
import com.cn.fenvomex.tny.goat.framework.db.EventListObject;
import com.cn.fenvomex.tny.goat.framework.db.Venue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AboutTownActivity extends BaseActivity {

    /**
     * Event shown at the top of the list; null when no event in the neighborhood has an image, and
     * then tapping row 0 does nothing.
     */
    private Event featuredEvent;
    private List<EventListObject> events;
    /**
     * Neighborhood name this screen filters by; it is set at the start of onCreate and must be set
     * before whereClause or goToNeighborhood runs.
     */
    private String section;

    private LinearLayout subMenu;
    private ImageView subMenuImage;
    /**
     * True while the neighborhood menu is open; menuClicked flips it each time it starts an
     * animation, and goToNeighborhood reads it.
     */
    private Boolean subMenuShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_town);

        // A missing intent and a missing extra both fall back to Midtown.
        Intent intent = getIntent();
        if(intent != null) {
            String neighborhood = intent.getStringExtra("neighborhood");
            if(neighborhood != null) {
                section = intent.getStringExtra("neighborhood");
            } else {
                section = "Midtown";
            }
        } else {
            section = "Midtown";
        }

        // Picks one event with an image, preferring rows with pick set (pick DESC) and choosing
        // randomly among ties, so the featured event can change on each visit.
        featuredEvent = new Select()
                .distinct()
                .from(Event.class)
                .join(Venue.class).on("Event.cnvenueID==Venue.cnvenue_id")
                .where("((Event.pick==1 AND Event.image_url IS NOT NULL) OR Event.image_url IS NOT NULL)" + whereClause())
                .orderBy("pick DESC, random()")
                .executeSingle();

        List<Event> eventResults;
        // The featured event is left out of the main list so it does not appear twice.
        if(featuredEvent != null) {
            eventResults = new Select()
                    .distinct()
                    .from(Event.class)
                    .join(Venue.class).on("Event.cnvenueID==Venue.cnvenue_id")
                    .where("cnevent_id!=?" + whereClause(), featuredEvent.cneventID)
                    .groupBy("Event.id")
                    .orderBy("title_without_characters ASC")
                    .execute();
        } else {
            // whereClause() starts with " AND", so it follows an always-true condition here.
            eventResults = new Select()
                    .distinct()
                    .from(Event.class)
                    .join(Venue.class).on("Event.cnvenueID==Venue.cnvenue_id")
                    .where("1=1" + whereClause())
                    .groupBy("Event.id")
                    .orderBy("title_without_characters ASC")
                    .execute();
        }

        // Buckets events by their own section field; the local section here shadows the
        // neighborhood field, which stays unchanged.
        HashMap<String, List> evHash = new HashMap<String, List>();
        for(int i=0; i<eventResults.size(); i++){
            Event event = eventResults.get(i);
            String section = event.section;
            List sectionList = evHash.get(section);
            if(sectionList == null) {
                sectionList = new ArrayList();
            }
            sectionList.add(event);
            evHash.put(section, sectionList);
        }

        // Flattens the buckets into adapter rows: for each name in SECTION_ORDER that has events,
        // one header row (id -1, isHeader true) and then that section's events in title order.
        // Sections not listed in SECTION_ORDER are not shown. For example, buckets {A:[e1,e2]}
        // give the rows [header A, e1, e2].
        events = new ArrayList<>();
        for(int i = 0; i<MyApplication.SECTION_ORDER.length; i++) {
            String section = MyApplication.SECTION_ORDER[i];
            List sectionArray = evHash.get(section);
            if (sectionArray != null && sectionArray.size() > 0) {
                EventListObject eventListObject = new EventListObject();
                eventListObject.id = -1L;
                eventListObject.title = section;
                eventListObject.isHeader = true;

                events.add(eventListObject);

                for (int j = 0; j < sectionArray.size(); j++) {
                    Event e = (Event) sectionArray.get(j);
                    EventListObject eventListObjectAdd = new EventListObject();
                    eventListObjectAdd.id = e.getId();
                    eventListObjectAdd.title = e.event_title;
                    eventListObjectAdd.event = e;
                    events.add(eventListObjectAdd);
                }
            }
        }

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Screen width in dp, passed to the adapter; for example, 1080 pixels at density 3.0 gives
        // 360.
        float density  = getResources().getDisplayMetrics().density;
        float dpWidth  = outMetrics.widthPixels / density;

        AboutTownAdapter adapter = new AboutTownAdapter(events, this, featuredEvent, section, dpWidth);
        final ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is treated as the featured event, whose string id must parse as a long for
                // EventDetailActivity. Other rows open details only for a positive id, so rows
                // with an id of 0 or below do nothing.
                if(position==0) {
                    if(featuredEvent != null) {
                        Intent intent = new Intent().setClass(parent.getContext(), EventDetailActivity.class);
                        intent.putExtra("event_id", Long.parseLong(featuredEvent.cneventID));
                        startActivity(intent);
                    }
                } else {
                    if(id > 0) {
                        Intent intent = new Intent().setClass(parent.getContext(), EventDetailActivity.class);
                        intent.putExtra("event_id", id);
                        startActivity(intent);
                    }
                }
            }
        });

        subMenu = (LinearLayout) findViewById(R.id.about_town_sub_menu);
        subMenuImage = (ImageView) findViewById(R.id.about_town_sub_menu_arrow);

        Button about_town_menu_button = (Button) findViewById(R.id.about_town_menu_button);
        about_town_menu_button.setTypeface(MyApplication.neutrafaceNewYorkerBook);
        about_town_menu_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuClicked();
            }
        });

        Button about_town_uptown = (Button) findViewById(R.id.about_town_uptown);
        Button about_town_midtown = (Button) findViewById(R.id.about_town_midtown);
        Button about_town_downtown = (Button) findViewById(R.id.about_town_downtown);
        Button about_town_brooklyn = (Button) findViewById(R.id.about_town_brooklyn);
        Button about_town_elsewhere = (Button) findViewById(R.id.about_town_elsewhere);

        about_town_uptown.setTypeface(MyApplication.irvingTitling);
        about_town_midtown.setTypeface(MyApplication.irvingTitling);
        about_town_downtown.setTypeface(MyApplication.irvingTitling);
        about_town_brooklyn.setTypeface(MyApplication.irvingTitling);
        about_town_elsewhere.setTypeface(MyApplication.irvingTitling);

        about_town_uptown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each neighborhood button reports its press to Analytics before navigating.
                Analytics.trackState(Util.getOmnitureString("BY_NEIGHBORHOOD_MENU_UPTOWN_PRESSED", ""), null);
                goToNeighborhood("Uptown");
            }
        });

        about_town_midtown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackState(Util.getOmnitureString("BY_NEIGHBORHOOD_MENU_MIDTOWN_PRESSED", ""), null);
                goToNeighborhood("Midtown");
            }
        });

        about_town_downtown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackState(Util.getOmnitureString("BY_NEIGHBORHOOD_MENU_DOWNTOWN_PRESSED", ""), null);
                goToNeighborhood("Downtown");
            }
        });

        about_town_brooklyn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackState(Util.getOmnitureString("BY_NEIGHBORHOOD_MENU_BROOKLYN_PRESSED", ""), null);
                goToNeighborhood("Brooklyn");
            }
        });

        about_town_elsewhere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackState(Util.getOmnitureString("BY_NEIGHBORHOOD_MENU_ELSEWHERE_PRESSED", ""), null);
                goToNeighborhood("Elsewhere");
            }
        });
    }

    /**
     * Closes the menu if it is open, then starts a new AboutTownActivity for hood unless hood is
     * the current neighborhood. The current activity is not finished, so each switch adds to the
     * back stack.
     */
    public void goToNeighborhood (String hood) {
        if(subMenuShown) {
            menuClicked();
        }
        if(!section.equals(hood)) {
            Intent intent = new Intent(this, AboutTownActivity.class);
            intent.putExtra("neighborhood", hood);
            startActivity(intent);
        }
    }

    /**
     * Builds the neighborhood filter appended to each query, always beginning with " AND".
     * Elsewhere excludes the five named neighborhoods, Midtown also matches Chelsea, and any other
     * name must match exactly; for example, "Brooklyn" gives " AND
     * venue.neighbourhood=='Brooklyn'".
     */
    private String whereClause() {
        String whereStr;

        if(section.equals("Elsewhere")) {
            whereStr = " AND venue.neighbourhood!='Midtown' AND venue.neighbourhood!='Uptown' AND venue.neighbourhood!='Downtown' AND venue.neighbourhood!='Brooklyn' AND venue.neighbourhood!='Chelsea'";
        } else if(section.equals("Midtown")) {
            whereStr = " AND (venue.neighbourhood=='Midtown' OR venue.neighbourhood=='Chelsea')";
        } else {
            // section comes from the intent, so quotes are escaped for the SQL literal
            whereStr = " AND venue.neighbourhood=='" + section.replace("'", "''") + "'";
        }

        return whereStr;
    }

    /**
     * Slides the menu's top margin between -220dp (closed) and 34dp (open) over 200 ms while
     * turning the arrow from 0 to 180 degrees. Closing reuses the same forward animation and
     * reverses its time with an interpolator.
     */
    private void menuClicked(){
        Resources r = getResources();
        // At density 2.0, closed is -440 px, open is 68 px and the distance is 508 px.
        final int closedPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -220, r.getDisplayMetrics());
        final int openPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, r.getDisplayMetrics());
        final int distanceToMove = openPixels - closedPixels;


        Animation animation = new Animation(){
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) subMenu.getLayoutParams();
                // The margin moves linearly with time: at density 2.0 and t=0.5, 508*0.5=254, so
                // topMargin = -440+254 = -186.
                int chunkToMove = (int) (distanceToMove * interpolatedTime);
                params.topMargin = closedPixels + chunkToMove;
                subMenu.setLayoutParams(params);

                Matrix matrix = new Matrix();
                subMenuImage.setScaleType(ImageView.ScaleType.MATRIX);   //required
                // The rotation pivots on the center of the drawable's bounds, so the arrow flips
                // in place.
                matrix.postRotate(180*interpolatedTime, subMenuImage.getDrawable().getBounds().width()/2, subMenuImage.getDrawable().getBounds().height()/2);
                subMenuImage.setImageMatrix(matrix);
            }
        };
        animation.setDuration(200);

        if(!subMenuShown) {
            subMenu.startAnimation(animation);
            // The flag changes as soon as the animation starts, not when it ends.
            subMenuShown = true;
        } else {
            // Maps input t to |t-1|, so time runs from 1 to 0 and the menu moves from open back to
            // closed, with the arrow turning back from 180 to 0 degrees.
            class ReverseInterpolator implements Interpolator {

                @Override
                public float getInterpolation(float input) {
                    return Math.abs(input -1f);
                }
            }

            animation.setInterpolator(new ReverseInterpolator());
            subMenu.startAnimation(animation);
            subMenuShown = false;
        }
    }
}
