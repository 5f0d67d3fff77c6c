/*
 * Robolectric tests for the section list, event detail, audio player and map screens. Before each
 * test, setUp starts Host and syncs through a new HomeActivity. Helpers find events by cnevent id,
 * build screens from intents, click buttons and return the next started intent, and tap rows
 * either through HomeScreensTest.tap or with real touch events. Several tests change saved events
 * and rebuild the screen to check what is shown when a url, a venue name or a venue id is missing.
 */
package com.cn.fenvomex.tny.goat.framework;

import static com.cn.fenvomex.tny.goat.framework.HomeScreensTest.row;
import static com.cn.fenvomex.tny.goat.framework.HomeScreensTest.tap;
import static com.cn.fenvomex.tny.goat.framework.HomeScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.cn.fenvomex.tny.goat.framework.db.Event;
import com.cn.fenvomex.tny.goat.framework.db.Venue;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        // Each test starts from a sync driven by a freshly built HomeActivity.
        Host.sync(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }

    static Event find(String id) {
        // Looks events up by the feed's cnevent_id, not by the database id; the result is null
        // when there is no match.
        return new Select().from(Event.class).where("cnevent_id=?", id).executeSingle();
    }

    static ActivityController<EventDetailActivity> detail(String id) {
        // The extra is the cnevent id parsed to a long, so "1001" becomes 1001L; setup() runs
        // create, start and resume.
        Intent intent = new Intent().putExtra("event_id", Long.parseLong(id));
        return Robolectric.buildActivity(EventDetailActivity.class, intent).setup();
    }

    static String header(EventDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent click(EventDetailActivity activity, int id) {
        // Returns null when the click started nothing; each call takes the started intent off the
        // queue, so one click's intent is never read twice.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String shareText(String id) {
        Intent chooser = click(detail(id).get(), R.id.event_detail_share_button);
        // The share button starts a chooser, so the share text is read from the intent wrapped in
        // its EXTRA_INTENT.
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    static ActivityController<EventListActivity> sectionList(String section) throws InterruptedException {
        Intent intent = new Intent().putExtra("event_list_section", section);
        ActivityController<EventListActivity> controller =
                Robolectric.buildActivity(EventListActivity.class, intent).setup();
        EventListActivity list = controller.get();
        // Polls at most 100 times, 50 ms apart, which is about five seconds, running queued
        // main-thread work each time until the progress bar is no longer VISIBLE.
        for (int i = 0; i < 100 && list.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    /** Taps the row on screen as a touch screen does, and returns the intent of what it started. */
    static Intent touch(Activity activity, ListView list, int position) {
        // setSelection scrolls the row into view. After the layout pass, its child index is the
        // position minus the first visible position; for example, position 4 with position 2 first
        // visible is child 2.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A down and then an up 50 ms later at the row's centre make a tap; idling for a second
        // lets the list's click handling run.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sectionListShowsPickSubsectionsAdAndRefreshes() throws Exception {
        EventListActivity list = sectionList("ART").get();
        assertEquals(View.INVISIBLE, list.findViewById(R.id.progressBar).getVisibility());

        ListView listView = (ListView) list.findViewById(R.id.listView);
        // Expected rows: the pick, one event, the GALLERIES - CHELSEA header, another event and
        // the inline ad.
        assertEquals(5, listView.getAdapter().getCount());
        assertEquals("Portraits of the City", text(row(listView, 0), R.id.featured_title));
        assertEquals("River Landscapes", text(row(listView, 1), R.id.title_label));
        assertEquals("GALLERIES - CHELSEA", text(row(listView, 2), R.id.section_header_title_label));
        assertEquals("Paper Works", text(row(listView, 3), R.id.title_label));
        assertEquals("Paper Gallery", text(row(listView, 3), R.id.venue_label));
        assertNotNull(row(listView, 4).findViewById(R.id.inlineAdView));
        assertEquals("the ad row holds no event", -1L, listView.getAdapter().getItemId(4));
        // The event row yields cnevent id 1202, and the pick row at position 0 yields 1201.
        assertEquals(1202L, tap(list, listView, 3).getLongExtra("event_id", -1));
        assertEquals(1201L, tap(list, listView, 0).getLongExtra("event_id", -1));
    }

    @Test
    @Config(qualifiers = "w320dp-h200dp")
    public void headerAndAdRowsTakeTheirOwnTapsAndEventRowsOpenTheirDetail() throws Exception {
        ActivityController<EventListActivity> controller = sectionList("ART");
        EventListActivity list = controller.get();
        ListView listView = (ListView) list.findViewById(R.id.listView);
        // The header at position 2 and the ad at position 4 start nothing, and the screen does not
        // finish.
        assertEquals(null, touch(list, listView, 2));
        assertEquals(null, touch(list, listView, 4));
        assertFalse(list.isFinishing());
        Intent detail = touch(list, listView, 3);
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1202L, detail.getLongExtra("event_id", -1));

        // Leaving the screen with the header on top saves the list's state, which asks for that
        // row's id; coming back shows the same rows.
        listView.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, listView.getFirstVisiblePosition());
        // The whole lifecycle pass reuses the same ListView instance, so its position is read
        // again directly.
        controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, listView.getFirstVisiblePosition());
    }

    @Test
    public void detailRendersPageAndEachButtonDoesItsJob() {
        EventDetailActivity activity = detail("1001").get();
        // The page HTML is read from the detail webview.
        String page = HomeScreensTest.web(activity.getWindow().getDecorView(), R.id.event_detail_webview);
        assertTrue(page.contains("<i>Hamlet</i>: a listing in The Theatre."));
        assertTrue(page.contains("/images/hamlet@2x.png"));
        assertTrue(page.contains("Photograph by A. Lens"));
        assertTrue(page.contains("By Dana Critic"));
        assertEquals("THE THEATRE", header(activity, R.id.event_detail_section_header));
        assertEquals("Hamlet", header(activity, R.id.event_detail_title_header));
        assertEquals("The Public Theatre", header(activity, R.id.event_detail_venue_header));

        // The ticket button opens the event's ticket URL as the intent's data.
        assertEquals("http://tickets.example/1001",
                click(activity, R.id.event_detail_buy_ticket_button).getData().toString());
        Intent map = click(activity, R.id.event_detail_map_button);
        assertEquals(EventMapActivity.class.getName(), map.getComponent().getClassName());
        // The map screen gets the database id, not the cnevent id the detail screen was given.
        assertEquals((long) find("1001").getId(), map.getLongExtra("event_id", -1));

        View favorite = activity.findViewById(R.id.event_detail_favorite_button);
        // Each click toggles both the stored flag and the selected state and shows a toast, so two
        // clicks leave is_favorite false again.
        favorite.performClick();
        assertTrue(favorite.isSelected());
        assertTrue(find("1001").is_favorite);
        assertEquals("ADDED TO FAVORITES",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText());
        favorite.performClick();
        assertFalse(find("1001").is_favorite);
        assertEquals("REMOVED FROM FAVORITES",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText());

        Intent calendar = click(activity, R.id.event_detail_calendar_button);
        // The calendar intent uses ACTION_EDIT, with the title and location passed as extras.
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals("Hamlet", calendar.getStringExtra("title"));
        assertEquals("The Public Theatre", calendar.getStringExtra("eventLocation"));

        assertTrue(shareText("1001").matches("Hamlet at The Public Theatre http://\\S+/goings-on-about-town/1001\\. More events via @goingson"));
    }

    @Test
    public void headersButtonsShareAndCalendarFollowTheEvent() {
        EventDetailActivity food = detail("1701").get();
        assertEquals("Oyster House", header(food, R.id.event_detail_title_header));
        assertEquals("12 Prince St., New York, NY (212-555-0100)", header(food, R.id.event_detail_venue_header));
        // Event 1701 shows an empty date header and no ticket button.
        assertEquals("", header(food, R.id.event_detail_date_header));
        assertEquals(View.GONE, food.findViewById(R.id.event_detail_buy_ticket_button).getVisibility());

        EventDetailActivity outing = detail("1802").get();
        // For this excursion the venue header holds the text shown, not a venue, and the map
        // button is gone.
        assertEquals("EXCURSIONS", header(outing, R.id.event_detail_section_header));
        assertEquals("Across the river and back on foot.", header(outing, R.id.event_detail_venue_header));
        assertEquals(View.GONE, outing.findViewById(R.id.event_detail_map_button).getVisibility());
        assertTrue(shareText("1802").matches("Bridge Walk http://\\S+/1802\\. More events via @goingson"));
        assertEquals("December 19", header(detail("1101").get(), R.id.event_detail_date_header));

        // The share text changes with url: with url null it starts "Bridge Walk. ", and with url
        // empty it is the title, the venue and a shorter closing line.
        Event walk = find("1802");
        walk.url = null;
        walk.save();
        assertTrue(shareText("1802").startsWith("Bridge Walk. "));
        Event play = find("1002");
        play.url = "";
        play.save();
        assertEquals("Our Town Barrymore Theatre. Events via @goingson", shareText("1002"));

        Venue venue = play.getVenue();
        venue.venue_name = "";
        venue.save();
        // With the venue name blank, the calendar location falls back to the venue's coordinates,
        // written as latitude,longitude.
        Intent calendar = click(detail("1002").get(), R.id.event_detail_calendar_button);
        assertEquals("40.76,-73.986", calendar.getStringExtra("eventLocation"));

        // Without a venue id, the detail screen still opens and shows the title.
        Event oysters = find("1701");
        oysters.cnvenueID = null;
        oysters.save();
        assertEquals("Oyster House", header(detail("1701").get(), R.id.event_detail_title_header));
    }

    @Test
    public void audioTourPlaysPausesSkipsSeeksAndSurvivesPause() {
        // The stream takes three seconds to load; the screen does not wait for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(find("1801").audio_url),
                new ShadowMediaPlayer.MediaInfo(60000, 3000));
        // Timing the setup checks that building the screen does not block on the three-second
        // load.
        long before = SystemClock.uptimeMillis();
        ActivityController<EventDetailActivity> controller = detail("1801");
        assertTrue(SystemClock.uptimeMillis() - before < 3000);
        // Idling for three seconds lets the load finish, after which the player is visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        EventDetailActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.audioPlayer).getVisibility());
        TextView play = (TextView) activity.findViewById(R.id.playButton);
        TextView played = (TextView) activity.findViewById(R.id.timePlayed);
        assertEquals("\uf04c", play.getText());

        activity.findViewById(R.id.fastForwardButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two fast-forwards and then one rewind show 0:10 and then 0:05, so each step is five
        // seconds; idling between clicks lets the first seek complete.
        activity.findViewById(R.id.fastForwardButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("0:10", played.getText());
        activity.findViewById(R.id.rewindButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("0:05", played.getText());

        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar);
        // onStopTrackingTouch is called by hand because setProgress alone does not call it;
        // progress 50 on the 60-second track shows 0:30 played and 0:29 left.
        seekBar.setProgress(50);
        activity.onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("0:30", played.getText());
        assertEquals("0:29", ((TextView) activity.findViewById(R.id.timeLeft)).getText());

        controller.pause();
        assertEquals("\uf04b", play.getText());
        controller.resume();
        play.performClick();
        assertEquals("\uf04c", play.getText());
        play.performClick();
        assertEquals("\uf04b", play.getText());
    }

    @Test
    public void mapMarksVenueAndOpensDirections() {
        // The map screen is given the database id of event 1001.
        Intent intent = new Intent().putExtra("event_id", (long) find("1001").getId());
        EventMapActivity activity = Robolectric.buildActivity(EventMapActivity.class, intent).setup().get();
        // Host.map returns the map held by the view with this id.
        GoogleMap map = Host.map(activity, R.id.eventMapView);

        Marker marker = map.getMarkers().get(0);
        assertEquals("THE THEATRE", marker.getTitle());
        assertEquals("Hamlet", marker.getSnippet());
        assertEquals(40.729, marker.getPosition().latitude, 0.0001);
        assertEquals(40.729, map.getCameraTarget().latitude, 0.0001);
        // Clicking the info window starts a directions intent whose URI carries the URL-encoded
        // venue address as daddr and the venue coordinates as center.
        map.getOnInfoWindowClickListener().onInfoWindowClick(marker);
        String directions = shadowOf(activity).getNextStartedActivity().getData().toString();
        assertTrue(directions, directions.contains("daddr=425%20Lafayette%20St.%2C%20New%20York%2C%20NY&center=40.729,-73.9917"));

        // Both button handlers are called with a null view, which they accept.
        activity.getDirectionsClicked(null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        activity.closeMapClicked(null);
        assertTrue(activity.isFinishing());
    }
}
