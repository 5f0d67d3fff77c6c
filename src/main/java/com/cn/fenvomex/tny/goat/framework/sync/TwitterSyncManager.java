/*
 * Runs in the background, downloading two cached tweet feeds and storing their raw JSON text in
 * the private cachedData preferences under twitterFeed and mcTwitterFeed. The task's result is a
 * short status string describing what happened.
 */
package com.cn.fenvomex.tny.goat.framework.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.cn.fenvomex.tny.goat.framework.Util;

import java.io.IOException;
import java.net.MalformedURLException;

public class TwitterSyncManager extends AsyncTask<Void, Void, String> {

    private String goingsOnTweetsURL = "https://feed-cache.example/goingson.json";
    private String masterCardTweetsURL = "https://feed-cache.example/sponsor.json";

    private Context context;

    public TwitterSyncManager(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Without a connection no request is made and the stored feeds keep their previous values.
        String log = "";

        if(!Util.isConnected(context)) {
            log = "Can't connect";
        } else{
            // Default status kept if a MalformedURLException is thrown, because that catch leaves
            // log unchanged.
            log = "Malformed URL";
            try {
                SharedPreferences settings = context.getSharedPreferences("cachedData", Context.MODE_PRIVATE);
                String jsonData = Util.HTTPGetCall(Util.serverUrl(goingsOnTweetsURL));
                SharedPreferences.Editor prefEditor = settings.edit();
                prefEditor.putString("twitterFeed", jsonData);
                // The first feed is committed before the second request, so it stays stored even
                // if the second download fails.
                prefEditor.commit();

                String mcJSONData = Util.HTTPGetCall(Util.serverUrl(masterCardTweetsURL));
                prefEditor = settings.edit();
                prefEditor.putString("mcTwitterFeed", mcJSONData);
                prefEditor.commit();

                log = "Twitter synced";
            } catch (MalformedURLException e) {
            } catch (IOException e) {
                // Any other IO failure ends the sync with this status; the first feed may already
                // have been saved.
                log = "Something went wrong.";
            }
        }
        return log;
    }
}
