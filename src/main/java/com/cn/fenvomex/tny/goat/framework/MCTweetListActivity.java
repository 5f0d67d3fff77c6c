/*
 * Lists every cached sponsor tweet, read once in onCreate through Util.listTweets with true and
 * shown by MCTwitterListAdapter; the rows have no click handling.
 */
package com.cn.fenvomex.tny.goat.framework;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.cn.fenvomex.tny.goat.framework.adapters.MCTwitterListAdapter;

/**
 * All cached sponsor tweets.
 */
public class MCTweetListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mctweet_list);

        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new MCTwitterListAdapter(Util.listTweets(this, true), this));
    }
}
