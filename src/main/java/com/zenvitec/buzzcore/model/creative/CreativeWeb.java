/*
 * Represents an HTML creative described by markup, size, size type and background. load only
 * stores the Context weakly and reports success. canDisplayNow later uses that stored Context to
 * refuse display while the device has no network connection. updateDeserializableAttributes copies
 * the parsed fields from a new instance but keeps the stored Context.
 */
package com.zenvitec.buzzcore.model.creative;

import android.content.Context;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.lib.BuzzLog;
import com.google.gson.annotations.SerializedName;

import java.lang.ref.WeakReference;
import java.util.Map;

public class CreativeWeb extends Creative {
    static final String TAG = CreativeWeb.class.getSimpleName();

    protected String background;
    protected int height;
    protected String html;
    @SerializedName("size_type") protected String sizeType;
    protected int width;
    @SerializedName("click_url") protected String clickUrl;
    /**
     * A weak reference, so the creative does not keep a Context alive, and transient, so Gson
     * skips it. It holds null until load replaces it.
     */
    transient WeakReference<Context> wrContext = new WeakReference<Context>(null);

    @Override
    public boolean canDisplayNow(int nowTimeStamp) {
        Context context = wrContext.get();
        if (!DeviceUtils.isNetworkConnected(context)) {
            BuzzLog.d(TAG, "[canDisplayNow] Network is not connected");
            return false;
        }

        return true;
    }

    @Override
    public String getBackground() {
        if (background == null) {
            background = "";
        }
        return background;
    }

    @Override
    public String getClickUrl() {
        if (clickUrl == null) {
            clickUrl = "";
        }
        return clickUrl;
    }

    @Override
    public String getCreativeString() {
        // Concatenates the fields with no separator. For example, html "<b>x</b>" with width 320
        // and height 50 gives "<b>x</b>32050" followed by the size type and background.
        // getBackground turns a null background into "" here.
        return getHtml() + getWidth() + getHeight() + getSizeType() + getBackground();
    }

    @Override
    public Map<String, String> getExtraData() {
        Map<String, String> extraData = super.getExtraData();
        extraData.put("html", html);
        extraData.put("width", Integer.toString(width));
        extraData.put("height", Integer.toString(height));
        // Stores the SizeType's string form rather than the raw size_type field.
        extraData.put("size_type", getSizeType().toString());
        extraData.put("background", background);
        extraData.put("adchoice_url", adchoiceUrl);

        return extraData;
    }

    public int getHeight() {
        return height;
    }

    public String getHtml() {
        return html;
    }

    public SizeType getSizeType() {
        return SizeType.get(sizeType);
    }

    public int getWidth() {
        return width;
    }

    @Override
    public boolean load(Context context, OnLoadedListener onLoadedListener) {
        // Each load replaces the stored Context with the one passed in, and canDisplayNow checks
        // the network with it.
        wrContext = new WeakReference<Context>(context);
        if (onLoadedListener != null) {
            onLoadedListener.onSuccess();
        }
        return true;
    }

    @Override
    public void updateDeserializableAttributes(Creative creative) {
        super.updateDeserializableAttributes(creative);
        if (creative instanceof CreativeWeb) {
            CreativeWeb creativeWeb = (CreativeWeb) creative;
            html = creativeWeb.html;
            width = creativeWeb.width;
            height = creativeWeb.height;
            sizeType = creativeWeb.sizeType;
            background = creativeWeb.background;
            clickUrl = creativeWeb.clickUrl;
        }
    }
}
