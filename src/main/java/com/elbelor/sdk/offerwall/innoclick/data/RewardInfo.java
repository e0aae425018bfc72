/*
 * Serializable label and count with plain accessors; until a setter runs, the label is null and
 * the count is zero.
 */
package com.elbelor.sdk.offerwall.innoclick.data;

import java.io.Serializable;

public class RewardInfo implements Serializable {
	private String label;
	private int count;

	public void setCount(int count) {
		this.count = count;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}

	public int getCount() {
		return count;
	}
	
	public String getLabel() {
		return label;
	}
}
