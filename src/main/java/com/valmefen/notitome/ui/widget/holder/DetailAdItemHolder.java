package com.valmefen.notitome.ui.widget.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.valmefen.notitome.R;
import com.valmefen.notitome.ui.widget.CustomButton;
import com.valmefen.notitome.ui.widget.CustomTextView;

/**
 * Views of one page of an ad detail pager (looked up once, on first use).
 */
public class DetailAdItemHolder {

    private final View mContentView;

    private ImageButton mIbShareButton;
    private CustomButton mIbWishButton;
    private ImageView mIvAdType;
    private ImageView mIvSaveMoneyBg;
    private LinearLayout mLlTodayImageListLayout;
    private LinearLayout mSaveMoneyLayout;
    private CustomTextView mTvAdEndText;
    private CustomTextView mTvAdTypeText;
    private CustomTextView mTvContentText;
    private CustomTextView mTvNotice;
    private CustomTextView mTvNoticeTip;
    private CustomTextView mTvSaveMoney;

    public DetailAdItemHolder(View contentView) {
        mContentView = contentView;
    }

    public ImageButton getIbShareButton() {
        if (mIbShareButton == null) {
            mIbShareButton = (ImageButton) mContentView.findViewById(R.id.ib_detail_share);
        }
        return mIbShareButton;
    }

    public CustomButton getIbWishButton() {
        if (mIbWishButton == null) {
            mIbWishButton = (CustomButton) mContentView.findViewById(R.id.ib_detail_wish);
        }
        return mIbWishButton;
    }

    public ImageView getIvAdType() {
        if (mIvAdType == null) {
            mIvAdType = (ImageView) mContentView.findViewById(R.id.ad_type);
        }
        return mIvAdType;
    }

    public ImageView getIvSaveMoneyBg() {
        if (mIvSaveMoneyBg == null) {
            mIvSaveMoneyBg = (ImageView) mContentView.findViewById(R.id.reward_bg);
        }
        return mIvSaveMoneyBg;
    }

    public LinearLayout getLlTodayImageListLayout() {
        if (mLlTodayImageListLayout == null) {
            mLlTodayImageListLayout = (LinearLayout) mContentView.findViewById(R.id.ad_image_list);
        }
        return mLlTodayImageListLayout;
    }

    public LinearLayout getSaveMoneyLayout() {
        if (mSaveMoneyLayout == null) {
            mSaveMoneyLayout = (LinearLayout) mContentView.findViewById(R.id.save_money_layout);
        }
        return mSaveMoneyLayout;
    }

    public CustomTextView getTvAdEndText() {
        if (mTvAdEndText == null) {
            mTvAdEndText = (CustomTextView) mContentView.findViewById(R.id.ad_end_text);
        }
        return mTvAdEndText;
    }

    public CustomTextView getTvAdTypeText() {
        if (mTvAdTypeText == null) {
            mTvAdTypeText = (CustomTextView) mContentView.findViewById(R.id.tvMessageType);
        }
        return mTvAdTypeText;
    }

    public CustomTextView getTvContentText() {
        if (mTvContentText == null) {
            mTvContentText = (CustomTextView) mContentView.findViewById(R.id.tvMessage);
        }
        return mTvContentText;
    }

    public CustomTextView getTvNotice() {
        if (mTvNotice == null) {
            mTvNotice = (CustomTextView) mContentView.findViewById(R.id.tv_notice);
        }
        return mTvNotice;
    }

    public CustomTextView getTvNoticeTip() {
        if (mTvNoticeTip == null) {
            mTvNoticeTip = (CustomTextView) mContentView.findViewById(R.id.tv_notice_tip);
        }
        return mTvNoticeTip;
    }

    public CustomTextView getTvSaveMoney() {
        if (mTvSaveMoney == null) {
            mTvSaveMoney = (CustomTextView) mContentView.findViewById(R.id.save_money);
        }
        return mTvSaveMoney;
    }
}
