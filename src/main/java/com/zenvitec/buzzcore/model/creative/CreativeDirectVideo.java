/*
 * Describes a video creative played from a streaming URL through the com.zenvitec.exoplayer2
 * player. load succeeds only when hasIntegrated finds that player class at runtime, and the
 * listener is told synchronously either way. getExtraData adds the video fields to the superclass
 * map. updateDeserializableAttributes copies this class's fields and the inherited clickUrl,
 * description and autoplay.
 */
package com.zenvitec.buzzcore.model.creative;

import android.content.Context;

import com.zenvitec.exoplayer2.VideoAdViewWrapper;
import com.zenvitec.lib.BuzzLog;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class CreativeDirectVideo extends CreativeVideo {
    private static final String TAG = CreativeDirectVideo.class.getSimpleName();

    @SerializedName("icon_name")            private String title;
    @SerializedName("overlay_image_url")    private String thumbnailUrl;
    @SerializedName("icon")                 private String iconUrl;
    @SerializedName("streaming_video_url")  private String videoUrl;

    /**
     * When the player library is absent, resolving the VideoAdViewWrapper class literal itself
     * throws NoClassDefFoundError. That error is caught together with ClassNotFoundException, so
     * the method returns false instead of crashing. forName either returns a class or throws, so
     * the null comparison is true whenever it is reached.
     */
    public static boolean hasIntegrated() {
        try {
            return Class.forName(VideoAdViewWrapper.class.getName()) != null;
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w(TAG, "com.zenvitec.exoplayer2.VideoAdViewWrapper library doesn't exist.");
        }

        return false;
    }

    @Override
    public Map<String, String> getExtraData() {
        Map<String, String> extras = super.getExtraData();
        extras.put("video_url", videoUrl);
        extras.put("thumbnail_url", thumbnailUrl);
        extras.put("icon_url", iconUrl);
        extras.put("title", title);
        extras.put("description", description);
        extras.put("layout_type", getLayoutType().toString());
        return extras;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public boolean load(Context context, Creative.OnLoadedListener loadedListener) {
        // The check runs on every load and nothing is cached, so the result reflects the classpath
        // at call time.
        if (hasIntegrated()) {
            if (loadedListener != null) {
                loadedListener.onSuccess();
            }
            return true;
        } else {
            if (loadedListener != null) {
                loadedListener.onFailure(new IllegalStateException(CreativeDirectVideo.class.getSimpleName() + ": unsupported sdk"));
            }
            return false;
        }
    }

    @Override
    public void updateDeserializableAttributes(Creative ad) {
        super.updateDeserializableAttributes(ad);
        if (ad instanceof CreativeDirectVideo) {
            CreativeDirectVideo creativeVideo = (CreativeDirectVideo) ad;
            // These three are inherited fields. They are copied here in addition to the fields
            // declared in this class.
            this.clickUrl = creativeVideo.clickUrl;
            this.description = creativeVideo.description;
            this.autoplay = creativeVideo.autoplay;
            this.thumbnailUrl = creativeVideo.thumbnailUrl;
            this.title = creativeVideo.title;
            this.iconUrl = creativeVideo.iconUrl;
            this.videoUrl = creativeVideo.videoUrl;
        }
    }
}
