/*
 * Builds the side-menu profile panel: it shows the signed-in user's id and point total, and it
 * routes each menu or app-icon tap to a screen, activity, web page or sign-in flow. initView
 * inflates the layout, caches the header views, fills them through loginUichange and registers
 * this fragment as the click handler for every menu button. onClick gates most entries on
 * checkLogin, which reads the stored user key. Screen changes first reset the back stack in
 * btnStackManagement and then ask NotiFmManager to move only after the drawer has finished
 * closing. A sign-in started here uses request code 3, and a RESULT_OK for that code refreshes the
 * header.
 */
package com.valmefen.notitome.ui.fragment.sidemenu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.ui.activity.AvLogin;
import com.valmefen.notitome.ui.activity.AvNotiToMe;
import com.valmefen.notitome.ui.activity.BvMemberWebView;
import com.valmefen.notitome.ui.dialog.FragPopUp;
import com.valmefen.notitome.ui.fragment.FmBase;
import com.valmefen.notitome.ui.fragment.NotiFmManager;
import com.valmefen.notitome.ui.fragment.main.FragMainSubscribe;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.ui.widget.NonSwipeableViewPager;
import com.valmefen.notitome.utill.ApplicationUtils;
import com.valmefen.notitome.utill.RegexUtils;

public class FmProfile extends FmBase implements View.OnClickListener {
    private static final String TAG = FmProfile.class.getSimpleName();
    /**
     * Header views cached in initView. loginUichange writes to them, so it must not run before
     * initView has assigned them.
     */
    private LinearLayout mLlLoginLayout;
    private LinearLayout mLlPointLayout;
    private CustomTextView mTvLoginText;
    private CustomTextView mTvLoginId;
    private CustomTextView mPointText;
    /**
     * Outer pager supplied by setNonSwipeableViewPager. It stays null until that call, which is
     * why the touch listener checks it before use.
     */
    private NonSwipeableViewPager mPager;
    private ImageView mIvLoginImg;

    /**
     * Callback contract with a single method, onPointChange, for code that needs to react when the
     * point total changes.
     */
    public interface OnPointChangeListenr{
        void onPointChange();
    }

