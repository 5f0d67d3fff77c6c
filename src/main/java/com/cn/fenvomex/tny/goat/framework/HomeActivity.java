/*
 * Wires up the landing screen. Each drawer row is mapped back to a screen by its position in
 * SECTION_ORDER_PLUS_EXTRAS. The tweet list is filled in onResume from the cached tweets, and its
 * click listener is set once in onCreate. Taps on tweet positions 3 and 5 open the full tweet
 * lists; taps on other tweet rows do nothing.
 */
package com.cn.fenvomex.tny.goat.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cn.fenvomex.tny.goat.framework.adapters.DrawerListAdapater;
import com.cn.fenvomex.tny.goat.framework.adapters.TwitterListAdapter;
import com.cn.fenvomex.tny.goat.framework.db.TweetObject;

import java.util.List;

/**
 * Landing screen: the section menu and the cached tweets.
 */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ListView drawerList = (ListView) findViewById(R.id.left_drawer);
        drawerList.setAdapter(new DrawerListAdapater());
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes SECTION_ORDER_PLUS_EXTRAS, so the drawer adapter has to
                // list its rows in that same order.
                String row = MyApplication.SECTION_ORDER_PLUS_EXTRAS[position];
                Intent intent = new Intent();
                // SECTION_ORDER_PLUS_EXTRAS begins with the eight SECTION_ORDER entries, so
                // positions 0 to 7 are sections; for example, position 2 opens EventListActivity
                // for ART.
                if (position < MyApplication.SECTION_ORDER.length) {
                    intent.setClass(HomeActivity.this, EventListActivity.class);
                    intent.putExtra("event_list_section", row);
                } else if (row.equals("EXCURSIONS")) {
                    intent.setClass(HomeActivity.this, ExcursionsActivity.class);
                } else if (row.equals("ABOUT TOWN")) {
                    intent.setClass(HomeActivity.this, AboutTownActivity.class);
                } else if (row.equals("NEARBY")) {
                    intent.setClass(HomeActivity.this, NearbyActivity.class);
                } else if (row.equals("FAVORITES")) {
                    intent.setClass(HomeActivity.this, FavoritesActivity.class);
                } else {
                    // Any extra row other than the four named above, which here is only SEARCH,
                    // falls through to SearchActivity.
                    intent.setClass(HomeActivity.this, SearchActivity.class);
                }
                startActivity(intent);
            }
        });

        ListView twitterList = (ListView) findViewById(R.id.twitterListView);
        twitterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Rows 3 and 5 are the "more" rows of TwitterListAdapter.
                if (position == 3) {
                    startActivity(new Intent(HomeActivity.this, TweetListActivity.class));
                } else if (position == 5) {
                    startActivity(new Intent(HomeActivity.this, MCTweetListActivity.class));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // TwitterListAdapter always draws three tweets and one sponsor tweet, so it is set only
        // once the cache holds them.
        List<TweetObject> tweets = Util.listTweets(this, false);
        List<TweetObject> mcTweets = Util.listTweets(this, true);
        // When the cache is short, no adapter is set and the list keeps whatever it showed before.
        if (tweets.size() >= 3 && mcTweets.size() >= 1) {
            ListView twitterList = (ListView) findViewById(R.id.twitterListView);
            // A new adapter on each resume picks up tweets that were cached while the screen was
            // away.
            twitterList.setAdapter(new TwitterListAdapter(tweets, mcTweets, this));
        }
    }
}
