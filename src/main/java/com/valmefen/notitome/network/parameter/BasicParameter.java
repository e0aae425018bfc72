package com.valmefen.notitome.network.parameter;

import org.apache.http.NameValuePair;

/**
 * One key/value of a RequestParameter; unlike a plain NameValuePair its value can be changed.
 */
public class BasicParameter implements NameValuePair {

    private final String mName;
    private String mValue;

    public BasicParameter(String name, String value) {
        mName = name;
        mValue = value;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getValue() {
        return mValue;
    }

    public void setmValue(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mName + "=" + mValue;
    }
}
