/*
 * Shows each tweet as a row with a date header ending in a fixed suffix and a WebView that holds
 * the tweet as HTML. On each bind, getView links web addresses and other patterns in the tweet
 * text, converts the spans to HTML, places the result in a Mustache wrapper template and loads the
 * page into the row's WebView. getItem and getItemId return null and 0 for every position, so
 * tweets can be reached only through the list given to the constructor.
 */
package com.cn.fenvomex.tny.goat.framework.adapters;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.fenvomex.tny.goat.framework.MyApplication;
import com.cn.fenvomex.tny.goat.framework.R;
import com.cn.fenvomex.tny.goat.framework.Util;
import com.cn.fenvomex.tny.goat.framework.db.TweetObject;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.util.HashMap;
import java.util.List;

public class TwitterInnerListAdapter extends BaseAdapter {

    /**
     * Must be non-null, because getCount reads its size directly.
     */
    List<TweetObject> tweets;
    Context context;

    public TwitterInnerListAdapter(List<TweetObject> tweets, Context context) {
        this.tweets = tweets;
        this.context = context;
    }

    @Override
    public int getCount() {
        return tweets.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public TweetObject getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TweetObject tweet = tweets.get(position);

        final ViewHolder holder;
        // Only a null convertView causes inflation, because every row uses the same layout and
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.tweet_list_cell, parent, false);
            holder.titleLabel = (TextView) convertView.findViewById(R.id.tweet_list_cell_header);
            holder.tweetView = (WebView) convertView.findViewById(R.id.tweet_list_cell_tweet);
            holder.titleLabel.setTypeface(MyApplication.neutrafaceNewYorkerBold);
            holder.position = position;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleLabel.setText(Util.stripHTML(tweet.date) + " @GOINGSON");


        // The wrapper is read through Util.templateToString with the parent's context and is
        // compiled again on every getView call.
        String template_wrapper = Util.templateToString(parent.getContext(),"tweet_wrapper.mustache");

        Template tmpl = Mustache.compiler().compile(template_wrapper);

        HashMap<String, Object> pageData = new HashMap<String, Object>();


        SpannableString tweet_string = new SpannableString(tweet.tweet_text);
        // Linkify.ALL marks web addresses, email addresses, phone numbers and map addresses as URL
        // spans, which Html.toHtml turns into anchor tags.
        Linkify.addLinks(tweet_string,Linkify.ALL);
        String processed_html = Html.toHtml(tweet_string);


        pageData.put("tweet",processed_html);




        String html = tmpl.execute(pageData);




        // The asset base URL makes relative paths in the page resolve against the app's assets
        // folder.
        holder.tweetView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
        return convertView;
    }


    /**
     * Views of a tweet row: the date header and the WebView holding the tweet page.
     */
    static class ViewHolder {
        TextView titleLabel;
        WebView tweetView;
        int position;
    }
}
