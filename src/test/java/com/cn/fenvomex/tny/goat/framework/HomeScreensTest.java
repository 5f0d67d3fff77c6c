/*
 * Robolectric tests for the home screen's drawer menu and landing tweet list and for the favorites
 * and excursions lists, plus the small view helpers that the other screen tests import. The
 * helpers read a row by calling the adapter's getView with no recycled view, and tap a row through
 * the list's shadow, taking the intent from the activity's shadow. Tests that need data call
 * Host.sync, then pause and resume the controller so the screen shows what the sync stored; before
 * that, they check the empty state.
 */
package com.cn.fenvomex.tny.goat.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.cn.fenvomex.tny.goat.framework.db.Event;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Before
    public void setUp() throws Exception {
        // This only starts the feed server; each test syncs where it needs data, so empty states
        // can be checked first.
        Host.start();
    }

    static String text(View row, int id) {
        // Throws a NullPointerException if the row has no view with that id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String web(View row, int id) {
        // Tweet cells render through loadDataWithBaseURL, so the HTML is read back from
        // Robolectric's WebView shadow.
        return shadowOf((WebView) row.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh view, so no recycled cell affects
        // what is read.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the row and returns the intent of the screen it started. */
    static Intent tap(Activity activity, ListView list, int position) {
        shadowOf(list).performItemClick(position);
        // This is null if the tap started nothing; getNextStartedActivity also removes the intent,
        // so each tap reads only its own.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void setFavorite(String id, boolean favorite) {
        // The event is found by its feed id in cnevent_id; if it is absent, executeSingle gives
        // null and the next line throws.
        Event e = new Select().from(Event.class).where("cnevent_id=?", id).executeSingle();
        e.is_favorite = favorite;
        e.save();
    }

    @Test
    public void menuOpensSectionListsAndEveryOtherScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = (ListView) home.findViewById(R.id.left_drawer);
        assertEquals("THE THEATRE", text(row(menu, 0), R.id.drawer_list_text));

        // Drawer position 2 opens the section list for ART.
        Intent section = tap(home, menu, 2);
        assertEquals(EventListActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("ART", section.getStringExtra("event_list_section"));
        Class<?>[] screens = {ExcursionsActivity.class, AboutTownActivity.class, NearbyActivity.class,
                FavoritesActivity.class, SearchActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Drawer positions 8 to 12 open these five screens, in this order.
            assertEquals(screens[i].getName(), tap(home, menu, 8 + i).getComponent().getClassName());
        }
    }

    @Test
    public void landingListShowsCachedTweetsAndMoreRowsOpenTweetLists() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ListView tweets = (ListView) home.findViewById(R.id.twitterListView);
        // With no tweets cached, the screen sets no adapter at all.
        assertEquals("no adapter before the cache holds tweets", null, tweets.getAdapter());

        Host.sync(home);
        // The tweets are cached only by now, and the screen shows them after this pause and
        // resume.
        controller.pause().resume();
        // Of the 6 rows, row 0 is a tweet, row 3 opens the full tweet list, row 4 is the sponsor
        // tweet and row 5 opens the sponsor's list.
        assertEquals(6, tweets.getAdapter().getCount());
        assertEquals("10 Dec @GOINGSON", text(row(tweets, 0), R.id.tweet_list_cell_header));
        assertTrue(web(row(tweets, 0), R.id.tweet_list_cell_tweet).contains("new staging of Hamlet"));
        assertEquals("10 Dec @MASTERCARD", text(row(tweets, 4), R.id.mctweet_list_cell_header));

        Intent more = tap(home, tweets, 3);
        assertEquals(TweetListActivity.class.getName(), more.getComponent().getClassName());
        ListView all = (ListView) Robolectric.buildActivity(TweetListActivity.class, more).setup().get()
                .findViewById(R.id.listView);
        assertEquals(4, all.getAdapter().getCount());
        assertTrue(web(row(all, 3), R.id.tweet_list_cell_tweet).contains("The week in movies"));

        Intent sponsor = tap(home, tweets, 5);
        assertEquals(MCTweetListActivity.class.getName(), sponsor.getComponent().getClassName());
        ListView mc = (ListView) Robolectric.buildActivity(MCTweetListActivity.class, sponsor).setup().get()
                .findViewById(R.id.listView);
        assertTrue(web(row(mc, 0), R.id.mctweet_list_cell_tweet).contains("Dinner and a show"));
    }

    @Test
    public void favoritesListsMarkedEventsBySectionOrShowsEmptyView() throws Exception {
        ActivityController<FavoritesActivity> controller = Robolectric.buildActivity(FavoritesActivity.class).setup();
        FavoritesActivity favorites = controller.get();
        ListView list = (ListView) favorites.findViewById(R.id.listView);
        // Before any sync there are no favorites, so the empty view replaces the list.
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.no_favs_view).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        Host.sync(favorites);
        setFavorite("1701", true);
        setFavorite("1001", true);
        setFavorite("1002", true);
        setFavorite("1802", true);
        controller.pause().resume();
        assertEquals(View.GONE, favorites.findViewById(R.id.no_favs_view).getVisibility());
        ListAdapter adapter = list.getAdapter();
        // 7 = 3 section headers + 4 favorites: two under THE THEATRE, 1701 under FOOD & DRINK and
        // 1802 under EXCURSIONS.
        assertEquals(7, adapter.getCount());
        assertEquals("THE THEATRE", text(row(list, 0), R.id.section_header_title_label));
        assertEquals("Hamlet", text(row(list, 1), R.id.title_label));
        assertEquals("The Public Theatre", text(row(list, 1), R.id.venue_label));
        assertEquals("FOOD & DRINK", text(row(list, 3), R.id.section_header_title_label));
        assertEquals("Oyster House", text(row(list, 4), R.id.title_label));
        assertEquals("EXCURSIONS", text(row(list, 5), R.id.section_header_title_label));
        assertEquals("Bridge Walk", text(row(list, 6), R.id.title_label));
        assertEquals(1002L, tap(favorites, list, 2).getLongExtra("event_id", -1));
        assertEquals(1802L, tap(favorites, list, 6).getLongExtra("event_id", -1));

        setFavorite("1001", false);
        controller.pause().resume();
        // 6 = the same 3 headers + 3 events, since 1002 still keeps the theatre header.
        assertEquals(6, list.getAdapter().getCount());
    }

    @Test
    public void excursionsGroupByOutingSectionAndTapOpensThatExcursion() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.sync(home);
        ExcursionsActivity excursions = Robolectric.buildActivity(ExcursionsActivity.class).setup().get();
        ListView list = (ListView) excursions.findViewById(R.id.listView);

        // Row 0 is the featured excursion, AUDIO TOURS holds one guide at row 2, and OUTINGS holds
        // rows 4 to 6.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("Harbor Audio Tour", text(row(list, 0), R.id.featured_title));
        assertEquals("AUDIO TOURS", text(row(list, 1), R.id.section_header_title_label));
        assertEquals("Museum Mile Audio Guide", text(row(list, 2), R.id.title_label));
        assertEquals("OUTINGS", text(row(list, 3), R.id.section_header_title_label));
        assertEquals("Bridge Walk", text(row(list, 4), R.id.title_label));
        assertEquals("Greenmarket Stroll", text(row(list, 6), R.id.title_label));

        Intent detail = tap(excursions, list, 2);
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1803L, detail.getLongExtra("event_id", -1));
        // The featured row opens its own excursion's detail screen.
        assertEquals(1801L, tap(excursions, list, 0).getLongExtra("event_id", -1));
        assertEquals(1804L, tap(excursions, list, 6).getLongExtra("event_id", -1));
    }
}
