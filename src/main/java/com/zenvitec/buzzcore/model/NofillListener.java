package com.zenvitec.buzzcore.model;

/**
 * Tells the caller that a unit got no fill.
 */
public interface NofillListener {
	/**
	 * Called when a load ends with no fill.
	 * @param unitId The id of the unit that got no fill.
	 */
	public void onNoFill(long unitId);
}
