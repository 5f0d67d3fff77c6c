/*
 * Renders each tweet as a row with a date header label and a WebView that shows the tweet as HTML.
 * getView turns the tweet text into linked HTML with Linkify and Html.toHtml. It then fills that
 * HTML into a Mustache wrapper template, which is read and compiled on every bind, and loads the
 * resulting page into the row's WebView. getItem and getItemId return null and 0 for every
 * position, so tweets can be reached only through the list given to the constructor.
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

public class MCTwitterListAdapter extends BaseAdapter {

    /**
     * Must be non-null, because getCount reads its size directly.
     */
    List<TweetObject> tweets;
    Context context;

    public MCTwitterListAdapter(List<TweetObject> tweets, Context context) {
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
        // Only a null convertView causes inflation, because every row here uses the same layout
        // and holder.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.tweet_mc_list_cell, parent, false);
            holder.titleLabel = (TextView) convertView.findViewById(R.id.mctweet_list_cell_header);
            holder.tweetView = (WebView) convertView.findViewById(R.id.mctweet_list_cell_tweet);
            holder.titleLabel.setTypeface(MyApplication.gothamBold);
            holder.position = position;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The header shows the tweet date with HTML stripped, followed by a fixed handle suffix.
        holder.titleLabel.setText(Util.stripHTML(tweet.date) + " @MASTERCARD");


        // The wrapper is read through Util.templateToString with the parent's context and is
        // compiled again on every getView call.
        String template_wrapper = Util.templateToString(parent.getContext(),"mc_tweet_wrapper.mustache");

        final Template tmpl = Mustache.compiler().compile(template_wrapper);

        HashMap<String, Object> pageData = new HashMap<String, Object>();


        //create an html snippet for the tweet
        SpannableString tweet_string = new SpannableString(tweet.tweet_text);
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // text into URL spans, and Html.toHtml then writes those spans out as anchor tags.
        Linkify.addLinks(tweet_string,Linkify.ALL);
        String processed_html = Html.toHtml(tweet_string);
        //the wrapper template supplies the styling around the tweet
        pageData.put("tweet",processed_html);


        // Builds the full page by putting processed_html in place of the template's tweet tag.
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
