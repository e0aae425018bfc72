/*
 * Process-wide singleton that swaps fragments in the single content_frame container, using each
 * FragmentsName as the fragment tag. The move overloads resolve a fragment, reusing one found by
 * tag or creating it in getFragment, optionally with arguments. They all funnel into
 * moveTransaction, which commits a replace, records the current name and notifies the top-title
 * listener. A separate name stack drives back navigation: callers fill it through setStackItem,
 * fristFragment or setFirstStack reset it, and back pops a name and moves to it. The side-menu
 * controller is shared so that a move can wait for the drawer to close.
 */
package com.valmefen.notitome.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.ui.activity.AvNotiToMe;
import com.valmefen.notitome.ui.fragment.main.ExFragMainToday;
import com.valmefen.notitome.ui.fragment.main.FragMainShop;
import com.valmefen.notitome.ui.fragment.main.FragMainSubscribe;
import com.valmefen.notitome.ui.fragment.main.FragMainSubscribeDetailAD;
import com.valmefen.notitome.ui.fragment.main.FragMainToday;
import com.valmefen.notitome.ui.fragment.main.FragTodayDetailAD;
import com.valmefen.notitome.ui.fragment.main.FragTodayDetailADdiff;
import com.valmefen.notitome.ui.fragment.sidemenu.FragAlramSetting;
import com.valmefen.notitome.ui.fragment.sidemenu.FragCoupon;
import com.valmefen.notitome.ui.fragment.sidemenu.FragEnliple;
import com.valmefen.notitome.ui.fragment.sidemenu.FragInterest;
import com.valmefen.notitome.ui.fragment.sidemenu.FragNewRecommend;
import com.valmefen.notitome.ui.fragment.sidemenu.FragNewRecommendInfo;
import com.valmefen.notitome.ui.fragment.sidemenu.FragNotiRecommend;
import com.valmefen.notitome.ui.fragment.sidemenu.FragNotice;
import com.valmefen.notitome.ui.fragment.sidemenu.FragPoint;
import com.valmefen.notitome.ui.fragment.sidemenu.FragProfile;
import com.valmefen.notitome.ui.fragment.sidemenu.FragRecommend;
import com.valmefen.notitome.ui.fragment.sidemenu.FragWish;

import java.util.List;
import java.util.Stack;

public class NotiFmManager {
    private static final String TAG = NotiFmManager.class.getSimpleName();

    private static final int MAIN_LAYOUT_ID = R.id.content_frame;
    /**
     * Created lazily with double-checked locking in getInstance; the private constructor keeps
     * callers from making other instances.
     */
    private static NotiFmManager m_objInstance = null;

    public static NotiFmManager getInstance() {
        if (m_objInstance == null) {
            synchronized (NotiFmManager.class) {
                if (m_objInstance == null) {
                    m_objInstance = new NotiFmManager();
                }
            }
        }

        return m_objInstance;
    }

    private NotiFmManager() {
    }

    /**
     * Holds the names to return to on back, and back pops from the top. move never pushes, so
     * entries come only from setStackItem, setFirstStack and fristFragment.
     */
    private Stack<FragmentsName> mStack = new Stack<>();

    public void setFirstStack() {
        mStack.clear();
        mStack.add(NotiFmManager.FragmentsName.MainToday);
    }

    public void setStackItem(NotiFmManager.FragmentsName name) {
        mStack.add(name);
    }

    /**
     * Stack.pop throws EmptyStackException when the stack is empty, so callers must check first,
     * as back does with isEmpty.
     */
    public void popStackItem() {
        mStack.pop();
    }

    public boolean isStackItem(NotiFmManager.FragmentsName name) {
        if (mStack.contains(name)) {
            return true;
        }
        return false;
    }

    public void clearStack() {
        mStack.clear();
    }

    private AvNotiToMe.ChangeTopTitleListener mChangeTopTitleListenr;
    private SideMenuController mSideMenuController;

    /**
     * Name of the fragment last committed. moveTransaction compares against it to detect a repeat
     * request, and back treats null or MainToday as having nothing to go back to.
     */
    private FragmentsName	mCurrentFragmentName;

    public FragmentsName getCurrnetFragmentName(){
        return mCurrentFragmentName;
    }

    public void setCurrnetFragmentName(FragmentsName currentFragmentName){
        mCurrentFragmentName = currentFragmentName;
    }

