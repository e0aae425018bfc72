/*
 * Shows one advertiser's ads in a swipeable pager, with the advertiser's header above and
 * join/save buttons below that follow the visible ad. onActivityCreated reads the advertiser item
 * and the ad list from the fragment arguments. It installs that list as the DATA of
 * NotiDataManager's today list, builds the pager and restores the saved page index, so it relies
 * on the views that initView assigned. Page scrolls relabel or hide the bottom buttons and report
 * a view count once the pager settles. Each click goes to a NotiDataManager request that gets
 * mAdListData and the current position; success callbacks re-enable the buttons, rebuild the pages
 * or leave the screen. The share and wish buttons on each page are handled by the adapter, which
 * opens SharePopUp or plays a two-step wish animation.
 */
package com.valmefen.notitome.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AdConfigData;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.NetworkImageLoader;
import com.valmefen.notitome.network.jsonbean.subscribe.SubscribeItem;
import com.valmefen.notitome.network.jsonbean.today.TodayAdItem;
import com.valmefen.notitome.network.jsonbean.today.TodayAdList;
import com.valmefen.notitome.ui.activity.AvPictureShow;
import com.valmefen.notitome.ui.dialog.FragSharePopUp;
import com.valmefen.notitome.ui.fragment.FmBase;
import com.valmefen.notitome.ui.fragment.NotiFmManager;
import com.valmefen.notitome.ui.widget.CropCircleImageView;
import com.valmefen.notitome.ui.widget.CustomButton;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.ui.widget.ResizeImageView;
import com.valmefen.notitome.ui.widget.holder.DetailAdItemHolder;
import com.valmefen.notitome.utill.ApplicationUtils;
import com.valmefen.notitome.utill.DeviceUtils;
import com.valmefen.notitome.utill.DialogUtils;
import com.valmefen.notitome.utill.NotitomeUtils;
import com.valmefen.notitome.utill.RegexUtils;
import com.kakao.api.KaKaoLinkData;
import com.kakao.api.ShareKaKaOActivity;

import java.util.ArrayList;

public class FragMainSubscribeDetailAD extends FmBase implements OnClickListener {

    private static final String TAG = FragMainSubscribeDetailAD.class.getName();

    private ViewPager mPager;
    private NetworkImageLoader mImageLoader;
    /**
     * The ad list taken from the "DATA2" argument and indexed by pager position. Every
     * NotiDataManager request on this screen, the adapter's page count and the share popup read
     * this one list.
     */
    private ArrayList<TodayAdItem> mAdListData;
    private RelativeLayout mTopView;
    private ImageView mIvBackGroundBG;
    private CustomButton mBtnJoin, mBtnSave;
    /**
     * Holds the join and save buttons; it is hidden while a page is mid-swipe and for expired ads
     * that are not message ads.
     */
    private LinearLayout mBottomLayout;
    private MiddlePagerAdapter mMiddlePagerAdapter;

    //wish Animation
    private RelativeLayout mAniWishlayout;


    // 페이드 애니메이션
    private Animation mWishAnimation_0, mWishAnimation_1;
    /**
     * Advertiser taken from the "DATA1" argument; it supplies the background image and everything
     * in the top bar, so it must not be null.
     */
    private SubscribeItem mSubscribeItem;

