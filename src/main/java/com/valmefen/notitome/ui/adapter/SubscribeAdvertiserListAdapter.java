/*
 * Feeds a list of TodayAdItem ads into a list view for one subscribe tab. Each row shows a title,
 * a reward badge, an ad-type label, a wish count and a horizontal ViewPager of ad images. addList
 * replaces the item list together with the top info and the page index, then refreshes. getView
 * uses those three fields to build each row and to fill the Bundle sent when an image pager is
 * tapped. A tap is a press and release within 5 pixels on each axis: it stores the selected
 * indices in NotiDataManager, adds a back-stack entry and moves to the detail fragment through
 * NotiFmManager. Rows cache their child views in a SubscribeADItemHolder. Each row's images come
 * from a fresh AdImageViewPagerAdapter that shares the outer image loader and width.
 */
package com.valmefen.notitome.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AdConfigData;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.network.NetworkImageLoader;
import com.valmefen.notitome.network.jsonbean.subscribe.SubscribeItem;
import com.valmefen.notitome.network.jsonbean.today.ImgArrList;
import com.valmefen.notitome.network.jsonbean.today.TodayAdItem;
import com.valmefen.notitome.ui.fragment.NotiFmManager;
import com.valmefen.notitome.ui.widget.AdItemImageView;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.ui.widget.PagerContainer;
import com.valmefen.notitome.utill.DeviceUtils;
import com.valmefen.notitome.utill.NotitomeUtils;
import com.valmefen.notitome.utill.RegexUtils;

import java.util.ArrayList;

public class SubscribeAdvertiserListAdapter extends BaseAdapter {

    private final FragmentActivity mActivity;
    /**
     * Width in pixels given to every image page, computed once in the constructor from the screen
     * width.
     */
    private int mImageWidth;
    private NetworkImageLoader mNetImageLoader;
    /**
     * Starts empty, so getCount returns 0 before addList. addList replaces it with the caller's
     * list object, and that same list is later put into the detail Bundle.
     */
    private ArrayList<TodayAdItem> mList = new ArrayList<TodayAdItem>(); //광고정보 리스트
    /**
     * Header data set by addList and passed unchanged to the detail screen.
     */
    private SubscribeItem mTopInfo;
    /**
     * Subscribe tab index given to addList; -1 until then. It is written to NotiDataManager on a
     * tap.
     */
    private int mPageIndex = -1;

    /**
     * Pixel heights for the spacer at the top of each row. The first row uses mTranHeight on a
     * transparent background; later rows use mGrayHeight with a divider drawable.
     */
    private int mTranHeight;
    private int mGrayHeight;

    public SubscribeAdvertiserListAdapter(FragmentActivity activity) {
        this.mActivity = activity;
        mNetImageLoader = new NetworkImageLoader(activity);

        // getDimension returns pixels as a float; the int cast drops the fraction.
        int imageMarginLeft = (int) mActivity.getResources().getDimension(R.dimen.ad_item_image_margin); //왼쪽마진
        int imageMarginRight = imageMarginLeft;
        int imageDividedCount = (int) mActivity.getResources().getDimension(R.dimen.ad_item_image_divided_margin); //그림간격
        // For example, a 1080 px wide screen with 30 px side margins and a 20 px divided margin
        // gives 1080 - 30 - 30 - 20 - 20 = 980 px.
        mImageWidth = DeviceUtils.getDeviceWidthInt(mActivity) - imageMarginLeft - imageMarginRight - imageDividedCount - imageDividedCount; //이미지 너비설정

        mTranHeight = (int) mActivity.getResources().getDimension(R.dimen.subscribe_list_trans_height);
        mGrayHeight = (int) mActivity.getResources().getDimension(R.dimen.subscribe_list_gray_height);
    }

