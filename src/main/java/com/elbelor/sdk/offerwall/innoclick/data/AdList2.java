/*
 * Serializable list of ad items with a title, subtitle, declared count and view type, which
 * default to empty strings, zero and "P". The synchronized item methods first call ensureItemList,
 * which replaces a null list (set through setItems) with a new empty one and logs an error. The
 * count field is stored separately, and adding or removing items does not update it.
 */
package com.elbelor.sdk.offerwall.innoclick.data;

import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import java.io.Serializable;
import java.util.ArrayList;

public class AdList2 implements Serializable {
	
	private String title;
	private String subtitle;
	private int count;
	private ArrayList items;
	private String viewType;

	public AdList2() {
		
		title    		= "";
		subtitle 		= "";
		count    		= 0;
		viewType 		= "P";
		items			= new ArrayList();
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setItems(ArrayList items) {
		this.items = items;
	}
	
	public void setViewType(String viewType) {
		this.viewType = viewType;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public int getCount() {
		return count;
	}
	
	public ArrayList getItems() {
		return items;
	}
	
	public String getViewType() {
		return viewType;
	}
	
	/**
	 * Returns false when it had to create the list, so getItem and removeItem treat the new list
	 * as empty.
	 */
	public synchronized boolean ensureItemList() {
		if (items == null) {
			Logger.error("AdSDKList", "chechForItemList : item_list null!!");
			items = new ArrayList();
			return false;
		}
		return true;
	}
	
	public synchronized void clearItems() {
		ensureItemList();
		items.clear();
	}
	
	public synchronized void addItem(AdItem item) {
		ensureItemList();
		items.add(item);
	}
	
	public synchronized AdItem getItem(int index) {
		// Only the upper bound is checked; a negative index reaches ArrayList.get and throws
		// IndexOutOfBoundsException.
		if (ensureItemList() && items.size() > index) {
			return (AdItem)items.get(index);
		}
		return null;
	}
	
	public synchronized void removeItem(int index) {
		if (ensureItemList() && items.size() > index) {
			items.remove(index);
		}
	}
}
