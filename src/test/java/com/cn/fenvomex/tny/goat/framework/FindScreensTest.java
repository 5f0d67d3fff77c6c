/*
 * Robolectric tests for the three find screens: search filtering, the neighborhood listing by
 * section, and the map of nearby events. Before each test, setUp starts the feed server and syncs
 * the feed and tweets into the database through a HomeActivity, so every count asserted below,
 * such as the 20 events with a venue, comes from that synced data. The row, text and tap helpers
 * come from HomeScreensTest: a row is built with getView, and a tap returns the intent of the
 * screen it started, which the tests check for its event_id extra.
 */
package com.cn.fenvomex.tny.goat.framework;

import static com.cn.fenvomex.tny.goat.framework.HomeScreensTest.row;
import static com.cn.fenvomex.tny.goat.framework.HomeScreensTest.tap;
import static com.cn.fenvomex.tny.goat.framework.HomeScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import com.cn.fenvomex.tny.goat.framework.db.Event;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FindScreensTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        // Host.sync uses the activity only for its application context and returns once the stored
        // event count has held steady and tweets are cached, or after 200 polls.
        Host.sync(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }

    /**
     * A null neighborhood gives the default listing, which the midtown test shows under the
     * MIDTOWN label.
     */
    static AboutTownActivity aboutTown(String neighborhood) {
        Intent intent = new Intent().putExtra("neighborhood", neighborhood);
        return Robolectric.buildActivity(AboutTownActivity.class, intent).setup().get();
    }

    /**
     * The query is set but not submitted (false), so the counts asserted below rely on the list
     * filtering on text change alone.
     */
    static int count(SearchActivity search, String query) {
        ((SearchView) search.findViewById(R.id.searchView)).setQuery(query, false);
        return ((ListView) search.findViewById(R.id.listView)).getAdapter().getCount();
    }

    @Test
    public void searchNarrowsByAnyWordAndTapOpensDetail() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView list = (ListView) search.findViewById(R.id.listView);
        // Before any query, the list holds every synced event that has a venue.
        assertEquals("every event with a venue", 20, list.getAdapter().getCount());

        assertEquals(1, count(search, "oyster"));
        assertEquals("Oyster House", text(row(list, 0), R.id.title_label));
        assertEquals(1701L, tap(search, list, 0).getLongExtra("event_id", -1));
        // A query matches an event that has any of its words: the one oyster match plus one
        // jukebox match gives 2.
        assertEquals("either word", 2, count(search, "oyster jukebox"));
        // The venue's title is searched too, so a venue name finds both events held there.
        assertEquals("venue title", 2, count(search, "Barrymore"));
        assertEquals(1, count(search, "Season's"));
        // A query of only spaces counts as empty and brings back all 20 rows.
        assertEquals(20, count(search, "   "));
        assertEquals(0, count(search, "zzz"));
        // Closing the search view restores the full list without a new query.
        search.onClose();
        assertEquals(20, list.getAdapter().getCount());

        // A listing imported without a section shows with its venue and opens its detail.
        Event.findOrCreateFromJson(new JSONObject("{'id':'9001','title':'Pop-up Show','venue':'v-public'}"), 1f).save();
        // The listing was saved after the list was built and is still found, so each query reads
        // current data.
        assertEquals(1, count(search, "Pop-up"));
        assertEquals("The Public Theatre", text(row(list, 0), R.id.venue_label));
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                tap(search, list, 0)).setup().get();
        assertEquals("Pop-up Show", EventScreensTest.header(detail, R.id.event_detail_title_header));
    }

    @Test
    public void aboutTownListsNeighborhoodBySectionWithMenuAndAd() {
        AboutTownActivity midtown = aboutTown(null);
        ListView list = (ListView) midtown.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        // 15 = 7 event rows + 6 section headers + the compact MIDTOWN header at row 0 + one inline
        // ad row.
        assertEquals("7 events, 6 headers, the compact header and the ad", 15, adapter.getCount());
        assertEquals("MIDTOWN", text(row(list, 0), R.id.section_label));
        assertEquals("THE THEATRE", text(row(list, 1), R.id.section_header_title_label));
        // Header rows report id -1, so they are never taken for an event.
        assertEquals("a header holds no event", -1L, adapter.getItemId(1));
        assertEquals("Last Season's Play", text(row(list, 2), R.id.title_label));
        assertEquals("ART", text(row(list, 4), R.id.section_header_title_label));
        // The ad row sits between the ART header at 4 and its first event, Paper Works, at 6.
        assertNotNull(row(list, 5).findViewById(R.id.inlineAdView));
        assertEquals("Paper Works", text(row(list, 6), R.id.title_label));
        assertEquals(1202L, tap(midtown, list, 6).getLongExtra("event_id", -1));

        // A recycled no-venue cell is not reused for a row that shows a venue.
        AboutTownActivity brooklyn = aboutTown("Brooklyn");
        ListView mixed = (ListView) brooklyn.findViewById(R.id.listView);
        View barCell = row(mixed, 6);
        assertEquals("Corner Bar", text(barCell, R.id.title_label));
        assertNull(barCell.findViewById(R.id.venue_label));
        // The venue-less bar cell is passed as convertView for row 2. The row must still come back
        // with a venue label; if the cell were reused, findViewById would give null and text would
        // throw.
        View theatreCell = mixed.getAdapter().getView(2, barCell, mixed);
        assertEquals("Brooklyn Academy of Music", text(theatreCell, R.id.venue_label));

        ListView elsewhere = (ListView) aboutTown("Elsewhere").findViewById(R.id.listView);
        assertEquals(3, elsewhere.getAdapter().getCount());
        assertEquals("River Landscapes", text(row(elsewhere, 2), R.id.title_label));

        View subMenu = midtown.findViewById(R.id.about_town_sub_menu);
        midtown.findViewById(R.id.about_town_menu_button).performClick();
        // The menu moves by animation, so the looper runs 500 ms to let it finish before the
        // margin is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        float density = midtown.getResources().getDisplayMetrics().density;
        // Open, the sub-menu's top margin is 34 dp in pixels, for example 68 at density 2.
        assertEquals((int) (34 * density), ((FrameLayout.LayoutParams) subMenu.getLayoutParams()).topMargin);
        midtown.findViewById(R.id.about_town_brooklyn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Picking a neighborhood slides the menu back to -220 dp, above the screen.
        assertEquals((int) (-220 * density), ((FrameLayout.LayoutParams) subMenu.getLayoutParams()).topMargin);
        assertEquals("Brooklyn", shadowOf(midtown).getNextStartedActivity().getStringExtra("neighborhood"));
    }

    @Test
    public void nearbyMarksEventsShowsOutOfTownPanelAndOpensDetail() {
        // Only create() runs, so the first fix reaches the activity before its map has been handed
        // out.
        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class).create().get();
        // A fix that lands before the map is ready.
        Location philadelphia = new Location(LocationManager.NETWORK_PROVIDER);
        philadelphia.setLatitude(39.9526);
        philadelphia.setLongitude(-75.1652);
        nearby.onLocationChanged(philadelphia);
        // Philadelphia lies out of town, so the panel shows.
        assertEquals(View.VISIBLE, nearby.findViewById(R.id.out_of_town_wrapper).getVisibility());

        GoogleMap map = Host.map(nearby, R.id.nearbyMapView);
        // One marker for each of the 20 events with a venue.
        assertEquals(20, map.getMarkers().size());
        // The camera centers on the fix that came before the map was ready, at zoom 15.5.
        assertEquals(39.9526, map.getCameraTarget().latitude, 0.0001);
        assertEquals(15.5f, map.getCameraZoom(), 0.001);

        nearby.findViewById(R.id.out_of_town_button).performClick();
        assertEquals(View.GONE, nearby.findViewById(R.id.out_of_town_wrapper).getVisibility());

        Location unionSquare = new Location(LocationManager.NETWORK_PROVIDER);
        unionSquare.setLatitude(40.7359);
        unionSquare.setLongitude(-73.9911);
        // setup() runs on through resume, so this second activity takes fixes that the
        // LocationManager shadow delivers.
        ActivityController<NearbyActivity> controller = Robolectric.buildActivity(NearbyActivity.class).setup();
        NearbyActivity inTown = controller.get();
        LocationManager locations = (LocationManager) inTown.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(unionSquare);
        shadowOf(Looper.getMainLooper()).idle();
        // Union Square is in town, so the panel stays hidden and the camera follows the new fix.
        assertEquals(View.GONE, inTown.findViewById(R.id.out_of_town_wrapper).getVisibility());
        assertEquals(40.7359, inTown.map.getCameraTarget().latitude, 0.0001);
        // A closed screen no longer takes location updates.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        philadelphia.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(philadelphia);
        shadowOf(Looper.getMainLooper()).idle();
        // The latitude is still Union Square's: the destroyed activity did not take the
        // Philadelphia fix.
        assertEquals(40.7359, inTown.mCurrentLocation.getLatitude(), 0.0001);

        for (Marker marker : map.getMarkers()) {
            // A marker's snippet holds the event title and its title holds the section.
            if (marker.getSnippet().equals("Blue Note Quartet")) {
                assertEquals("NIGHT LIFE", marker.getTitle());
                map.getOnInfoWindowClickListener().onInfoWindowClick(marker);
            }
        }
        // The info-window tap on the first activity's map started the detail screen for event
        // 1101.
        assertEquals(1101L, shadowOf(nearby).getNextStartedActivity().getLongExtra("event_id", -1));
    }
}
