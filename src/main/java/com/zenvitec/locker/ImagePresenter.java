/*
 * Presenter for image creatives. It builds a white full-size layout containing the stretched
 * image, a centered spinner and, when available, an adchoice icon at the top right. The image is
 * loaded through an AdaptiveScreenImageLoader stored in the base class field, so onActivate can
 * reload it later. A click expands the click URL with campaign and session data through
 * DirectClickHelper, then opens it in an overlay activity or an outside browser.
 */
package com.zenvitec.locker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenvitec.buzzcore.model.creative.CreativeImage;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.DirectClickHelper;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSession;
import com.zenvitec.lib.BuzzLog;

public class ImagePresenter extends CampaignPresenter<CreativeImage> {

    ImagePresenter(CreativeImage creative) {
        super(creative);

        if (BuzzLog.isEnabled()) {
            BuzzLog.v("ImagePresenter", "imageUrl:" + creative.getImageUrl());
        }
    }

    @Override
    public View getItemView(Activity activity, final Campaign campaign, boolean adaptive) {

        RelativeLayout retval = new RelativeLayout(activity);
        final ImageView imageView = new ImageView(activity);
        // FIT_XY stretches the image to fill the view and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        retval.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The spinner starts hidden and is handed to the loader, which is the only other code that
        // holds a reference to it.
        ProgressBar pbLoading = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
        pbLoading.setVisibility(View.GONE);
        pbLoading.setIndeterminate(true);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        retval.addView(pbLoading, lp);

        // Each call replaces any earlier loader, so onActivate always reloads the view built most
        // recently.
        screenImageLoader = new AdaptiveScreenImageLoader(creative.getImageUrl(), imageView, adaptive);
        screenImageLoader.setDefaultImageResource(BuzzLocker.getInstance().getImageResourceOnEmpty());
        screenImageLoader.setPbLoading(pbLoading);

        // The inner layout is wrapped by generate; the adchoice view may be null, in which case no
        // icon is placed.
        ViewGroup fullView = generate(activity, retval, createAdchoiceView(activity, campaign, creative.getAdchoiceUrl()));

        // ImageLoader로 이미지를 채워넣는다.
        screenImageLoader.displayImage();

        return fullView;
    }

    @Override
    public boolean canHandleClick() {
        // TextUtils.isEmpty treats null as empty, so a missing click URL also returns false.
        return !TextUtils.isEmpty(creative.getClickUrl());
    }

    @Override
    public void click(Activity activity, Campaign item, RollingSession session) {
        String url = DirectClickHelper.getClickUrl(creative.getClickUrl(), item, session);

        // The match is exact and case-sensitive; any other value, null included, goes straight to
        // the outside browser.
        if ("overlay".equals(creative.getLandingType())) {
            try {
                Intent intent = new Intent(activity, BuzzLocker.getInstance().getLandingOverlayActivityClass());
                intent.putExtra("url", url);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                BuzzLog.d("ImagePresenter", "ActivityNotFoundException LandingOverlayActivity");
                BuzzLocker.getInstance().landingToExternal(url, item.getPreferredBrowser());
            }
        } else {
            BuzzLocker.getInstance().landingToExternal(url, item.getPreferredBrowser());
        }
    }

    @Override
    public void destroyItemView() {
        super.destroyItemView();
    }

    /**
     * The content fills the white parent, and the optional adchoice view is sized to wrap its
     * image and pinned to the top-right corner.
     */
    public ViewGroup generate(Context activity, View contentView, View adchoice) {

        RelativeLayout fullView = new RelativeLayout(activity);
        fullView.setBackgroundColor(Color.parseColor("#ffffff"));
        fullView.addView(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        if (adchoice != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            fullView.addView(adchoice, lp);
        }

        return fullView;
    }

}
