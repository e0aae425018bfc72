/*
 * Shows a native ad from an SDK creative as a full view and passes its lifecycle on to that SDK.
 * getItemView makes the cover ImageView, starts loading the cover, and hands it to buildLayout.
 * buildLayout places the column from createContentView a fixed distance below the top, inside the
 * creative's wrapper view when one exists, and pins the ad choices view to the top right. The
 * column holds the cover, an icon row with the title, the sponsored label and an optional
 * description, and an optional call to action. The native SDK object is registered with the
 * content view, receives impressions and clicks, and is unregistered in destroyItemView.
 */
package com.zenvitec.locker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSession;
import com.zenvitec.lib.BuzzLog;

class SdkAdPresenter extends CampaignPresenter<CreativeSdk> {

    SdkAdPresenter(CreativeSdk creative) {
        super(creative);

        if (BuzzLog.isEnabled()) {
            BuzzLog.v("SdkAdPresenter", "network:" + creative.getNetwork());
            BuzzLog.v("SdkAdPresenter", "placementId:" + creative.getPlacementId());
            BuzzLog.v("SdkAdPresenter", "publisherId:" + creative.getPublisherId());
            BuzzLog.v("SdkAdPresenter", "referrerUrl:" + creative.getReferrerUrl());
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the SDK's color string is invalid;
     * setLetterSpacing exists only from API 21, so older devices keep the default spacing.
     */
    private View createCallToActionView(Context context, CreativeSdk creative) {
        TextView callToActionTextView = new TextView(context);
        callToActionTextView.setTextColor(Color.parseColor(creative.getNativeSdk().getCallToActionTextColor()));
        callToActionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        callToActionTextView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        callToActionTextView.setText(creative.getCallToAction());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            callToActionTextView.setLetterSpacing(0.07f);
        }
        return callToActionTextView;
    }

    private TextView createDescriptionView(Context context, CreativeSdk creative) {
        // Returns null when the description is null or empty, so callers must check the result
        // before adding the view.
        if (TextUtils.isEmpty(creative.getNativeSdk().getDescription())) {
            return null;
        }

        TextView descriptionView = new TextView(context);
        descriptionView.setTextColor(Color.parseColor("#bbbbbb"));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        descriptionView.setTypeface(Typeface.SANS_SERIF);
        descriptionView.setLineSpacing(DrawingUtils.dipToPixel(context, 4.0f), 1.0f);
        descriptionView.setMaxLines(3);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        // The description is parsed as HTML, so markup is rendered and entities are decoded
        // instead of being shown literally.
        descriptionView.setText(Html.fromHtml(creative.getNativeSdk().getDescription()));

        return descriptionView;
    }

    /**
     * With an intrinsic size of 1200x627, the ImageView, which adjusts its bounds, takes the
     * cover's aspect ratio before the image arrives; 627 / 1200 = 0.5225, the same maximum
     * height-to-width ratio that getItemView gives the loader.
     */
    private Drawable createPlaceholderDrawable() {
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.getPaint().setColor(Color.parseColor("#33FFFFFF"));
        drawable.setIntrinsicWidth(1200);
        drawable.setIntrinsicHeight(627);

        return drawable;
    }

    private View createTitleView(Context context, CreativeSdk creative) {
        TextView titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.parseColor("#ffffff"));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleTextView.setTypeface(Typeface.SANS_SERIF);
        titleTextView.setMaxLines(2);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Turning off font padding removes the extra space above and below the title's glyphs.
        titleTextView.setIncludeFontPadding(false);
        titleTextView.setText(creative.getNativeSdk().getTitle());

        return titleTextView;
    }

