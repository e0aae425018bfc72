/*
 * Feeds a list view of shop products whose first row also holds a header: a paged strip of mall
 * logos, a banner, two link buttons and one reward ad. The list reads a single TodayShopHead.
 * MALL_LIST drives the logo pager at ten logos per page, PRODUCT_LIST gives one row per product,
 * and the first NOTIAD_DATA entry fills the ad. Tapping a logo stores that mall's SI_SEQ in
 * NotiDataManager and fetches the mall's data. The reply is parsed with Jackson and passed back
 * through setAdListData, which resets the pager's mall list and redraws. Tapping the ad joins it
 * through NotiDataManager.doWebJoinAd, either at once or after a confirm popup. A shared isEnable
 * flag and a 500 ms click window stop a logo tap from starting a new fetch while a fetch or a
 * directly started ad join is running.
 */
package com.valmefen.notitome.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.NetworkImageLoader;
import com.valmefen.notitome.network.jsonbean.today.ImgArrList;
import com.valmefen.notitome.network.jsonbean.today.MallListItem;
import com.valmefen.notitome.network.jsonbean.today.TodayAdList;
import com.valmefen.notitome.network.jsonbean.today.TodayShopHead;
import com.valmefen.notitome.ui.dialog.FragPopUp;
import com.valmefen.notitome.ui.fragment.main.ExFragMainToday;
import com.valmefen.notitome.ui.widget.AdItemImageView;
import com.valmefen.notitome.ui.widget.CropCircleShopImageView;
import com.valmefen.notitome.ui.widget.CustomAdItemImageView;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.ui.widget.holder.AdItemHolder;
import com.valmefen.notitome.utill.DeviceUtils;
import com.valmefen.notitome.utill.DialogUtils;
import com.valmefen.notitome.utill.RegexUtils;

import java.util.ArrayList;

/**
 * The adapter is its own click listener for the ad row, the arrows, the product rows, the all-view
 * button and the app-download button. onClick tells these apart by view id.
 */
public class ShopAdListViewAdapter extends BaseAdapter implements View.OnClickListener
{

    private final FragmentActivity mActivity;
    /**
     * Holds the current data. setAdListData replaces it and setAppendAdListData grows its
     * PRODUCT_LIST. While it is null, getCount returns 0, so getView is never reached.
     */
    private        TodayShopHead                           mAdListData;
    private final NetworkImageLoader                       mImageLoader;
    /**
     * Width in pixels given to each ad image. It is computed once, in the constructor.
     */
    private final int                                      mImageWidth;
    /**
     * These header views are captured when row 0 is bound. The arrow handlers and
     * showingShopheadBtn use them, so they stay null until row 0 has been drawn.
     */
    private       ImageButton                              mShopheadRightBtn;
    private       ImageButton                              mShopheadLeftBtn;
    private       ViewPager                                mShopHeadViewPager;
    /**
     * Logo pager adapter, created again each time row 0 is bound. setAdListData and
     * setAppendAdListData give it the new mall list when it exists.
     */
    private       ShopHeadShopAdapter                      mShopHeadAdapter;
    /**
     * Banner of the selected mall. shopView sets it before initHeaderView, so the pages of the new
     * pager adapter can draw into it.
     */
    private       ImageView                                mShopHeadMallImage;
    /**
     * Called with the new DATA_H size after a mall fetch has been parsed.
     */
    private final ExFragMainToday.ResetInitializationListener mResetListener;
    /**
     * Index into MALL_LIST of the selected mall. It is written by initHeaderView, by the logo
     * pager and by onCheckClickEvent. It is read for the crop type and for the all-view and
     * app-download URLs.
     */
    private       int                                      mMallIndex = 0;

    /**
     * A logo tap that comes within this many milliseconds of the last accepted tap is dropped by
     * isPreventBtn.
     */
    private static final long BTN_DEFAULT_PREVENT_TIME = 500;
    private long m_prevent_time = BTN_DEFAULT_PREVENT_TIME;
    /**
     * Time of the last accepted tap. Starting at 0 lets the first tap pass.
     */
    private long m_btnClickTime = 0;
    /**
     * Cleared while a mall fetch or a directly started ad join runs. While it is false, doBtnClick
     * refuses logo taps.
     */
    private boolean isEnable = true;

    public TodayShopHead getAdListData()
    {
        return mAdListData;
    }

