/*
 * Runs the shopping tab of the main screen: a header with tab buttons and logged-in or logged-out
 * panels, over a child frame that shows one of five sub-screens. mfragmentShopName records which
 * sub-screen is in the frame, and mCurrentView records which header button is highlighted. Every
 * tab switch unhighlights the old button, highlights the new one, updates the enum, then calls
 * moveFragment, so the two fields stay in step. onActivityCreated opens the famous-product screen
 * and may then jump to a tab named in the arguments. onResume re-reads login state and fetches the
 * point balance, and onActivityResult handles returns from login and from request 3456.
 */
package com.valmefen.notitome.ui.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.jsonbean.savemoney.NotiPointData;
import com.valmefen.notitome.network.parameter.savemoney.GetNotiPointParameter;
import com.valmefen.notitome.ui.activity.AvLogin;
import com.valmefen.notitome.ui.activity.BvLoginWebView;
import com.valmefen.notitome.ui.activity.BvMemberJoinWebView;
import com.valmefen.notitome.ui.activity.BvMemberWebView;
import com.valmefen.notitome.ui.dialog.NotiDialog;
import com.valmefen.notitome.ui.fragment.FmBase;
import com.valmefen.notitome.ui.fragment.shop.FragShopAllCategory;
import com.valmefen.notitome.ui.fragment.shop.FragShopBuyDetail;
import com.valmefen.notitome.ui.fragment.shop.FragShopCashBack;
import com.valmefen.notitome.ui.fragment.shop.FragShopFamous;
import com.valmefen.notitome.ui.fragment.shop.FragShopIpointExchange;
import com.valmefen.notitome.ui.widget.CustomButton;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.DialogUtils;
import com.valmefen.notitome.utill.RegexUtils;

import java.util.EventListener;

/**
 * 메인화면 쇼핑 Fragment
 */
public class FragMainShop extends FmBase implements View.OnClickListener {
    private static final String TAG = FragMainShop.class.getSimpleName();

    /**
     * Each constant maps to exactly one sub-fragment class in moveFragment, and its name() becomes
     * that fragment's transaction tag.
     */
    private enum FragmentsShopName {
        MainShopIpoint, MainShopSave, ShopProduct, ShopAllProduct, ShopBuyDetail
    }

    private static final int SHOP_LAYOUT_ID = R.id.shop_content_frame;
    /**
     * onActivityCreated resets this to ShopProduct before the first moveFragment, so this initial
     * value only matters to the log line there.
     */
    private FragmentsShopName mfragmentShopName = FragmentsShopName.ShopProduct;
    private CustomButton mFamousBtn, mIpointBtn, mMoneyBtn, mBuyDetailBtn; //상단버튼
    private CustomTextView mTvSaveMoney; //적립금
    private LinearLayout mllShopLoginLayout, mllShopNoLoginLayout; //로그인 / 비로그인 상태시 보여질 레이아웃
    /**
     * initializationBtn is called on this before each switch, so it must always point at the
     * button currently painted by settingBtn.
     */
    private CustomButton mCurrentView; //현재 선택된 상단 버튼
    /**
     * Static, so it is shared by all instances of this class and holds the activity of whichever
     * instance most recently ran initView.
     */
    public static Context mContext;


    /**
     * Callback contract for pushing a new saving amount, as a plain int, into the header.
     */
    public interface OnChangeSaveMoney extends EventListener {
        void doChangeSaveMoney(int saveMoeny);
    }

    /**
     * Formats the amount with RegexUtils.changeNumberFormat into the header money text; the null
     * check covers a call made before initView has bound mTvSaveMoney.
     */
    private OnChangeSaveMoney mChangeListener = new OnChangeSaveMoney() {

        @Override
        public void doChangeSaveMoney(final int saveMoeny) {
            if (mTvSaveMoney != null)
                mTvSaveMoney.setText(RegexUtils.changeNumberFormat(saveMoeny));
        }
    };

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment machinery attaches the returned view
        // itself.
        View viewLayout = inflater.inflate(R.layout.f_main_shop, container,
                false);

