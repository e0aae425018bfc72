/*
 * Stand-in for the Mezzo "AdMan" ad SDK (com.velviria), which no registry serves and whose first
 * commit holds only MZWebview. An ad service is not rebuilt: this plain stand-in has only the members
 * that the app and MZWebview call.
 */
package com.velviria.common;

import android.content.Context;
import android.net.Uri;

public class Mraid {
    public interface MraidListener {
        void open(String url);

        void close();

        void unload();

        void playVideo(String url);

        void storePicture(String url);

        void createCalendarEvent();
    }

    private MraidListener listener;

    public Mraid(Context context) {
    }

    public void setMraidListener(MraidListener listener) {
        this.listener = listener;
    }

    /** mraid://open?url=..., mraid://close, mraid://unload */
    public void parser(String url) {
        if (listener == null) return;
        Uri uri = Uri.parse(url);
        String command = uri.getHost();
        if ("open".equals(command)) listener.open(uri.getQueryParameter("url"));
        else if ("close".equals(command)) listener.close();
        else if ("unload".equals(command)) listener.unload();
    }
}
