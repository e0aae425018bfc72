/*
 * Serializable named group of KeyValuePair items. Its item count is stored separately, and adding
 * or removing items does not change it. The synchronized methods run ensureItemList first, which
 * replaces a null list with an empty one and logs an error. getItem returns null for an index at
 * or past the end, and removeItem then does nothing.
 */
package com.elbelor.sdk.offerwall.innoclick.data;

import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import java.io.Serializable;
import java.util.ArrayList;

public class ItemGroup implements Serializable {
	private String name;
	private int itemCount;
	private ArrayList items;

	public ItemGroup() {	
		items = new ArrayList();
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getName() {
		return name;
	}
	
	public int getItemCount() {
		return itemCount;
	}
	
	public ArrayList getItems() {
		return items;
	}
	
	public synchronized boolean ensureItemList() {
		if (items == null) {
			Logger.error(ItemGroup.class.getSimpleName(), "chechForItemList : item_list null!!");
			items = new ArrayList();
			return false;
		}
		return true;
	}
	
	public synchronized void clearItems() {
		ensureItemList();
		items.clear();
	}
	
	public synchronized void addItem(KeyValuePair item) {
		ensureItemList();
		items.add(item);
	}
	
	public synchronized KeyValuePair getItem(int index) {
		// Negative indexes are not rejected and reach ArrayList.get, which throws.
		if (ensureItemList() && items.size() > index) {
			return (KeyValuePair)items.get(index);
		}
		return null;
	}
	
	public synchronized void removeItem(int index) {
		if (ensureItemList() && items.size() > index) {
			items.remove(index);
		}
	}
}