    /**
     * Each constant's toString doubles as the fragment tag, so renaming a constant changes which
     * existing fragment findFragmentByTag returns.
     */
    public enum FragmentsName {
        MainToday,
        MainSubscribe,
        MainShop,
        MainSubscribeDetail,
        MainTodayDetail,
        MainTodayDetaildiff,
        Profile,
        Point,
        Wish,
        Coupon,
        Recommend,
        NewRecommend,
        RecommendInfo,
        Setting,
        Notice,
        Interest,
        Enliple,
        Notirecommend,
        Qna,
        BACK
    }

    /**
     * Shows MainToday as the root. It resets the name stack to just MainToday and sets the current
     * name directly, bypassing moveTransaction's repeat checks, then notifies the title listener.
     * The second setTransition overrides the fade set earlier, so the commit uses the open
     * transition.
     */
    public void fristFragment(FragmentManager fragmentManager){
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = getFragment(fragmentManager, null, FragmentsName.MainToday);
        ft.replace( MAIN_LAYOUT_ID, fragment, FragmentsName.MainToday.toString());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        mCurrentFragmentName = FragmentsName.MainToday;
        mStack.clear();
        mStack.add(FragmentsName.MainToday);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
        Log.d(TAG, "Mstack add = " + (mCurrentFragmentName));
        if(mChangeTopTitleListenr != null)
            mChangeTopTitleListenr.onChageUI(mCurrentFragmentName);
    }

    public void setChangeTopTitleListenr(AvNotiToMe.ChangeTopTitleListener listener){
        mChangeTopTitleListenr = listener;
    }

    public void setSideMenuController(SideMenuController sideMenuController){
        mSideMenuController = sideMenuController;
    }

    /**
     * There are three overloads: by name alone, with a ready fragment, or with arguments. The
     * first and third resolve the fragment through getFragment, so an existing tagged instance is
     * reused.
     */
    public void move(FragmentManager fragmentManager, FragmentsName fname){
        move(fragmentManager, fname,  getFragment(fragmentManager, null, fname));
    }

    public void move(FragmentManager fragmentManager, FragmentsName fname, Fragment fragment){
        moveTransaction(fragmentManager, fragment, fname);
    }

    public void move(FragmentManager fragmentManager, FragmentsName fname, Bundle bundle){
        move(fragmentManager, fname, getFragment(fragmentManager, bundle, fname));
    }

    private void moveTransaction(FragmentManager fragmentManager, Fragment fragment, FragmentsName fname){
        Log.d(TAG, "move transaction");
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // A null fragment, or a request for the name already showing, first clears the whole
        // FragmentManager back stack synchronously. After that, MainToday sets the data manager's
        // refresh flag, while MainSubscribe, MainShop, Enliple and Notirecommend only log; these
        // five names then go on to replace again. Every other name returns here with nothing
        // committed, so being on Profile and calling move(Profile) changes nothing.
        if(fragment == null || fname.equals(mCurrentFragmentName)) {
            //BackStack을 모두 없애버린다.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (fname.equals(FragmentsName.MainSubscribe)) {
                Log.i(TAG, "MainSubscribe가 다시 호출 되면 refresh한다."+fname.toString());
            }
            else if(isMain(fname)){
                Log.i(TAG, "Main이 다시 호출 되면 refresh한다."+fname.toString());
                NotiDataManager.getInstance().setRefresh(true);
            }
            else if (fname.equals(FragmentsName.MainShop)) {
                Log.i(TAG, "Shop이 다시 호출 되면 refresh한다."+fname.toString());
            }
            else if (fname.equals(FragmentsName.Enliple)) {
                Log.i(TAG, "Enliple이 다시 호출 되면 refresh한다."+fname.toString());
            }
            else if (fname.equals(FragmentsName.Notirecommend)) {
                Log.i(TAG, "Notirecommend이 다시 호출 되면 refresh한다."+fname.toString());
            }
            else {
                Log.i(TAG, "fragment를 다시 호출하거나 fragment가 null이라면 무시합니다"+fname.toString());
                return;
            }
        }

