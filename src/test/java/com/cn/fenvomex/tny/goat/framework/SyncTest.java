/*
 * Robolectric tests for the sync layer: the splash launch that fetches the feed and tweets, the
 * per-section review fetch, the curation of picks, JSON parsing of an event, and the stale-data
 * check on resume. setUp only starts the feed server, so each test seeds its own rows with event()
 * and then calls FeedManager, Event or an activity. Fetches report through OnReviewsCallback:
 * into() appends each list it is given, and await() sleeps and idles the main looper until the
 * first list arrives.
 */
package com.cn.fenvomex.tny.goat.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.activeandroid.query.Select;
import com.cn.fenvomex.tny.goat.framework.db.Event;
import com.cn.fenvomex.tny.goat.framework.db.Venue;
import com.cn.fenvomex.tny.goat.framework.sync.FeedManager;
import com.cn.fenvomex.tny.goat.framework.sync.OnReviewsCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Saves the seeded event at once, with an image url built from its id, so the fetches below
     * meet it in the database.
     */
    private static Event event(String id, String section, boolean pick, boolean favorite) {
        Event e = new Event(id);
        e.section = section;
        e.pick = pick;
        e.is_favorite = favorite;
        e.image_url = "http://img.example/" + id + ".png";
        e.save();
        return e;
    }

    private static Event find(String id) {
        // executeSingle gives null when no row matches, which the assertNull checks rely on.
        return new Select().from(Event.class).where("cnevent_id=?", id).executeSingle();
    }

    /** Runs the main looper until the callback has been called, and returns what it got. */
    private static List<Event> await(List<List<Event>> got) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 seconds; if nothing arrived, got.get(0) throws
        // IndexOutOfBoundsException and fails the test.
        for (int i = 0; i < 100 && got.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.get(0);
    }

    private static OnReviewsCallback into(final List<List<Event>> got) {
        return new OnReviewsCallback() {
            @Override
            public void onResponse(ArrayList<Event> reviewEvents) {
                got.add(reviewEvents);
            }
        };
    }

    @Test
    public void launcherSplashSyncsFeedAndTweetsAndOpensHome() throws Exception {
        // A favorite whose end date passed a minute ago.
        Event expired = event("5000", "ART", false, true);
        expired.active_end_date = new Date(System.currentTimeMillis() - 60000);
        expired.save();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = Host.awaitStarted(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Being a favorite does not save an event whose end date has passed.
        assertNull("expired event dropped", find("5000"));

        // Home can open before all rows are stored, so the test waits again before counting.
        Host.awaitSync(splash);
        assertEquals(4, new Select().from(Event.class).where("section=?", "APP-ONLY").execute().size());
        assertEquals(4, new Select().from(Event.class).where("pick==1").execute().size());
        assertEquals("Uptown", find("1201").getVenue().neighbourhood);
        assertEquals("Oyster House", find("1701").getVenue().title);
        // 18 venues are stored, one for each distinct venue in the synced feed.
        assertEquals(18, new Select().from(Venue.class).execute().size());
        assertEquals(4, Util.listTweets(app, false).size());
        assertEquals("Dinner and a show, on us this week http://www.sponsor.example/offer",
                Util.listTweets(app, true).get(0).tweet_text);
        // The sync time is recorded as a pref within the last minute.
        assertTrue(Util.getPref(app, "lastUpdatedDateTimeV2", 0L) > System.currentTimeMillis() - 60000);
        assertEquals("https://t.example/a", Util.pullLink("Read this https://t.example/a today"));
    }

    @Test
    public void resyncDeletesDroppedEventsUnlessFavouriteAndErrorsGiveEmptyList() throws Exception {
        event("5001", "ART", false, false);
        event("5002", "ART", false, true);
        List<List<Event>> got = new ArrayList<List<Event>>();
        FeedManager.fetchReviews(app, "ART", into(got));
        // 5001 is not a favorite and is deleted; 5002 is a favorite and is kept; 1203 comes from
        // the feed.
        assertEquals(3, await(got).size());
        assertNull(find("5001"));
        assertNotNull(find("5002"));
        assertNotNull(find("1203"));

        List<List<Event>> failed = new ArrayList<List<Event>>();
        FeedManager.fetchReviews(app, "BOOKS", into(failed));
        // The callback still runs for a failed section, with an empty list rather than null.
        assertTrue(await(failed).isEmpty());
    }

    @Test
    public void curationMarksPicksAndUnpicksLostOnes() throws Exception {
        event("5003", "ART", true, false);
        List<List<Event>> got = new ArrayList<List<Event>>();
        FeedManager.fetchCuration(app, into(got));
        // 5003 was seeded as a pick, but it is absent from the curation, so it loses the flag.
        assertEquals(4, await(got).size());
        assertFalse(find("5003").pick);
        assertTrue(find("1501").pick);
    }

    @Test
    public void parsingPicksImageDensityFeaturedImageTicketsAndVenue() throws Exception {
        // The JSON is left open, so each case appends its own fields and the closing brace.
        String base = "{'id':'7','title':'<b>T</b>','section':{'title':'Food & Drink'},'venue':'7',"
                + "'venueInfo':{'venueId':'7','title':'Bar','address':{'geocode':'40.5,-73.25'}},"
                + "'links':[{'name':'website','url':'w'},{'name':'tickets','url':'t'}],"
                + "'mediaItems':[{'type':'image','url@2x':'a2','url@3x':'a3'}]";
        // Density picks the media size: 1f gives url@2x, 2.5f gives url@3x and 4f gives no image.
        assertEquals("a2", Event.findOrCreateFromJson(new JSONObject(base + "}"), 1f).image_url);
        assertEquals("a3", Event.findOrCreateFromJson(new JSONObject(base + "}"), 2.5f).image_url);
        assertNull(Event.findOrCreateFromJson(new JSONObject(base + "}"), 4f).image_url);

        Event e = Event.findOrCreateFromJson(new JSONObject(base
                + ",'featured_image':{'caption':'c','credit':'cr','sizes':{'goat2x':{'url':'f'}}}}"), 1f);
        // A featured image with a goat2x size takes the place of the media item's image and gives
        // its credit.
        assertEquals("f", e.image_url);
        assertEquals("cr", e.image_credit);
        // A featured image without its sizes leaves the listing and its own image.
        assertEquals("a2", Event.findOrCreateFromJson(new JSONObject(base
                + ",'featured_image':{'caption':'c','credit':'cr'}}"), 1f).image_url);
        assertEquals("t", e.ticket_url);
        // A food & drink event seen for the first time keeps its own id as venue and takes its title.
        assertEquals("7", e.cnvenueID);
        assertEquals("Bar", e.event_title);
        // The geocode string is split into latitude and longitude, in that order.
        assertEquals(40.5f, e.getVenue().latitude, 0.0001);
        assertEquals(-73.25f, e.getVenue().longitude, 0.0001);

        e.section = "ART";
        e.save();
        // After the section changes, venue 7 lists this one event.
        assertEquals(1, e.getVenue().events().size());
        Event art = Event.findOrCreateFromJson(new JSONObject(base.replace("Food & Drink", "Art") + "}"), 1f);
        assertNull("other sections drop a self reference", art.cnvenueID);
    }

    private Intent startedOnResume(long lastUpdate) {
        // The pref is set before the activity is built, so the check on resume reads it.
        Util.setPref(app, "lastUpdatedDateTimeV2", lastUpdate);
        Robolectric.buildActivity(HomeActivity.class).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void staleDataSendsResumedScreenBackToSplash() {
        // 0 counts as never synced, so the screen is not sent back to Splash.
        assertNull("never synced", startedOnResume(0L));
        assertNull("fresh", startedOnResume(System.currentTimeMillis() - 2 * 3600000L));
        // Two hours old counts as fresh and four hours as stale, so the limit lies between them.
        assertEquals(SplashActivity.class.getName(),
                startedOnResume(System.currentTimeMillis() - 4 * 3600000L).getComponent().getClassName());
    }
}
