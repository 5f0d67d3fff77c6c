/*
 * Plain holder for one tweet's ID, date, text, URL and a Boolean flag.
 */
package com.cn.fenvomex.tny.goat.framework.db;

public class TweetObject {
	public String id;
	public String date;
	public String tweet_text;
	public String url;
	public Boolean isMasterCard;
}
