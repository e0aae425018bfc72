/*
 * Plain holder for a point entry's type, message and price, each starting as an empty string.
 */
package com.valmefen.notitome.ui.bean;

public class PointBean {
    public String type = "";
    public String message = "";
    public String price = "";

    public PointBean() {
    }
}
