/*
 * Represents a banner creative served by an ad network SDK. load asks AdnetworkFactory for an SDK
 * wrapper built from this creative and reports success only when one is returned. The wrapper
 * lives in a transient field, so it is not serialized. It is also left untouched by
 * updateDeserializableAttributes, which copies only server fields.
 */
package com.zenvitec.buzzcore.model.creative;

import android.content.Context;
import android.text.TextUtils;

import com.zenvitec.buzzcore.model.adnetwork.AdnetworkFactory;
import com.zenvitec.buzzcore.model.adnetwork.banner.BannerSdkInterface;
import com.zenvitec.lib.BuzzLog;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class CreativeBanner extends Creative {
    private static final String TAG = CreativeBanner.class.getSimpleName();

    private String background;
    private String id;
    @SerializedName("placement_id")
    private String placementId;

    private String network;

    private transient BannerSdkInterface banner;

    @Override
    public String getBackground() {
        if (background == null) {
            background = "";
        }
        return background;
    }

    public BannerSdkInterface getBanner() {
        return banner;
    }

    @Override
    public Map<String, String> getExtraData() {
        Map<String, String> extras = super.getExtraData();
        // Puts the raw field, which is null if the server sent none and getBackground has not yet
        // been called.
        extras.put("background", background);
        return extras;
    }

    public String getNetwork() {
        if( network == null )
            network = "";

        return network;
    }

    /**
     * Prefers placement_id and falls back to id when placement_id is null or empty. For example,
     * placementId "" and id "123" yields "123". Both fields are set to empty strings when null, so
     * the result is never null.
     */
    public String getPlacementId() {
        if( placementId == null )
            placementId = "";

        if( id == null)
            id = "";

        return TextUtils.isEmpty(placementId)?id:placementId;

    }

    @Override
    public boolean load(Context context, Creative.OnLoadedListener loadedListener) {
        boolean loaded = false;
        // Replaces any previous wrapper on each call. A null result is treated as an unsupported
        // network, and the listener gets an IllegalStateException.
        banner = AdnetworkFactory.create(this);
        if (banner != null) {
            BuzzLog.d(TAG, "supported sdk : " + network);
            if (loadedListener != null) {
                loadedListener.onSuccess();
            }
            loaded = true;
        } else {
            BuzzLog.w(TAG, "unsupported sdk : " + network);
            if (loadedListener != null) {
                loadedListener.onFailure(new IllegalStateException(CreativeBanner.class.getSimpleName() + ": unsupported sdk"));
            }
        }
        return loaded;
    }

    @Override
    public void updateDeserializableAttributes(Creative ad) {
        super.updateDeserializableAttributes(ad);
        if (ad instanceof CreativeBanner) {
            CreativeBanner creativeBanner = (CreativeBanner) ad;
            this.background = creativeBanner.background;
            // placementId is copied with id, since placement_id takes priority over id in
            // getPlacementId.
            this.placementId = creativeBanner.placementId;
            this.id = creativeBanner.id;
            this.network = creativeBanner.network;
        }
    }
}
