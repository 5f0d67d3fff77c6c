/*
 * Downloads event listings from a feed server and syncs them into the local ActiveAndroid Event
 * table. fetchCuration flags up to ten served events as picks and clears the pick flag on earlier
 * picks the server no longer returns. fetchReviews stores a section's listings and articles, then
 * deletes that section's non-pick, non-favorite rows missing from the response. Both read the
 * existing rows before the request, do all saves inside one transaction in the response listener,
 * and hand the saved events to an OnReviewsCallback, or an empty list after a network error.
 */
package com.cn.fenvomex.tny.goat.framework.sync;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.cn.fenvomex.tny.goat.framework.MyApplication;
import com.cn.fenvomex.tny.goat.framework.Util;
import com.cn.fenvomex.tny.goat.framework.db.Event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedManager {

    /**
     * The %s is filled with the section slug in fetchReviews; both URLs pass through
     * Util.serverUrl before the request.
     */
    private static final String SUPER_GOAT_LIST_URL =  "https://www.magazine-feed.example/feed/super-goat/list/%s";
    private static final String SUPER_GOAT_CURATION_URL = "https://www.magazine-feed.example/feed/super-goat/curation";

    /**
     * Requests run asynchronously, so this returns before any section is stored; with a null
     * callback the results are only visible through the database.
     */
    public static void fetchAllSections(Context context) {
        for(String section : MyApplication.SECTION_SLUGS.keySet()) {
            fetchReviews(context, section, null);
        }
    }

    public static void fetchCuration(final Context context, final OnReviewsCallback callback){
        // Density is read once on the calling thread and passed to Event.findOrCreateFromJson for
        // every event in the response.
        final float displayDensity = context.getResources().getDisplayMetrics().density;

        // Snapshot of the current picks taken before the request; rows still in this list after
        // the response loop lose their pick flag in the finally block.
        final List<Event> existingEvents = new Select().from(Event.class).where("image_url IS NOT NULL AND pick==1 AND section IS NOT NULL").execute();

        AndroidNetworking.get(Util.serverUrl(SUPER_GOAT_CURATION_URL)).build().getAsJSONArray(
                new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ActiveAndroid.beginTransaction();
                        ArrayList<Event> pickEvents = new ArrayList<Event>();
                        try {
                            // Caps the picks at ten: a 14-item response gives picks from indexes 0
                            // to 9 and ignores the rest, while a 6-item response gives all 6.
                            int numberOfPicks = 10;
                            if (response.length() < numberOfPicks) {
                                // Server gave us less picks than expected, start with whatever we have
                                numberOfPicks = response.length();
                            }
                            for (int i = 0; i < numberOfPicks; i++) {
                                JSONObject eventObject = response.getJSONObject(i);
                                Event event = Event.findOrCreateFromJson(eventObject, displayDensity);
                                event.pick = true;
                                event.save();
                                pickEvents.add(event);
                                // A returned event is matched against the snapshot by cneventID
                                // rather than object identity, and a match is taken out so its
                                // pick flag stays true.
                                for (int j = 0; j < existingEvents.size(); j++) {
                                    Event e = existingEvents.get(j);
                                    if (e.cneventID.equals(event.cneventID)) {
                                        existingEvents.remove(j);
                                    }
                                }
                            }
                            // Only after this call does endTransaction commit the saves; if a
                            // JSONException skips it, every save in the transaction is rolled
                            // back.
                            ActiveAndroid.setTransactionSuccessful();
                        } catch (JSONException e) {
                            System.out.println("JSON error:" + e.getMessage());
                            // The saves are rolled back, so the callback gets an empty list.
                            pickEvents.clear();
                        } finally {
                            // Runs after a JSON error too, but then the transaction is not marked
                            // successful, so these unflagging saves are rolled back as well.
                            for (int i = 0; i < existingEvents.size(); i++) {
                                Event event = existingEvents.get(i);
                                event.pick = false;
                                event.save();
                            }

                            // After a JSON error the callback gets an empty list, as after a
                            // network error. It must not be null here, unlike in fetchReviews.
                            callback.onResponse(pickEvents);
                            // The callback runs before the transaction ends, so the commit happens
                            // only after the callback returns.
                            ActiveAndroid.endTransaction();
                        }

                    }
                    @Override
                    public void onError(ANError error) {
                        // On a network failure the database is untouched and the callback, which
                        // must be non-null here, gets an empty list.
                        callback.onResponse(new ArrayList<Event>());
                    }
                }
        );

    }

    /**
     * Call this to fetch the reviews of a given section and store them in the SQLite DB. The data is passed to the callback
     * @param context Context
     * @param section Section String (e.g. 'ART', 'BOOKS')
     * @param callback receives the fetched events, may be null
     */
    public static void fetchReviews(final Context context, String section, final OnReviewsCallback callback) {
        // The section must be a key of SECTION_SLUGS; otherwise the slug is null and String.format
        // puts the text "null" into the URL.
        final String sectionSlug = MyApplication.SECTION_SLUGS.get(section);
        final float displayDensity = context.getResources().getDisplayMetrics().density;

        String sectionToQuery = section;

        // These two sections may be stored under another name, so the query below matches rows
        // under either the mapped name or the original one.
        if(section.equals("EXCURSIONS")) {
            sectionToQuery = "APP-ONLY";
        }
        if(section.equals("NIGHT LIFE")) {
            sectionToQuery = "NIGHTLIFE";
        }

        // Pick rows are excluded, so curated events are never deleted here; rows left in this list
        // after the response loops are deleted in the finally block.
        final List<Event> eventsBeforeUpdate = new Select("Event.*").distinct().from(Event.class).where("(section=? OR section=?) AND pick!=1", sectionToQuery, section).execute();

        AndroidNetworking.get(Util.serverUrl(String.format(SUPER_GOAT_LIST_URL, sectionSlug))).build().getAsJSONObject(
                new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Do an update and create to sync the response with the DB
                        ActiveAndroid.beginTransaction();
                        ArrayList<Event> reviewEvents = new ArrayList<Event>();

                        try {
                            // optJSONArray yields null for a missing key, so a response carrying
                            // only listings or only articles is still processed.
                            JSONArray listings = response.optJSONArray("listings");
                            if (listings != null) {
                                for (int i = 0; i < listings.length(); i++) {
                                    JSONObject eventObject = listings.getJSONObject(i);
                                    Event event = Event.findOrCreateFromJson(eventObject, displayDensity);
                                    event.save();
                                    reviewEvents.add(event);
                                    // Removal is tried first through the list's equality check and
                                    // then by cneventID in the loop below.
                                    eventsBeforeUpdate.remove(event);
                                    for (int j = 0; j < eventsBeforeUpdate.size(); j++) {
                                        Event e = eventsBeforeUpdate.get(j);
                                        if (e.cneventID.equals(event.cneventID)) {
                                            eventsBeforeUpdate.remove(j);
                                        }
                                    }
                                }
                            }
                            // Articles are saved and matched by cneventID like listings, but
                            // without the equality-based removal.
                            JSONArray articles = response.optJSONArray("articles");
                            if (articles != null) {
                                for (int i = 0; i < articles.length(); i++) {
                                    JSONObject eventObject = articles.getJSONObject(i);
                                    Event event = Event.findOrCreateFromJson(eventObject, displayDensity);
                                    event.save();
                                    reviewEvents.add(event);
                                    for (int j = 0; j < eventsBeforeUpdate.size(); j++) {
                                        Event e = eventsBeforeUpdate.get(j);
                                        if (e.cneventID.equals(event.cneventID)) {
                                            eventsBeforeUpdate.remove(j);
                                        }
                                    }
                                }
                            }
                            ActiveAndroid.setTransactionSuccessful();
                        } catch (JSONException e) {
                            System.out.println(e.getMessage());
                            // The saves are rolled back, so the callback gets an empty list.
                            reviewEvents.clear();
                        } finally {
                            // Deletion runs in finally, yet after a JSON error the transaction is
                            // not marked successful, so these deletes roll back with the saves.
                            for (int i = 0; i < eventsBeforeUpdate.size(); i++) {

                                Event event = eventsBeforeUpdate.get(i);
                                // Favorited events are kept even when the feed no longer contains
                                // them.
                                if (!event.is_favorite) {
                                    event.delete();
                                }
                            }
                            // A null callback is allowed, as fetchAllSections passes none.
                            if (callback != null) {
                                callback.onResponse(reviewEvents);
                            }

                            ActiveAndroid.endTransaction();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // On a network failure no rows are changed and a non-null callback gets an
                        // empty list.
                        if (callback != null) {
                            callback.onResponse(new ArrayList<Event>());
                        }
                    }
                }
        );
    }


}
