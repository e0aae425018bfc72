/*
 * Converts AppData to and from a JSON string with Gson. Returns null only on
 * IncompatibleClassChangeError; other Gson exceptions, such as one from malformed JSON, propagate
 * to the caller.
 */
package com.zenvitec.bi.data.model.mapper;

import com.zenvitec.bi.data.model.AppData;
import com.google.gson.Gson;

public class AppDataStringMapper {
    public String transform(AppData appData) {
        try {
            return new Gson().toJson(appData);
        } catch(IncompatibleClassChangeError e) {
            return null;
        }
    }

    public AppData transform(String appDataString) {
        try{
            return new Gson().fromJson(appDataString, AppData.class);
        } catch(IncompatibleClassChangeError e) {
            return null;
        }
    }
}
