/*
 * Maps a creative to its presenter by switching on getType(). Each branch casts the creative to
 * the class it expects, so the type must match the creative's real class. JS and HTML creatives
 * both go to WebPresenter. Any unlisted type falls to ImagePresenter, and a creative that is not a
 * CreativeImage would fail that cast.
 */
package com.zenvitec.locker;

import com.zenvitec.buzzcore.model.creative.Creative;
import com.zenvitec.buzzcore.model.creative.CreativeBanner;
import com.zenvitec.buzzcore.model.creative.CreativeDirectVideo;
import com.zenvitec.buzzcore.model.creative.CreativeImage;
import com.zenvitec.buzzcore.model.creative.CreativeJS;
import com.zenvitec.buzzcore.model.creative.CreativeNative;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.model.creative.CreativeVastVideo;
import com.zenvitec.buzzcore.model.creative.CreativeWeb;
import com.zenvitec.lib.BuzzLog;

public class CampaignPresenterFactory {

    private static final String TAG = CampaignPresenterFactory.class.getSimpleName();

    /**
     * The creative must not be null, because getType() is called before the switch.
     */
    public static CampaignPresenter create(Creative creative) {
        BuzzLog.d(TAG, "create CampaignPresenter for creative : " + creative.getType());

        switch (creative.getType()) {
            case NATIVE:
                return new NativeAdPresenter((CreativeNative) creative);
            case SDK:
                return new SdkAdPresenter((CreativeSdk) creative);
            case BANNER_SDK:
                return new BannerSdkPresenter((CreativeBanner) creative);
            case JS:
                return new WebPresenter((CreativeJS) creative);
            case HTML:
                return new WebPresenter((CreativeWeb) creative);
            case VIDEO:
                return new DirectVideoAdPresenter((CreativeDirectVideo) creative);
            case VAST:
                return new VastVideoAdPresenter((CreativeVastVideo) creative);
            default:
                // Every type not matched above ends here, including any enum value added later.
                return new ImagePresenter((CreativeImage) creative);
        }
    }
}
