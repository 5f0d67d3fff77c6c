/*
 * On every activity resume, sends the user back to SplashActivity when the last recorded data
 * update is more than three hours old; the other lifecycle callbacks do nothing.
 * LifecycleLogFormatter is a separate static helper that builds text describing an activity and a
 * lifecycle stage.
 */
package com.cn.fenvomex.tny.goat.framework;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import org.joda.time.DateTime;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = ActivityLifecycleListener.class.getSimpleName();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A stored 0, the default when the preference is missing, means no update was recorded and
        // never triggers the restart. For example, a last update at 09:00 and a resume at 12:30
        // give a cutoff of 09:30, so the splash starts.
        long lastUpdate = Util.getPref(activity.getApplicationContext(), "lastUpdatedDateTimeV2", (long) 0);
        DateTime dt = new DateTime().minusHours(3);
        long dtInMilli = dt.getMillis();
        if(lastUpdate != 0 && lastUpdate < dtInMilli) {
            Intent intent = new Intent().setClass(activity.getApplicationContext(), SplashActivity.class);
            // NEW_TASK is needed because the start goes through the application context rather
            // than an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.getApplicationContext().startActivity(intent);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    public static class LifecycleLogFormatter {
        /**
         * Appends the stage directly after the component text with no separator, for example
         * "Activity:identity: 12345,class: X" followed by "Lifecycle Stage: onResume".
         */
        public static String generateInformation(Activity activity, String lifecycleStage) {
            String activityInfo = parseComponentName(activity);
            StringBuilder builder = new StringBuilder();
            builder.append(activityInfo);
            builder.append(String.format("Lifecycle Stage: %s", lifecycleStage));
            return builder.toString();
        }

        public static String parseComponentName(Activity activity) {
            ComponentName componentName = activity.getComponentName();
            StringBuilder builder = new StringBuilder();
            builder.append("Activity:");
            builder.append(String.format("identity: %d", System.identityHashCode(activity)));
            builder.append(",");
            builder.append(String.format("class: %s", componentName.getClassName()));
            return  builder.toString();
        }
    }
}
