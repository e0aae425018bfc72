/*
 * Stand-in for the Mezzo "AdMan" ad SDK (com.velviria), which no registry serves and whose first
 * commit holds only MZWebview. An ad service is not rebuilt: this plain stand-in has only the members
 * that the app and MZWebview call.
 */
package com.velviria.man.view;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velviria.man.AdListener;
import com.velviria.man.data.AdData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Asks the stand-in ad server (setting com.velviria.host) for an ad of its kind: "nodata" goes to
 * onAdFailCode, so the app's fallbacks run; a plain ad is a text view, reported to onAdSuccessCode.
 */
public class AdManView extends FrameLayout {
    public boolean isUnload = false;
    protected AdData adData;
    protected AdListener adListener;

    public AdManView(Context context) {
        super(context);
    }

    public static void init(Context context, Handler handler) {
    }

    public void setData(AdData adData, AdListener adListener) {
        this.adData = adData;
        this.adListener = adListener;
    }

    public void request(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("com.velviria.host", "http://127.0.0.1")
                            + "/mezzo/ad?api=" + adData.getApi() + "&id=" + adData.getId()).openConnection();
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                    in.close();
                    body = out.toString("UTF-8");
                } catch (Exception e) {
                    body = null;
                }
                final String answer = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer(answer);
                    }
                });
            }
        }).start();
    }

    protected void answer(String body) {
        if (adListener == null) return;
        try {
            JSONObject json = new JSONObject(body);
            if ("ok".equals(json.optString("result"))) {
                TextView text = new TextView(getContext());
                text.setText(json.optString("text"));
                removeAllViews();
                addView(text);
                adListener.onAdSuccessCode(this, adData.getId(), adData.getApi(), "200", body);
            } else {
                adListener.onAdFailCode(this, adData.getId(), adData.getApi(), "-100", body);
            }
        } catch (Exception e) {
            adListener.onAdErrorCode(this, adData.getId(), adData.getApi(), "-900", String.valueOf(body));
        }
    }

    public void addBannerView(ViewGroup area) {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        area.addView(this);
    }

    public void onDestroy() {
        isUnload = true;
        removeAllViews();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    public void sendWebParam() {
    }

    public void checkViewability(int seconds, boolean full) {
    }

    public void destroyViewability() {
    }

    public void checkMraidScroll(boolean endcardScroll) {
    }

    public void destroyMraidScroll() {
    }
}
