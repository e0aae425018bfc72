/*
 * Plain holder for one interest code row, with its member number and checked flag.
 */
package com.valmefen.notitome.ui.bean;

public class InterestItemBean {
    public String MEM_NO;
    public String CODE_SEQ;
    public String CODE_NAME;
    public boolean INTEREST_CHECK;
}
