/*
 * Shows the user's point-earning history as a list built entirely in code, with no XML layouts.
 * onCreate restores or reads the user data, builds the view tree in initLayout, shows the progress
 * bar and starts PointListLoader. The loader reports to a PointActivityLoadListener, which hides
 * the progress bar, replaces pointList and calls updateList. updateList switches between the list
 * and an empty-state message. initLayout must run before showProgress and updateList, because it
 * creates the views those methods touch.
 */
package com.elbelor.sdk.offerwall.innoclick.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelor.sdk.offerwall.innoclick.adapter.OfferListAdapter2;
import com.elbelor.sdk.offerwall.innoclick.data.InnovalueUserData;
import com.elbelor.sdk.offerwall.innoclick.data.OfferList;
import com.elbelor.sdk.offerwall.innoclick.listener.DetailCallback;
import com.elbelor.sdk.offerwall.innoclick.listener.StateCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.elbelor.sdk.offerwall.innoclick.network.PointListLoader;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;
import com.elbelor.sdk.offerwall.innoclick.resource.OfferwallColors;
import com.elbelor.sdk.offerwall.innoclick.util.UiUtils;

import java.util.Locale;

/**
 *
 * 이벤트 적립 내역 보기 액티비티
 * 
 */
public class InnovaluePointActivity extends Activity {
    /**
     * Log tag, also used by the loader listener so that both write their entries under this class
     * name.
     */
    static final String TAG = InnovaluePointActivity.class.getSimpleName();
    
    /**
     * 사용자 정보
     */
    private InnovalueUserData userData = null;
    
    /**
     * 포인트 적립 리스트 정보
     */
    OfferList pointList = null;
    
    /**
     * 리스트 뷰 아답터
     */
    private OfferListAdapter2 listAdapter = null;
    
    /**
     * 컨텐츠 레이아웃
     */
    private LinearLayout contentLayout;

    /**
     * empty 레이아웃
     */
    private LinearLayout emptyLayout;

    /**
     * progress bar
     */
    private ProgressBar progressBar;
    
    /**
     * list view
     */
    private ListView listView;
    
    /**
     * empty view
     */
    private TextView emptyText;
    
    /**
     * 포인트적립 로딩 리스너
     */
    private DetailCallback pointLoadListener = new PointActivityLoadListener(this);
    
    /**
     * 헤더 버튼 리스너
     */
    private StateCallback dialogListener = new PointActivityListener(this);
    
    /**
     * The listeners stored in the fields are created with this activity at construction time,
     * before onCreate runs. They call back into it only after the loader starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate()");
        // Passing 0 for both animations removes the entry transition. finish() does the same for
        // the exit.
        overridePendingTransition(0, 0);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // A recreated activity takes the copy saved by onSaveInstanceState. A fresh start reads
        // the "mUser" extra that the contact dialog listener puts into the intent.
        if (savedInstanceState != null) {
            userData = (InnovalueUserData) savedInstanceState.getSerializable("user_data");
        } else {
            Intent intent = getIntent();
            // A wrong-typed extra throws ClassCastException here. It is caught and treated as
            // missing data.
            try {
                userData = (InnovalueUserData) intent.getSerializableExtra("mUser");
            } catch (Exception e) {
                userData = null;
            }
        }
        if (userData == null) {
            // The user's locale is unknown when loading fails, so the message uses the device
            // language.
            Toast.makeText(this, LocalizedStrings.getLocalizedString(LocalizedStrings.readUserInfoFailed, Locale.getDefault().getLanguage()), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        initLayout();

        // Starts with an empty list. The loader listener replaces this reference with the loaded
        // list rather than filling it in place.
        pointList = new OfferList();
        
        // Works only after initLayout, which creates progressBar.
        showProgress();
        new PointListLoader(this, userData.getUser(), pointLoadListener).load();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	Logger.info(TAG, "onResume()");
    	
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	Logger.info(TAG, "onPause()");
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy()");
    }
    
    @Override
    public void finish() {
    	super.finish();
    	overridePendingTransition(0, 0);
    }
    
    /**
     * Builds the overlay for the loading state: a large indeterminate ProgressBar, 100x100 pixels,
     * centred in a RelativeLayout that fills its parent.
     */
    private View createLoadingView() {
        RelativeLayout loadingLayout = new RelativeLayout(this);
        
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        loadingLayout.addView(progressBar, params);

        return loadingLayout;
    }
    
