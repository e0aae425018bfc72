/*
 * Base fragment that hands view creation to subclasses through initView and registers itself with
 * an AvBase host as the foreground fragment on every resume. It also offers a click debounce:
 * subclasses call doBtnClick, which rejects a click while the fragment is disabled or within the
 * prevent window of the last accepted click.
 */
package com.valmefen.notitome.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valmefen.notitome.ui.activity.AvBase;

public abstract class FmBase extends Fragment {


    private static final long 	BTN_DEFAULT_PREVENT_TIME 			= 500L;
    private long 		m_prevent_time							=BTN_DEFAULT_PREVENT_TIME;
    private long 		m_btnClickTime							= 0L;
    private boolean isEnable = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity fa = getActivity();
        if(fa instanceof AvBase){
            ((AvBase) fa).setForegroundFragment(FmBase.this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    /**
     * Only accepted clicks move the timestamp. With the 500 ms default, a click at 1000 passes,
     * one at 1400 is blocked (400 ≤ 500), and one at 1600 passes because 600 exceeds 500.
     */
    protected boolean isPreventBtn(){
        long time = System.currentTimeMillis();
        if( (time - m_btnClickTime) <= m_prevent_time ){
            return true;
        }
        m_btnClickTime = time;
        return false;
    }

    /**
     * A disabled fragment returns false without touching the click timestamp.
     */
    protected boolean doBtnClick() {
        if(isEnable){
            return !isPreventBtn();
        }
        else{
            return false;
        }
    }

    protected void setPreventTime(long time){
        m_prevent_time = time;
    }

    protected void setIsEnable(boolean enable){
        isEnable = enable;
    }

    protected boolean getIsEnable(){
        return isEnable;
    }

}