        // The replace uses the name as tag, which is what lets getFragment find this instance on a
        // later move; no addToBackStack is called, so the FragmentManager back stack gains
        // nothing.
        ft.replace(MAIN_LAYOUT_ID, fragment, fname.toString());

        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
        mCurrentFragmentName = fname;
        Log.d(TAG, "Mstack add = " + (mCurrentFragmentName));
        if(mChangeTopTitleListenr != null)
            mChangeTopTitleListenr.onChageUI(mCurrentFragmentName);
    }

    /**
     * Reuses a fragment already registered under the name's tag and constructs one only when none
     * exists. The bundle is applied to whichever instance results, including a reused one.
     */
    public Fragment getFragment(FragmentManager fragmentManager, Bundle bundle, FragmentsName fname){
        Fragment f = fragmentManager.findFragmentByTag(fname.toString());

        if (f == null) {
            Log.i(TAG, "새로운 프래그먼트 생성: " + fname.toString());
            // MainToday picks ExFragMainToday on API level 16 and above and FragMainToday below.
            // Qna and BACK have no case, so f stays null when no tagged fragment exists for them.
            switch (fname) {
                case MainToday:
                    if (android.os.Build.VERSION.SDK_INT > 15) {
                        f = new ExFragMainToday();
                    }
                    else{
                        f = new FragMainToday();
                    }
                    break;
                case MainSubscribe:
                    f = new FragMainSubscribe();
                    break;
                case MainShop:
                    f = new FragMainShop();
                    break;
                case MainTodayDetail:
                    f = new FragTodayDetailAD();
                    break;

                case Profile:
                    f = new FragProfile();
                    break;
                case Interest:
                    f = new FragInterest();
                    break;
                case Point:
                    f = new FragPoint();
                    break;
                case Wish:
                    f = new FragWish();
                    break;
                case Coupon:
                    f = new FragCoupon();
                    break;
                case NewRecommend:
                    f = new FragNewRecommend();
                    break;

                case Recommend:
                    f = new FragRecommend();
                    break;
                case RecommendInfo:
                    f = new FragNewRecommendInfo();
                    break;
                case Setting:
                    f = new FragAlramSetting();
                    break;
                case Notice:
                    f = new FragNotice();
                    break;
                case Enliple:
                    f = new FragEnliple();

                    break;
                case Notirecommend:
                    f = new FragNotiRecommend();

                    break;
                case MainTodayDetaildiff:
                    f = new FragTodayDetailADdiff();

                    break;
                case MainSubscribeDetail:
                    f = new FragMainSubscribeDetailAD();
                    break;
            }
        }
        if(bundle != null) {
            Log.d(TAG,"번들 삽입");
            f.setArguments(bundle);
        }
        return f;
    }

    /**
     * Closes the drawer and gives SideMenuController a one-shot listener that it calls once the
     * close finishes, so the caller's work waits for the close. Without a controller set, nothing
     * happens and the listener never runs.
     */
    public void moveAfterCloseMenu(AvNotiToMe.DrawerCloseListener listenr){
        if(mSideMenuController != null) {
            mSideMenuController.setDrawerCloseListener(listenr);
            mSideMenuController.closeMenu();
        }
    }


    /**
     * Only MainToday counts as a main screen here.
     */
    private boolean isMain(FragmentsName fname){
        switch(fname){
            case MainToday:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns true when there is nothing to go back to here: no current name yet, or MainToday is
     * showing. Otherwise it pops the top stored name, seeding MainToday if the stack is empty,
     * moves there and returns false. For example, with the stack [MainToday, Point] while on Wish,
     * it moves to Point and leaves [MainToday].
     */
    public boolean back(FragmentManager fragmentManager){
        if(mCurrentFragmentName == null)
            return true;
        switch(mCurrentFragmentName){
            case MainToday:
                return isMain(mCurrentFragmentName);
        }

        if(mStack.isEmpty())
            mStack.add(FragmentsName.MainToday);
        move(fragmentManager, mStack.pop());
        return false;
    }

    /**
     * Fragment Stack에 무슨 Fragment가 있는지 확인하기 위한 넘들
     * trace 용
     */
    private void getStatckInfo(FragmentManager fragmentManager)
    {
        // Logs the count and then each entry, printing null entries as null; nothing is changed.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if(fragmentList != null)
        {
            Log.d(TAG, "list size = " + fragmentList.size());
            for(Fragment fragment : fragmentList)
            {
                if(fragment != null)
                    Log.d(TAG, "Fragment = " + fragment.toString());
                else
                    Log.d(TAG, "Fragment = " + fragment);
            }
        }
    }

    private void getLocalStatckInfo()
    {
        // Logs the name stack bottom to top, since Stack iteration follows insertion order.
        if(mStack != null)
        {
            Log.d(TAG, "list size = " + mStack.size());
            for(FragmentsName fname : mStack)
            {
                Log.d(TAG, "Fragment = " + fname.toString());
            }
        }
    }
}
