package com.valmefen.notitome.network;

import android.content.Context;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * The login request: POSTed like JsonServerResultTask; the server answers in XML, which the listener
 * receives as text and reads with its own parser.
 */
public class XmlServerResultTask extends JsonServerResultTask {

    public XmlServerResultTask(Context context, String url, List<NameValuePair> params, OnNetworkLoadedListener listener) {
        super(context, url, params, listener);
    }
}