    /**
     * Returns a new RelativeLayout. adchoiceView, if given, must have either no layout params or
     * RelativeLayout.LayoutParams, or the cast below throws ClassCastException.
     */
    public ViewGroup buildLayout(Context context, CreativeSdk creative, View coverView, View adchoiceView, boolean showCallToAction) {
        RelativeLayout rootLayout = new RelativeLayout(context);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is a fifth of the portrait screen height: for a 1920-pixel screen, 0.5 * 0.8
        // * 1920 / 2 = 384 pixels. The ad choices view gets the same margin, so it lines up with
        // the top of the content.
        int topMargin = (int) (0.5 * 0.8 * DeviceUtils.getPortraitScreenSize(context).y / 2);
        lp.setMargins(0, topMargin, 0, 0);

        ViewGroup contentView = createContentView(context, creative, coverView, showCallToAction);
        ViewGroup wrapperView = creative.getWrapperView();
        // Without a wrapper, the content goes straight into the root; with a wrapper, the content
        // fills the wrapper's width and the wrapper takes the top-margin slot instead.
        if (wrapperView == null) {
            rootLayout.addView(contentView, lp);
        } else {
            wrapperView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rootLayout.addView(wrapperView, lp);
            // The blocker is added after the content, so it lies above it inside the wrapper and
            // takes its touches.
            if (creative.getNativeSdk().isCoverNeededOnWrapperView()) {
                addTouchBlocker(context, wrapperView);
            }
        }


        // When registerView returns true, a blocker over the whole root keeps touches from
        // reaching the content. The ad choices view is added after the blocker, so it sits above
        // it and still receives touches.
        if (creative.getNativeSdk().registerView(contentView)) {
            addTouchBlocker(context, rootLayout);
        }

        if (adchoiceView != null) {
            // Existing params are reused so that any size already set on the view is kept; only
            // the alignment rules and the top margin are added.
            RelativeLayout.LayoutParams adchoiceLayoutParams = (RelativeLayout.LayoutParams) adchoiceView.getLayoutParams();

            if (adchoiceLayoutParams == null) {
                adchoiceLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            adchoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            adchoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            adchoiceLayoutParams.setMargins(0, topMargin, 0, 0);
            rootLayout.addView(adchoiceView, adchoiceLayoutParams);
        }

        return rootLayout;
    }

    @Override
    public boolean canHandleClick() {
        return true;
    }

    @Override
    public void click(Activity activity, Campaign campaign, RollingSession rollingSession) {
        // The native SDK's click runs inside the callback passed to BuzzLocker's landing call, not
        // directly here.
        BuzzLocker.getInstance().landing(new LandingHelper.LandingInterface() {
            @Override
            public void landing() {
                creative.getNativeSdk().click();
            }
        });
    }

    @Override
    public void destroyItemView() {
        // The native SDK is unregistered from its view before the base class removes the item
        // view; a creative without a native SDK object skips this step.
        if (creative.getNativeSdk() != null) {
            creative.getNativeSdk().unregisterView();
        }
        super.destroyItemView();
    }

    @Override
    public View getItemView(Activity activity, Campaign campaign, boolean showLoading) {
        ImageView view = new ImageView(activity);
        view.setAdjustViewBounds(true);

        Drawable drawable = createPlaceholderDrawable();
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }

        // The loader is kept in a field of the presenter; its 0.5225 ratio matches the
        // placeholder's 627/1200 shape.
        ScreenImageLoader screenImageLoader = new ScreenImageLoader(creative.getNativeSdk().getCoverUrl(), view, showLoading);
        this.screenImageLoader = screenImageLoader;
        screenImageLoader.setMaxHeightToWidthRatio(0.52250f);
        screenImageLoader.setDefaultImageResource(BuzzLocker.getInstance().getImageResourceOnEmptyCover());
        screenImageLoader.displayImage();

        View adchoiceView = creative.getAdchoiceView();

        View layout = buildLayout(activity, creative, view, adchoiceView, BuzzLocker.getInstance().isShowCallToAction());
        // The background color comes from the native SDK as a string; an invalid string makes
        // Color.parseColor throw.
        layout.setBackgroundColor(Color.parseColor(creative.getNativeSdk().getBackgroundColor()));

        return layout;
    }

