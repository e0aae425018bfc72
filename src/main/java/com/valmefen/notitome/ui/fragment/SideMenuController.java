/*
 * Wraps a DrawerLayout and its profile menu view. The constructor installs a drawer listener that
 * refreshes the menu's login, point and recommend texts once each time the drawer starts opening.
 * The same listener runs a one-shot close callback after the drawer closes. The remaining methods
 * open, close, toggle or query that one drawer, and onBackPressed consumes back only while the
 * drawer is open.
 */
package com.valmefen.notitome.ui.fragment;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.ui.activity.AvNotiToMe;
import com.valmefen.notitome.ui.fragment.sidemenu.WrapViewMenu;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.NotitomeUtils;
import com.valmefen.notitome.utill.RegexUtils;

public class SideMenuController {

    private static final String TAG = SideMenuController.class.getSimpleName();
    private final DrawerLayout mDrawer;
    private final WrapViewMenu mMenuProfile;
    private AvNotiToMe.DrawerCloseListener mDrawerCloseListener;

    public SideMenuController(final DrawerLayout drawer, WrapViewMenu menuProfile) {
        mDrawer = drawer;
        mMenuProfile = menuProfile;
        mDrawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            // Lets onDrawerSlide rebuild the header once per opening. It is reset when the slide
            // offset returns to 0 (fully closed) and cleared after the first refresh.
            private boolean  isViewChange = true;
            @Override
            public void onDrawerSlide(View view, float v) {
                if(view == null)
                    return;
                if(v == 0){
                    isViewChange = true;
                }

                if(v > 0 && isViewChange) {
                    // An empty or missing stored user id means logged out, so the login layout and
                    // the point text are hidden. Otherwise they show the user id and, when today's
                    // list is loaded, its point value formatted by RegexUtils.
                    if(Strings.isNullOrEmpty(LoginPrefManager.getInstance(view.getContext()).getUserId())){
                        view.findViewById(R.id.profile_login_layout).setVisibility(View.GONE);
                        view.findViewById(R.id.profile_point_text_layout).setVisibility(View.GONE);
                    }
                    else {
                        view.findViewById(R.id.profile_point_text_layout).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.profile_login_layout).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.profile_login).setVisibility(View.INVISIBLE);
                        ((CustomTextView) view.findViewById(R.id.profile_login_text)).setText(LoginPrefManager.getInstance(view.getContext()).getUserId());
                        view.findViewById(R.id.profile_login_Image).setBackgroundResource(R.drawable.noti_l_ico_profile);
                        if(NotiDataManager.getInstance().getTodayList() != null) {
                            ((CustomTextView) view.findViewById(R.id.profile_point_text)).setText(RegexUtils.changeNumberFormat(NotiDataManager.getInstance().getTodayList().NOTI_POINT));
                        }
                    }

                    // A non-empty title from NotitomeUtils replaces the default recommend menu
                    // label; the event view stays hidden in both cases.
                    String str = NotitomeUtils.isWebViewStringTitle();
                    if(Strings.isNullOrEmpty(str)){
                        view.findViewById(R.id.slide_recommend_event).setVisibility(View.GONE);
                        ((CustomTextView) view.findViewById(R.id.slide_recommend_text)).setText(view.getResources().getString(R.string.middle_menu_recommend));
                    }
                    else {
                        view.findViewById(R.id.slide_recommend_event).setVisibility(View.GONE);
                        ((CustomTextView) view.findViewById(R.id.slide_recommend_text)).setText(str);
                    }

                    isViewChange = false;
                }
            }

            @Override
            public void onDrawerOpened(View view) {

            }

            @Override
            public void onDrawerClosed(View view) {
                // Runs the listener once and then drops it, so a later close, such as one from the
                // back key, does not repeat the callback.
                if(mDrawerCloseListener != null){
                    mDrawerCloseListener.onDrawerCloseFinish();
                    mDrawerCloseListener = null;
                }
            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
    }

    public void setDrawerCloseListener(AvNotiToMe.DrawerCloseListener listener){
        mDrawerCloseListener = listener;
    }

    /**
     * Returns true only when it closed the open drawer, telling the caller that back was consumed.
     */
    public boolean onBackPressed() {
        if (mDrawer.isDrawerOpen(mMenuProfile)) {
            mDrawer.closeDrawer(mMenuProfile);
            return true;
        }
        return false;
    }

    public boolean isDrawerOpen() {
        return mDrawer.isDrawerOpen(mMenuProfile);
    }

    public void toggleRightMenu() {
        if (mDrawer.isDrawerOpen(mMenuProfile)) {
            mDrawer.closeDrawer(mMenuProfile);
        } else {
            mDrawer.openDrawer(mMenuProfile);
        }
    }

    public void closeMenu() {
        mDrawer.closeDrawer(mMenuProfile);
    }
}