    public FmProfile() {
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, and the view is handed
        // back to the caller.
        View view = inflater.inflate(R.layout.f_profile, container, false);
        mLlLoginLayout = (LinearLayout) view.findViewById(R.id.profile_login_layout);
        mTvLoginText = (CustomTextView) view.findViewById(R.id.profile_login);
        mTvLoginId = (CustomTextView) view.findViewById(R.id.profile_login_text);
        mPointText = (CustomTextView) view.findViewById(R.id.profile_point_text);
        mLlPointLayout = (LinearLayout) view.findViewById(R.id.profile_point_text_layout);
        mIvLoginImg = (ImageView) view.findViewById(R.id.profile_login_Image);

            // The service heading and list are forced visible whatever their state in the layout.
            view.findViewById(R.id.tvInterparkSvc).setVisibility(View.VISIBLE);
            view.findViewById(R.id.interpark_service_list).setVisibility(View.VISIBLE);

        // This call runs only after every header field has been looked up; calling it earlier
        // would hit null views.
        loginUichange();

        initSetOnclickListerner(view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores the pager whose touch interception is switched off while a finger is on the service
     * list or app icons.
     */
    public void setNonSwipeableViewPager(NonSwipeableViewPager pager){
        this.mPager = pager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);
        switch (requestCode) {
            case 3:
                if(resultCode == Activity.RESULT_OK){
                    loginUichange();
                }
                break;
        }
    }

    /**
     * Points all menu and app-icon buttons at this fragment's onClick, so every one of them is
     * handled by a single switch on the view id.
     */
    private void initSetOnclickListerner(View view){
        view.findViewById(R.id.menu_home_btn).setOnClickListener(this);
        view.findViewById(R.id.menu_subscribe_btn).setOnClickListener(this);
        view.findViewById(R.id.menu_shop_btn).setOnClickListener(this);
        view.findViewById(R.id.menu_notirecommend_btn).setOnClickListener(this);
        view.findViewById(R.id.slide_login_btn).setOnClickListener(this);
        view.findViewById(R.id.slide_point_btn).setOnClickListener(this);
        view.findViewById(R.id.slide_wish_btn).setOnClickListener(this);
        view.findViewById(R.id.slide_qna_btn).setOnClickListener(this);
        view.findViewById(R.id.slide_recommend_btn).setOnClickListener(this);
        view.findViewById(R.id.slide_jajuqna_btn).setOnClickListener(this);
        view.findViewById(R.id.slide_setting_btn).setOnClickListener(this);
        view.findViewById(R.id.slide_notice_btn).setOnClickListener(this);
        view.findViewById(R.id.profile_customer_btn).setOnClickListener(this);

        view.findViewById(R.id.app_icon_shop).setOnClickListener(this);
        view.findViewById(R.id.app_icon_book).setOnClickListener(this);
        view.findViewById(R.id.app_icon_ticket).setOnClickListener(this);
        view.findViewById(R.id.app_icon_tour).setOnClickListener(this);

        // Shared touch listener. It tells the pager's parents not to intercept the gesture, so
        // horizontal drags over the service row are not taken as page swipes. It returns false so
        // the event still reaches the normal click handling.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mPager != null)
                    mPager.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        };

        view.findViewById(R.id.interpark_service_list).setOnTouchListener(onTouchListener);

        view.findViewById(R.id.app_icon_shop).setOnTouchListener(onTouchListener);
        view.findViewById(R.id.app_icon_book).setOnTouchListener(onTouchListener);
        view.findViewById(R.id.app_icon_ticket).setOnTouchListener(onTouchListener);
        view.findViewById(R.id.app_icon_tour).setOnTouchListener(onTouchListener);
    }