    /**
     * Replaces the whole data set and the pager's mall list, then redraws. When row 0 is bound
     * again, the header is rebuilt from the new MALL_LIST and NOTIAD_DATA.
     */
    public void setAdListData(TodayShopHead adListData)
    {
        this.mAdListData = adListData;
        if(mShopHeadAdapter != null) {
            mShopHeadAdapter.setAdMallListData(adListData);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds products to the end of the current rows. mAdListData and its PRODUCT_LIST must be
     * non-null. Only the logo pager takes the new MALL_LIST; mAdListData keeps its own MALL_LIST
     * and just gains the new products.
     */
    public void setAppendAdListData(TodayShopHead adListData)
    {
        if(mShopHeadAdapter != null) {
            mShopHeadAdapter.setAdMallListData(adListData);
        }
        mAdListData.PRODUCT_LIST.addAll(adListData.PRODUCT_LIST);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return shopView(position, convertView);
    }

    /**
     * Returns 0 when there is no data or no MALL_LIST, otherwise one row per product. With malls
     * but no products it still returns 1, so row 0 can show the header while shopView hides the
     * product part.
     */
    @Override
    public int getCount()
    {
        if(mAdListData == null) {
            return 0;
        }

        if(mAdListData.MALL_LIST == null) {
            return 0;
        }
        else if(mAdListData.PRODUCT_LIST != null && mAdListData.PRODUCT_LIST.size() != 0) {
            return mAdListData.PRODUCT_LIST.size();
        }
        else {
            return 1;
        }
    }

    /**
     * Rows are built straight from mAdListData by position, so no item object and no real id are
     * exposed.
     */
    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    public ShopAdListViewAdapter(FragmentActivity activity, final ExFragMainToday.ResetInitializationListener onResetListener, NotiDataManager.TabType tabType)
    {
        mActivity = activity;
        mResetListener = onResetListener;
        mImageLoader = new NetworkImageLoader(mActivity);

        int x = (int)mActivity.getResources().getDimension(R.dimen.ad_item_image_margin);
        int y = (int)mActivity.getResources().getDimension(R.dimen.ad_item_image_divided_margin);

        // The ad image width is the screen width minus two outer and two inner margins. For a 1080
        // px screen with 30 px and 10 px margins this is 1080 - 60 - 20 = 1000 px.
        mImageWidth = DeviceUtils.getDeviceWidthInt(mActivity) - x*2 - y*2;
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            // Ad tap. Without a user key the login popup appears. If the ad is already joined
            // (IS_JOIN "T") or has REWARD_PRICE "0", it is joined at once and isEnable stays
            // cleared until doJoinAndSaveAd's callback runs. Otherwise a popup with the ad's title
            // and description asks first, and both of its buttons set isEnable back to true.
            // IS_JOIN and REWARD_PRICE must be non-null on this path.
            case R.id.fullItemLayout:
                if(mAdListData.NOTIAD_DATA == null || mAdListData.NOTIAD_DATA.size() == 0)
                {
                    return;
                }

                if(LoginPrefManager.getInstance(mActivity).getUserKey() == null)
                {
                    DialogUtils.showLoginPopup(mActivity);
                }
                else
                {
                    if(mAdListData.NOTIAD_DATA.get(0).IS_JOIN.equals("T"))
                    {
                        setIsEnable(false);

                        doJoinAndSaveAd();
                    }
                    else
                    {
                        if(mAdListData.NOTIAD_DATA.get(0).REWARD_PRICE.equals("0"))
                        {
                            setIsEnable(false);

                            doJoinAndSaveAd();
                        }
                        else
                        {
                            FragPopUp fragPopUp = new FragPopUp();
                            fragPopUp.setIsIconImage(false);
                            fragPopUp.setMiddleText(mAdListData.NOTIAD_DATA.get(0).AD_DESC);
                            fragPopUp.setTitleText(mAdListData.NOTIAD_DATA.get(0).AD_TITLE);
                            fragPopUp.setCancelable(true);
                            fragPopUp.setPositiveButton(mActivity.getString(R.string.shophead_popup_ok), new DialogInterface.OnClickListener()
                            {

                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    setIsEnable(true);

                                    dialog.dismiss();

                                    doJoinAndSaveAd();
                                }
                            });

                            fragPopUp.setNegativeButton(mActivity.getString(R.string.shophead_popup_cancle), new DialogInterface.OnClickListener()
                            {

                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    setIsEnable(true);

                                    dialog.dismiss();
                                }
                            });

                            fragPopUp.show(mActivity.getSupportFragmentManager(), "show_ad_dialog");
                        }
                    }
                }
                break;

            case R.id.shophead_left_arrow_btn:
            {
                // Moves the logo pager back one page. showingShopheadBtn hides this arrow on page
                // 0, and the page listener refreshes both arrows after the move.
                int i = mShopHeadViewPager.getCurrentItem() - 1;
                mShopHeadViewPager.setCurrentItem(i);
                break;
            }

            case R.id.shophead_right_arrow_btn:
            {
                // Moves the logo pager forward one page. The right arrow is hidden on the last
                // page.
                int i = mShopHeadViewPager.getCurrentItem() + 1;
                mShopHeadViewPager.setCurrentItem(i);
                break;
            }

            case R.id.shophead_mall_ad_item:
            {
                // The tag is the row position set in setHolderData, so it indexes PRODUCT_LIST
                // directly. A null or empty URL does nothing. Otherwise the link opens through an
                // ACTION_VIEW intent and a statistics call is made with the stored mall SI_SEQ.
                int position = (int)v.getTag();
                String url = mAdListData.PRODUCT_LIST.get(position).SP_ITEM_URL;
                if(!Strings.isNullOrEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mActivity.startActivity(intent);

                    NotiDataManager.getInstance().shopHeadStatistics(mActivity, NotiDataManager.getInstance().getShopheadMallIndex(), "CSS");
                }
            }
            break;

            case R.id.shophead_btn_all_view:
            {
                // Opens the selected mall's SI_SVC_URL and reports the event with tag "CSB". The
                // product tap above uses "CSS".
                String url = mAdListData.MALL_LIST.get(mMallIndex).SI_SVC_URL;
                if(!Strings.isNullOrEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mActivity.startActivity(intent);

                    NotiDataManager.getInstance().shopHeadStatistics(mActivity, NotiDataManager.getInstance().getShopheadMallIndex(), "CSB");
                }
            }
            break;

            case R.id.shophead_btn_app_down:
            {
                // Works like the all-view case, but uses the mall's SI_STORE_URL_AND and the tag
                // "CSD".
                String url = mAdListData.MALL_LIST.get(mMallIndex).SI_STORE_URL_AND;
                if(!Strings.isNullOrEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mActivity.startActivity(intent);

                    NotiDataManager.getInstance().shopHeadStatistics(mActivity, NotiDataManager.getInstance().getShopheadMallIndex(), "CSD");
                }
            }
            break;

            default :
                break;

        }
    }

    /**
     * Repeats the ad and login checks because the popup's OK button can call this well after the
     * tap. Joins the first ad entry (index 0) through NotiDataManager. Both callbacks set isEnable
     * back to true, and success also redraws so row 0 rebuilds its ad view from NOTIAD_DATA.
     */
    private void doJoinAndSaveAd()
    {
        if(mAdListData.NOTIAD_DATA == null || mAdListData.NOTIAD_DATA.size() == 0)
        {
            return;
        }

        if(LoginPrefManager.getInstance(mActivity).getUserKey() == null)
        {
            DialogUtils.showLoginPopup(mActivity);
        }
        else
        {
            NotiDataManager.getInstance().doWebJoinAd(mActivity, mAdListData.NOTIAD_DATA, 0, new NotiDataManager.OnNetworkListener()
            {

                @Override
                public void onSuccess()
                {
                    setIsEnable(true);

                    notifyDataSetChanged();
                }

                @Override
                public void onFailed()
                {
                    setIsEnable(true);
                }
            });
        }
    }

    /**
     * Builds one row, reusing the view through a ShopHeadAdHolder stored as its tag. Row 0 shows
     * the top menu and rebuilds the header pager and the ad every time it is bound. Other rows
     * hide the top menu and show the divider.
     */
    private View shopView(int position, View convertView)
    {
        ShopHeadAdHolder holder = null;
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_today_shophead_item, null);
            holder = new ShopHeadAdHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ShopHeadAdHolder)convertView.getTag();
        }

        if(position == 0)
        {
            View topMenu = convertView.findViewById(R.id.shophead_top_menu);
            topMenu.setVisibility(View.VISIBLE);

            // Must be captured before initHeaderView, because the new pager adapter draws the
            // selected mall's banner into it.
            mShopHeadMallImage = (ImageView)topMenu.findViewById(R.id.shophead_shop_mall_image);

            topMenu.findViewById(R.id.shophead_btn_all_view).setOnClickListener(this);
            topMenu.findViewById(R.id.shophead_btn_app_down).setOnClickListener(this);

            // Sets mMallIndex from the stored mall. setHolderData, further down, reads it for the
            // crop type.
            initHeaderView(convertView);

            initShopheadAdView(convertView);
        }
        else
        {
            convertView.findViewById(R.id.shophead_top_menu).setVisibility(View.GONE);
            convertView.findViewById(R.id.divided_top_menu).setVisibility(View.VISIBLE);
        }

        // With no products the product layout is hidden. This is the single-row case from
        // getCount.
        if(mAdListData.PRODUCT_LIST == null || mAdListData.PRODUCT_LIST.size() == 0)
        {
            //광고없음
            holder.getLayoutShopMall().setVisibility(View.GONE);
        }
        else
        {
            //광고있음
            holder.getLayoutShopMall().setVisibility(View.VISIBLE);

            setHolderData(holder, position);
        }

        return convertView;
    }

    /**
     * Fills the ad block of row 0 from the first NOTIAD_DATA entry. An empty list hides the ad and
     * its divider; null data or a null list hides only the ad layout.
     */
    private void initShopheadAdView(View convertView)
    {
        if(mAdListData != null && mAdListData.NOTIAD_DATA != null)
        {
            if(mAdListData.NOTIAD_DATA.size() == 0)
            {
                convertView.findViewById(R.id.shophead_ad_layout).setVisibility(View.GONE);
                convertView.findViewById(R.id.divided_top_menu).setVisibility(View.GONE);
                return;
            }
        }
        else
        {
            convertView.findViewById(R.id.shophead_ad_layout).setVisibility(View.GONE);
            return;
        }

        convertView.findViewById(R.id.shophead_ad_layout).setVisibility(View.VISIBLE);
        convertView.findViewById(R.id.divided_top_menu).setVisibility(View.VISIBLE);

        // A new AdItemHolder is made on every call. It is not kept in the row's tag.
        AdItemHolder adHolder = new AdItemHolder(convertView);
        adHolder.getLlfulllayout().setOnClickListener(this);

        if(Strings.isNullOrEmpty(mAdListData.NOTIAD_DATA.get(0).AD_TITLE))
        {
            adHolder.getTvContentText().setText("");
        }
        else
        {
            adHolder.getTvContentText().setText(mAdListData.NOTIAD_DATA.get(0).AD_TITLE);
        }


        // Reward badge. IS_JOIN "T" hides the amount and shows the noti_reward_ok drawable.
        // REWARD_PRICE "0" hides all three views. Any other non-empty price is shown through
        // RegexUtils.changeNumberFormat on noti_reward_bg. A null or empty price only sets the
        // text to "0" and leaves visibility as it was.
        if(mAdListData.NOTIAD_DATA.get(0).IS_JOIN.equals("T"))
        {
            //참여완료 처리
            adHolder.getSaveMoneyLayout().setVisibility(View.INVISIBLE);
            adHolder.getTvSaveMoney().setVisibility(View.INVISIBLE);
            adHolder.getIvSaveMoneyBg().setVisibility(View.VISIBLE);
            adHolder.getIvSaveMoneyBg().setBackgroundResource(R.drawable.noti_reward_ok);
        }
        else if(!Strings.isNullOrEmpty(mAdListData.NOTIAD_DATA.get(0).REWARD_PRICE))
        {
            if(mAdListData.NOTIAD_DATA.get(0).REWARD_PRICE.equals("0"))
            {
                adHolder.getSaveMoneyLayout().setVisibility(View.INVISIBLE);
                adHolder.getTvSaveMoney().setVisibility(View.INVISIBLE);
                adHolder.getIvSaveMoneyBg().setVisibility(View.INVISIBLE);
            }
            else
            {
                adHolder.getSaveMoneyLayout().setVisibility(View.VISIBLE);
                adHolder.getIvSaveMoneyBg().setVisibility(View.VISIBLE);

                adHolder.getTvSaveMoney().setVisibility(View.VISIBLE);
                adHolder.getIvSaveMoneyBg().setBackgroundResource(R.drawable.noti_reward_bg);
                adHolder.getTvSaveMoney().setText(RegexUtils.changeNumberFormat(mAdListData.NOTIAD_DATA.get(0).REWARD_PRICE));
            }
        }
        else
        {
            adHolder.getTvSaveMoney().setText("0");
        }

        // Only a non-empty IMG_ARR gets an image pager. Its adapter shows a single page, so only
        // the first image appears.
        if(mAdListData.NOTIAD_DATA.get(0).IMG_ARR != null && mAdListData.NOTIAD_DATA.get(0).IMG_ARR.size() > 0)
        {
            adHolder.getVpTodayImagePager().setVisibility(View.VISIBLE);

            adHolder.getVpTodayImagePager().setOffscreenPageLimit(1);

            adHolder.getVpTodayImagePager().setAdapter(new AdImageViewPagerAdapter(mAdListData.NOTIAD_DATA.get(0).IMG_ARR, mImageWidth, 0));
        }
        else
        {
            adHolder.getVpTodayImagePager().setVisibility(View.GONE);
        }
    }

    /**
     * Pages of the ad's images, each sized to mImageWidth. A tap on an image runs the same join
     * flow as the ad row.
     */
    private class AdImageViewPagerAdapter extends PagerAdapter implements View.OnClickListener
    {
        private final ArrayList<ImgArrList> mImageList;
        private final int mWidth;

        public AdImageViewPagerAdapter(ArrayList<ImgArrList> imageList, int width, int position)
        {
            mImageList = imageList;
            mWidth = width;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // Each page inflates its own layout and loads the image at its position. Because
            // getCount is at most 1, only the first IMG_ARR entry is ever drawn.
            View layout = LayoutInflater.from(mActivity.getBaseContext()).inflate(R.layout.vp_today_image_view, null);
            AdItemImageView ivAdImage = (AdItemImageView)layout.findViewById(R.id.ad_image);
            ivAdImage.setOnClickListener(this);
            ivAdImage.setWidth(mWidth);

            mImageLoader.drawImage(mImageList.get(position).IMAGE_URL, ivAdImage);

            container.addView(layout);
            return layout;
        }

        @Override
        public int getCount()
        {
            // A null list gives no pages; any other list gives exactly one page, however many
            // images it holds. initShopheadAdView creates this adapter only for a non-empty list.
            if(mImageList == null)
            {
                return 0;
            }

            // 이미지는 1개만 표시
            return 1;
        }

        /**
         * Removes the page view that instantiateItem added. The page key is the view itself, which
         * isViewFromObject relies on.
         */
        @Override
        public void destroyItem(View container, int position, Object object)
        {
            ((ViewPager)container).removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view.equals(object);
        }

        /**
         * Mirrors the fullItemLayout case of the outer onClick, so a tap on the image acts like a
         * tap on the ad row. Only the popup differs: it shows a fixed, centred message instead of
         * AD_DESC.
         */
        @Override
        public void onClick(View v)
        {
            if(mAdListData.NOTIAD_DATA == null || mAdListData.NOTIAD_DATA.size() == 0)
            {
                return;
            }

            if(LoginPrefManager.getInstance(mActivity).getUserKey() == null)
            {
                DialogUtils.showLoginPopup(mActivity);
            }
            else
            {
                if(mAdListData.NOTIAD_DATA.get(0).IS_JOIN.equals("T"))
                {
                    setIsEnable(false);

                    doJoinAndSaveAd();
                }
                else
                {
                    if(mAdListData.NOTIAD_DATA.get(0).REWARD_PRICE.equals("0"))
                    {
                        setIsEnable(false);

                        doJoinAndSaveAd();
                    }
                    else
                    {
                        FragPopUp fragPopUp = new FragPopUp();
                        fragPopUp.setMiddleGravity(Gravity.CENTER_HORIZONTAL);
                        fragPopUp.setTitleText(mAdListData.NOTIAD_DATA.get(0).AD_TITLE);
                        fragPopUp.setMiddleText("자세히 보기를 누르고 이동하시면\n적립금이 지급됩니다.");
                        fragPopUp.setIsIconImage(false);
                        fragPopUp.setCancelable(true);
                        fragPopUp.setPositiveButton(mActivity.getString(R.string.shophead_popup_ok), new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                setIsEnable(true);

                                dialog.dismiss();

                                doJoinAndSaveAd();
                            }
                        });

                        fragPopUp.setNegativeButton(mActivity.getString(R.string.shophead_popup_cancle), new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                setIsEnable(true);

                                dialog.dismiss();
                            }
                        });

                        fragPopUp.show(mActivity.getSupportFragmentManager(), "show_ad_dialog");
                    }
                }
            }
        }
    }

    /**
     * Sets up the logo pager: a new ShopHeadShopAdapter over MALL_LIST, the page that holds the
     * stored mall's SI_SEQ, and the arrows. If nothing is stored, or the stored SI_SEQ is not in
     * the list, mall 0 is selected and stored, so MALL_LIST must not be empty on those paths.
     */
    private void initHeaderView(View convertView)
    {
        mShopHeadViewPager = (ViewPager)convertView.findViewById(R.id.shophead_shopview_pager);
        // Arrow visibility follows every page change, whether it comes from a swipe or an arrow
        // tap.
        mShopHeadViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                showingShopheadBtn();
            }
        });

        mShopHeadAdapter = new ShopHeadShopAdapter(mAdListData.MALL_LIST);
        mShopHeadViewPager.setAdapter(mShopHeadAdapter);
        if(NotiDataManager.getInstance().getShopheadMallIndex() != null)
        {
            boolean stopLoof = false;
            int i = 0;

            // After the match, the loop increments i one more time before the flag stops it.
            for(; i < mAdListData.MALL_LIST.size() && stopLoof == false; i++)
            {
                if(NotiDataManager.getInstance().getShopheadMallIndex().equals(mAdListData.MALL_LIST.get(i).SI_SEQ))
                {
                    stopLoof = true;
                    mMallIndex = i;
                }
            }

            if(stopLoof)
            {
                // Undoes that extra step, then maps the mall to its page of ten. A match at index
                // 12 leaves i at 13; it goes back to 12, and the page is 12 / 10 = 1.
                i -= 1;
                int nowIndex = i / 10;
                mShopHeadViewPager.setCurrentItem(nowIndex);
            }
            else
            {
                mShopHeadViewPager.setCurrentItem(0);
                NotiDataManager.getInstance().setShopheadMallIndex(mAdListData.MALL_LIST.get(0).SI_SEQ);
                mMallIndex = 0;
            }
        }
        else
        {
            mShopHeadViewPager.setCurrentItem(0);
            NotiDataManager.getInstance().setShopheadMallIndex(mAdListData.MALL_LIST.get(0).SI_SEQ);
            mMallIndex = 0;
        }

        mShopheadRightBtn = (ImageButton)convertView.findViewById(R.id.shophead_right_arrow_btn);
        mShopheadLeftBtn = (ImageButton)convertView.findViewById(R.id.shophead_left_arrow_btn);

        mShopheadLeftBtn.setOnClickListener(this);
        mShopheadRightBtn.setOnClickListener(this);
        showingShopheadBtn();
    }

    /**
     * Hides the left arrow on page 0 and the right arrow on the last page. The last page index is
     * (count - 1) / 10 in integer division. 25 malls give 24 / 10 = 2, so pages 0 to 2; 10 malls
     * give 0, so both arrows are hidden.
     */
    private void showingShopheadBtn()
    {
        // 마지막 페이지 인덱스 (한 페이지에 10개)
        int size = (mAdListData.MALL_LIST.size() - 1) / 10;

        if(mShopHeadViewPager.getCurrentItem() == 0)
        {
            mShopheadLeftBtn.setVisibility(View.INVISIBLE);
            if(size > 0)
            {
                mShopheadRightBtn.setVisibility(View.VISIBLE);
            }
            else
            {
                mShopheadRightBtn.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            if(mShopHeadViewPager.getCurrentItem() == size)
            {
                mShopheadLeftBtn.setVisibility(View.VISIBLE);
                mShopheadRightBtn.setVisibility(View.INVISIBLE);
            }
            else
            {
                mShopheadLeftBtn.setVisibility(View.VISIBLE);
                mShopheadRightBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds one product row. The row's item layout is tagged with its position, so the
     * shophead_mall_ad_item click case can find the product.
     */
    private void setHolderData(ShopHeadAdHolder holder, int position)
    {
        holder.getLayoutShopMallItem().setTag(position);
        holder.getLayoutShopMallItem().setOnClickListener(this);

        // The crop type comes from the selected mall, not from the product, so every row takes the
        // same value after a mall change. The image width is reset to the screen width along with
        // it.
        if(!Strings.isNullOrEmpty(mAdListData.MALL_LIST.get(mMallIndex).SI_IMGCROP_POS))
        {
            holder.getAvImageView().setType(mAdListData.MALL_LIST.get(mMallIndex).SI_IMGCROP_POS);
            holder.getAvImageView().setWidth(DeviceUtils.getDeviceWidthInt(mActivity));
        }

        // When the URL is null or empty, a reused row keeps whatever image it already had.
        if(!Strings.isNullOrEmpty(mAdListData.PRODUCT_LIST.get(position).SP_IMAGE_URL))
        {
            mImageLoader.drawImage(mAdListData.PRODUCT_LIST.get(position).SP_IMAGE_URL, holder.getAvImageView());
        }

        if(!Strings.isNullOrEmpty(mAdListData.PRODUCT_LIST.get(position).SP_DISC_EVENT))
        {
            holder.setDiscEnent(mAdListData.PRODUCT_LIST.get(position).SP_DISC_EVENT);
        }
        else
        {
            holder.getDiscEnent().setVisibility(View.GONE);
        }

        // A row counts as sold out only when SP_QUANTITY is exactly the text 품절. Any other value,
        // including null, clears the overlay.
        if(!Strings.isNullOrEmpty(mAdListData.PRODUCT_LIST.get(position).SP_QUANTITY) && mAdListData.PRODUCT_LIST.get(position).SP_QUANTITY.equals("품절"))
        {
            holder.setSoldOut(true);
        }
        else
        {
            holder.setSoldOut(false);
        }

        // The setters below hide their view for null or empty input. The sale price, original
        // price and discount rate are also hidden for "0".
        holder.setDeliveryPrice(mAdListData.PRODUCT_LIST.get(position).SP_DELIVERY);

        holder.setBuyCnt(mAdListData.PRODUCT_LIST.get(position).SP_CUR_BUYCNT);

        holder.setShopAdName(mAdListData.PRODUCT_LIST.get(position).SP_NAME);

        holder.setSalePrice(mAdListData.PRODUCT_LIST.get(position).SP_SALE_PRICE);

        holder.setOrgPrice(mAdListData.PRODUCT_LIST.get(position).SP_ORG_PRICE);

        holder.setDiscRate(mAdListData.PRODUCT_LIST.get(position).SP_DISC_RATE);
    }

    /**
     * Caches the views of one row. Each getter calls findViewById once and keeps the result, so a
     * reused row pays for the lookup only on first use.
     */
    private class ShopHeadAdHolder
    {
        private View               mContentView;
        private RelativeLayout     layoutShopMallItem;
        private LinearLayout       layoutShopMall;
        private CustomTextView     tvDiscEnent;
        private CustomTextView     tvShopAdName;
        private CustomTextView     tvSalePrice;
        private CustomTextView     tvOrgPrice;
        private CustomTextView     tvDiscRate;
        private CustomTextView tvDeliveryPrice;
        private RelativeLayout rlShopSoldout;
        private CustomTextView tvBuyCnt;
        private CustomAdItemImageView avImageView;

        public ShopHeadAdHolder(View contentView)
        {
            mContentView = contentView;
        }

        public void setShopAdName(String shopAdName)
        {
            getShopAdName().setText(shopAdName);
        }

        public void setSalePrice(String salePrice)
        {
            if(Strings.isNullOrEmpty(salePrice) || salePrice.equals("0"))
            {
                getSalePrice().setVisibility(View.GONE);
            }
            else
            {
                getSalePrice().setVisibility(View.VISIBLE);
                getSalePrice().setText(salePrice);
            }
        }

        /**
         * The original price hides or shows its whole enclosing layout, not only the text view.
         */
        public void setOrgPrice(String orgPrice)
        {
            if(Strings.isNullOrEmpty(orgPrice) || orgPrice.equals("0"))
            {
                mContentView.findViewById(R.id.layout_shophead_sp_org_price).setVisibility(View.GONE);
            }
            else
            {
                mContentView.findViewById(R.id.layout_shophead_sp_org_price).setVisibility(View.VISIBLE);
                getOrgPrice().setText(orgPrice);
            }
        }

        public void setDiscRate(String discRate)
        {
            if(Strings.isNullOrEmpty(discRate) || discRate.equals("0"))
            {
                getDiscRate().setVisibility(View.GONE);
            }
            else
            {
                getDiscRate().setVisibility(View.VISIBLE);
                getDiscRate().setText(discRate);
            }
        }

        /**
         * Shows the count formatted by RegexUtils.changeNumberFormat, followed by the suffix 개 구매.
         * A null or empty count hides the whole count layout.
         */
        public void setBuyCnt(String buyCnt)
        {
            if(Strings.isNullOrEmpty(buyCnt))
            {
                mContentView.findViewById(R.id.tv_shophead_sp_cur_buycnt_layout).setVisibility(View.GONE);
            }
            else
            {
                mContentView.findViewById(R.id.tv_shophead_sp_cur_buycnt_layout).setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                sb.append(RegexUtils.changeNumberFormat(buyCnt));
                sb.append("개 구매");
                getBuyCnt().setText(sb.toString());
            }
        }

        /**
         * The sold-out overlay uses INVISIBLE rather than GONE, so it keeps its space in the
         * layout.
         */
        public void setSoldOut(boolean soldout)
        {
            if(soldout)
            {
                getSoldOut().setVisibility(View.VISIBLE);
            }
            else
            {
                getSoldOut().setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Only shows the view and sets the text. setHolderData hides the view itself when the
         * event text is empty.
         */
        public void setDiscEnent(String discEnent)
        {
            getDiscEnent().setVisibility(View.VISIBLE);
            getDiscEnent().setText(discEnent);
        }

        /**
         * A null or empty delivery value hides the whole delivery layout; otherwise the text is
         * set as given.
         */
        public void setDeliveryPrice(String deliveryPrice)
        {
            if(Strings.isNullOrEmpty(deliveryPrice))
            {
                mContentView.findViewById(R.id.tv_shophead_delivery_layout).setVisibility(View.GONE);
            }
            else
            {
                mContentView.findViewById(R.id.tv_shophead_delivery_layout).setVisibility(View.VISIBLE);
                getDeliveryPrice().setText(deliveryPrice);
            }
        }

        private LinearLayout getLayoutShopMall()
        {
            if(layoutShopMall == null)
            {
                layoutShopMall = (LinearLayout)mContentView.findViewById(R.id.lv_shophead_ad);
            }
            return layoutShopMall;
        }

        private RelativeLayout getLayoutShopMallItem()
        {
            if(layoutShopMallItem == null)
            {
                layoutShopMallItem = (RelativeLayout)mContentView.findViewById(R.id.shophead_mall_ad_item);
            }
            return layoutShopMallItem;
        }

        // image
        private CustomAdItemImageView getAvImageView()
        {
            // On the first lookup the image width is also set to the screen width.
            if(this.avImageView == null)
            {
                this.avImageView = (CustomAdItemImageView)mContentView.findViewById(R.id.iv_shophead_sp_image);
                avImageView.setWidth(DeviceUtils.getDeviceWidthInt(mContentView.getContext()));
            }

            return avImageView;
        }

        // 품절
        private RelativeLayout getSoldOut()
        {
            if(rlShopSoldout == null)
            {
                rlShopSoldout = (RelativeLayout)mContentView.findViewById(R.id.layout_shophead_soldout);
            }

            return rlShopSoldout;
        }

        //할인 이벤트
        private CustomTextView getDiscEnent()
        {
            if(tvDiscEnent == null)
            {
                tvDiscEnent = (CustomTextView)mContentView.findViewById(R.id.tv_shophead_sp_disc_event);
            }
            return tvDiscEnent;
        }

        //배송비
        public CustomTextView getDeliveryPrice()
        {
            if(tvDeliveryPrice == null)
            {
                tvDeliveryPrice = (CustomTextView)mContentView.findViewById(R.id.tv_shophead_delivery);
            }
            return tvDeliveryPrice;
        }

        //이름
        private CustomTextView getShopAdName()
        {
            if(tvShopAdName == null)
            {
                tvShopAdName = (CustomTextView)mContentView.findViewById(R.id.tv_shophead_sp_name);
            }
            return tvShopAdName;
        }

        //할인가격
        private CustomTextView getSalePrice()
        {
            if(tvSalePrice == null)
            {
                tvSalePrice = (CustomTextView)mContentView.findViewById(R.id.tv_shophead_sp_sale_price);
            }
            return tvSalePrice;
        }

        //원가
        private CustomTextView getOrgPrice()
        {
            if(tvOrgPrice == null)
            {
                tvOrgPrice = (CustomTextView)mContentView.findViewById(R.id.tv_shophead_sp_org_price);
            }
            return tvOrgPrice;
        }

        //할인율
        private CustomTextView getDiscRate()
        {
            if(tvDiscRate == null)
            {
                tvDiscRate = (CustomTextView)mContentView.findViewById(R.id.tv_shophead_sp_disc_rate);
            }
            return tvDiscRate;
        }

        //구매 수
        private CustomTextView getBuyCnt()
        {
            if(tvBuyCnt == null)
            {
                tvBuyCnt = (CustomTextView)mContentView.findViewById(R.id.tv_shophead_sp_cur_buycnt);
            }
            return tvBuyCnt;
        }
    }

    /**
     * Pages of up to ten mall logos over mMallList, one slot per id in WON_BUTTON_LAYOUT. It marks
     * the selected mall and loads its banner into the outer mShopHeadMallImage. On a logo tap it
     * selects that mall and fetches its data through the shared mListener.
     */
    private class ShopHeadShopAdapter extends PagerAdapter implements View.OnClickListener
    {
        private ArrayList<MallListItem> mMallList;
        /**
         * One listener is reused for every fetch. getShopHeadMallList points it at the tapped
         * button before each request.
         */
        private OnShopMallLoadedListener mListener = new OnShopMallLoadedListener();
        /**
         * Button currently shown as selected. During a fetch it still points at the previous
         * button, so a failure can restore it.
         */
        private RelativeLayout mLogolayoutBtn;
        /**
         * Ten slot ids per page. The *10 and /10 arithmetic in this adapter, initHeaderView and
         * showingShopheadBtn matches this length.
         */
        private final int[] WON_BUTTON_LAYOUT = {R.id.won_logo_1, R.id.won_logo_2, R.id.won_logo_3,
                                                 R.id.won_logo_4, R.id.won_logo_5, R.id.won_logo_6,
                                                 R.id.won_logo_7, R.id.won_logo_8, R.id.won_logo_9,
                                                 R.id.won_logo_10};

        public ShopHeadShopAdapter(ArrayList<MallListItem> mallList)
        {
            mMallList = mallList;
        }

        /**
         * Create the page for the given position.  The adapter is responsible
         * for adding the view to the container given here, although it only
         * must ensure this is done by the time it returns from
         * {@link #finishUpdate(android.view.ViewGroup)}.
         *
         * @param container The containing View in which the page will be shown.
         * @param position The page position to be instantiated.
         * @return Returns an Object representing the new page.  This does not
         * need to be a View, but can be some other container of the page.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View shopView = LayoutInflater.from(mActivity.getBaseContext()).inflate(R.layout.v_shophead_shopview, null);
            initShopHeadTopSetting(shopView, position);
            container.addView(shopView);
            return shopView;
        }

        /**
         * The page count rounds up. 25 malls give 25 / 10 + 1 = 3 pages; 20 malls give exactly 2.
         */
        @Override
        public int getCount()
        {
            if(mMallList == null || mMallList.size() == 0)
            {
                return 0;
            }
            else
            {
                if(mMallList.size() % 10 == 0)
                {
                    return mMallList.size() / 10;
                }
                else
                {
                    return (mMallList.size() / 10) + 1;
                }
            }
        }

        @Override
        public void destroyItem(View container, int position, Object object)
        {
            ((ViewPager)container).removeView((View)object);
        }

        /**
         * Determines whether a page View is associated with a specific key object
         * as returned by {@link #instantiateItem(ViewGroup, int)}. This method is
         * required for a PagerAdapter to function properly.
         *
         * @param view   Page View to check for association with <code>object</code>
         * @param object Object to check for association with <code>view</code>
         * @return true if <code>view</code> is associated with the key object <code>object</code>
         */
        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view.equals(object);
        }


        /**
         * Swaps in the new mall list and tells the pager to recount its pages.
         */
        private void setAdMallListData(TodayShopHead adListData)
        {
            mMallList = adListData.MALL_LIST;
            notifyDataSetChanged();
        }

        /**
         * Fills the slots of one page. Slot i shows mall position * 10 + i, and the loop stops at
         * the first slot past the end of the list. Page 2 of 25 malls fills slots 0 to 4 (malls 20
         * to 24) and leaves the other slots as inflated.
         */
        public void initShopHeadTopSetting(View shopView, final int position)
        {
            int currentCount = mMallList.size();

            for(int i = 0; i < WON_BUTTON_LAYOUT.length; i++)
            {
                int index = (position * 10) + i;

                if(currentCount < index + 1)
                {
                    break;
                }
                else
                {
                    View roundLayout = shopView.findViewById(WON_BUTTON_LAYOUT[i]);
                    CropCircleShopImageView ivPrize = (CropCircleShopImageView)shopView.findViewById(WON_BUTTON_LAYOUT[i]).findViewById(R.id.shophead_shop);
                    // The blank logo is set in both cases. It shows until the icon loads, and
                    // stays if there is no icon.
                    if(Strings.isNullOrEmpty(mMallList.get(index).SI_ICON))
                    {
                        ivPrize.setImageResource(R.drawable.shophead_wonlogo_blank);
                    }
                    else
                    {
                        ivPrize.setImageResource(R.drawable.shophead_wonlogo_blank);
                        mImageLoader.drawImage(mMallList.get(index).SI_ICON, ivPrize);
                    }

                    ImageView preview = (ImageView)shopView.findViewById(WON_BUTTON_LAYOUT[i]).findViewById(R.id.shophead_shop_ing);
                    RelativeLayout button = (RelativeLayout)roundLayout.findViewById(R.id.shophead_shop_btn);
                    // With no stored mall yet, mall 0 is stored and selected and this slot's
                    // button is marked. After that the stored value is non-null, so later slots
                    // take the else branch.
                    if(NotiDataManager.getInstance().getShopheadMallIndex() == null)
                    {
                        NotiDataManager.getInstance().setShopheadMallIndex(mMallList.get(0).SI_SEQ);
                        mMallIndex = 0;
                        mLogolayoutBtn = button;
                        button.setSelected(true);
                        preview.setVisibility(View.INVISIBLE);

                        button.setTag(index);
                        button.setOnClickListener(this);

                        if(!Strings.isNullOrEmpty(mMallList.get(0).SI_BANNER))
                        {
                            mShopHeadMallImage.setImageResource(R.drawable.product_sample_s);
                            mImageLoader.drawImage(mMallList.get(0).SI_BANNER, mShopHeadMallImage);
                        }
                    }
                    else
                    {
                        // The stored mall's button is selected, loses its overlay and draws its
                        // banner. Other buttons show the overlay. Buttons whose SI_STATUS is "P"
                        // also get the shophead_wonlogo_ing background and receive no tag and no
                        // click listener. SI_STATUS must be non-null here.
                        if(NotiDataManager.getInstance().getShopheadMallIndex().equals(mMallList.get(index).SI_SEQ))
                        {
                            mLogolayoutBtn = button;
                            button.setSelected(true);
                            preview.setVisibility(View.INVISIBLE);

                            button.setTag(index);
                            button.setOnClickListener(this);
                            if(!Strings.isNullOrEmpty(mMallList.get(index).SI_BANNER))
                            {
                                mShopHeadMallImage.setImageResource(R.drawable.product_sample_s);
                                mImageLoader.drawImage(mMallList.get(index).SI_BANNER, mShopHeadMallImage);
                            }
                        }
                        else
                        {
                            button.setSelected(false);
                            if(mMallList.get(index).SI_STATUS.equals("P"))
                            {
                                preview.setBackgroundResource(R.drawable.shophead_wonlogo_ing);
                                preview.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                preview.setVisibility(View.VISIBLE);

                                button.setTag(index);
                                button.setOnClickListener(this);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Moves the selection to the tapped button and stores its mall. mLogolayoutBtn still
         * points at the old button: onLoaded moves it on success, and restoreBtnState uses it to
         * reselect the old button on failure.
         */
        private void onCheckClickEvent(View v)
        {
            if(mLogolayoutBtn != null)
            {
                mLogolayoutBtn.setSelected(false);
                ((ImageView)mLogolayoutBtn.findViewById(R.id.shophead_shop_ing)).setVisibility(View.VISIBLE);
            }
            final int position = (int)v.getTag();
            v.setSelected(true);
            NotiDataManager.getInstance().setShopheadMallIndex(mMallList.get(position).SI_SEQ);
            mMallIndex = position;
            ((ImageView)v.findViewById(R.id.shophead_shop_ing)).setVisibility(View.INVISIBLE);
        }

        @Override
        public void onClick(View v)
        {
            // Tapping the mall that is already selected does nothing.
            if(v.isSelected())
            {
                return;
            }

            // doBtnClick drops a tap while a fetch runs or within 500 ms of the last accepted tap.
            // An accepted tap clears isEnable until the fetch answers.
            if(doBtnClick())
            {
                setIsEnable(false);
                onCheckClickEvent(v);

                getShopHeadMallList(v);
            }
        }

        /**
         * Handles the fetch started by a logo tap. mNowBtnView is the tapped button, used to
         * confirm or undo the selection change.
         */
        private class OnShopMallLoadedListener implements JsonServerResultTask.OnNetworkLoadedListener
        {
            private View mNowBtnView;

            public void setNowBtnView(View btnView)
            {
                mNowBtnView = btnView;
            }

            @Override
            public void onLoaded(final String result)
            {
                // Taps are enabled again before parsing, so they are allowed whatever the parse
                // result.
                setIsEnable(true);

                // 파싱이나 화면 갱신 중 예외가 나면 실패로 처리
                try {
                    ObjectMapper objectMapper = new ObjectMapper();
                    // The reply is mapped onto TodayAdList with a new Jackson ObjectMapper. Any
                    // exception from parsing, from setAdListData or from a null DATASIZE_INFO
                    // sends control to onFailed.
                    TodayAdList todayList = objectMapper.readValue(result, TodayAdList.class);

                    if(todayList.DATA_H != null)
                    {
                        // A null DATA_H leaves both the current data and the shared today list
                        // unchanged.
                        ShopAdListViewAdapter.this.setAdListData(todayList.DATA_H);
                        NotiDataManager.getInstance().getTodayList().DATA_H = todayList.DATA_H;
                    }

                    mLogolayoutBtn = (RelativeLayout)mNowBtnView;

                    mResetListener.resetInitialization(todayList.DATASIZE_INFO.DATA_H_SIZE);
                }
                catch(Exception e) { this.onFailed(); }

                // This statistics call comes after the try block, so it runs both on success and
                // after the catch has called onFailed.
                NotiDataManager.getInstance().shopHeadStatistics(mActivity, NotiDataManager.getInstance().getShopheadMallIndex(), "CSI");
            }

            /**
             * Restores the buttons to the previous selection, then shows the network error popup.
             * The popup's button fetches again for the same tapped button; the retry does not
             * clear isEnable or change the selection again.
             */
            @Override
            public void onFailed()
            {
                setIsEnable(true);

                restoreBtnState();

                DialogUtils.showNetworkErrorPopUp(mActivity, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        getShopHeadMallList(mNowBtnView);
                    }
                });
            }

            /**
             * Only the visuals are restored. The stored mall SI_SEQ and mMallIndex keep the tapped
             * mall.
             */
            private void restoreBtnState()
            {
                mNowBtnView.setSelected(false);
                ((ImageView)mNowBtnView.findViewById(R.id.shophead_shop_ing)).setVisibility(View.VISIBLE);

                if(mLogolayoutBtn != null)
                {
                    mLogolayoutBtn.setSelected(true);
                    ((ImageView)mLogolayoutBtn.findViewById(R.id.shophead_shop_ing)).setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Points the shared listener at this button before starting the request, so the reply is
         * handled against the latest tapped button.
         */
        private void getShopHeadMallList(View v)
        {
            mListener.setNowBtnView(v);
            NotiDataManager.getInstance().getShopHeadMallList(mActivity, mListener);
        }
    }

    /**
     * && short-circuits, so while isEnable is false isPreventBtn is not called and the last-tap
     * time does not move.
     */
    private boolean doBtnClick()
    {
        return isEnable && !isPreventBtn();
    }

    /**
     * A tap accepted at t = 1000 ms blocks one at 1400 (400 <= 500) without moving the reference
     * time. A tap at 1501 (501 > 500) is then accepted and becomes the new reference.
     */
    private boolean isPreventBtn()
    {
        long currentClickTime = System.currentTimeMillis();

        if((currentClickTime - m_btnClickTime) <= m_prevent_time)
        {
            // 방지
            return true;
        }
        else
        {
            m_btnClickTime = currentClickTime;

            // 클릭 허용
            return false;
        }
    }

    /**
     * Only doBtnClick reads this flag. Clearing it during an ad join therefore blocks mall
     * switching, not further ad taps.
     */
    private void setIsEnable(boolean isEnable)
    {
        this.isEnable = isEnable;
    }

}
