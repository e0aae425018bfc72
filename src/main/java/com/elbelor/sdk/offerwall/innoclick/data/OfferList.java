/*
 * Holds the OfferItem list that OfferListAdapter2 displays; unlike the other data classes here, it
 * is not Serializable. The synchronized methods run ensureItemList first, so a null list passed to
 * setItems is replaced with an empty one. getItem returns null past the end, and removeItem then
 * does nothing.
 */
package com.elbelor.sdk.offerwall.innoclick.data;

import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import java.util.ArrayList;

public class OfferList {
	private ArrayList items;
	
	public OfferList() {
		items = new ArrayList();
	}
	
	public void setItems(ArrayList items) {
		this.items = items;
	}
	
	public ArrayList getItems() {
		return items;
	}
	/**
	 * Returns false right after replacing a null list.
	 */
	public synchronized boolean ensureItemList() {
		if (items == null) {
			Logger.error(OfferList.class.getSimpleName(), "chechForItemList : item_list null!!");
			items = new ArrayList();
			return false;
		}
		return true;
	}
	
	public synchronized void addItem(OfferItem item) {
		ensureItemList();
		items.add(item);
	}
	
	public synchronized OfferItem getItem(int index) {
		if (ensureItemList() && items.size() > index) {
			return (OfferItem)items.get(index);
		}
		return null;
	}
	
	public synchronized void removeItem(int index) {
		if (ensureItemList() && items.size() > index) {
			items.remove(index);
		}
	}
	
	public synchronized void clearItems() {
		ensureItemList();
		items.clear();
	}
}