        // 쇼핑 헤드 레이아웃
        View headerLayout = viewLayout.findViewById(R.id.layout_shop_header);

        // Both description icons lead to the same NotiDialog in onClick.
        headerLayout.findViewById(R.id.iv_money_use_desc).setOnClickListener(this);
        headerLayout.findViewById(R.id.iv_money_use_desc_1).setOnClickListener(this);

        // Starts on the famous-product button to match the ShopProduct screen that
        // onActivityCreated shows first.
        mCurrentView = (CustomButton) headerLayout
                .findViewById(R.id.btn_famous_product);

        headerLayout.findViewById(R.id.btn_famous_product).setOnClickListener(
                this);
        // The all-product button gets no field; when it is clicked, onClick stores the clicked
        // view itself in mCurrentView.
        headerLayout.findViewById(R.id.btn_all_product)
                .setOnClickListener(this);
        headerLayout.findViewById(R.id.btn_ipoint_back).setOnClickListener(
                this);
        headerLayout.findViewById(R.id.btn_money_back).setOnClickListener(this);

        mFamousBtn = (CustomButton) headerLayout
                .findViewById(R.id.btn_famous_product);
        mIpointBtn = (CustomButton) headerLayout
                .findViewById(R.id.btn_ipoint_back);
        mMoneyBtn = (CustomButton) headerLayout
                .findViewById(R.id.btn_money_back);
        mBuyDetailBtn = (CustomButton) headerLayout
                .findViewById(R.id.btn_buy_detail);
        mBuyDetailBtn.setOnClickListener(this);

        headerLayout.findViewById(R.id.login_btn).setOnClickListener(this);
        headerLayout.findViewById(R.id.member_ship_btn).setOnClickListener(this);

        mllShopLoginLayout = (LinearLayout) headerLayout.findViewById(R.id.shop_login_layout);
        mllShopNoLoginLayout = (LinearLayout) headerLayout.findViewById(R.id.shop_no_login_layout);
        mTvSaveMoney = (CustomTextView) headerLayout.findViewById(R.id.tv_money);

        // A null or empty user key is treated as logged out; onResume repeats this same check
        // later.
        if (Strings.isNullOrEmpty(LoginPrefManager.getInstance(getActivity()).getUserKey())) { //비로그인 상태
            mllShopNoLoginLayout.setVisibility(View.VISIBLE);
            mllShopLoginLayout.setVisibility(View.GONE);
        } else { //로그인 상태
            mllShopLoginLayout.setVisibility(View.VISIBLE);
            mllShopNoLoginLayout.setVisibility(View.GONE);
        }

        mContext = getActivity();

