/*
 * Receives the events a FeedManager fetch saved, or an empty list.
 */
package com.cn.fenvomex.tny.goat.framework.sync;

import com.cn.fenvomex.tny.goat.framework.db.Event;

import java.util.ArrayList;

public interface OnReviewsCallback {
    void onResponse(ArrayList<Event> reviewEvents);
}
