package com.cn.fenvomex.tny.goat.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.activeandroid.query.Select;
import com.cn.fenvomex.tny.goat.framework.db.Event;
import com.cn.fenvomex.tny.goat.framework.sync.FeedManager;
import com.cn.fenvomex.tny.goat.framework.sync.OnReviewsCallback;
import com.cn.fenvomex.tny.goat.framework.sync.TwitterSyncManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import feedserver.FeedServer;

import java.util.ArrayList;

/**
 * The host's part for the launcher and the tests: the feed stand-in, the media the device can
 * play, and waiting for what the app does on its own threads.
 */
final class Host {

    /**
     * Starts the feed stand-in and points the app at it; the device plays its audio tour and, as
     * a phone's, its screen is in touch mode.
     */
    static String start() throws Exception {
        // Set before any activity is built, so all screens start in touch mode.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        String base = FeedServer.start();
        // The tour is registered as 60 000 ms long and prepared with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/audio/tour.wav"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        return base;
    }

    /** Syncs as Splash does, without its timer, and waits until the data is stored. */
    static void sync(Activity activity) throws Exception {
        start();
        Context app = activity.getApplicationContext();
        // The callback is empty because awaitSync watches the database and tweet cache instead.
        new TwitterSyncManager(app).execute();
        FeedManager.fetchAllSections(app);
        FeedManager.fetchCuration(app, new OnReviewsCallback() {
            @Override
            public void onResponse(ArrayList<Event> reviewEvents) {
            }
        });
        awaitSync(activity);
    }

    /** The GoogleMap that the activity's MapFragment hands out. */
    static GoogleMap map(Activity activity, int fragmentId) {
        // A one-element array lets the anonymous callback hand the map out; it stays null if the
        // map was not ready by the end of the idle.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(fragmentId)).getMapAsync(
                new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** Runs the main looper until the activity has started another one, and returns its intent. */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        // 100 rounds of 50 ms gives about five seconds before the test fails.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing was started by " + activity);
    }

    /** Runs the main looper until the stored events stop changing and the tweets are cached. */
    static void awaitSync(Activity activity) throws InterruptedException {
        int last = -1;
        // Done once six rounds in a row (about 300 ms) see the same non-zero count and cached
        // tweets; after 200 rounds, about ten seconds, it returns without failing.
        for (int stable = 0, i = 0; stable < 6 && i < 200; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            int count = new Select().from(Event.class).execute().size();
            boolean tweets = !Util.listTweets(activity, true).isEmpty();
            stable = count == last && count > 0 && tweets ? stable + 1 : 0;
            last = count;
        }
    }
}