    @Override
    public void onClick(View view) {
        // Returns at once when the inherited isPreventBtn() reports true, and in that case no
        // branch below runs.
        if(isPreventBtn())
            return ;

        switch (view.getId()) {
            // Opens the URL stored in a string resource with ACTION_VIEW in a new task. No sign-in
            // is required.
            case R.id.slide_jajuqna_btn:
                AvNotiToMe.DisplayMezzoBanner("off", "slide_jajuqna_btn");
                Log.d(TAG, "onClick : slide_jajuqna_btn");
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.middle_menu_jajuqna_url)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            // Wish, setting, QnA, recommend and point all follow one pattern. A signed-in user
            // gets a back-stack reset and then a deferred move. Anyone else gets the sign-in
            // popup.
            case R.id.slide_wish_btn:
                Log.d(TAG, "onClick : slide_wish_btn");
                AvNotiToMe.DisplayMezzoBanner("off", "slide_wish_btn");
                // The move is wrapped in a DrawerCloseListener so that the fragment switch happens
                // after the drawer close finishes, not during it.
                if(checkLogin()) {
                    btnStackManagement();
                    NotiFmManager.getInstance().moveAfterCloseMenu(new AvNotiToMe.DrawerCloseListener() {
                        @Override
                        public void onDrawerCloseFinish() {
                            NotiFmManager.getInstance().move(getFragmentManager(), NotiFmManager.FragmentsName.Wish);
                        }
                    });
                }else {
                    /** 비회원 시 */
                    showLoginPopup();
                }
                break;

            case R.id.slide_setting_btn:
                Log.d(TAG, "onClick : slide_setting_btn");
                AvNotiToMe.DisplayMezzoBanner("off", "slide_setting_btn");
                if(checkLogin()) {
                    btnStackManagement();
                    NotiFmManager.getInstance().moveAfterCloseMenu(new AvNotiToMe.DrawerCloseListener() {
                        @Override
                        public void onDrawerCloseFinish() {
                            NotiFmManager.getInstance().move(getFragmentManager(), NotiFmManager.FragmentsName.Setting);
                        }
                    });
                }else {
                    /** 비회원 시 */
                    showLoginPopup();
                }
                break;
            case R.id.slide_qna_btn:
                Log.d(TAG, "onClick : slide_qna_btn");
                AvNotiToMe.DisplayMezzoBanner("off", "slide_qna_btn");
                if(checkLogin()) {
                    btnStackManagement();
                    NotiFmManager.getInstance().moveAfterCloseMenu(new AvNotiToMe.DrawerCloseListener() {
                        @Override
                        public void onDrawerCloseFinish() {
                            // Instead of a fragment move, this branch starts FragOneOnOneQna as an
                            // activity once the drawer has closed.
                            Intent intent = new Intent(getActivity(), FragOneOnOneQna.class);
                            startActivity(intent);
                        }
                    });
                }else {
                    /** 비회원 시 */
                    showLoginPopup();
                }
                break;
            case R.id.slide_recommend_btn:
                AvNotiToMe.DisplayMezzoBanner("off", "slide_recommend_btn");
                if(checkLogin()) {
                    Log.d(TAG, "onClick : slide_recommend_btn");
                    btnStackManagement();
                    NotiFmManager.getInstance().moveAfterCloseMenu(new AvNotiToMe.DrawerCloseListener() {
                        @Override
                        public void onDrawerCloseFinish() {
                            NotiFmManager.getInstance().move(getFragmentManager(), NotiFmManager.FragmentsName.NewRecommend);
                        }
                    });
                }else {
                    /** 비회원 시 */
                    showLoginPopup();
                }
                break;
            // Notice, home and shop need no sign-in and always reset the stack before moving.
            case R.id.slide_notice_btn:
                AvNotiToMe.DisplayMezzoBanner("off", "slide_notice_btn");
                btnStackManagement();
                NotiFmManager.getInstance().moveAfterCloseMenu(new AvNotiToMe.DrawerCloseListener() {
                    @Override
                    public void onDrawerCloseFinish() {
                        NotiFmManager.getInstance().move(getFragmentManager(), NotiFmManager.FragmentsName.Notice);
                    }
                });
                break;
            case R.id.menu_home_btn:
                Log.d(TAG, "onClick : menu_home_btn");
                btnStackManagement();
                NotiFmManager.getInstance().moveAfterCloseMenu(new AvNotiToMe.DrawerCloseListener() {
                    @Override
                    public void onDrawerCloseFinish() {
                        NotiFmManager.getInstance().move(getFragmentManager(), NotiFmManager.FragmentsName.MainToday);
                    }
                });
                // The home branch is the only one that passes "on" to DisplayMezzoBanner, and it
                // does so after the move is scheduled. Every other branch passes "off" before
                // acting.
                AvNotiToMe.DisplayMezzoBanner("on", "FmProfile_menu_home_btn");
                break;
            case R.id.menu_notirecommend_btn:
                Log.d(TAG, "onClick : menu_notirecommend_btn");
                AvNotiToMe.DisplayMezzoBanner("off", "menu_notirecommend_btn");
                // When the user is not signed in, this branch goes straight to the sign-in screen
                // rather than showing the popup.
                if(checkLogin()) {
                    btnStackManagement();
                    NotiFmManager.getInstance().moveAfterCloseMenu(new AvNotiToMe.DrawerCloseListener() {
                        @Override
                        public void onDrawerCloseFinish() {
                            // The static flag on FragNotiRecommend is cleared just before the
                            // move, inside the drawer callback.
                            FragNotiRecommend.loding_chk = false;
                            NotiFmManager.getInstance().move(getFragmentManager(), NotiFmManager.FragmentsName.Notirecommend);
                        }
                    });
                } else {
                    goLogin();
                }
                break;
            case R.id.menu_subscribe_btn:
                AvNotiToMe.DisplayMezzoBanner("off", "menu_subscribe_btn");
                if(checkLogin()) {
                    // Before the stack changes, the cached subscription list is cleared, the index
                    // is reset to FragMainSubscribe.INITNUM and the today-income flag is set to
                    // false. The list is cleared a second time inside the callback, right before
                    // the move.
                    NotiDataManager.getInstance().setSubscribeList(null);
                    NotiDataManager.getInstance().setSubscribeIndex(FragMainSubscribe.INITNUM);
                    NotiDataManager.getInstance().setTodayIncome(false);
                    btnStackManagement();
                    NotiFmManager.getInstance().moveAfterCloseMenu(new AvNotiToMe.DrawerCloseListener() {
                        @Override
                        public void onDrawerCloseFinish() {
                            NotiDataManager.getInstance().setSubscribeList(null);
                            NotiFmManager.getInstance().move(getFragmentManager(), NotiFmManager.FragmentsName.MainSubscribe);
                        }
                    });
                } else {
                    showLoginPopup();
                }
                // This log line runs on both the signed-in and the signed-out path.
                Log.d(TAG, "onClick : menu_subscribe_btn");
                break;
            case R.id.menu_shop_btn:
                Log.d(TAG, "onClick : menu_shop_btn");
                AvNotiToMe.DisplayMezzoBanner("off", "menu_shop_btn");
                btnStackManagement();
                NotiFmManager.getInstance().moveAfterCloseMenu(new AvNotiToMe.DrawerCloseListener() {
                    @Override
                    public void onDrawerCloseFinish() {
                        NotiFmManager.getInstance().move(getFragmentManager(), NotiFmManager.FragmentsName.MainShop);
                    }
                });
                break;
            case R.id.slide_point_btn:
                Log.d(TAG, "onClick : slide_point_btn");
                AvNotiToMe.DisplayMezzoBanner("off", "slide_point_btn");
                if(checkLogin()) {
                    btnStackManagement();
                    NotiFmManager.getInstance().moveAfterCloseMenu(new AvNotiToMe.DrawerCloseListener() {
                        @Override
                        public void onDrawerCloseFinish() {
                            NotiFmManager.getInstance().move(getFragmentManager(), NotiFmManager.FragmentsName.Point);
                        }
                    });
                }else {
                    showLoginPopup();
                }
                break;
            // This button only logs; no navigation follows.
            case R.id.profile_customer_btn:
                Log.d(TAG, "onClick : profile_customer_btn");
                break;
            case R.id.slide_login_btn:
                Log.d(TAG, "onClick : slide_login_btn");
                AvNotiToMe.DisplayMezzoBanner("off", "slide_login_btn");
                // A signed-in user is taken to the profile screen. Anyone else goes straight to
                // AvLogin, with the result reported under request code 3.
                if(checkLogin()) {
                    btnStackManagement();
                    NotiFmManager.getInstance().moveAfterCloseMenu(new AvNotiToMe.DrawerCloseListener() {
                        @Override
                        public void onDrawerCloseFinish() {
                            NotiFmManager.getInstance().move(getFragmentManager(), NotiFmManager.FragmentsName.Profile);
                        }
                    });
                }else{
                goLogin();
                }
                break;
            case R.id.app_icon_shop:
                Log.d(TAG, "onClick : app_icon_shop");
                // Each app icon passes a fixed package-style string to
                // ApplicationUtils.appClickEvent, along with the current activity.
                ApplicationUtils.appClickEvent(getActivity(), "com.valmefen.shop");
                break;
            case R.id.app_icon_book:
                Log.d(TAG, "onClick : app_icon_book");
                ApplicationUtils.appClickEvent(getActivity(), "com.valmefen.app");
                break;
            case R.id.app_icon_ticket:
                Log.d(TAG, "onClick : app_icon_ticket");
                ApplicationUtils.appClickEvent(getActivity(), "com.valmefen.app.ticket");
                break;
            case R.id.app_icon_tour:
                Log.d(TAG, "onClick : app_icon_tour");
                ApplicationUtils.appClickEvent(getActivity(), "com.valmefen.tour.mobile.main");
                break;
        }
    }

    /**
     * Pops the top back-stack entry synchronously, lets NotiFmManager reset its own stack record,
     * and then commits an empty transaction whose only effect is a back-stack entry named after
     * MainToday. The pop must come first; otherwise the new MainToday entry would be the one
     * removed.
     */
    private void btnStackManagement(){
        // popBackStackImmediate returns false and changes nothing when the stack is already empty.
        getFragmentManager().popBackStackImmediate();
        NotiFmManager.getInstance().setFirstStack();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack(NotiFmManager.FragmentsName.MainToday.toString());
        transaction.commit();
    }

    /**
     * Reports signed in only when the fragment is attached and LoginPrefManager holds a user key
     * that is neither null nor empty. A detached fragment counts as signed out.
     */
    private boolean checkLogin(){
        if(getActivity() == null){
            return false;
        }

        String user_key = LoginPrefManager.getInstance(getActivity()).getUserKey();

        // Strings.isNullOrEmpty treats null and "" alike, so a cleared key reads as signed out.
        if(!Strings.isNullOrEmpty(user_key)){
            return true;
        }

        return false;
    }

    /**
     * Login 팝업
     */
    private void showLoginPopup() {
        // Builds a FragPopUp with the sign-in icon and title. The user can cancel it, and it is
        // shown under the tag "login_dialog".
        FragPopUp dialog = new FragPopUp();
        dialog.setIconImage(R.drawable.noti_poplogin);
        dialog.setMiddleText(getResources().getString(R.string.popup_login_bigtitle));
        dialog.setCancelable(true);
        // The positive button starts the sign-in flow through goLogin and then dismisses the
        // dialog.
        dialog.setPositiveButton(getResources().getString(R.string.popup_login_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goLogin();
                dialog.dismiss();
            }
        });
        // The negative button opens BvMemberWebView for joining and then dismisses the dialog.
        dialog.setNegativeButton(getResources().getString(R.string.popup_login_join_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), BvMemberWebView.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "login_dialog");
    }

    /**
     * The request is started on the host activity with code 3, the code onActivityResult checks.
     * This throws if the fragment is detached, because getActivity() would be null.
     */
    private void goLogin(){
        Intent intent = new Intent(getActivity(), AvLogin.class);
        getActivity().startActivityForResult(intent, 3);
    }

    /**
     * For a signed-in user, shows both header layouts, hides the sign-in prompt with INVISIBLE so
     * it keeps its space, and fills in the stored user id and profile icon. The signed-out branch
     * only collapses the two layouts with GONE.
     */
    public void loginUichange(){
        if(checkLogin()) {
            mLlLoginLayout.setVisibility(View.VISIBLE);
            mLlPointLayout.setVisibility(View.VISIBLE);
            mTvLoginText.setVisibility(View.INVISIBLE);
            mTvLoginId.setText(LoginPrefManager.getInstance(getActivity().getBaseContext()).getUserId());
            mIvLoginImg.setBackgroundResource(R.drawable.noti_l_ico_profile);
            // The point total is written only when the today list has been loaded, so before that
            // it keeps its previous text. RegexUtils.changeNumberFormat turns the raw NOTI_POINT
            // value into display form.
            if(NotiDataManager.getInstance().getTodayList() != null)
                mPointText.setText(RegexUtils.changeNumberFormat(NotiDataManager.getInstance().getTodayList().NOTI_POINT));
        }else{
            mLlLoginLayout.setVisibility(View.GONE);
            mLlPointLayout.setVisibility(View.GONE);
        }
    }
}
