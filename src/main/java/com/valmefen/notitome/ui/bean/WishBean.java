/*
 * Holds only a selection flag, unselected by default.
 */
package com.valmefen.notitome.ui.bean;

public class WishBean {
    public boolean is_selected = false;

    public WishBean() {
    }
}
