/*
 * Builds the offer-wall screen in code and drives its data flow. initView creates the view tree
 * and must run before refreshView or any loader callback, because those use listView, progressBar
 * and the empty views. refreshView picks the user data, and loadAdList then starts a FundLoader
 * whose result reaches ListLoadHandler, which calls loadLayout2 to filter the offers and bind them
 * to the adapter. Row taps go through startTry2 and a DetailLoader to TryHandler, which shows the
 * offer dialog. Offer actions end in AdRequestHandler, which records an ad to exclude and reloads,
 * and all helper handlers share this object's package-private fields.
 */
package com.elbelor.sdk.offerwall.innoclick.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbelor.sdk.offerwall.innoclick.InnovalueSDK;
import com.elbelor.sdk.offerwall.innoclick.adapter.OfferListAdapter;
import com.elbelor.sdk.offerwall.innoclick.data.AdItem;
import com.elbelor.sdk.offerwall.innoclick.data.AdList2;
import com.elbelor.sdk.offerwall.innoclick.data.InnovalueUserData;
import com.elbelor.sdk.offerwall.innoclick.listener.ActionCallback;
import com.elbelor.sdk.offerwall.innoclick.listener.CpaCallback;
import com.elbelor.sdk.offerwall.innoclick.listener.DetailResultCallback;
import com.elbelor.sdk.offerwall.innoclick.listener.ResultCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.elbelor.sdk.offerwall.innoclick.network.AdClickRequest;
import com.elbelor.sdk.offerwall.innoclick.network.DetailLoader;
import com.elbelor.sdk.offerwall.innoclick.network.FundLoader;
import com.elbelor.sdk.offerwall.innoclick.resource.EncodedResource;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;
import com.elbelor.sdk.offerwall.innoclick.resource.OfferwallColors;
import com.elbelor.sdk.offerwall.innoclick.ui.InnovaluePermissionActivity;
import com.elbelor.sdk.offerwall.innoclick.util.UiUtils;

public class InnovalueAdListView
{

    InnovalueUserData userData;
    Context context;
    private ListView listView;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private ProgressBar progressBar;
    private OfferListAdapter adapter;
    /**
     * Passed to each FundLoader; the constructor overwrites it with the caller's value.
     */
    private boolean isActivity = true;
    /**
     * Optional listener, told onFinish after a successful ad action and onStart after a failed
     * list load; null is allowed.
     */
    ActionCallback callback;
    /**
     * Replaced by every loadAdList call; the handlers and loadLayout2 read the offers from
     * whichever loader was created last.
     */
    FundLoader adLoader;
    /**
     * Holds the most recent click request, replaced on each send from AdRequestHandler.
     */
    AdClickRequest adClickRequest;
    /**
     * Id of one ad to drop from the next loaded list; set after a successful action and cleared by
     * removeExcludedAd.
     */
    String excludedId = null;


    static final String TAG = InnovalueAdListView.class.getSimpleName();

    /**
     * Field initializers run before the constructor body, so these handlers receive this object
     * before context and userData are assigned; they read those fields only later, when callbacks
     * arrive.
     */
    private CpaCallback listListener = new ListLoadHandler(this);

    private DetailResultCallback tryListener = new TryHandler(this);


    public InnovalueAdListView(Context context, InnovalueUserData userData, ActionCallback callback, boolean isActivity)
    {
        Logger.info(TAG, "InnovalueAdListView()");
        this.context = context;
        this.userData = userData;
        this.isActivity = isActivity;
        this.callback = callback;
    }

    final void loadAdList()
    {
        // A new loader is made on every call, so a reload never reuses the previous result; its
        // replies go to listListener.
        adLoader = new FundLoader(context, userData.getUser(), listListener, isActivity);
        adLoader.loadData();
    }

    public void setData(InnovalueUserData userData)
    {
        Logger.info(TAG, "setData()");
        // A null argument keeps the current user data instead of clearing it.
        if (userData != null)
        {
            this.userData = userData;
        }
    }