    /**
     * 광고정보 제공
     *
     * @param data
     */
    public void addList(ArrayList<TodayAdItem> data, SubscribeItem TopInfo, int PageIndex) {

        try {
            this.mList = data;
            this.mTopInfo = TopInfo;
            this.mPageIndex = PageIndex;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The refresh runs even when the same list object is passed again, so rows redraw with the
        // new top info and page index.
        notifyDataSetChanged();
    }

    /**
     * 리스트 그리기
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SubscribeADItemHolder holder;

        // Reuse path: recycled rows already carry their holder as a tag, so only new rows are
        // inflated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_subscribe_item_content, null);
            holder = new SubscribeADItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SubscribeADItemHolder) convertView.getTag();
        }

        /**New Line Tranparend**/
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getTransparentLine().getLayoutParams();

        // Height and background are set in both branches, because a recycled row may have been
        // position 0 or another position before.
        if (position == 0) {
            layoutParams.height = mTranHeight;
            holder.getTransparentLine().setLayoutParams(layoutParams);
            holder.getTransparentLine().setBackgroundResource(R.color.trans_background_color);
        } else {
            layoutParams.height = mGrayHeight;
            holder.getTransparentLine().setLayoutParams(layoutParams);
            holder.getTransparentLine().setBackgroundResource(R.drawable.noti_com_list_link);
        }

        // 광고 타이틀
        if (Strings.isNullOrEmpty(mList.get(position).AD_TITLE)) {
            holder.getTvTitle().setText("");
        } else {
            holder.getTvTitle().setText(mList.get(position).AD_TITLE + "\n" + mList.get(position).AD_DESC);
        }

        //보상금 설정
        if (!Strings.isNullOrEmpty(mList.get(position).AD_TYPE)) {

            if (mList.get(position).AD_TYPE.equals("1")) {

                if (mList.get(position).IS_JOIN.equals("T")) {
                    // GONE takes the amount layout out of the layout, while INVISIBLE in the other
                    // branches hides it but keeps its space.
                    holder.getSaveMoneyLayout().setVisibility(View.GONE);
                    holder.getIvSaveMoneyBg().setVisibility(View.VISIBLE);
                    holder.getIvSaveMoneyBg().setBackgroundResource(R.drawable.noti_reward_ok);
                } else {
                    holder.getSaveMoneyLayout().setVisibility(View.INVISIBLE);
                    holder.getIvSaveMoneyBg().setVisibility(View.INVISIBLE);
                }

            } else if (mList.get(position).AD_TYPE.equals("2")) {
                if (mList.get(position).IS_JOIN.equals("T")) {
                    holder.getSaveMoneyLayout().setVisibility(View.GONE);
                    holder.getIvSaveMoneyBg().setVisibility(View.VISIBLE);
                    holder.getIvSaveMoneyBg().setBackgroundResource(R.drawable.noti_reward_ok);
                } else {
                    if (!Strings.isNullOrEmpty(mList.get(position).REWARD_PRICE)) {
                        // A price of "0" is treated like a missing price: both reward views are
                        // hidden.
                        if (mList.get(position).REWARD_PRICE.equals("0")) {
                            holder.getSaveMoneyLayout().setVisibility(View.INVISIBLE);
                            holder.getIvSaveMoneyBg().setVisibility(View.INVISIBLE);
                        } else {
                            holder.getSaveMoneyLayout().setVisibility(View.VISIBLE);
                            holder.getIvSaveMoneyBg().setVisibility(View.VISIBLE);
                            holder.getIvSaveMoneyBg().setBackgroundResource(R.drawable.noti_reward_bg);
                            holder.getTvSaveMoney().setText(RegexUtils.changeNumberFormat(mList.get(position).REWARD_PRICE));
                        }
                    } else {
                        holder.getSaveMoneyLayout().setVisibility(View.INVISIBLE);
                        holder.getIvSaveMoneyBg().setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        //광고종료
        if (mList.get(position).AD_STATUS.equals("EXP")) {
            holder.getTvAdEndText().setVisibility(View.VISIBLE);

            holder.getSaveMoneyLayout().setVisibility(View.INVISIBLE);
            holder.getIvSaveMoneyBg().setVisibility(View.INVISIBLE);

        } else {
            holder.getTvAdEndText().setVisibility(View.GONE);
        }

        //찜한 회원수
        if (mList.get(position).ZZIM_INFO != null && !Strings.isNullOrEmpty(mList.get(position).ZZIM_INFO.CNT)) {
            holder.getTvZZimCount().setText(mList.get(position).ZZIM_INFO.CNT);
        }

        //찜한 회원 정보
        if (mList.get(position).ZZIM_INFO != null) {
            if (mList.get(position).ZZIM_INFO.CNT.equals("0")) {
                holder.getTvZZimCount().setVisibility(View.INVISIBLE);
            } else {
                holder.getTvZZimCount().setVisibility(View.VISIBLE);
                holder.getTvZZimCount().setText(RegexUtils.changeNumberFormat(mList.get(position).ZZIM_INFO.CNT));
            }

            // A MY_ZZIM of "Y" shows the filled wish icon; any other value shows the plain one.
            if (mList.get(position).ZZIM_INFO.MY_ZZIM.equals("Y")) {
                holder.getIvWishImage().setBackgroundResource(R.drawable.noti_m_wish_on);
            } else {
                holder.getIvWishImage().setBackgroundResource(R.drawable.noti_m_wish);
            }
        }

        // AD_TYPE "1" shows the time badge and the text NotitomeUtils.getIntervalTimestamp builds
        // from start_timestamp. AD_TYPE "2" picks the badge and label from AD_GOOD_TYPE, and
        // leaves both as they were when AD_GOOD_TYPE is empty.
        if (!Strings.isNullOrEmpty(mList.get(position).AD_TYPE)) {
            if (mList.get(position).AD_TYPE.equals("1")) {
                holder.getAd_type().setBackgroundResource(R.drawable.noti_pay_time);
                holder.getTvMessageType().setTextColor(mActivity.getResources().getColor(R.color.lv_today_adtype_text1));
                holder.getTvMessageType().setText(NotitomeUtils.getIntervalTimestamp(mList.get(position).start_timestamp));
            } else if (mList.get(position).AD_TYPE.equals("2")) {
                holder.getTvMessageType().setTextColor(mActivity.getResources().getColor(R.color.lv_today_adtype_text));

                if (!Strings.isNullOrEmpty(mList.get(position).AD_GOOD_TYPE)) {
                    // valueOf throws IllegalArgumentException for a code that is not a constant of
                    // AD_TYPE; such codes are shown the same way as the default branch.
                    try {
                    // AD_GOOD_TYPE must match an AdConfigData.AD_TYPE constant name exactly,
                    // including case. For example, "CPCP" selects the coupon badge and label.
                    switch (AdConfigData.AD_TYPE.valueOf(mList.get(position).AD_GOOD_TYPE)) {
                        case CPCC:
                        case CPCS:
                            holder.getAd_type().setBackgroundResource(R.drawable.noti_pay_mass);
                            holder.getTvMessageType().setText(R.string.ad_type_message);
                            break;
                        case CPCP:
                            holder.getAd_type().setBackgroundResource(R.drawable.noti_pay_coupon);
                            holder.getTvMessageType().setText(R.string.ad_type_coupon);
                            break;
                        case CPIA:
                            holder.getAd_type().setBackgroundResource(R.drawable.noti_pay_install);
                            holder.getTvMessageType().setText(R.string.ad_type_app_down);
                            break;
                        case CPIE:
                            holder.getAd_type().setBackgroundResource(R.drawable.noti_pay_action);
                            holder.getTvMessageType().setText(R.string.ad_type_app_doing);
                            break;
                        case CPAW:
                        case CPAA:
                            holder.getAd_type().setBackgroundResource(R.drawable.noti_pay_join);
                            holder.getTvMessageType().setText(R.string.ad_type_membership_agree);
                            break;
                        case CPPA:
                        case CPPW:
                        case SNSP:
                        case KAKL:
                            holder.getAd_type().setBackgroundResource(R.drawable.noti_pay_participation);
                            holder.getTvMessageType().setText(R.string.ad_type_doing);
                            break;
                        // Reached for AD_TYPE constants not listed above; it shows the same time
                        // badge and no-type text as the catch branch.
                        default:
                            holder.getAd_type().setBackgroundResource(R.drawable.noti_pay_time);
                            holder.getTvMessageType().setText(R.string.ad_type_no_type);
                            break;
                    }
                    } catch (IllegalArgumentException e) {
                        holder.getAd_type().setBackgroundResource(R.drawable.noti_pay_time);
                        holder.getTvMessageType().setText(R.string.ad_type_no_type);
                    }
                }
            }
        }
        // The listener reads the position back from this tag on a tap, so the index sent is the
        // row this pager is bound to now.
        holder.getVpTodayImagePager().setTag(position);
        // A new listener replaces the previous one on every bind. Each listener keeps its own
        // press coordinates.
        holder.getVpTodayImagePager().setOnTouchListener(new View.OnTouchListener() {
            float startYPosition = 0f;
            float startXPosition = 0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        // The press point is remembered so that ACTION_UP can measure how far the
                        // finger moved.
                        startYPosition = event.getY();
                        startXPosition = event.getX();
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        // a tap without vertical or horizontal movement opens the detail screen
                        if (Math.abs(startYPosition - event.getY()) < 5 && Math.abs(startXPosition - event.getX()) < 5) {

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("DATA1", mTopInfo); //Top Layout 고정 데이터
                            NotiDataManager.getInstance().setSubscribeListIndex((int) v.getTag()); //선택한 구독광고 index
                            NotiDataManager.getInstance().setSubscribeIndex(mPageIndex); //구독 TAB선택 index
                            bundle.putSerializable("DATA2", mList); //List 데이터
                            // FROMTODAY is only put when NotiDataManager's today-income flag is
                            // true; otherwise the key is absent from the bundle.
                            if (NotiDataManager.getInstance().getTodayIncome()) {
                                bundle.putBoolean("FROMTODAY", true);
                            }
                            // The selected index travels in the bundle as well as in
                            // NotiDataManager.
                            bundle.putInt("index", (Integer) v.getTag());
                            // Records MainSubscribe on NotiFmManager's stack. It then commits a
                            // transaction with no fragment operations that only adds a
                            // MainSubscribe back-stack entry. Both steps happen before move shows
                            // the detail fragment with the bundle.
                            NotiFmManager.getInstance().setStackItem(NotiFmManager.FragmentsName.MainSubscribe);
                            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
                            ft.addToBackStack(NotiFmManager.FragmentsName.MainSubscribe.toString());
                            ft.commit();
                            NotiFmManager.getInstance().move(mActivity.getSupportFragmentManager(), NotiFmManager.FragmentsName.MainSubscribeDetail, bundle);
                            // Returning true consumes the release of a tap. For every other event
                            // onTouch returns false, so the ViewPager still receives the events
                            // and handles swipes.
                            return true;
                        }
                    }
                } // switch
                return false;
            } //onTouch()
        }); //touch Listener

        //광고이미지설정
        if (mList.get(position).IMG_ARR != null && mList.get(position).IMG_ARR.size() > 0) {
            holder.getVpTodayImagePager().setVisibility(View.VISIBLE);
            // Keeps up to three pages on each side of the current page alive, so small image sets
            // are not rebuilt while swiping.
            holder.getVpTodayImagePager().setOffscreenPageLimit(3);

            // A fresh adapter is built on every bind, so a recycled row's pager shows the new
            // item's images rather than the previous item's.
            AdImageViewPagerAdapter mAdapter = new AdImageViewPagerAdapter(mList.get(position).IMG_ARR, mImageWidth, position);
            holder.getVpTodayImagePager().setAdapter(mAdapter);

        } else {
            holder.getVpTodayImagePager().setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        if (mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed through getItem; it returns null for any position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * 광고 리스트 View Holder..
     */
    private class SubscribeADItemHolder {

        private HorizontalScrollView mSvHorizontal;
        private LinearLayout mLlScrollContainer;
        private PagerContainer mPagerContainer;
        private ViewPager mVpTodayImagePager;
        private CustomTextView mTvTitle;
        private CustomTextView mTvZZimCount;
        private CustomTextView mTvMessageType;
        private CustomTextView tvAdEndText;
        private CustomTextView tvSaveMoney;
        private ImageView ad_type;
        private CustomTextView save_money;
        private ImageView mIvBottomLine;
        private LinearLayout llSaveMoneyLayout;
        private ImageView ivSaveMoneyBg;
        private View mContentView;
        private RelativeLayout mRlTransparent_line;

        protected ImageView ivWishImage;
        protected CustomTextView tvWishCount;

        public SubscribeADItemHolder(View convertView) {
            mContentView = convertView;
        }

        public PagerContainer getPagerContainer() {
            if (mPagerContainer == null) {
                mPagerContainer = (PagerContainer) mContentView.findViewById(R.id.subscribe_image_pager_container);
            }
            return mPagerContainer;
        }

        public ViewPager getVpTodayImagePager() {
            if (mVpTodayImagePager == null) {
                mVpTodayImagePager = (ViewPager) mContentView.findViewById(R.id.subscribe_image_pager);
            }
            return mVpTodayImagePager;
        }

        public CustomTextView getTvTitle() {
            if (mTvTitle == null) {
                mTvTitle = (CustomTextView) mContentView.findViewById(R.id.tvTitle);
            }
            return mTvTitle;
        }

        public CustomTextView getSave_money() {
            if (save_money == null) {
                save_money = (CustomTextView) mContentView.findViewById(R.id.save_money);
            }
            return save_money;
        }

        public CustomTextView getTvMessageType() {
            if (mTvMessageType == null) {
                mTvMessageType = (CustomTextView) mContentView.findViewById(R.id.tvMessageType);
            }
            return mTvMessageType;
        }

        public ImageView getAd_type() {
            if (ad_type == null) {
                ad_type = (ImageView) mContentView.findViewById(R.id.ad_type);
            }
            return ad_type;
        }

        public RelativeLayout getTransparentLine() {
            if (mRlTransparent_line == null) {
                mRlTransparent_line = (RelativeLayout) mContentView.findViewById(R.id.rlTransparent_line);
            }
            return mRlTransparent_line;
        }

        public CustomTextView getTvAdEndText() {
            if (tvAdEndText == null) {
                tvAdEndText = (CustomTextView) mContentView.findViewById(R.id.ad_end_text);
            }
            return tvAdEndText;
        }

        public ImageView getBottomLine() {
            if (mIvBottomLine == null) {
                mIvBottomLine = (ImageView) mContentView.findViewById(R.id.ivBottomLine);
            }
            return mIvBottomLine;
        }

        public LinearLayout getSaveMoneyLayout() {
            if (llSaveMoneyLayout == null) {
                llSaveMoneyLayout = (LinearLayout) mContentView.findViewById(R.id.save_money_layout);
            }
            return llSaveMoneyLayout;
        }

        public CustomTextView getTvSaveMoney() {
            if (tvSaveMoney == null) {
                tvSaveMoney = (CustomTextView) mContentView.findViewById(R.id.save_money);
            }
            return tvSaveMoney;
        }

        public ImageView getIvSaveMoneyBg() {
            if (ivSaveMoneyBg == null) {
                ivSaveMoneyBg = (ImageView) mContentView.findViewById(R.id.reward_bg);
            }
            return ivSaveMoneyBg;
        }

        public ImageView getIvWishImage() {
            if (ivWishImage == null) {
                ivWishImage = (ImageView) mContentView.findViewById(R.id.subscribe_wish_image);
            }
            return ivWishImage;
        }

        public CustomTextView getTvZZimCount() {
            if (mTvZZimCount == null) {
                mTvZZimCount = (CustomTextView) mContentView.findViewById(R.id.tvZZimCount);
            }
            return mTvZZimCount;
        }

    }

    /**
     * 광고 리스트안에 들어 가는 이미지.
     */
    private class AdImageViewPagerAdapter extends PagerAdapter {
        private final ArrayList<ImgArrList> mImageList;
        private final int mWidth;
        private int mIndexPosition = 0;

        public AdImageViewPagerAdapter(ArrayList<ImgArrList> imageList, int width, int position) {
            this.mImageList = imageList;
            this.mWidth = width;
            this.mIndexPosition = position;
        }

        @Override
        public int getCount() {
            // A null image list gives no pages.
            if (mImageList == null)
                return 0;
            else return mImageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View contentView = null;

            contentView = LayoutInflater.from(mActivity.getBaseContext()).inflate(R.layout.vp_today_image_view, null);
            AdItemImageView adImageView = (AdItemImageView) contentView.findViewById(R.id.ad_image);
            adImageView.setWidth(mWidth);
            // The page's image is loaded from the entry's IMAGE_URL at the requested position.
            mNetImageLoader.drawImage(mImageList.get(position).IMAGE_URL, adImageView);

            // The inflated view is both added to the container and returned as the page key, which
            // lets isViewFromObject compare the two directly and lets destroyItem remove it.
            container.addView(contentView);

            return contentView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches its key only when they are the same view that instantiateItem
            // returned.
            return view.equals(object);
        }

    }

}
