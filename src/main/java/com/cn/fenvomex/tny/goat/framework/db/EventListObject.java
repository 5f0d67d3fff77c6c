/*
 * Plain list row holding a header flag, a title and an optional event.
 */
package com.cn.fenvomex.tny.goat.framework.db;

public class EventListObject {
	public Long id;
	
	public boolean isHeader = false;
	
	public String title;
	public Event event;
}