    public View initView()
    {
        LinearLayout llRoot = new LinearLayout(context);
        llRoot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        llRoot.setOrientation(LinearLayout.VERTICAL);
        llRoot.setBackgroundColor(OfferwallColors.parseHexColor("#ffffffff"));

        // The frame stacks the list, the empty-image layout, the error text and the progress view
        // in that order, so each later child draws over the earlier ones.
        FrameLayout flList = new FrameLayout(context);
        flList.setBackgroundColor(OfferwallColors.parseHexColor("#00000000"));
        flList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        llRoot.addView(flList);

        listView = new ListView(context);
        listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        listView.setCacheColorHint(OfferwallColors.parseHexColor("#00000000"));
        listView.setHorizontalFadingEdgeEnabled(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(new ColorDrawable(0xFFDCDCDC));
        listView.setDividerHeight(1);
        listView.setFastScrollEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setSmoothScrollbarEnabled(true);

        flList.addView(listView);

        emptyLayout = new LinearLayout(context);
        emptyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        emptyLayout.setGravity(Gravity.CENTER);
        // Hidden until updateLayout2 finds the loaded list empty.
        emptyLayout.setVisibility(View.GONE);
        flList.addView(emptyLayout);

        emptyImage = new ImageView(context);
        emptyImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        emptyLayout.addView(emptyImage);

        emptyText = new TextView(context);
        emptyText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        emptyText.setGravity(Gravity.CENTER);
        // Made visible only by refreshView, when required user fields are missing.
        emptyText.setVisibility(View.GONE);
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        // This padding is in raw pixels, unlike the dp sizes used in the footer.
        emptyText.setPadding(50, 0, 50, 0);

        // userData and its user must be non-null here, or this call throws.
        String localeCode = userData.getUser().getLocaleCode();
        // On Android 6.0+ a second message is appended
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            String listErrorMessage = LocalizedStrings.getLocalizedString(LocalizedStrings.adListErrorMessage, localeCode);
            String permissionErrorMessage = LocalizedStrings.getLocalizedString(LocalizedStrings.permissionSettingsMessage, localeCode);
            // The two messages are joined with no separator, so any spacing has to come from the
            // strings themselves.
            String errorMessage = listErrorMessage + permissionErrorMessage;

            emptyText.setText(errorMessage);
        }
        else
        {
            String listErrorMessage = LocalizedStrings.getLocalizedString(LocalizedStrings.adListErrorMessage, localeCode);

            emptyText.setText(listErrorMessage);
        }

        flList.addView(emptyText);

        flList.addView(createProgressView());

        Logger.info(TAG, "getAdList() - initView : isActivity=" + isActivity);

        // Every initView call also starts the permission activity with the user data, so building
        // the view has this side effect at once.
        Intent intent = new Intent(context, InnovaluePermissionActivity.class);
        intent.putExtra("mUser", userData);
        context.startActivity(intent);

        return llRoot;
    }