    /**
     * Runs after initView, because it uses mPager and the other views assigned there. A missing
     * arguments bundle or a null ad list throws before the pager is filled.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mImageLoader = new NetworkImageLoader(getActivity());
        Bundle bundle = getArguments();

        // Read before the adapter is set: it is the page that onDestroyView stored when this
        // screen was last torn down.
        int index = NotiDataManager.getInstance().getSubscribeListIndex();

        mSubscribeItem = (SubscribeItem)bundle.getSerializable("DATA1");
        mAdListData = (ArrayList<TodayAdItem>) bundle.getSerializable("DATA2");

        // Copies CAN_REWARD, NOTI_POINT and AD_BANNER from the current today list and swaps in
        // this advertiser's ads as DATA. Manager calls that work on the today list then see the
        // same ads as this pager.
        TodayAdList mTodayAdList = new TodayAdList();
        mTodayAdList.CAN_REWARD = NotiDataManager.getInstance().getTodayList().CAN_REWARD;
        mTodayAdList.NOTI_POINT = NotiDataManager.getInstance().getTodayList().NOTI_POINT;
        mTodayAdList.AD_BANNER = NotiDataManager.getInstance().getTodayList().AD_BANNER;
        mTodayAdList.DATA = mAdListData;
        NotiDataManager.getInstance().setTodayList(mTodayAdList);

        NotiDataManager.getInstance().setRefresh(true);

        mMiddlePagerAdapter = new MiddlePagerAdapter();
        // The adapter has to be attached before setCurrentItem, because ViewPager clamps the index
        // to the adapter's count. For example, a stored index of 5 with 3 ads lands on page 2.
        mPager.setAdapter(mMiddlePagerAdapter);

        Log.d(TAG,"size : " + mAdListData.size());

        mPager.setCurrentItem(index);

        // A null or empty main image falls back to the bundled sample background; otherwise the
        // image is loaded over the network into the same view.
        if (Strings.isNullOrEmpty(mSubscribeItem.AS_MAIN_IMG)) {
            mIvBackGroundBG.setBackgroundResource(R.drawable.sample_company);
        } else {
            mImageLoader.drawImage(mSubscribeItem.AS_MAIN_IMG, mIvBackGroundBG);
        }

        drawTopView();
        // Labels the bottom buttons for the starting page. With an empty ad list, get(0) inside
        // changeBtnText throws.
        changeBtnText(mPager.getCurrentItem());
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Fills the top bar from mSubscribeItem. SUBSC_INFO.MY_SUBSCR "Y" labels the subscribe button
     * "구독해제" and any other value "구독하기"; both cases use the same background and text color. The
     * cancellation button stays invisible in every case. Both buttons are hidden when no user key
     * is stored. SUBSC_INFO must be non-null, and so must MY_SUBSCR.
     */
    private void drawTopView() {
        CropCircleImageView mTopCorView = (CropCircleImageView) mTopView.findViewById(R.id.smalladvertiser_icon);
        CustomTextView mTitleText = (CustomTextView) mTopView.findViewById(R.id.subscribetitleText);
        CustomTextView mNumberText = (CustomTextView) mTopView.findViewById(R.id.small_subscribe_number);
        final CustomButton mCancelationBtn = (CustomButton) mTopView.findViewById(R.id.small_cancellation_button);
        final CustomButton mSubscribeBtn = (CustomButton) mTopView.findViewById(R.id.small_subscribe_button);

        //구독중 여부 확인
        if (mSubscribeItem.SUBSC_INFO.MY_SUBSCR.equals("Y")) {
            //구독중
            mSubscribeBtn.setBackgroundResource(R.xml.noti_com_btnview_off);
            mSubscribeBtn.setTextColor(getResources().getColor(R.color.color_ffffff));
            mSubscribeBtn.setText("구독해제");
        } else {
            //구독X
            mSubscribeBtn.setBackgroundResource(R.xml.noti_com_btnview_off);
            mSubscribeBtn.setTextColor(getResources().getColor(R.color.color_ffffff));
            mSubscribeBtn.setText("구독하기");
        }

        mSubscribeBtn.setVisibility(View.VISIBLE);
        // This listener replaces the topClick listener set in initView, so taps on this button
        // reach the fragment's onClick, which calls doSubscribe.
        mSubscribeBtn.setOnClickListener(this);
        mCancelationBtn.setVisibility(View.INVISIBLE);

        // The bundled logo is shown first and then overwritten when a thumbnail URL exists, so an
        // ad without a thumbnail still shows an icon.
        mTopCorView.setImageResource(R.drawable.logo_sample_b);
        if (!Strings.isNullOrEmpty(mSubscribeItem.AS_THUMB_IMG)) {
            mImageLoader.drawImage(mSubscribeItem.AS_THUMB_IMG, mTopCorView);
        }

        if(!Strings.isNullOrEmpty(mSubscribeItem.AS_NAME)) {
            mTitleText.setText(mSubscribeItem.AS_NAME);
        }

        // The count is shown as the raw string, without the number formatting used for the wish
        // count on each page.
        if (!Strings.isNullOrEmpty(mSubscribeItem.SUBSC_INFO.CNT)) {
            mNumberText.setText(mSubscribeItem.SUBSC_INFO.CNT);
        }

        // A null or empty key hides both buttons here, while onClick only tests the key for null.
        if (Strings.isNullOrEmpty(LoginPrefManager.getInstance(getActivity()).getUserKey())) {
            mCancelationBtn.setVisibility(View.INVISIBLE);
            mSubscribeBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inflates the screen and wires the pager listener, the top-bar listener, the join/save
     * buttons and the wish animations. It does not touch the ad data, which arrives later in
     * onActivityCreated.
     */
    @Override
    protected View initView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f_subscribe_detail, container, false);

        mPager = (ViewPager)v.findViewById(R.id.ad_detail_pager);
        mIvBackGroundBG = (ImageView)v.findViewById(R.id.subscribe_detail_bg);
        // With clipping off, neighbouring pages can draw outside the pager's bounds. Keeping 3
        // pages on each side attached means up to seven pages stay built at once.
        mPager.setClipChildren(false);
        mPager.setOffscreenPageLimit(3);
        mPager.setClipChildren(false);

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffset != 0) {
                    mBottomLayout.setVisibility(View.INVISIBLE);
                } else {
                    mBottomLayout.setVisibility(View.VISIBLE);
                    changeBtnText(position);
                }
            }

            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrollStateChanged(int state) {
                // Fires whenever a drag or fling settles, including a drag that snaps back to the
                // same page, so one page can be counted more than once.
                if(state == ViewPager.SCROLL_STATE_IDLE){
                    doCheckAdCount(mPager.getCurrentItem());
                }
            }
        });


        mTopView = (RelativeLayout) v.findViewById(R.id.top_advertiser);

        // Every id, including the default branch, ends in doSubscribe for the current page.
        // drawTopView later replaces this listener on the subscribe button, so only the
        // cancellation button keeps it.
        View.OnClickListener topClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.small_cancellation_button:
                    case R.id.small_subscribe_button:
                        doSubscribe(mPager.getCurrentItem());
                        break;

                    default:
                        doSubscribe(mPager.getCurrentItem());
                        break;
                }
            }
        };

        v.findViewById(R.id.small_cancellation_button).setOnClickListener(topClick);
        v.findViewById(R.id.small_subscribe_button).setOnClickListener(topClick);


        mBottomLayout = (LinearLayout) v.findViewById(R.id.bottom_layout);
        mBtnJoin = (CustomButton)v.findViewById(R.id.btn_ad_join);
        // Join and save both go to this fragment's onClick, which checks login and the ad type
        // before doing the request.
        mBtnJoin.setOnClickListener(this);

        mBtnSave = (CustomButton)v.findViewById(R.id.btn_ad_save);
        mBtnSave.setOnClickListener(this);

        //wish Animation
        mAniWishlayout = (RelativeLayout) v.findViewById(R.id.wish_item_view);
        setWishAnimation();

        return v;
    }

    //wish Aniamtion Start
    private void setWishAnimation() {

        // The two animations are loaded once and reused on every wish toggle. The first one's end
        // starts the second on the same layout, and the second one's end hides the layout again.
        mWishAnimation_0 = AnimationUtils.loadAnimation(getActivity().getBaseContext(), R.anim.wish_image_anim);
        mWishAnimation_1 = AnimationUtils.loadAnimation(getActivity().getBaseContext(), R.anim.wish_image_anim1);

        mWishAnimation_0.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the second phase onto the same overlay, so one startAnimation call plays
                // both phases.
                mAniWishlayout.startAnimation(mWishAnimation_1);

            }
        });
        mWishAnimation_1.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the overlay after the second phase; startWishAnimation makes it visible
                // again before the next run.
                mAniWishlayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * "Y" shows the saved message and image; any other value shows the removed one. myZzim must not
     * be null.
     */
    private void startWishAnimation(String myZzim) {

        if (myZzim.equals("Y")) {
            ((ImageView) mAniWishlayout.findViewById(R.id.wish_Image)).setBackgroundResource(R.drawable.noti_pop_wish_on);
            ((CustomTextView) mAniWishlayout.findViewById(R.id.wish_text)).setText("찜 리스트에\n저장 되었습니다.");
        } else {
            ((ImageView) mAniWishlayout.findViewById(R.id.wish_Image)).setBackgroundResource(R.drawable.noti_pop_wish);
            ((CustomTextView) mAniWishlayout.findViewById(R.id.wish_text)).setText("찜 리스트에서\n삭제 되었습니다.");
        }

        // The overlay has to be visible before it starts, because the previous run's second phase
        // left it invisible.
        mAniWishlayout.setVisibility(View.VISIBLE);
        mAniWishlayout.startAnimation(mWishAnimation_0);
    }
    //Wish Animation  End


    @Override
    public void onClick(View v) {

        // Nothing happens unless doBtnClick from the base fragment returns true.
        if (doBtnClick()) {

            // Only a null key leads to the login popup; an empty key takes the request path.
            if (LoginPrefManager.getInstance(getActivity()).getUserKey() != null) {

                // Read before the switch, so the subscribe button on this path also needs an ad on
                // the current page and a non-null AD_GOOD_TYPE.
                String AdType = mAdListData.get(mPager.getCurrentItem()).AD_GOOD_TYPE;

                switch (v.getId()) {

                    case R.id.small_subscribe_button:
                        doSubscribe(mPager.getCurrentItem());
                        break;

                    case R.id.btn_ad_join:
                        // For a CPIA ad, join opens the store page for CHK_APP when
                        // checkPackageLocal returns true; otherwise it sends the join request.
                        if (AdType.equals("CPIA")) {
                            if (ApplicationUtils.checkPackageLocal(getActivity(), mAdListData.get(mPager.getCurrentItem()).CHK_APP)) {
                                ApplicationUtils.goMarket(getActivity(), mAdListData.get(mPager.getCurrentItem()).CHK_APP);
                            } else {
                                doJoin(mPager.getCurrentItem());
                            }

                        } else {
                            doJoin(mPager.getCurrentItem());

                        }

                        break;

                    case R.id.btn_ad_save:
                        // For a CPIA ad, save is sent only when checkPackageLocal returns true for
                        // CHK_APP; otherwise a message dialog is shown. Other ad types save
                        // directly.
                        if (AdType.equals("CPIA")) {
                            if (ApplicationUtils.checkPackageLocal(getActivity(), mAdListData.get(mPager.getCurrentItem()).CHK_APP)) {
                                doSave(mPager.getCurrentItem());
                            } else {
                                DialogUtils.showMessageDialog(getActivity(), "앱다운로드후 요청해주세요.");
                            }

                        } else {
                            doSave(mPager.getCurrentItem());
                        }

                        break;
                }
            } else {
                ShowLoginPopup();
            }
        }
    }

    private void ShowLoginPopup() {
        DialogUtils.showLoginPopup(getActivity());
    }

    // 구독 하기 TOP 버튼 클릭시
    private void doSubscribe(int position) {
        // Sends the whole list with the current position. On success it sets the manager's
        // subscribe-detail-edited flag and pops this fragment through NotiFmManager; a failure
        // leaves the screen as it was.
        NotiDataManager.getInstance().doSubscribeAd(getActivity(), mAdListData, position, new NotiDataManager.OnNetworkListener() {
            @Override
            public void onSuccess() {
                NotiDataManager.getInstance().setSubscribeDetailEdit(true);
                NotiFmManager.getInstance().back(getActivity().getSupportFragmentManager());
            }

            @Override
            public void onFailed() {}
        });
    }

    /**
     * The fragment is disabled for the length of the request, and both callbacks re-enable it.
     * Unlike save, a join does not rebuild the pages.
     */
    private void doJoin(int position) {
        setIsEnable(false);

        NotiDataManager.getInstance().doJoinAd(getActivity(), mAdListData, position, new NotiDataManager.OnNetworkListener() {
            @Override
            public void onSuccess() {
                setIsEnable(true);

            }

            @Override
            public void onFailed() {
                setIsEnable(true);
            }
        });

    }

    private void doSave(int position) {
        setIsEnable(false);

        // On success the pages are rebuilt from the list as it stands after the request, because
        // getItemPosition returns POSITION_NONE.
        NotiDataManager.getInstance().doSaveAd(getActivity(), mAdListData, position, new NotiDataManager.OnNetworkListener() {
            @Override
            public void onSuccess() {
                setIsEnable(true);
                mMiddlePagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed() {
                setIsEnable(true);
            }
        });
    }

    private void doCheckAdCount(int position) {
        // Called from the pager's idle state with the settled page's index.
        NotiDataManager.getInstance().doCheckAdCount(getActivity(), mAdListData, position);
    }

    // 버튼별 텍스트
    private void changeBtnText(int position) {
        // Picks the join label from AD_GOOD_TYPE, then sets visibility from IS_JOIN, IS_LANDING,
        // REWARD_PRICE and AD_STATUS. For example, a CPIA ad with IS_JOIN "F", IS_LANDING "Y" and
        // REWARD_PRICE "100" shows join with join_message_type_2 and save with
        // save_message_type_0. This method never makes mBottomLayout visible itself.
        String nAdType = mAdListData.get(position).AD_GOOD_TYPE;
        String buttonType;

        // A code that is not an AD_TYPE constant gets the default branch's text.
        try {
        // KAKL and SNSP share the CPPA/CPPW label, the same text that default and unknown codes
        // get.
        switch (AdConfigData.AD_TYPE.valueOf(nAdType)) {
            case CPIA:
                // 앱다운로드
                buttonType = getResources().getString(R.string.join_message_type_2);
                break;

            case CPCC:
            case CPCS:
                // 메세지
                buttonType = getResources().getString(R.string.join_message_type_0);
                break;

            case CPPA:
            case CPPW:
            case SNSP:
            case KAKL:
                // 동참하기
                buttonType = getResources().getString(R.string.join_message_type_5);
                break;

            case CPAA:
            case CPAW:
                // 회원가입
                buttonType = getResources().getString(R.string.join_message_type_4);
                break;

            case CPIE:
                // 액션하기
                buttonType = getResources().getString(R.string.join_message_type_3);
                break;

            case CPCP:
                // 쿠폰
                buttonType = getResources().getString(R.string.join_message_type_1);
                break;

            default:
                buttonType = getResources().getString(R.string.join_message_type_5);
                break;
        }
        } catch (IllegalArgumentException e) {
            buttonType = getResources().getString(R.string.join_message_type_5);
        }

        // Join needs IS_LANDING "Y"; a joined ad ("T") hides save, otherwise save needs a
        // reward other than "0".
        if (mAdListData.get(position).IS_JOIN.equals("T")) {
            // Ad 참여 하였으면.
            mBtnSave.setVisibility(View.GONE);
            // A joined ad can still show join when IS_LANDING is "Y", relabelled the same way as
            // an unjoined ad.
            mBtnJoin.setVisibility(mAdListData.get(position).IS_LANDING.equals("Y") ? View.VISIBLE : View.GONE);
            mBtnJoin.setText(buttonType);

        } else {
            if (mAdListData.get(position).IS_LANDING.equals("Y")) {
                mBtnJoin.setVisibility(View.VISIBLE);
                mBtnJoin.setText(buttonType);
            } else {
                mBtnJoin.setVisibility(View.GONE);
            }

            // Only the exact string "0" hides save; any other value, including "00" or an empty
            // string, shows it.
            if (mAdListData.get(position).REWARD_PRICE.equals("0")) {
                mBtnSave.setVisibility(View.GONE);
            } else {
                mBtnSave.setVisibility(View.VISIBLE);
                mBtnSave.setText(getResources().getString(R.string.save_message_type_0));
            }

        }

        // An expired message ad (CPCC or CPCS) keeps join visible and hides save. Any other
        // expired ad hides the whole bottom layout until a later onPageScrolled at rest shows it
        // again.
        if (mAdListData.get(position).AD_GOOD_TYPE.equals("CPCC")||
                mAdListData.get(position).AD_GOOD_TYPE.equals("CPCS")){

            if(mAdListData.get(position).AD_STATUS.equals("EXP")){
                mBtnJoin.setVisibility(View.VISIBLE);
                mBtnJoin.setText(buttonType);
                mBtnSave.setVisibility(View.GONE);
            }
        }else if(mAdListData.get(position).AD_STATUS.equals("EXP")){
            mBottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stores the current page so that the next onActivityCreated of this screen can restore
        // it.
        NotiDataManager.getInstance().setSubscribeListIndex(mPager.getCurrentItem());
    }


    /**
     * Builds every page fresh from mAdListData and handles the wish and share buttons on those
     * pages. The buttons carry their page position as a tag.
     */
    private class MiddlePagerAdapter extends PagerAdapter implements OnClickListener {

        private final int mImageWidth;

        public MiddlePagerAdapter() {
            // The image width is 85% of the device width, truncated to an int. For example, 1081
            // px gives 918.85, which becomes 918.
            double mImageHeightTemp = (Double.valueOf(DeviceUtils.getDeviceWidthInt(getActivity()))*0.85);
            mImageWidth = (int)mImageHeightTemp;
        }

        /**
         * With POSITION_NONE, every notifyDataSetChanged after a save or wish destroys and
         * re-instantiates all attached pages, so each one rebinds from the list.
         */
        @Override
        public int getItemPosition(Object object) {
            /**
             * return POSITION_NONE when remove or add the item
             */
            return POSITION_NONE;
        }

        /**
         * PagerAdapter's ViewGroup overload delegates to this View overload, which removes the
         * view that instantiateItem added.
         */
        @Override
        public void destroyItem(View container, int position, Object view) {
            ((ViewPager) container).removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // instantiateItem returns the page view itself as the key, so the view is matched
            // against itself.
            return v.equals(o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied. The holder wraps this new view, so the image-list check in setHolderData
            // sees only children from the layout file.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.vp_subscribe_detail_list, null);
            DetailAdItemHolder detailAdItemHolder = new DetailAdItemHolder(v);
            setHolderData(detailAdItemHolder, position);
            container.addView(v);

            return v;
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager instead of throwing.
            if (mAdListData == null) {
                return 0;
            } else {
                return mAdListData.size();
            }
        }

        /**
         * Binds one ad to its page. AD_TYPE "1" hides the reward badge unless the ad is joined.
         * AD_TYPE "2" shows the reward_ok badge when joined, and otherwise the formatted price
         * when REWARD_PRICE is non-empty and not "0". For example, "2", IS_JOIN "F" and
         * REWARD_PRICE "1500" show changeNumberFormat("1500"). The expiry check runs after this
         * block, so an expired ad hides the badge whatever it says here.
         */
        private void setHolderData(final DetailAdItemHolder holder, final int position) {

            if (!Strings.isNullOrEmpty(mAdListData.get(position).AD_DESC)) {
                holder.getTvContentText().setText(mAdListData.get(position).AD_DESC);
            }

            // An empty or unrecognised AD_TYPE leaves the badge views as the layout inflated them.
            if (!Strings.isNullOrEmpty(mAdListData.get(position).AD_TYPE)) {
                if (mAdListData.get(position).AD_TYPE.equals("1")) {
                    // 시간제

                    if (mAdListData.get(position).IS_JOIN.equals("T")) {
                        holder.getSaveMoneyLayout().setVisibility(View.GONE);
                        holder.getIvSaveMoneyBg().setVisibility(View.VISIBLE);
                        holder.getIvSaveMoneyBg().setBackgroundResource(R.drawable.noti_reward_ok);
                    } else {
                        holder.getSaveMoneyLayout().setVisibility(View.INVISIBLE);
                        holder.getIvSaveMoneyBg().setVisibility(View.INVISIBLE);
                    }

                } else if (mAdListData.get(position).AD_TYPE.equals("2")) {
                    // 무제한
                    if (mAdListData.get(position).IS_JOIN.equals("T")) {
                        holder.getSaveMoneyLayout().setVisibility(View.GONE);
                        holder.getIvSaveMoneyBg().setVisibility(View.VISIBLE);
                        holder.getIvSaveMoneyBg().setBackgroundResource(R.drawable.noti_reward_ok);
                    } else {
                        if (!Strings.isNullOrEmpty(mAdListData.get(position).REWARD_PRICE)) {
                            if (mAdListData.get(position).REWARD_PRICE.equals("0")) {
                                holder.getSaveMoneyLayout().setVisibility(View.INVISIBLE);
                                holder.getIvSaveMoneyBg().setVisibility(View.INVISIBLE);
                            } else {
                                holder.getSaveMoneyLayout().setVisibility(View.VISIBLE);
                                holder.getIvSaveMoneyBg().setVisibility(View.VISIBLE);
                                holder.getIvSaveMoneyBg().setBackgroundResource(R.drawable.noti_reward_bg);
                                holder.getTvSaveMoney().setText(RegexUtils.changeNumberFormat(mAdListData.get(position).REWARD_PRICE));
                            }
                        } else {
                            holder.getSaveMoneyLayout().setVisibility(View.INVISIBLE);
                            holder.getIvSaveMoneyBg().setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            // Ad 가 만료 되었을때
            if (mAdListData.get(position).AD_STATUS.equals("EXP")) {
                // Placed after the reward block so that its INVISIBLE overrides any badge
                // visibility set above.
                holder.getTvAdEndText().setVisibility(View.VISIBLE);
                holder.getSaveMoneyLayout().setVisibility(View.INVISIBLE);
                holder.getIvSaveMoneyBg().setVisibility(View.INVISIBLE);
            } else {
                holder.getTvAdEndText().setVisibility(View.GONE);
            }



            // MY_ZZIM "Y" uses the on style with a formatted count. Otherwise a CNT of "0" clears
            // the text and uses the plain style, and any other count shows the raw string. For
            // example, MY_ZZIM "N" with CNT "12" gives noti_d_wish_no and "12". An empty MY_ZZIM
            // leaves the button as inflated.
            if (!Strings.isNullOrEmpty(mAdListData.get(position).ZZIM_INFO.MY_ZZIM)) {
                if (mAdListData.get(position).ZZIM_INFO.MY_ZZIM.equals("Y")) {
                    holder.getIbWishButton().setBackgroundResource(R.xml.noti_d_wish_on);
                    holder.getIbWishButton().setTextColor(getResources().getColor(R.color.customer_btn_text));
                    holder.getIbWishButton().setText(RegexUtils.changeNumberFormat(mAdListData.get(position).ZZIM_INFO.CNT));
                } else {
                    if (!Strings.isNullOrEmpty(mAdListData.get(position).ZZIM_INFO.CNT)) {
                        if (mAdListData.get(position).ZZIM_INFO.CNT.equals("0")) {
                            holder.getIbWishButton().setText("");
                            holder.getIbWishButton().setBackgroundResource(R.xml.noti_d_wish);
                        } else {
                            holder.getIbWishButton().setBackgroundResource(R.xml.noti_d_wish_no);
                            holder.getIbWishButton().setTextColor(getResources().getColor(R.color.f_today_detail_subscribe_count));
                            holder.getIbWishButton().setText(mAdListData.get(position).ZZIM_INFO.CNT);
                        }
                    }
                }
            }

            // The adapter's onClick reads these tags back as Integer. Because of POSITION_NONE
            // they are rewritten whenever a page is rebuilt.
            holder.getIbWishButton().setTag(position);
            holder.getIbWishButton().setOnClickListener(this);
            holder.getIbShareButton().setTag(position);
            holder.getIbShareButton().setOnClickListener(this);

            // Each image goes into its own LinearLayout, which has the sample placeholder
            // background and a bottom margin. Each image is sized to mImageWidth and loaded over
            // the network.
            if (holder.getLlTodayImageListLayout().getChildCount() == 0) {
                for (int i = 0; i < mAdListData.get(position).IMG_ARR.size(); i++) {

                    final ResizeImageView view = new ResizeImageView(getActivity(), mImageWidth);

                    LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    LinearLayout mImageLayout = new LinearLayout(getActivity());
                    mImageLayout.setBackgroundResource(R.drawable.product_sample_b);

                    par.bottomMargin = (int) getActivity().getResources().getDimension(R.dimen.today_detail_image_margin_bottom);
                    mImageLayout.setLayoutParams(par);
                    mImageLayout.addView(view);
                    holder.getLlTodayImageListLayout().addView(mImageLayout);
                    mImageLoader.drawImage(mAdListData.get(position).IMG_ARR.get(i).IMAGE_URL, view);

                    // The tag is the image's index within this ad. doShowPicture pairs it with the
                    // pager's current item, not with the position of the page that was tapped.
                    view.setTag(i);
                    view.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            doShowPicture((Integer)v.getTag());
                        }
                    });
                }
            }

            // AD_TYPE "1" uses the time icon and an interval text built from start_timestamp. "2"
            // uses the text color, then an icon and label chosen by AD_GOOD_TYPE. An empty
            // AD_GOOD_TYPE leaves the icon and label as inflated.
            if (!Strings.isNullOrEmpty(mAdListData.get(position).AD_TYPE)) {
                if (mAdListData.get(position).AD_TYPE.equals("1")) {
                    holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_time);
                    holder.getTvAdTypeText().setTextColor(getResources().getColor(R.color.lv_today_adtype_text1));
                    holder.getTvAdTypeText().setText(NotitomeUtils.getIntervalTimestamp(mAdListData.get(position).start_timestamp));

                } else if (mAdListData.get(position).AD_TYPE.equals("2")) {
                    holder.getTvAdTypeText().setTextColor(getResources().getColor(R.color.lv_today_adtype_text));

                    if(!Strings.isNullOrEmpty(mAdListData.get(position).AD_GOOD_TYPE)) {
                        // valueOf throws IllegalArgumentException for a non-empty string that is
                        // not an AD_TYPE constant; such codes are shown as the default branch.
                        try {
                        switch (AdConfigData.AD_TYPE.valueOf(mAdListData.get(position).AD_GOOD_TYPE)) {
                            case CPIA://앱 다운로드
                                holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_install);
                                holder.getTvAdTypeText().setText(R.string.ad_type_app_down);
                                break;

                            case CPCC://메세지
                            case CPCS:
                                holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_mass);
                                holder.getTvAdTypeText().setText(R.string.ad_type_message);
                                break;

                            case CPPA://동참하기
                            case CPPW://동참하기
                                holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_participation);
                                holder.getTvAdTypeText().setText(R.string.ad_type_doing);
                                break;

                            case CPAW://회원가입
                            case CPAA://회원가입
                                holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_join);
                                holder.getTvAdTypeText().setText(R.string.ad_type_membership_agree);
                                break;

                            case CPIE://액션하기
                                holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_action);
                                holder.getTvAdTypeText().setText(R.string.ad_type_app_doing);

                                break;

                            case CPCP://쿠폰
                                holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_coupon);
                                holder.getTvAdTypeText().setText(R.string.ad_type_coupon);
                                break;

                            // KAKL and SNSP get the same icon and label as CPPA/CPPW.
                            case KAKL:
                            case SNSP://SNS
                                holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_participation);
                                holder.getTvAdTypeText().setText(R.string.ad_type_doing);
                                break;
                            default:
                                holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_time);
                                holder.getTvAdTypeText().setText(R.string.ad_type_no_type);
                                break;
                        }
                        } catch (IllegalArgumentException e) {
                            // An unknown code gets the same time icon and no-type label as the
                            // default branch.
                            holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_time);
                            holder.getTvAdTypeText().setText(R.string.ad_type_no_type);
                        }
                    }
                }

            }

            //== 알림 메세지 setting
            if(!Strings.isNullOrEmpty(mAdListData.get(position).AD_TYPE)){
                // Type "1" hides both notice views. Type "2" shows them and sets only the notice
                // text by AD_GOOD_TYPE; the tip view's text is left as inflated.
                if (mAdListData.get(position).AD_TYPE.equals("1")) {
                    holder.getTvNotice().setVisibility(View.INVISIBLE);
                    holder.getTvNoticeTip().setVisibility(View.INVISIBLE);
                }else if(mAdListData.get(position).AD_TYPE.equals("2")){
                    holder.getTvNotice().setVisibility(View.VISIBLE);
                    holder.getTvNoticeTip().setVisibility(View.VISIBLE);

                    if(!Strings.isNullOrEmpty(mAdListData.get(position).AD_GOOD_TYPE)) {
                        try {
                        switch (AdConfigData.AD_TYPE.valueOf(mAdListData.get(position).AD_GOOD_TYPE)) {
                            case CPIA://앱 다운로드
                                holder.getTvNotice().setText(R.string.ad_type_app_down_tip);
                                break;

                            case CPCC://메세지
                            case CPCS:
                                holder.getTvNotice().setText(R.string.ad_type_message_tip);
                                break;

                            case CPPA://동참하기
                            case CPPW://동참하기
                            case SNSP://SNS
                                holder.getTvNotice().setText(R.string.ad_type_doing_tip);
                                break;

                            case CPAW://회원가입
                            case CPAA://회원가입
                                holder.getTvNotice().setText(R.string.ad_type_membership_agree_tip);
                                break;

                            case CPIE://액션하기
                                holder.getTvNotice().setText(R.string.ad_type_app_doing_tip);
                                break;

                            case CPCP://쿠폰
                                holder.getTvNotice().setText(R.string.ad_type_coupon_tip);
                                break;

                            // KAKL uses the same tip as CPPA, CPPW and SNSP.
                            case KAKL:
                                holder.getTvNotice().setText(R.string.ad_type_doing_tip);
                                break;

                            default:
                                // Default and unknown codes put the no-type string in the notice
                                // row, the same string the badge uses as its fallback.
                                holder.getTvNotice().setText(R.string.ad_type_no_type);
                                break;
                        }
                        } catch (IllegalArgumentException e) {
                            holder.getTvNotice().setText(R.string.ad_type_no_type);
                        }
                    }

                }
            }
        }

        @Override
        public void onClick(View v) {

            // Only the wish and share ids are handled, and their Integer tags come from
            // setHolderData; other views reaching this listener do nothing.
            switch (v.getId()) {

                case R.id.ib_detail_wish:
                    doWishAd((Integer) v.getTag());
                    break;

                case R.id.ib_detail_share:

                    doShare((Integer) v.getTag());

                    break;
            }
        }

        /**
         * The popup reads mAdListData at click time, so the position must still index the same ad
         * when the user picks a target.
         */
        private void doShare(final int positon) {
            // The fields are set directly and are also put in the arguments. onCreate reloads them
            // from the arguments, so a popup the fragment manager recreates still has the list and
            // position.
            SharePopUp popUp = new SharePopUp();
            popUp.mAdListData = mAdListData;
            popUp.positon = positon;
            Bundle args = new Bundle();
            args.putSerializable("DATA", mAdListData);
            args.putInt("POSITION", positon);
            popUp.setArguments(args);
            popUp.show(getFragmentManager(), "Share_popup");
        }

        /**
         * Opens the picture viewer at the tapped image index. The image list comes from the
         * pager's current item.
         */
        private void doShowPicture(int position){
            Intent intent = new Intent(getActivity(), AvPictureShow.class);
            intent.putExtra("index", position);
            intent.putExtra("ImgList", mAdListData.get(mPager.getCurrentItem()).IMG_ARR);
            startActivity(intent);
        }

        private void doWishAd(final int position) {
            // Stores the position alongside the today list that onActivityCreated installed, whose
            // DATA is this same list, before the wish request goes out.
            NotiDataManager.getInstance().setTodayIndex(position);
            NotiDataManager.getInstance().doWishAd(getActivity(), mAdListData, position, new NotiDataManager.OnNetworkListener() {
                @Override
                public void onSuccess() {

                    // MY_ZZIM is read after the request has completed, so the message follows
                    // whatever value the list holds then. The pages are then rebuilt so the wish
                    // button restyles.
                    startWishAnimation(mAdListData.get(position).ZZIM_INFO.MY_ZZIM);
                    mMiddlePagerAdapter.notifyDataSetChanged();


                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

    /**
     * The share popup of one ad; a public static class, as the fragment manager only takes fragments
     * it can recreate.
     */
    public static class SharePopUp extends FragSharePopUp {
        /**
         * Set by doShare on the first show and reloaded from the "DATA" and "POSITION" arguments
         * in onCreate. On that first show, both hold the same list and index.
         */
        private ArrayList<TodayAdItem> mAdListData;
        private int positon;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setCancelable(true);
            Bundle args = getArguments();
            // Without arguments, the fields keep whatever doShare assigned.
            if (args != null) {
                mAdListData = (ArrayList<TodayAdItem>) args.getSerializable("DATA");
                positon = args.getInt("POSITION");
            }
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // Builds the KakaoStory data from the ad's title, a scrap URL made of
                // SHARE_NOTI_URL plus AD_SEQ, and an exec param "ad=" plus AD_SEQ. For example,
                // AD_SEQ "42" gives "ad=42". The data goes to ShareKaKaOActivity as the "kakao"
                // extra.
                case R.id.share_kakaostory:
                    Intent intent = new Intent(getActivity(), ShareKaKaOActivity.class);
                    KaKaoLinkData object = new KaKaoLinkData();
                    object.setContent(mAdListData.get(positon).AD_TITLE);
                    object.setScrapUrl(NetworkConfig.SHARE_NOTI_URL + mAdListData.get(positon).AD_SEQ);
                    object.setExecParam("ad="+mAdListData.get(positon).AD_SEQ);

                    intent.putExtra("kakao", object);
                    startActivity(intent);
                    dismiss();
                    break;

                case R.id.share_kakaotalk:

                    // The first image's URL is sent when the ad has any images; otherwise null is
                    // passed.
                    String imgUrl = null;
                    if(mAdListData.get(positon).IMG_ARR != null && mAdListData.get(positon).IMG_ARR.size() > 0){
                        imgUrl = mAdListData.get(positon).IMG_ARR.get(0).IMAGE_URL;
                    }
                    ShareKaKaOActivity.sendKakaoTalkLink(getActivity(), mAdListData.get(positon).AD_TITLE, imgUrl, mAdListData.get(positon).AD_SEQ);
                    dismiss();
                    break;

                // Each of the three handled buttons ends by dismissing the popup.
                case R.id.popup_ib_close:
                    dismiss();
                    break;
            }
        }
    }
}
