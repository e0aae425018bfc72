/*
 * Shows a header bar with back and menu buttons and a title that is either text or an image.
 * changeUI reconfigures the bar for the fragment being shown. It first resets the title to text
 * mode, then sets the title string and back-button visibility per fragment. Some cases also turn
 * off the banner through AvNotiToMe.DisplayMezzoBanner. A single click listener is shared by the
 * back button, the menu button and the title image.
 */
package com.valmefen.notitome.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.ui.activity.AvNotiToMe;
import com.valmefen.notitome.ui.fragment.NotiFmManager;
import com.valmefen.notitome.utill.NotitomeUtils;

public class TopMenuView extends LinearLayout {
	private ImageButton mIbBack,mIbMenu;
	private CustomTextView mTitleText;
	private ImageView mTitleTextImage;

	public TopMenuView(Context context) {
		super(context);
		initView();
	}
	public TopMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public TopMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView() {
		// Inflating with a null parent means the root's own XML layout params are ignored, and
		// this LinearLayout supplies defaults when adding it.
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.v_top_view, null);		
		addView(rootView);
		
		// These lookups search the descendants just added, so they must follow addView.
		mIbBack = (ImageButton)findViewById(R.id.ib_noti_back);
		mIbMenu = (ImageButton)findViewById(R.id.ib_noti_menu);
		mTitleText = (CustomTextView)findViewById(R.id.tv_noti_title);
		mTitleTextImage= (ImageView)findViewById(R.id.tv_noti_title_image);
	}


	/**
	 * The back button is not reset here. Each handled case sets it, and unmatched names keep its
	 * previous visibility. The title text is already visible and the image hidden before the
	 * switch.
	 */
	public void changeUI(NotiFmManager.FragmentsName name) {
		mTitleText.setVisibility(View.VISIBLE);
		mTitleTextImage.setVisibility(View.INVISIBLE);
		
		switch (name) {
		case MainToday:
			mTitleText.setVisibility(View.INVISIBLE);
			mIbBack.setVisibility(View.INVISIBLE);
			mTitleTextImage.setVisibility(View.VISIBLE);
			break;
		// The back button ends up VISIBLE here, because the second setVisibility overrides the
		// first.
		case MainTodayDetail:
			mTitleText.setVisibility(View.INVISIBLE);
			mIbBack.setVisibility(View.INVISIBLE);
			mTitleTextImage.setVisibility(View.VISIBLE);
			mIbBack.setVisibility(View.VISIBLE);
			break;
		case MainSubscribe:
			mTitleText.setText(getResources().getString(R.string.main_subscribe));
			mIbBack.setVisibility(View.INVISIBLE);
			break;
		case MainShop:
			mTitleText.setText(getResources().getString(R.string.main_shop));
			mIbBack.setVisibility(View.INVISIBLE);
			break;
		case Interest:
			mTitleText.setText(getResources().getString(R.string.slide_interest));
			mIbBack.setVisibility(View.VISIBLE);
			break;	
			
		case Wish: 
			mTitleText.setText(getResources().getString(R.string.slide_wish));
			mIbBack.setVisibility(View.VISIBLE);
			AvNotiToMe.DisplayMezzoBanner("off", "TopMenuWish");
			break;
			
		case Coupon:
			mTitleText.setText(getResources().getString(R.string.slide_coupon));
			mIbBack.setVisibility(View.VISIBLE);
			break;
			
		case Recommend:
			mTitleText.setText(getResources().getString(R.string.slide_recommend));
			mIbBack.setVisibility(View.VISIBLE);
			break;
			
		case NewRecommend:
			
			// The title comes from NotitomeUtils.isWebViewStringTitle. A null or empty result
			// falls back to the recommend string.
			String str = NotitomeUtils.isWebViewStringTitle();
			if(Strings.isNullOrEmpty(str)){
				mTitleText.setText(getResources().getString(R.string.slide_recommend));
			}else{
				mTitleText.setText(str);
			}	
			mIbBack.setVisibility(View.VISIBLE);
			break;
			
		case Profile:
			mTitleText.setText(getResources().getString(R.string.slide_profile));
			mIbBack.setVisibility(View.VISIBLE);
			break;
			
		case Setting:
			mTitleText.setText(getResources().getString(R.string.slide_setting));
			mIbBack.setVisibility(View.VISIBLE);
			AvNotiToMe.DisplayMezzoBanner("off", "TopMenuSetting");
			break;
			
		case Notice:
			mTitleText.setText(getResources().getString(R.string.slide_notice));
			mIbBack.setVisibility(View.VISIBLE);
			AvNotiToMe.DisplayMezzoBanner("off", "TopMenuNotice");
			break;
			
		case Notirecommend:
			mTitleText.setText(getResources().getString(R.string.top_menu_notirecommend));
			mIbBack.setVisibility(View.VISIBLE);
			AvNotiToMe.DisplayMezzoBanner("off", "TopMenuNotirecommend");
			break;	
			
		case Point:
			mTitleText.setText(getResources().getString(R.string.slide_point));
			mIbBack.setVisibility(View.VISIBLE);
			AvNotiToMe.DisplayMezzoBanner("off", "TopMenuPoint");
			break;	
			
		case MainSubscribeDetail:
			mTitleText.setText(getResources().getString(R.string.main_subscribe));
			mIbBack.setVisibility(View.VISIBLE);
			break;
			

		default:
			break;
	
		}
	}

	/**
	 * This method differs from View.setOnClickListener in the lowercase c. It does not attach to
	 * the bar itself but to three of its children, so the listener has to tell them apart by the
	 * clicked view.
	 */
	public void setOnclickListener(OnClickListener clickListener) {
		mIbBack.setOnClickListener(clickListener);
		mIbMenu.setOnClickListener(clickListener);
		mTitleTextImage.setOnClickListener(clickListener);
	}

}