    /**
     * Builds the whole screen: a vertical root holding the header and a FrameLayout body. The body
     * stacks three children in this order: the content, the empty state and the loading overlay.
     * Because a FrameLayout draws later children on top, the progress bar covers the others while
     * it is visible. Content and empty both start GONE, and updateList makes exactly one of them
     * visible.
     */
    private void initLayout() {
        // The orientation is locked from the user data, either portrait or landscape that follows
        // the sensor.
        if (userData.isScreenOrientationPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // 상위 레이아웃
        LinearLayout mainLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        mainLayout.setLayoutParams(params);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(OfferwallColors.parseHexColor("#ffffffff"));
        
        // 헤더
        View headerView = UiUtils.createHeaderView(this, dialogListener, userData, "point");
        mainLayout.addView(headerView);
        
        // 하위 레이아웃
        FrameLayout bodyLayout = new FrameLayout(this);
        LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        bodyLayout.setLayoutParams(ll_params);
        
        mainLayout.addView(bodyLayout);
        
        // 1. 컨텐츠
        contentLayout = new LinearLayout(this);
        LinearLayout.LayoutParams ll_params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        contentLayout.setLayoutParams(ll_params1);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setVisibility(View.GONE);
        bodyLayout.addView(contentLayout);
        
        LinearLayout buttonLayout = new LinearLayout(this);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        buttonLayout.setLayoutParams(buttonParams);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.setPadding(0, 30, 0, 30);
        contentLayout.addView(buttonLayout);
        
        LinearLayout leftLayout = new LinearLayout(this);
        // Width 0 with weight 8 against weight 2 on the right side splits the row 80/20. For
        // example, 500 px of free width gives 400 px and 100 px.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 8);
        
        leftLayout.setLayoutParams(leftParams);
        leftLayout.setOrientation(LinearLayout.VERTICAL);
        leftLayout.setGravity(Gravity.CENTER);
        buttonLayout.addView(leftLayout);

        TextView leftText = new TextView(this);
        LinearLayout.LayoutParams leftTextParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftText.setLayoutParams(leftTextParam);
        leftText.setText(LocalizedStrings.getLocalizedString(LocalizedStrings.adNameLabel, userData.getUser().getLocaleCode()));
        leftText.setGravity(Gravity.CENTER);
        leftText.setTextColor(OfferwallColors.parseHexColor("#ff000000"));
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        leftLayout.addView(leftText);

        LinearLayout rightLayout = new LinearLayout(this);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2);
        rightLayout.setLayoutParams(rightParams);
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        rightLayout.setGravity(Gravity.CENTER);
        buttonLayout.addView(rightLayout);
        
        TextView rightText = new TextView(this);
        LinearLayout.LayoutParams rightTextParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightText.setLayoutParams(rightTextParam);
        rightText.setText(LocalizedStrings.getLocalizedString(LocalizedStrings.historyLabel, userData.getUser().getLocaleCode()));
        rightText.setGravity(Gravity.CENTER);
        rightText.setTextColor(OfferwallColors.parseHexColor("#ff000000"));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        rightLayout.addView(rightText);
        
        // 얇은 구분자
        LinearLayout bar = new LinearLayout(this);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 2);
        bar.setLayoutParams(barParams);
        // setBackground exists only from API 16 (JELLY_BEAN). Older devices use the deprecated
        // setBackgroundDrawable with the same drawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            bar.setBackground(new ColorDrawable(0xFFdcdcdc));
        } else {
            bar.setBackgroundDrawable(new ColorDrawable(0xFFdcdcdc));
        }
        contentLayout.addView(bar);
        
        // 리스트
        LinearLayout listLayout = new LinearLayout(this);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        listLayout.setLayoutParams(listParams);
        listLayout.setGravity(Gravity.CENTER);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setBackgroundColor(OfferwallColors.parseHexColor("#00000000"));
        contentLayout.addView(listLayout);
        
        listView = new ListView(this);
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        listView.setLayoutParams(lay);
        // A transparent cache colour hint keeps the list background consistent during scrolling.
        listView.setCacheColorHint(OfferwallColors.parseHexColor("#00000000"));
        listView.setHorizontalFadingEdgeEnabled(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(new ColorDrawable(0xFFdcdcdc));
        listView.setDividerHeight(1);
        listView.setFastScrollEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setSmoothScrollbarEnabled(true);
        listLayout.addView(listView);
        
        // 2. empty
        emptyLayout = new LinearLayout(this);
        // Reuses the params variable from the root layout but gives it a new instance, so the
        // root's layout params are not changed.
        params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        emptyLayout.setLayoutParams(params);
        emptyLayout.setOrientation(LinearLayout.VERTICAL);
        emptyLayout.setVisibility(View.GONE);
        emptyLayout.setGravity(Gravity.CENTER);
        bodyLayout.addView(emptyLayout);

        emptyText = new TextView(this);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emptyText.setLayoutParams(p);
        emptyText.setTextColor(OfferwallColors.parseHexColor("#ff7c7c7c"));
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        emptyLayout.addView(emptyText);
        
        // 3. progress
        View loadingView = createLoadingView();
        bodyLayout.addView(loadingView);
        
        setContentView(mainLayout);
    }
    
    /**
     * Called after each successful load. With at least one item, it shows the list and clears the
     * empty text; with zero items, it shows the localized no-history message instead.
     */
    final void updateList() {
        if (pointList.getItems().size() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            emptyText.setText(null);

            // The first call creates the adapter and attaches it to the list. Later calls hand the
            // new list to the existing adapter and call notifyDataSetChanged, so the ListView
            // keeps the same adapter.
            if (listAdapter != null) {
                listAdapter.setOfferList(pointList); 
                listAdapter.notifyDataSetChanged();
            } else {
                listAdapter = new OfferListAdapter2(this, pointList);
                listView.setAdapter(listAdapter);
            }
        } else {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            
            emptyText.setText(LocalizedStrings.getLocalizedString(LocalizedStrings.noRecentHistoryMessage, userData.getUser().getLocaleCode()));
        }
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Package-private so that the loader listener can call it on both success and error.
     */
    final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }
    
    // 액티비티 상태 정보(사용자 정보) 저장
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The user data is stored under "user_data", the key onCreate checks first. A recreated
        // activity can then rebuild its screen without the original intent.
        super.onSaveInstanceState(outState);
        Logger.info(TAG, "onSaveInstanceState()");
        outState.putSerializable("user_data", userData);
    }
}
