/*
 * Shows a bottom sheet that loads a remote battery-optimization guide page into a WebView and
 * swaps in a plain text guide when that page fails or is slow. onCreate fetches the config store,
 * then onCreateView binds the views and setupViews fills the fallback text, starts the page load
 * and arms a 6-second timer. The WebViewClient callbacks and the timer share the pageLoaded flag:
 * if it is still false when the timer fires, or an error is reported, the WebView is stopped and
 * hidden and the text shown. Page script can fetch the app icon through the interface registered
 * as "BuzzScreen", and dismissal is forwarded to an optional listener.
 */
package com.zenvitec.buzzscreen.sdk.battery;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvitec.buzzcore.utils.AppUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.config.ConfigPreferenceStore;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

public class BatteryOverlayGuideDialogFragment extends BottomSheetDialogFragment {
    /**
     * Global name under which JavaScriptInterface is injected, so page script calls it as
     * BuzzScreen.getIconBase64().
     */
    public static final String INTERFACE_NAME = "BuzzScreen";
    private Button closeButton;
    private WebView webView;
    private ProgressBar progressBar;
    private TextView fallbackText;

    private ConfigPreferenceStore configStore;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Written by onPageStarted (false) and onPageFinished (true) and read once by the fallback
     * timer, so it reflects only the most recent navigation.
     */
    boolean pageLoaded = false;

    private void setupViews() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Text is prepared before the load starts so it is ready whenever the timer or an error
        // reveals it; loadWebPage relies on configStore set in onCreate.
        applyFallbackText();
        loadWebPage();
        scheduleFallbackTimer();

    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, here the main thread from
     * onCreateView, so the check runs on the UI thread exactly once, 6000 ms after setup.
     */
    private void scheduleFallbackTimer() {
        final Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!pageLoaded) {
                    // Skips touching views once the fragment is no longer attached, e.g. after the
                    // sheet was dismissed within the 6 seconds.
                    if(isAdded()) {
                        showFallbackText();
                    }
                }
            }
        }, 6000);
    }

    private void loadWebPage() {
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollbarFadingEnabled(false);
        // Needed for the page script to reach the interface added on the next line.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.addJavascriptInterface(new JavaScriptInterface(getContext()), INTERFACE_NAME);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                pageLoaded = true;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // A navigation that starts after an earlier page finished makes the timer treat
                // the page as not loaded again.
                pageLoaded = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Any reported error switches to the fallback at once, without waiting for the
                // timer.
                showFallbackText();
            }
        });

        String url = buildGuideUrl();
        BuzzLog.d("BatteryGuideDialog", "webview url: " + url);

        // Stays visible until onPageFinished hides it.
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /**
     * Stopping the load before hiding keeps further page callbacks from arriving for a view the
     * user no longer sees.
     */
    private void showFallbackText() {
        webView.stopLoading();
        webView.setVisibility(View.GONE);

        fallbackText.setVisibility(View.VISIBLE);
    }

    public static BatteryOverlayGuideDialogFragment getInstance() {
        BatteryOverlayGuideDialogFragment dialogFragment = new BatteryOverlayGuideDialogFragment();
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so buildGuideUrl can use this store during
        // setupViews.
        this.configStore = BuzzLocker.getInstance().getLockScreenProvider().getConfigPreferenceStore();

        BuzzLocker.getInstance().getLockScreenProvider().getParamsBuilder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        View view = inflater.inflate(R.layout.fragment_battery_guide_bottom_sheet, container, false);

        closeButton = view.findViewById(R.id.closeButton);
        webView = view.findViewById(R.id.webview);
        progressBar = view.findViewById(R.id.loadingProgress);
        fallbackText = view.findViewById(R.id.fallbackText);

        // setupViews dereferences all four fields, so they must be bound first.
        setupViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        BuzzLog.d("BatteryGuideDialog","onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if(dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * encodedPath keeps the configured page address verbatim and appendQueryParameter URL-encodes
     * each value, giving e.g. the configured value followed by
     * ?language=en&manufacturer=...&device_name=...&app_name=...&device_os=33, where 33 is SDK_INT
     * as a decimal string.
     */
    private String buildGuideUrl() {
        Uri.Builder uriBuilder = new Uri.Builder();

        return uriBuilder
            .encodedPath(configStore.getBatteryOptimizationGuidePageUrl())
            .appendQueryParameter("language", Locale.getDefault().getLanguage())
            .appendQueryParameter("manufacturer", Build.MANUFACTURER)
            .appendQueryParameter("device_name", Build.MODEL)
            .appendQueryParameter("app_name", AppUtils.getApplicationName(getContext()))
            .appendQueryParameter("device_os", String.valueOf(Build.VERSION.SDK_INT))
            .build()
            .toString();
    }

    private void applyFallbackText() {
        String appName = AppUtils.getApplicationName(getContext());
        // The string resource takes the app name as its format argument and may hold markup, which
        // Html.fromHtml renders.
        String fallbackText = getResources().getString(R.string.buzzscreen_battery_simple_guide_text, appName);

        this.fallbackText.setText(Html.fromHtml(fallbackText));
    }

    public static class JavaScriptInterface {
        private Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String getIconBase64() {
            // decodeResource yields null when the icon is not a bitmap resource, such as a vector
            // or adaptive icon; that case draws the Drawable onto an ARGB_8888 bitmap of its
            // intrinsic size instead.
            Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
            if (iconBitmap == null) {
                Drawable drawable = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
                iconBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(iconBitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect; the bytes are copied into
            // the stream, which is why the bitmap can be recycled afterwards.
            iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();

            iconBitmap.recycle();

            // Base64.DEFAULT wraps its output with line breaks, so the page receives a multi-line
            // string.
            return Base64.encodeToString(byteArray, Base64.DEFAULT);
        }
    }
}
