/*
 * Shows one stored event. It loads the event and its venue from the local database by the
 * cnevent_id passed in the intent, renders the event description through a Mustache template into
 * the WebView, fills the header texts and hides the buttons that have no data behind them. The
 * click handlers for tickets, favorites, calendar, share and map each log an analytics state, then
 * either save the favorite flag or start another activity with data from the event. When the event
 * has an audio URL, a MediaPlayer streams it. A Runnable posted on mHandler every 100 ms refreshes
 * the time labels and the seek bar until a touch, an error or onDestroy removes it, and the
 * SeekBar listener methods seek the player.
 */
package com.cn.fenvomex.tny.goat.framework;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.adobe.mobile.Analytics;
import com.cn.fenvomex.tny.goat.framework.db.Event;
import com.cn.fenvomex.tny.goat.framework.db.Venue;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.io.IOException;
import java.util.HashMap;

public class EventDetailActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    private WebView webView;
    private Event event;
    private Venue venue;
    /**
     * Kept as a field so favoritesClicked can flip its selected state after the flag is saved.
     */
    ImageButton favoritesButton;
    private Button playButton, rewindButton, forwardButton;
    private RelativeLayout audioPlayer;
    private TextView timeLeft, timePlayed;
    private SeekBar seekBar;
    /**
     * Stays null unless setUpAudioPlayer ran, which needs a non-empty audio_url; onPause and
     * onDestroy check for null for that reason.
     */
    private MediaPlayer mp;
    /**
     * Created during construction on the main thread, so the progress Runnable posted here runs on
     * the UI thread and may touch views.
     */
    private Handler mHandler = new Handler();

    /**
     * Step for the forward and rewind buttons in milliseconds: 5 * 1000 = 5000 ms.
     */
    private int seekForwardTime = 5 * 1000;
    private int seekBackwardTime = 5 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);

        webView = (WebView) findViewById(R.id.event_detail_webview);

        // -1 is returned when the intent carries no event_id extra.
        long event_id = getIntent().getLongExtra("event_id", -1);

        // Both the missing-extra default of -1 and an id of 0 fall into this branch, which goes
        // back to HomeActivity and closes this screen instead of showing an empty page.
        if(event_id < 1){
            Intent brokenIntent = new Intent(this, HomeActivity.class);
            startActivity(brokenIntent);
            finish();
        } else {
            // Looked up by the cnevent_id column, not by the row id that mapClicked later passes
            // to the map screen.
            event = new Select().from(Event.class).where("cnevent_id=?", event_id).executeSingle();
            // The venue may be null; setupUI and calendarClicked check it.
            venue = event.getVenue();

            Analytics.trackState(Util.getOmnitureString(event.section, "EVENT_DETAIL_OPENED"), null);

            // setupUI reads both event and venue, so it must run only after they are loaded here.
            setupUI();
        }
    }

    /**
     * Builds the whole screen from the loaded event: it first gathers the template data and sets
     * up audio, then renders the HTML, sets the headers and hides the buttons whose data is
     * missing.
     */
    private void setupUI() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float density  = getResources().getDisplayMetrics().density;
        float dpWidth  = outMetrics.widthPixels / density;
        // The image is 5/8 of the screen width in dp; for example, 1080 px at density 3.0 gives
        // 360 dp and an image height of 225.
        double image_height = dpWidth * 0.625;

        HashMap<String, Object> pageData = new HashMap<String, Object>();

        pageData.put("image_height", image_height);
        // Keys left out of pageData are absent when the template renders, so optional parts such
        // as the image, credit and byline are added only when set.
        pageData.put("event", event.event_description);

        if(event.image_url != null) {
            // The credit is added only inside this branch, so a credit without an image never
            // reaches the template.
            pageData.put("image", event.image_url);

            if(event.image_credit != null) {
                pageData.put("imageCredit", event.image_credit);
            }
        }

        // A byline that contains the fixed publication name is left out of the template data.
        if(event.byline != null && !event.byline.contains("The New Yorker")) {
            pageData.put("byline", event.byline);
        }

        // AUDIO TOUR

        audioPlayer = (RelativeLayout)findViewById(R.id.audioPlayer);

        // An empty audio_url is treated like null, and the player panel is removed from the
        // layout.
        if(event.audio_url != null && event.audio_url.length() > 0) {
            setUpAudioPlayer();
        } else {
            audioPlayer.setVisibility(View.GONE);
        }

        // TEMPLATE
        String templateToString = Util.templateToString(this, "event_detail.mustache");
        // The template is read and compiled anew each time the screen is built.
        Template template = Mustache.compiler().compile(templateToString);
        String rendering = template.execute(pageData);

        // The asset base URL lets relative paths in the rendered HTML resolve against the app's
        // bundled assets.
        webView.loadDataWithBaseURL("file:///android_asset/", rendering, "text/html", "utf-8", null);

        // HEADERS

        TextView sectionHeader = (TextView) findViewById(R.id.event_detail_section_header);
        TextView titleHeader = (TextView) findViewById(R.id.event_detail_title_header);
        TextView venueHeader = (TextView) findViewById(R.id.event_detail_venue_header);
        TextView dateHeader = (TextView) findViewById(R.id.event_detail_date_header);

        sectionHeader.setTypeface(MyApplication.irvingTitling);

        titleHeader.setTypeface(MyApplication.neutrafaceNewYorkerBold);
        venueHeader.setTypeface(MyApplication.neutrafaceNewYorkerBook);
        dateHeader.setTypeface(MyApplication.neutrafaceNewYorkerBook);

        // TEXT
        sectionHeader.setText(Util.getDisplayTitleForSection(event.section));

        // Food n Drink Header; without a venue it falls back to the event's own header.
        if(Util.stripHTML("FOOD & DRINK").equals(event.section) && venue != null){

            // This branch needs a venue; for a venue with address "1 Main St" and phone
            // "555-0100", the next line shows "1 Main St (555-0100)" and the date line is cleared.
            titleHeader.setText(venue.title);
            venueHeader.setText(String.format("%s (%s)", venue.address_complete, venue.phone));
            dateHeader.setText("");
        } else {

            titleHeader.setText(Util.stripHTML(event.event_title));

            // Events in the APP-ONLY section show their dek in place of the venue line.
            if("APP-ONLY".equals(event.section)){
                venueHeader.setText(event.dek);
            } else {
                venueHeader.setText(event.getVenueString());
            }

            dateHeader.setText(event.getFormattedEventDates());
        }

        // BUY TICKET
        ImageButton ticketButton = (ImageButton) findViewById(R.id.event_detail_buy_ticket_button);

        // The ticket button is hidden for a null or empty ticket_url, so ticketsClicked is reached
        // only with a non-empty URL on a visible button.
        if(event.ticket_url == null || event.ticket_url.length() < 1) {
            ticketButton.setVisibility(View.GONE);
        }

        // VIEW MAP
        ImageButton mapButton = (ImageButton) findViewById(R.id.event_detail_map_button);

        // Coordinates of exactly 0,0 are treated as "no location", just like a missing venue.
        if (venue == null || (venue.latitude == 0 && venue.longitude == 0)) {
            mapButton.setVisibility(View.GONE);
        }

        // SET FAVORITE
        favoritesButton = (ImageButton) findViewById(R.id.event_detail_favorite_button);
        favoritesButton.setSelected(event.is_favorite);

    }

    /**
     * Opens ticket_url in whatever app handles ACTION_VIEW for that URI, usually a browser.
     */
    public void ticketsClicked(final View view) {
        Analytics.trackState(Util.getOmnitureString("EVENT_TICKETS_BUTTON_PRESSED", ""), null);

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.ticket_url));
        startActivity(browserIntent);
    }

    /**
     * Toggles the favorite flag, saves it to the database, updates the button and shows a custom
     * centered toast that reflects the new state.
     */
    public void favoritesClicked(final View view) {
        Analytics.trackState(Util.getOmnitureString("FAVORITE_BUTTON_PRESSED", ""), null);

        event.is_favorite = !event.is_favorite;
        // The flag is saved before the UI is touched, so the button and toast below reflect the
        // stored value.
        event.save();

        favoritesButton.setSelected(event.is_favorite);

        // The defaults describe the add case; the block below swaps the message and glyph when the
        // toggle just turned the flag off.
        String toastMessage = "ADDED TO FAVORITES";
        String toastIcon = "\uf004";

        if(!event.is_favorite) {
            toastMessage = "REMOVED FROM FAVORITES";
            toastIcon = "\uf057";
        }

        // CUSTOM TOAST
        LayoutInflater inflater = getLayoutInflater();
        // The toast view is inflated from its own layout and filled below; the icon text uses the
        // fontAwesome typeface so the escaped glyph strings render as icons.
        View layout = inflater.inflate(R.layout.favorite_toast, (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.toast_text);
        text.setText(toastMessage);
        text.setTypeface(MyApplication.neutrafaceNewYorkerBold);

        TextView icon = (TextView) layout.findViewById(R.id.toast_icon);
        icon.setText(toastIcon);
        icon.setTypeface(MyApplication.fontAwesome);

        if(event.is_favorite) {
            icon.setTextColor(Color.parseColor("#C9252B"));
        } else {
            icon.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // A Toast with a custom view needs setView, since the view replaces the standard text
        // toast.
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }

    /**
     * Opens the calendar app's event editor pre-filled with the title, location and a description;
     * nothing is written until the user saves in that app.
     */
    public void calendarClicked(final View view) {
        Analytics.trackState(Util.getOmnitureString("EVENT_CALENDAR_BUTTON_PRESSED", ""), null);

        // ACTION_EDIT with the calendar item MIME type asks for a new calendar entry to be edited.
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("allDay", false);
        intent.putExtra("title", Util.stripHTML(event.title_plain_text));

        // Without a venue no location is sent; with one, the venue string is used and the raw
        // coordinates are the fallback.
        if(venue != null) {
            String venueString = event.getVenueString();
            if(venueString != null && venueString.length() > 0) {
                intent.putExtra("eventLocation", venueString);
            } else {
                // For example, latitude 40.75 and longitude -73.98 give the location
                // "40.75,-73.98".
                String coord = venue.latitude + "," + venue.longitude;
                intent.putExtra("eventLocation", coord);
            }
        }

        String link = event.url;
        String sharedVia = "Saved to Calendar\nvia The New Yorker’s Goings On";

        if(link != null && link.length() > 0) {
            // event.url holds a path that is appended to the fixed host, so a url of "/a/b"
            // becomes the host followed by "/a/b".
            link = String.format("http://newyorker.com%s", link);
            intent.putExtra("description", "See this listing on newyorker.com: " + link + " \n" + sharedVia);

        } else {
            intent.putExtra("description", sharedVia);
        }

        startActivity(intent);
    }

    /**
     * Builds plain share text from the title, plus the link and venue when present, and lets the
     * user pick the target app.
     */
    public void shareClicked(final View view) {
        Analytics.trackState(Util.getOmnitureString("EVENT_SHARE_BUTTON_PRESSED", ""), null);

        String link = event.url;
        String venueString = event.getVenueString();

        String content = "";

        // Four cases: link and venue, link only, venue only, or neither; each ends with a
        // different fixed tail.
        if(link != null && link.length() > 0) {

        	link = String.format("http://newyorker.com%s", link);

        	if(venueString != null && venueString.length() > 0) {
            	// For example, title "Show", venue "Hall" and path "/x" give "Show at Hall " +
            	// host + "/x. More events via @goingson".
            	content = Util.stripHTML(event.title_plain_text) + " at " + venueString + " " + link + ". More events via @goingson";
        	} else {
            	content = Util.stripHTML(event.title_plain_text) + " " + link + ". More events via @goingson";
        	}

        } else if(venueString != null && venueString.length() > 0) {
            content = Util.stripHTML(event.title_plain_text) + " " + venueString + ". Events via @goingson";
        } else {
            content = Util.stripHTML(event.title_plain_text) + ". The New Yorker's writers and editors take you round town via @goingson";
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Util.stripHTML(event.title_plain_text));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, content);

        // createChooser shows the app picker on every share instead of using a stored default.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }

    /**
     * Passes the database row id from getId(), which EventMapActivity looks up in its Event.Id
     * column.
     */
    public void mapClicked(final View view) {
        Analytics.trackState(Util.getOmnitureString("EVENT_MAP_BUTTON_PRESSED", ""), null);

        Intent eventMapIntent = new Intent().setClass(this, EventMapActivity.class);
        eventMapIntent.putExtra("event_id", event.getId());
        startActivity(eventMapIntent);
    }

    // AUDIO TOUR

    public void setUpAudioPlayer() {
        // Buttons
        playButton = (Button) findViewById(R.id.playButton);
        // The play button starts with the same glyph that the click handler sets on resume, since
        // playAudio starts playback as soon as the stream is prepared.
        playButton.setTypeface(MyApplication.fontAwesome);
        playButton.setText("\uf04c");
        rewindButton = (Button) findViewById(R.id.rewindButton);
        rewindButton.setTypeface(MyApplication.fontAwesome);
        rewindButton.setText("\uf04a");
        forwardButton = (Button) findViewById(R.id.fastForwardButton);
        forwardButton.setTypeface(MyApplication.fontAwesome);
        forwardButton.setText("\uf04e");

        // Text View
        timePlayed = (TextView) findViewById(R.id.timePlayed);
        timePlayed.setTypeface(MyApplication.neutrafaceNewYorkerBook);
        timeLeft = (TextView) findViewById(R.id.timeLeft);
        timeLeft.setTypeface(MyApplication.neutrafaceNewYorkerBook);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // A new player is made each time this runs; it runs from setupUI only when audio_url is
        // non-empty.
        mp = new MediaPlayer();
        // playAudio only begins preparing the stream, so the listeners below are attached before
        // any playback or progress update can happen.
        playAudio();


        // Listeners
        seekBar.setOnSeekBarChangeListener(this);

        // Media Player

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The resume branch logs "PLAYBACK_STARTED".
                if (mp.isPlaying()) {

                    // A click pauses when playing and starts otherwise; the play/pause glyph is
                    // swapped to match the new state.
                    if (mp != null) {
                        mp.pause();
                        // Changing button icon to play
                        playButton.setText("\uf04b");
                    }
                } else {
                    // Resume song
                    Analytics.trackState(Util.getOmnitureString("AUDIO_TOUR_PLAYBACK_STARTED", ""), null);

                    if (mp != null) {
                        mp.start();
                        // Changing button icon to pause
                        playButton.setText("\uf04c");
                    }
                }
            }
        });

        /**
         * Rewind button click event of 5 seconds.
         * */
        rewindButton.setOnClickListener(new View.OnClickListener() {
            // Rewind is clamped at 0: at 3000 ms, 3000 - 5000 is negative, so the player seeks to
            // 0.
            @Override
            public void onClick(View arg0) {
                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // check if seekBackward time is greater than 0 sec
                if (currentPosition - seekBackwardTime >= 0) {
                    // rewind song
                    mp.seekTo(currentPosition - seekBackwardTime);
                } else {
                    // backward to starting position
                    mp.seekTo(0);
                }

            }
        });

        /**
         * Fast forward button click event of 5 seconds.
         * */
        forwardButton.setOnClickListener(new View.OnClickListener() {
            // Fast forward is clamped at the duration: at 58000 ms of a 60000 ms track, 63000 is
            // past the end, so the player seeks to 60000.
            @Override
            public void onClick(View arg0) {
                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // check if seekForward time is lesser than song duration
                if (currentPosition + seekForwardTime <= mp.getDuration()) {
                    // forward song
                    mp.seekTo(currentPosition + seekForwardTime);
                } else {
                    // forward to end position
                    mp.seekTo(mp.getDuration());
                }

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // The player is paused, not released, so play resumes it when the screen comes back;
        // onDestroy releases it.
        if(mp != null && mp.isPlaying()) {
            mp.pause();
            playButton.setText("\uf04b");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // mp is null when the event had no audio, and then the progress task was never posted.
        if(mp != null) {

            mp.release();
            // Removing the pending task stops the 100 ms loop, which would otherwise call
            // getDuration on the released player.
            mHandler.removeCallbacks(mUpdateTimeTask);
        }
    }

    /**
     * Points the player at audio_url and prepares it without blocking; the panel stays invisible
     * until preparation ends, then it is shown or removed.
     */
    public void playAudio() {

        try {
            // reset must come before setDataSource so the player is back in its idle state.
            // The stream is prepared off the UI thread; the player shows and starts once it is
            // ready, and is hidden when the stream cannot be loaded.
            mp.reset();
            mp.setDataSource(event.audio_url);
            // INVISIBLE keeps the panel's space in the layout while the stream loads; GONE is used
            // only when loading fails.
            audioPlayer.setVisibility(View.INVISIBLE);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    audioPlayer.setVisibility(View.VISIBLE);
                    // Playback starts as soon as the stream is ready, without waiting for the play
                    // button.
                    mp.start();

                    // set Progress bar values
                    seekBar.setProgress(0);
                    // With a maximum of 100, the seek bar works on the 0 to 100 value that
                    // mUpdateTimeTask gets from Util.getProgressPercentage.
                    seekBar.setMax(100);

                    // Updating progress bar
                    updateProgressBar();
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    // Stopping the update loop first keeps it from querying a player in the error
                    // state.
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    audioPlayer.setVisibility(View.GONE);
                    // Returning true marks the error as handled by this listener.
                    return true;
                }
            });
            // Returns at once; onPrepared or onError is called later.
            mp.prepareAsync();
        } catch (IllegalArgumentException e) {
            // setDataSource can throw any of these three; each one removes the player panel, since
            // no playback is possible.
            e.printStackTrace();
            audioPlayer.setVisibility(View.GONE);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            audioPlayer.setVisibility(View.GONE);
        } catch (IOException e) {
            e.printStackTrace();
            audioPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the playback times and progress bar, repeating every 100 ms
     * */
    private Runnable mUpdateTimeTask = new Runnable() {
        // Reposts itself every 100 ms until removed. For a 180000 ms track at 60000 ms, timeLeft
        // is set from 120000 ms and timePlayed from 60000 ms.
        public void run() {
                long totalDuration = mp.getDuration();
                long currentDuration = mp.getCurrentPosition();

                // Displaying remaining time
                timeLeft.setText("" + Util.milliSecondsToTimer(totalDuration - currentDuration));
                // Displaying time completed playing
                timePlayed.setText("" + Util.milliSecondsToTimer(currentDuration));

                // Updating progress bar
                int progress = Util.getProgressPercentage(currentDuration, totalDuration);
                // Writing the progress here calls onProgressChanged with fromTouch false, which
                // does nothing.
                seekBar.setProgress(progress);

                // Running this again after 100 milliseconds
                mHandler.postDelayed(this, 100);
        }
    };

    /**
     * Left empty: a dragged position is applied only once in onStopTrackingTouch, not on every
     * change.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {

    }

    /**
     * When user starts moving the progress handler
     * */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    /**
     * When user stops moving the progress handler
     * */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removing before reposting in updateProgressBar keeps exactly one update loop queued.
        mHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = mp.getDuration();
        // Util.progressToTimer maps the bar value and the track duration to the position that is
        // passed to seekTo.
        int currentPosition = Util.progressToTimer(seekBar.getProgress(), totalDuration);

        // forward or backward to certain seconds
        mp.seekTo(currentPosition);

        // update timer progress again
        updateProgressBar();
    }


    /**
     * Update timer on seekbar
     * */
    public void updateProgressBar() {
        // The first update runs 100 ms after this call, then mUpdateTimeTask keeps reposting
        // itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

}
