/*
 * start() builds the splash screen from the launcher intent and takes, through Host, the intent
 * the splash started. It then waits for the sync, builds HomeActivity from that intent and walks
 * its view tree. print descends depth first and skips views that are not visible. It prints list
 * rows through their adapters, web pages as plain text and text views that are not empty.
 */
package com.cn.fenvomex.tny.goat.framework;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not part of the test suite): Robolectric hosts the app as a device would. It starts
 * SplashActivity as the launcher intent does, lets it sync and open HomeActivity, starts that and
 * prints what Home shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Host is started first so the feed is being served before the splash screen is built.
        System.out.println("Feed stand-in at " + Host.start());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.cn.fenvomex.tny.goat.framework", SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The intent the splash started is reused, so Home receives the same extras a device would
        // pass it.
        Intent home = Host.awaitStarted(splash);
        // Home is built only after the sync finishes, so it reads a database that has already been
        // filled.
        Host.awaitSync(splash);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Views that are invisible or gone are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Adapter views are printed through their adapters, so rows off screen are included, while
        // their laid-out children are not walked.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println(indent + "[row " + i + "]");
                // Passing null as convertView makes the adapter build a new row view on each call.
                print(list.getAdapter().getView(i, null, (ViewGroup) list), indent + "  ");
            }
        } else if (view instanceof WebView) {
            // A WebView's content is the last HTML given to loadDataWithBaseURL, which Jsoup
            // parses and reduces to its text.
            System.out.println(indent + Jsoup.parse(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data).text());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
