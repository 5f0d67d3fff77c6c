/*
 * Shows the splash layout after starting the Swrve, Crashlytics and Adobe Mobile SDKs. After an
 * 800 ms delay it runs the startup sync on a timer thread: it starts the tweet sync, fetches all
 * feed sections and the curation list, removes expired events and opens HomeActivity. The
 * lifecycle callbacks below pass each event on to the Swrve and Adobe SDKs, so both are set up in
 * onCreate, before onResume first runs.
 */
package com.cn.fenvomex.tny.goat.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.adobe.mobile.Config;
import com.cn.fenvomex.tny.goat.framework.db.Event;
import com.cn.fenvomex.tny.goat.framework.sync.FeedManager;
import com.cn.fenvomex.tny.goat.framework.sync.OnReviewsCallback;
import com.cn.fenvomex.tny.goat.framework.sync.TwitterSyncManager;
import com.crashlytics.android.Crashlytics;
import com.swrve.sdk.SwrveSDK;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SwrveSDK.onCreate(this);
        Fabric.with(this, new Crashlytics());
        Config.setContext(this.getApplicationContext());

        Config.setDebugLogging(true);


        setContentView(R.layout.activity_splash);

        syncData();
    }

    private void syncData() {

        final Context appContext = this.getApplicationContext();
        // The task runs once on the Timer's own background thread, so these fetches stay off the
        // main thread; it holds only the application context, not the activity.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                TwitterSyncManager tweetSynch = new TwitterSyncManager(appContext);
                tweetSynch.execute();

                FeedManager.fetchAllSections(appContext);
                // The callback body is empty, so the events it receives are not used here and
                // nothing waits for them before HomeActivity is started.
                FeedManager.fetchCuration(appContext, new OnReviewsCallback() {
                    @Override
                    public void onResponse(ArrayList<Event> reviewEvents) {
                    }
                });
                Event.cleanExpiredEvents();

                Intent homeIntent = new Intent().setClass(appContext, HomeActivity.class);
                startActivity(homeIntent);
            }
        };
        // Written before the timer starts, so this screen's own resume is not sent back here.
        Util.setPref(appContext, "lastUpdatedDateTimeV2", System.currentTimeMillis());
        Timer t = new Timer();
        // Each call makes a new Timer, which runs the task once, 800 ms after scheduling.
        t.schedule(task, 800);
    }


    @Override
    public void onResume() {
        Config.collectLifecycleData(this);
        super.onResume();
        SwrveSDK.onResume(this);
    }

    @Override
    public void onPause() {
        Config.pauseCollectingLifecycleData();
        super.onPause();
        SwrveSDK.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        SwrveSDK.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        SwrveSDK.onLowMemory();
    }
}