    @Override
    public void impression() {
        // Impressions are passed on only when the creative has a native SDK object.
        if (creative.getNativeSdk() != null) {
            creative.getNativeSdk().impression();
        }
    }

    private View createSponsoredView(Context context, CreativeSdk creative) {
        TextView textView = new TextView(context);
        textView.setText("SPONSORED ");
        textView.setTextColor(Color.parseColor("#bbbbbb"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setTypeface(Typeface.SANS_SERIF);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setLetterSpacing(0.11f);
        }

        // A resource id of 0 means no icon. Otherwise the icon is scaled to a square as high as
        // the text in pixels and drawn to the right of the label; for example, 10dp text at 3x
        // density gives a 30x30 icon.
        int sponsoredIconResourceId = creative.getNativeSdk().getSponsoredIconResourceId();
        if (sponsoredIconResourceId != 0) {
            int dimen = (int) textView.getTextSize();
            Drawable sponsoredIcon = context.getResources().getDrawable(sponsoredIconResourceId);
            sponsoredIcon.setBounds(0, 0, dimen, dimen);
            textView.setCompoundDrawables(null, null, sponsoredIcon, null);
        }
        return textView;
    }

    /**
     * The empty view fills the group, and its listener returns true for every event, so touches
     * that land on it are consumed and never reach the views beneath it.
     */
    private void addTouchBlocker(Context context, ViewGroup viewGroup) {
        View touchBlocker = new View(context);
        touchBlocker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        viewGroup.addView(touchBlocker, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns a FrameLayout holding a vertical column: the cover, a row with a 38dp icon and a
     * text column, and then the call to action when it is shown. A one-time pre-draw check
     * shortens the column if it is too tall.
     */
    private ViewGroup createContentView(Context context, CreativeSdk creative, View coverView, boolean showCallToAction) {
        FrameLayout rootLayout = new FrameLayout(context);

        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(layout);

        layout.addView(coverView);

        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        ImageView imageView = new ImageView(context);
        int iconViewWidth = DrawingUtils.dipToPixel(context, 38);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(iconViewWidth, iconViewWidth);
        imageLayoutParams.setMargins(0, 0, DrawingUtils.dipToPixel(context, 14), 0);

        if (creative.getNativeSdk().getIconUrl().startsWith("ticon://")) {
            String text = creative.getNativeSdk().getIconUrl().replace("ticon://", "");

            try {
                Bitmap textBitmap = DrawingUtils.getTextBitmap(
                        text,
                        DrawingUtils.dipToPixel(context.getApplicationContext(), 30),
                        Color.WHITE
                );

                if (textBitmap != null) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setBackgroundColor(Color.BLACK);
                    imageView.setImageBitmap(textBitmap);
                }
            } catch (OutOfMemoryError e) {
                // Do nothing
            }
        } else {
            // Any other icon URL is handed to the shared BuzzLockerImageLoader for this view.
            BuzzLockerImageLoader.getInstance().displayImage(creative.getNativeSdk().getIconUrl(), imageView);
        }
        rowLayout.addView(imageView, imageLayoutParams);

        // A width of zero with weight 1 makes the text column take all the row width left after
        // the icon and its 14dp margin.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(DrawingUtils.dipToPixel(context, 0), LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.weight = 1;

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        View titleTextView = createTitleView(context, creative);
        textLayout.addView(titleTextView);

        ViewGroup.LayoutParams sponsorLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View sponsoredView = createSponsoredView(context, creative);
        textLayout.addView(sponsoredView, sponsorLayoutParams);

        final TextView descriptionView = createDescriptionView(context, creative);

        if (descriptionView != null) {
            LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descriptionParams.setMargins(0, DrawingUtils.dipToPixel(context, 14), 0, 0);
            textLayout.addView(descriptionView, descriptionParams);
        }

        rowLayout.addView(textLayout, linearLayoutParams);

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(DrawingUtils.dipToPixel(context, 28), DrawingUtils.dipToPixel(context, 14), DrawingUtils.dipToPixel(context, 20), 0);
        layout.addView(rowLayout, rowParams);

        // The call to action appears only when the caller asks for it and the creative has
        // non-empty call-to-action text.
        final boolean shouldShowCallToAction = showCallToAction && !StringUtils.isEmpty(creative.getCallToAction());

        // The layout and its params are created even when they are not shown, because the pre-draw
        // listener below refers to them.
        final LinearLayout callToActionLayout = new LinearLayout(context);
        final LinearLayout.LayoutParams callToActionLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (shouldShowCallToAction) {
            callToActionLayout.setOrientation(LinearLayout.HORIZONTAL);
            callToActionLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            int backArrowViewWidth = DrawingUtils.dipToPixel(context, 32);
            LinearLayout.LayoutParams backArrowLayoutParams = new LinearLayout.LayoutParams(backArrowViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            View backArrowView = createBackArrowView(context, creative);
            callToActionLayout.addView(backArrowView, backArrowLayoutParams);

            LinearLayout.LayoutParams callToActionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The text's right margin equals the 32dp arrow width, so the arrow, text and margin
            // form a symmetric group; centering that group puts the text itself at the horizontal
            // center.
            callToActionParams.setMargins(0, 0, backArrowViewWidth, 0);
            View callToActionTextView = createCallToActionView(context, creative);
            callToActionLayout.addView(callToActionTextView, callToActionParams);
            callToActionLayoutParams.setMargins(0, DrawingUtils.dipToPixel(context, 14), 0, 0);
            layout.addView(callToActionLayout, callToActionLayoutParams);
        }

        final Context viewContext = context;
        ViewTreeObserver viewTreeObserver = layout.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on its first call, so the shortening runs only once.
                // It asks the view for its current observer because the one captured at
                // registration can stop being alive once the view is attached.
                layout.getViewTreeObserver().removeOnPreDrawListener(this);
                Point portraitScreenSize = DeviceUtils.getPortraitScreenSize(viewContext);
                int currentHeight = layout.getHeight();
                // A column taller than 60% of the portrait height is shortened. First the call to
                // action is hidden and its height and top margin are subtracted; if the rest is
                // still too tall, the description is hidden as well. Example: on a 1920-pixel
                // screen the limit is 1152, and a 1300-pixel column with a 60-pixel call to action
                // and a 42-pixel margin leaves 1198, so the description is hidden too.
                if (currentHeight > portraitScreenSize.y * 0.6) {
                    boolean layoutChanged = false;
                    if (shouldShowCallToAction) {
                        callToActionLayout.setVisibility(View.GONE);
                        currentHeight = layout.getHeight() - callToActionLayout.getHeight() - callToActionLayoutParams.topMargin;
                        layoutChanged = true;
                    }

                    if (descriptionView != null && currentHeight > portraitScreenSize.y * 0.6) {
                        descriptionView.setVisibility(View.GONE);
                        layoutChanged = true;
                    }

                    // Returning false cancels this frame, so the next pass draws with the new
                    // visibility; when nothing changed, the method returns true and drawing
                    // continues.
                    return !layoutChanged;
                } else {
                    return true;
                }
            }
        });

        return rootLayout;
    }

    /**
     * Draws a "«" glyph in the call-to-action color, centered in the 32dp slot to the left of the
     * call-to-action text.
     */
    private View createBackArrowView(Context context, CreativeSdk creative) {
        TextView callToActionTextView = new TextView(context);
        callToActionTextView.setTextColor(Color.parseColor(creative.getNativeSdk().getCallToActionTextColor()));
        callToActionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        callToActionTextView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        callToActionTextView.setGravity(Gravity.CENTER);
        callToActionTextView.setText("«");
        return callToActionTextView;
    }
}
