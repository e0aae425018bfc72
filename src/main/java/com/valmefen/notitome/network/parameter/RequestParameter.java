/*
 * Keeps an ordered list of name/value pairs for one network request. Subclasses pass a fixed key
 * array. Values start null or come from a parallel list, and changeParameterValue later fills them
 * by name before getListParameters hands the list out.
 */
package com.valmefen.notitome.network.parameter;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class RequestParameter {
    private String TAG = RequestParameter.class.getName();

    private final List<NameValuePair> mListParameters;

    public RequestParameter()
    {
        mListParameters = new ArrayList<NameValuePair>();
    }

    public RequestParameter(String[] listKey)
    {
        mListParameters = new ArrayList<NameValuePair>();
        if (listKey == null) {
            Log.d(TAG, "ArrayList<String> listKey : null !!");
        } else {
            for (String key : listKey) {
                mListParameters.add(new BasicParameter(key, null));
            }
        }
    }

    public RequestParameter(String[] listKey, ArrayList<String> listValue)
    {
        mListParameters = new ArrayList<NameValuePair>();
        if (listKey == null) {
            Log.d(TAG, "ArrayList<String> listKey : null !!");
        } else {
            int idx = 0;
            for (String key : listKey) {
                // Key i takes listValue.get(i), so listValue needs at least as many entries as
                // listKey. For example, keys {cmd, subcmd} with values [ad, GET_AD] give cmd=ad
                // and subcmd=GET_AD.
                mListParameters.add(new BasicParameter(key, listValue.get(idx++)));
            }
        }
    }

    public List<NameValuePair> getListParameters()
    {
        // The internal list itself is returned, so edits made by the caller change this object.
        return mListParameters;
    }

    private NameValuePair getParameter(String key)
    {
        if (mListParameters == null) {
            Log.d(TAG, "List<BasicListParameter> : null !!");
            return null;
        }

        for (NameValuePair param : mListParameters) {
            if (param.getName().equals(key)) {
                return param;
            }
        }

        return null;
    }

    public void addParameter(List<NameValuePair> list)
    {
        mListParameters.addAll(list);
    }

    /**
     * Updates only the first entry named key, and returns false when no entry matches.
     */
    public boolean changeParameterValue(String key, String value)
    {
        BasicParameter param = (BasicParameter) getParameter(key);

        if (param == null) {
            return false;
        } else {
            param.setmValue(value);

            return true;
        }
    }
}
