package com.cn.fenvomex.tny.goat.framework;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.cn.fenvomex.tny.goat.framework.adapters.TwitterInnerListAdapter;

/**
 * All cached goings-on tweets.
 */
public class TweetListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tweet_list);

        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new TwitterInnerListAdapter(Util.listTweets(this, false), this));
    }
}
