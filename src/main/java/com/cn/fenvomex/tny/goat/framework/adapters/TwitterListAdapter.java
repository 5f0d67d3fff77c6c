/*
 * Builds a list of six rows. Rows 0 to 2 show entries of the first tweet list, row 3 is a "more"
 * header, row 4 shows the first entry of the second list, and row 5 is a second "more" header.
 * Tweet rows put their text through linkification and HTML conversion, fill a Mustache template
 * read from assets, and show the result in a WebView. The layout of each row depends only on its
 * position, so both lists must be filled before the list asks for rows.
 */
package com.cn.fenvomex.tny.goat.framework.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.fenvomex.tny.goat.framework.MyApplication;
import com.cn.fenvomex.tny.goat.framework.R;
import com.cn.fenvomex.tny.goat.framework.Util;
import com.cn.fenvomex.tny.goat.framework.db.TweetObject;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.util.HashMap;
import java.util.List;

public class TwitterListAdapter extends BaseAdapter {
	
	/**
	 * Used to inflate every row; the template files are read through the parent view's context
	 * instead.
	 */
	Context context;
	/**
	 * Read only at positions 0 to 2, so it must hold at least three entries.
	 */
	List<TweetObject> tweets;
	/**
	 * Only index 0 is ever read, at position 4.
	 */
	List<TweetObject> mcTweets;
	
	public TwitterListAdapter(List<TweetObject> tweets, List<TweetObject> mcTweets, Context context) {
		this.tweets = tweets;
		this.mcTweets = mcTweets;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The row count is fixed and does not depend on the size of either list.
		return 6;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Rows are picked by position inside getView, not through this method, which gives no item.
	 */
	@Override
	public TweetObject getItem(int position) {
		return null;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new cell and ignores convertView, so a tweet row's WebView is
		// loaded again every time the list requests that row.
		int layout = 0;
		RelativeLayout cell = null;
		
		// Positions 0, 1 and 2 map straight to tweets.get(0), get(1) and get(2), each under a
		// header made of the date with HTML stripped plus a fixed handle.
		if (position < 3) {
			TweetObject tweet = tweets.get(position);

			layout = R.layout.tweet_list_cell;		
			cell = (RelativeLayout) LayoutInflater.from(context).inflate(layout, parent, false);
	
			TextView headerLabel = (TextView)cell.findViewById(R.id.tweet_list_cell_header);
			WebView tweetLabel = (WebView)cell.findViewById(R.id.tweet_list_cell_tweet);
	
			headerLabel.setTypeface(MyApplication.neutrafaceNewYorkerBold);
			headerLabel.setText(Util.stripHTML(tweet.date) + " @GOINGSON");
			
			// The template text is read and compiled on every call, then filled with one key,
			// "tweet".
			String htmlText = Util.templateToString(parent.getContext(), "tweet_wrapper.mustache");
	        Template tmpl = Mustache.compiler().compile(htmlText);
	        HashMap<String, Object> data = new HashMap<String, Object>();
	        
	        String fullTweetText = tweet.tweet_text;
			Spannable fullTweetSpannable = new SpannableString(fullTweetText);
			// Linkify.ALL turns web addresses, e-mail addresses, phone numbers and map addresses
			// into link spans, which Html.toHtml then writes out as anchor tags.
			Linkify.addLinks(fullTweetSpannable, Linkify.ALL);
			
	        data.put("tweet", Html.toHtml(fullTweetSpannable));
	        String result = tmpl.execute(data);
	        // With the asset base URL, the template can refer to files under the app's assets
	        // folder by relative path.
	        tweetLabel.loadDataWithBaseURL("file:///android_asset/", result, "text/html", "utf-8", null);
		} else if (position == 3) {
			layout = R.layout.tweet_more_cell;		
			cell = (RelativeLayout) LayoutInflater.from(context).inflate(layout, parent, false);
			// A white background tells this header apart from the grey one at position 5, which
			// uses the same layout.
			cell.setBackgroundColor(0xFFFFFFFF);
			
			TextView headerLabel = (TextView)cell.findViewById(R.id.tweet_list_cell_header);
	
			headerLabel.setTypeface(MyApplication.neutrafaceNewYorkerBold);
			headerLabel.setText("MORE FROM @GOINGSON");

		} else if (position == 4) {
			// Position 4 always shows the first entry of mcTweets, however many it holds.
			TweetObject tweet = mcTweets.get(0);

			layout = R.layout.tweet_mc_landing_list_cell;		
			cell = (RelativeLayout) LayoutInflater.from(context).inflate(layout, parent, false);
	
			// Only the typeface is set on the ad header label; its text is not changed here.
			TextView adHeaderLabel = (TextView)cell.findViewById(R.id.mctweet_list_ad_cell_header);
			TextView headerLabel = (TextView)cell.findViewById(R.id.mctweet_list_cell_header);
			WebView tweetLabel = (WebView)cell.findViewById(R.id.mctweet_list_cell_tweet);
	
			adHeaderLabel.setTypeface(MyApplication.gothamLight);
			headerLabel.setTypeface(MyApplication.gothamBold);
			headerLabel.setText(Util.stripHTML(tweet.date) + " @MASTERCARD");
			
			String htmlText = Util.templateToString(parent.getContext(), "mc_tweet_wrapper.mustache");
	        Template tmpl = Mustache.compiler().compile(htmlText);
	        HashMap<String, Object> data = new HashMap<String, Object>();
	        
	        String fullTweetText = tweet.tweet_text;
			Spannable fullTweetSpannable = new SpannableString(fullTweetText);
			Linkify.addLinks(fullTweetSpannable, Linkify.ALL);
			
	        data.put("tweet", Html.toHtml(fullTweetSpannable));
	        String result = tmpl.execute(data);
	        tweetLabel.loadDataWithBaseURL("file:///android_asset/", result, "text/html", "utf-8", null);

		} else if (position == 5) {
			layout = R.layout.tweet_more_cell;		
			cell = (RelativeLayout) LayoutInflater.from(context).inflate(layout, parent, false);
			// Same header layout as position 3, but with a grey background.
			cell.setBackgroundColor(0xFFC2C3C4);
			
			TextView headerLabel = (TextView)cell.findViewById(R.id.tweet_list_cell_header);
	
			headerLabel.setTypeface(MyApplication.neutrafaceNewYorkerBold);
			headerLabel.setText("MORE FROM @MASTERCARD");
		}
		
		// Positions outside 0 to 5 would leave cell null; getCount keeps the list from asking for
		// them.
		return cell;
	}

}