    private View createFooterView()
    {
        LinearLayout footer = new LinearLayout(context);
        // Rows inside a ListView take AbsListView.LayoutParams; the footer is 40 dp tall.
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiUtils
                .dpToPx(context, 40)));
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setBackgroundColor(0xFFDCDCDC);

        LinearLayout left = new LinearLayout(context);
        // Width 0 with weight 1 on both halves splits the footer evenly, half each.
        left.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
        left.setOrientation(LinearLayout.HORIZONTAL);
        left.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The left half opens the contact-us screen and the right half opens the contact screen.
        left.setOnClickListener(new ContactUsClickListener(this));
        footer.addView(left);

        ImageView lIcon = new ImageView(context);
        lIcon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        lIcon.setImageDrawable(EncodedResource.loadDrawable(context.getResources(), "contact_us_icon", 0));
        lIcon.setPadding(UiUtils.dpToPx(context, 12), 0, UiUtils.dpToPx(context, 3), 0);
        left.addView(lIcon);

        TextView lText = new TextView(context);
        lText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        lText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        lText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        lText.setTextColor(0xFF000000);
        lText.setText(LocalizedStrings.getLocalizedString(LocalizedStrings.inquiryCategoryLabel, userData.getUser()
                .getLocaleCode()));
        left.addView(lText);

        LinearLayout right = new LinearLayout(context);
        right.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        right.setOnClickListener(new ContactClickListener(this));
        footer.addView(right);

        ImageView rIcon = new ImageView(context);
        // The right icon is fixed at 22 by 22 dp, while the left icon keeps its natural size.
        rIcon.setLayoutParams(new LinearLayout.LayoutParams(UiUtils.dpToPx(context, 22), UiUtils.dpToPx(context, 22)));
        rIcon.setImageDrawable(EncodedResource.loadDrawable(context.getResources(), "req_icon", 0));
        right.addView(rIcon);

        TextView rText = new TextView(context);
        rText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        rText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        rText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        rText.setPadding(UiUtils.dpToPx(context, 3), 0, UiUtils.dpToPx(context, 12), 0);
        rText.setTextColor(0xFF000000);
        rText.setText(LocalizedStrings.getLocalizedString(LocalizedStrings.accumulationInquiryLabel, userData
                .getUser().getLocaleCode()));
        right.addView(rText);

        return footer;
    }

    public void refreshView()
    {
        // The SDK's current configuration replaces the stored user data whenever it exists.
        InnovalueUserData confData = InnovalueSDK.getInstance().getConf();
        if (confData != null)
        {
            userData = confData;
        }

        // All seven user fields are required; if any is null, only the error text is shown and no
        // load starts.
        if (userData.getUser().getPid() == null ||
                userData.getUser().getUserID() == null ||
                userData.getUser().getAndroidID() == null ||
                userData.getUser().getAccountID() == null ||
                userData.getUser().getAdID() == null ||
                userData.getUser().getModel() == null ||
                userData.getUser().getBrand() == null)
        {
            Logger.error(TAG, "user data null");
            hideProgress();
            // The list, the empty-image layout and the progress are hidden so that only the
            // message remains.
            listView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        else
        {
            Logger.info(TAG, "getAdList() - refreshView");
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            // Progress shows now and is hidden by ListLoadHandler once the loader reports back.
            showProgress();
            loadAdList();

        }
    }

    private View createProgressView()
    {
        RelativeLayout pView = new RelativeLayout(context);

        // A large indeterminate spinner that starts INVISIBLE; showProgress and hideProgress
        // toggle it.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.INVISIBLE);

        // 100 by 100 pixels, centered in the overlay.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        pView.addView(progressBar, params);

        return pView;
    }


    private void removeExcludedAd(AdList2 _adList)
    {
        // At most the first matching item is removed; for ids [a, b, c] with excludedId b, the
        // list becomes [a, c].
        if (excludedId != null)
        {
            for (int i = 0; i < _adList.getItems().size(); i++)
            {
                if (_adList.getItem(i).getAdId().equals(excludedId))
                {
                    _adList.getItems().remove(i);
                    break;
                }
            }

            // Cleared even when nothing matched, so the exclusion applies to one reload only.
            excludedId = null;
        }
    }


    final void loadLayout2()
    {
        Logger.info(TAG, "loadLayout()");
        // Unavailable items go first, then the excluded ad, and only then is the adapter fed, so
        // filtered-out rows never reach it.
        removeUnavailableItems();
        removeExcludedAd(adLoader.getFundData());
        // After the first load, the existing adapter is refreshed with the new data instead of
        // being rebuilt.
        if (adapter != null)
        {
            adapter.setData(adLoader.getFundData());
            adapter.notifyDataSetChanged();
        }
        else
        {
            adapter = new OfferListAdapter(context, adLoader.getFundData(), adListener, userData.getUser()
                    .getLocaleCode(), userData.isScreenOrientationPortrait());
            listView.setAdapter(adapter);
            // The footer is added only when the adapter is first created, so reloads do not stack
            // more footers.
            listView.addFooterView(createFooterView());
        }
        // Row taps are wired here only in portrait; the adapter also receives adListener for its
        // own actions.
        if (userData.isScreenOrientationPortrait()) {
            listView.setOnItemClickListener(new AdItemClickListener(InnovalueAdListView.this));
        }
        // Runs last so that the empty state reflects the filtered count.
        updateLayout2();
    }


    ResultCallback adListener = new AdRequestHandler(InnovalueAdListView.this);


    void startTry2(int _position)
    {
        Logger.info(TAG, "startTry() : position=" + _position);

        // Positions past the end, such as the footer row, do nothing.
        if (_position < adLoader.getFundData().getItems().size())
        {
            AdItem data = adLoader.getFundData().getItem(_position);

            Logger.error(
                    TAG,
                    (_position) + "st item : title=" + data.getTitle() + ", content=" + data.getContent() + ", point="
                            + data.getPoint());

            // The position is passed along so TryHandler can look up the same item when the detail
            // arrives.
            DetailLoader detailLoader = new DetailLoader(context, userData.getUser(), data, _position, tryListener);
            detailLoader.load();
            // Shown once the load has started; TryHandler hides it on success.
            showProgress();
        }
    }

    private void updateLayout2()
    {
        Logger.info(TAG, "updateLayout() : size=" + adLoader.getFundData().getItems().size());

        // With zero items, the not_found image layout covers the list; otherwise the layout is
        // hidden and its drawable released.
        if (adLoader.getFundData().getItems().size() == 0)
        {
            Logger.error(TAG, "nothing image");

            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageDrawable(EncodedResource.loadDrawable(context.getResources(), "not_found", 0));
        }
        else
        {
            emptyLayout.setVisibility(View.GONE);
            emptyImage.setImageDrawable(null);
            adapter.notifyDataSetChanged();
        }
    }


    // Drops offers of type 0 whose package is already installed; runs from the end so a removal
    // does not skip the next item
    private void removeUnavailableItems()
    {
        for (int i = adLoader.getFundData().getItems().size() - 1; i >= 0; i--)
        {
            // Only campaign type 0 is checked; items of other types stay regardless of the
            // package.
            if (adLoader.getFundData().getItem(i).getCampaignType() == 0)
            {
                if (!UiUtils.isPackageMissing(context, adLoader.getFundData().getItem(i).getPackageName()))
                    adLoader.getFundData().removeItem(i);
            }
        }
    }


    /**
     * Returns the negation of UiUtils.isPackageMissing; AdRequestHandler uses the result to choose
     * between sending a click request and showing the not-confirmed message.
     */
    boolean isNotInstalled(String p)
    {
        return !UiUtils.isPackageMissing(context, p);
    }

    final void showProgress()
    {
        // Both progress methods need initView to have run, since progressBar is created there.
        progressBar.setVisibility(View.VISIBLE);
    }

    final void hideProgress()
    {
        // Sets GONE rather than the INVISIBLE the bar starts with; in either state it is not
        // shown.
        progressBar.setVisibility(View.GONE);
    }
}