        return viewLayout;
    }

    /**
     * Builds a new sub-fragment on each call and replaces whatever occupies the shop frame. The
     * tag is the enum name, for example "ShopBuyDetail". commit() only schedules the transaction,
     * so the swap happens after this method returns.
     */
    private void moveFragment(FragmentsShopName tag) {
        // fragmentTransaction을 이용해서 화면을 교체함.
        FragmentTransaction fragmentTransaction = getChildFragmentManager()
                .beginTransaction();
        // All five enum constants have a case below, so this is non-null by the time replace runs.
        Fragment willChangeFragment = null;
        switch (tag) {
            case MainShopIpoint:
                willChangeFragment = new FragShopIpointExchange();
                break;
            case MainShopSave:
                willChangeFragment = new FragShopCashBack();
                break;
            case ShopProduct:
                willChangeFragment = new FragShopFamous();
                break;
            case ShopAllProduct:
                willChangeFragment = new FragShopAllCategory();
                break;
            case ShopBuyDetail:
                willChangeFragment = new FragShopBuyDetail();
                break;
            default:
                break;
        }

        fragmentTransaction.replace(SHOP_LAYOUT_ID, willChangeFragment,
                tag.toString());
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Always shows ShopProduct first, then may switch according to the "Main_Shop_Location"
     * argument. Because the enum was just set to ShopProduct, neither of the early-return checks
     * below can fire on this path.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("ShopDebug", "mfragmentShopName : " + mfragmentShopName);
        mfragmentShopName = FragmentsShopName.ShopProduct;
        moveFragment(mfragmentShopName);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // "ipoint_location" selects the I-point tab, and any other non-empty value selects the
            // saving tab. For example, "save" leads to MainShopSave. A null or empty value, or no
            // arguments at all, leaves the famous-product screen in place.
            String main_location = bundle.getString("Main_Shop_Location");
            if (main_location != null && !main_location.isEmpty()
                    && main_location.length() != 0) {
                Log.d(TAG, main_location);
                if (main_location.equals("ipoint_location")) {
                    if (mfragmentShopName
                            .equals(FragmentsShopName.MainShopIpoint)) {
                        return;
                    }
                    // mCurrentView is still the famous button here, so that button is
                    // unhighlighted before the I-point button is painted.
                    initializationBtn(mCurrentView);
                    mCurrentView = mIpointBtn;
                    settingBtn(mCurrentView);
                    mfragmentShopName = FragmentsShopName.MainShopIpoint;
                    moveFragment(mfragmentShopName);

                } else {
                    if (mfragmentShopName
                            .equals(FragmentsShopName.MainShopSave)) {
                        return;
                    }
                    initializationBtn(mCurrentView);
                    mCurrentView = mMoneyBtn;
                    settingBtn(mCurrentView);
                    mfragmentShopName = FragmentsShopName.MainShopSave;
                    moveFragment(mfragmentShopName);
                }
            }

        }
    }

    /**
     * When logged in, the balance is fetched from the server on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Login state is read again here, so a login or logout while paused updates the layouts.
        if(!Strings.isNullOrEmpty(LoginPrefManager.getInstance(getActivity()).getUserKey())) {
            mllShopLoginLayout.setVisibility(View.VISIBLE);
            mllShopNoLoginLayout.setVisibility(View.GONE);
            // 적립금 정보 호출
            getNotiPoint(mTvSaveMoney);
        } else {
            mllShopNoLoginLayout.setVisibility(View.VISIBLE);
            mllShopLoginLayout.setVisibility(View.GONE);
        }
        // Only the purchase-history screen is replaced with a fresh instance on resume; every
        // other sub-screen keeps its existing instance.
        if(mfragmentShopName.equals(FragmentsShopName.ShopBuyDetail)) {
            moveFragment(mfragmentShopName);
        }
    }

    /**
     * Sends MEM_NO (the stored user key) and AI to the GetNotiPointParameter command, then writes
     * the returned POINT into the given text view. For example, a POINT of "12500" is shown
     * through changeNumberFormat, and 12500 is cached in the today list's NOTI_POINT. On a parse
     * or number error, the exception is printed and nothing further is updated. onFailed leaves
     * the view's current text unchanged.
     */
    private void getNotiPoint(final TextView textview) {
        GetNotiPointParameter parameter = new GetNotiPointParameter();
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(getActivity()).getUserKey());
        parameter.changeParameterValue("AI", AppConfig.getAI(getActivity()));

        JsonServerResultTask task = new JsonServerResultTask(getActivity(), GetNotiPointParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override
            public void onLoaded(String result) {
                ObjectMapper mapper = new ObjectMapper();
                // The response is parsed leniently, so JSON with unquoted field names is still
                // accepted.
                mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
                try {
                    NotiPointData pointData = mapper.readValue(result, NotiPointData.class);
                    // The text is set before the int conversion, so a POINT that Integer.parseInt
                    // rejects still shows on screen but never reaches the cache.
                    textview.setText(RegexUtils.changeNumberFormat(pointData.DATA.POINT));
                    // The cache is written only when the today list has already been loaded;
                    // otherwise only the screen is updated.
                    if (NotiDataManager.getInstance().getTodayList() != null) {
                        NotiDataManager.getInstance().getTodayList().NOTI_POINT = Integer.parseInt(pointData.DATA.POINT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {

            }
        });
        task.execute();
    }

    /**
     * Request 3 comes from the login button in onClick. On success, the header shows the cached
     * NOTI_POINT, or "0" when no today list exists. The onResume that follows then re-fetches the
     * balance from the server.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 3){
            if(resultCode == Activity.RESULT_OK) {
                mllShopLoginLayout.setVisibility(View.VISIBLE);
                mllShopNoLoginLayout.setVisibility(View.GONE);

                // 로그인 시 적립금 정보를 바로 표시
                if(NotiDataManager.getInstance().getTodayList() == null){
                    mTvSaveMoney.setText("0");
                }else{
                    mTvSaveMoney.setText(RegexUtils.changeNumberFormat(NotiDataManager.getInstance().getTodayList().NOTI_POINT));
                }
            }
        } else if(requestCode == 3456) {
            if(resultCode == Activity.RESULT_OK) {
                // On RESULT_OK, both data and its "type" extra must be non-null, since equals is
                // called on the extra directly.
                String moveLocation = data.getStringExtra("type");

                // "home" returns to the famous-product tab, and any other value opens purchase
                // history, each with the matching button highlighted.
                if(moveLocation.equals("home")) {
                    mfragmentShopName = FragmentsShopName.ShopProduct;
                    moveFragment(mfragmentShopName);
                    initializationBtn(mCurrentView);
                    mCurrentView = mFamousBtn; //쇼핑홈으로 이동
                    settingBtn(mCurrentView);
                } else {
                    mfragmentShopName = FragmentsShopName.ShopBuyDetail;
                    moveFragment(mfragmentShopName);
                    initializationBtn(mCurrentView);
                    mCurrentView = mBuyDetailBtn; //구매내역으로 이동
                    settingBtn(mCurrentView);
                }
            }
        }
    }

    //탭 변경시마다 백그라운드 변경 초기화 셋팅
    private void initializationBtn(CustomButton button) {
        // Restores the button's state-list background and text colour resources, undoing the fixed
        // colours set by settingBtn.
        button.setBackgroundResource(R.xml.shoptopbtn);
        button.setTextColor(getResources().getColorStateList(R.xml.shoptoptextbtn));
    }

    //버튼 백그라운드 색 변경
    private void settingBtn(CustomButton button) {
        // Paints the selected tab with fixed colours: background color_feb546 and text
        // color_ffffff.
        button.setBackgroundColor(this.getResources().getColor(R.color.color_feb546));
        button.setTextColor(this.getResources().getColor(R.color.color_ffffff));
    }

    /**
     * Every tab branch returns early when its screen is already showing, so a repeated tap neither
     * recreates the sub-fragment nor changes the highlight.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_famous_product: // 쇼핑홈
                if (mfragmentShopName
                        .equals(FragmentsShopName.ShopProduct)) {
                    return;
                }
                // This clearing only happens when switching to home from another tab, because a
                // tap while already on home returns above.
                NotiDataManager.getInstance().setTomeItmeList(null); // 홈에 진입했을 때 보고 있던 상품에 대한 정보 초기화
                initializationBtn(mCurrentView);
                mCurrentView = (CustomButton)v;
                settingBtn(mCurrentView);
                mfragmentShopName = FragmentsShopName.ShopProduct;
                moveFragment(mfragmentShopName);
                break;
            case R.id.btn_all_product: // 카테로그 이동
                if (mfragmentShopName
                        .equals(FragmentsShopName.ShopAllProduct)) {
                    return;
                }
                initializationBtn(mCurrentView);
                mCurrentView = (CustomButton)v;
                settingBtn(mCurrentView);
                mfragmentShopName = FragmentsShopName.ShopAllProduct;
                moveFragment(mfragmentShopName);
                break;
            case R.id.btn_ipoint_back: // I적립 -> 로그인 시
                // The I-point and saving tabs first check the static flags on BvLoginWebView. If
                // isPwd is "0", the login web view opens. Otherwise, if isAuth is "0", the join
                // web view opens; both cases first set step to "1". Only when neither flag is "0"
                // does the user-key check apply. Both flags must be non-null, since equals is
                // called on them.
                if(BvLoginWebView.isPwd.equals("0")){
                    BvLoginWebView.step = "1";
                    Intent intent = new Intent(getActivity(), BvLoginWebView.class);
                    startActivity(intent);
                }else if(BvLoginWebView.isAuth.equals("0")){
                    BvLoginWebView.step = "1";
                    Intent intent = new Intent(getActivity(), BvMemberJoinWebView.class);
                    startActivity(intent);
                }else{
                    if (Strings.isNullOrEmpty(LoginPrefManager.getInstance(getActivity()).getUserKey())) {
                        DialogUtils.showLoginPopup(getActivity());
                    } else {
                        if (mfragmentShopName.equals(FragmentsShopName.MainShopIpoint)) {
                            return;
                        }
                        initializationBtn(mCurrentView);
                        mCurrentView = (CustomButton) v;
                        settingBtn(mCurrentView);
                        mfragmentShopName = FragmentsShopName.MainShopIpoint;
                        moveFragment(mfragmentShopName);
                    }
                }
                break;
            // Same gating as the I-point branch above, ending on MainShopSave instead.
            case R.id.btn_money_back: // 미적립 -> 로그인 시
                if(BvLoginWebView.isPwd.equals("0")){
                    BvLoginWebView.step = "1";
                    Intent intent = new Intent(getActivity(), BvLoginWebView.class);
                    startActivity(intent);
                }else if(BvLoginWebView.isAuth.equals("0")){
                    BvLoginWebView.step = "1";
                    Intent intent = new Intent(getActivity(), BvMemberJoinWebView.class);
                    startActivity(intent);
                }else{
                    if (Strings.isNullOrEmpty(LoginPrefManager.getInstance(getActivity()).getUserKey())) {
                        DialogUtils.showLoginPopup(getActivity());
                    } else {
                        if (mfragmentShopName.equals(FragmentsShopName.MainShopSave)) {
                            return;
                        }
                        initializationBtn(mCurrentView);
                        mCurrentView = (CustomButton) v;
                        settingBtn(mCurrentView);
                        mfragmentShopName = FragmentsShopName.MainShopSave;
                        moveFragment(mfragmentShopName);
                    }
                }
                break;
            // Purchase history checks only the user key and ignores the BvLoginWebView flags.
            case R.id.btn_buy_detail: // 구매내역 -> 로그인 시
                if (Strings.isNullOrEmpty(LoginPrefManager.getInstance(getActivity()).getUserKey())) {
                    DialogUtils.showLoginPopup(getActivity());
                } else {
                    if (mfragmentShopName.equals(FragmentsShopName.ShopBuyDetail)) {
                        return;
                    }
                    initializationBtn(mCurrentView);
                    mCurrentView = (CustomButton)v;
                    settingBtn(mCurrentView);
                    mfragmentShopName = FragmentsShopName.ShopBuyDetail;
                    moveFragment(mfragmentShopName);
                }
                break;
            // 로그인 버튼
            case R.id.login_btn:
                Intent intent = new Intent(getActivity(), AvLogin.class);
                // Request code 3 ties this launch to the login branch of onActivityResult.
                startActivityForResult(intent, 3);
                break;
            // 회원가입 버튼
            case R.id.member_ship_btn:
                // Started without a result, so the header panels only reflect a new login when
                // onResume runs again.
                Intent membershipintent = new Intent(getActivity(), BvMemberWebView.class);
                startActivity(membershipintent);
                break;
            // 공통 설명 다이얼로그 호출
            case R.id.iv_money_use_desc:
            case R.id.iv_money_use_desc_1:
                // A new dialog is created on each tap and shown on the parent fragment manager
                // under the tag "NotiDialog".
                NotiDialog notiDialog = NotiDialog.newInstance();
                notiDialog.show(getFragmentManager(), "NotiDialog");
                break;
        }
    }

}
