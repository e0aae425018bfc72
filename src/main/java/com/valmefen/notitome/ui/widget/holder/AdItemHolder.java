package com.valmefen.notitome.ui.widget.holder;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.valmefen.notitome.R;
import com.valmefen.notitome.ui.widget.AdItemImageView;
import com.valmefen.notitome.ui.widget.CustomTextView;

/**
 * Views of one ad row of the Today lists (looked up once, on first use).
 */
public class AdItemHolder {

    private final View mContentView;

    private ImageView mIvAdType;
    private AdItemImageView mIvAdTypeimage;
    private ImageView mIvNewsImage;
    private ImageView mIvSaveMoneyBg;
    private ImageView mIvVideoImage;
    private ImageView mIvWishImage;
    private ImageView mIvlogoImage;
    private LinearLayout mLlTypelayout_2;
    private LinearLayout mLlTypelayout_3;
    private LinearLayout mLlTypelayout_4;
    private LinearLayout mLlfulllayout;
    private LinearLayout mSaveMoneyLayout;
    private CustomTextView mTvAdTypeText;
    private CustomTextView mTvAdvertiserName;
    private CustomTextView mTvContentText;
    private CustomTextView mTvSaveMoney;
    private CustomTextView mTvSlideTitle;
    private CustomTextView mTvWishCount;
    private ViewPager mVpTodayAdvertiserPager;
    private ViewPager mVpTodayImagePager;
    private WebView mWbAdView;

    public AdItemHolder(View contentView) {
        mContentView = contentView;
    }

    public ImageView getIvAdType() {
        if (mIvAdType == null) {
            mIvAdType = (ImageView) mContentView.findViewById(R.id.ad_type);
        }
        return mIvAdType;
    }

    public AdItemImageView getIvAdTypeimage() {
        if (mIvAdTypeimage == null) {
            mIvAdTypeimage = (AdItemImageView) mContentView.findViewById(R.id.ad_slide_image);
        }
        return mIvAdTypeimage;
    }

    public ImageView getIvNewsImage() {
        if (mIvNewsImage == null) {
            mIvNewsImage = (ImageView) mContentView.findViewById(R.id.news_image);
        }
        return mIvNewsImage;
    }

    public ImageView getIvSaveMoneyBg() {
        if (mIvSaveMoneyBg == null) {
            mIvSaveMoneyBg = (ImageView) mContentView.findViewById(R.id.reward_bg);
        }
        return mIvSaveMoneyBg;
    }

    public ImageView getIvVideoImage() {
        if (mIvVideoImage == null) {
            mIvVideoImage = (ImageView) mContentView.findViewById(R.id.video_image);
        }
        return mIvVideoImage;
    }

    public ImageView getIvWishImage() {
        if (mIvWishImage == null) {
            mIvWishImage = (ImageView) mContentView.findViewById(R.id.wish_Image);
        }
        return mIvWishImage;
    }

    public ImageView getIvlogoImage() {
        if (mIvlogoImage == null) {
            mIvlogoImage = (ImageView) mContentView.findViewById(R.id.logo_image);
        }
        return mIvlogoImage;
    }

    public LinearLayout getLlTypelayout_2() {
        if (mLlTypelayout_2 == null) {
            mLlTypelayout_2 = (LinearLayout) mContentView.findViewById(R.id.ll_type_layout_2);
        }
        return mLlTypelayout_2;
    }

    public LinearLayout getLlTypelayout_3() {
        if (mLlTypelayout_3 == null) {
            mLlTypelayout_3 = (LinearLayout) mContentView.findViewById(R.id.ll_type_layout_3);
        }
        return mLlTypelayout_3;
    }

    public LinearLayout getLlTypelayout_4() {
        if (mLlTypelayout_4 == null) {
            mLlTypelayout_4 = (LinearLayout) mContentView.findViewById(R.id.ll_type_layout_4);
        }
        return mLlTypelayout_4;
    }

    public LinearLayout getLlfulllayout() {
        if (mLlfulllayout == null) {
            mLlfulllayout = (LinearLayout) mContentView.findViewById(R.id.fullItemLayout);
        }
        return mLlfulllayout;
    }

    public LinearLayout getSaveMoneyLayout() {
        if (mSaveMoneyLayout == null) {
            mSaveMoneyLayout = (LinearLayout) mContentView.findViewById(R.id.save_money_layout);
        }
        return mSaveMoneyLayout;
    }

    public CustomTextView getTvAdTypeText() {
        if (mTvAdTypeText == null) {
            mTvAdTypeText = (CustomTextView) mContentView.findViewById(R.id.tvMessageType);
        }
        return mTvAdTypeText;
    }

    public CustomTextView getTvAdvertiserName() {
        if (mTvAdvertiserName == null) {
            mTvAdvertiserName = (CustomTextView) mContentView.findViewById(R.id.tvTitle);
        }
        return mTvAdvertiserName;
    }

    public CustomTextView getTvContentText() {
        if (mTvContentText == null) {
            mTvContentText = (CustomTextView) mContentView.findViewById(R.id.tvMessage);
        }
        return mTvContentText;
    }

    public CustomTextView getTvSaveMoney() {
        if (mTvSaveMoney == null) {
            mTvSaveMoney = (CustomTextView) mContentView.findViewById(R.id.save_money);
        }
        return mTvSaveMoney;
    }

    public CustomTextView getTvSlideTitle() {
        if (mTvSlideTitle == null) {
            mTvSlideTitle = (CustomTextView) mContentView.findViewById(R.id.tv_slide_title);
        }
        return mTvSlideTitle;
    }

    public CustomTextView getTvWishCount() {
        if (mTvWishCount == null) {
            mTvWishCount = (CustomTextView) mContentView.findViewById(R.id.tvZZimCount);
        }
        return mTvWishCount;
    }

    public ViewPager getVpTodayAdvertiserPager() {
        if (mVpTodayAdvertiserPager == null) {
            mVpTodayAdvertiserPager = (ViewPager) mContentView.findViewById(R.id.today_advertiser_pager);
        }
        return mVpTodayAdvertiserPager;
    }

    public ViewPager getVpTodayImagePager() {
        if (mVpTodayImagePager == null) {
            mVpTodayImagePager = (ViewPager) mContentView.findViewById(R.id.today_image_pager);
        }
        return mVpTodayImagePager;
    }

    public WebView getWbAdView() {
        if (mWbAdView == null) {
            mWbAdView = (WebView) mContentView.findViewById(R.id.wb_ad_view);
        }
        return mWbAdView;
    }
}
