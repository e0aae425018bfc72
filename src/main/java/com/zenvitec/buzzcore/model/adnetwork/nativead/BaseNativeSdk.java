/*
 * Shared base for native ad network wrappers. It holds the context, creative, click tracker and
 * lock-screen flag, and it turns each subclass's load callback into a loaded state plus two filter
 * results. canDisplay combines these. Subclasses call onLoadSuccess or onLoadError from their SDK
 * callbacks and override the optional view and choice hooks as needed.
 */
package com.zenvitec.buzzcore.model.adnetwork.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.lib.BuzzLog;

import java.util.Arrays;

public abstract class BaseNativeSdk implements NativeSdkInterface {

    private static final String logTag = "com.zenvitec.buzzcore.model.adnetwork.nativead.BaseNativeSdk";

    protected Context context;
    protected CreativeSdk creative;
    protected ClickTrackerDelegator clickTrackerDelegator;
    protected boolean loaded = false;
    protected boolean isLockScreen = false;
    /**
     * Null until a load succeeds. canDisplay treats null as not displayable.
     */
    private Boolean keywordFiltered = null;
    private Boolean userFiltered = null;

    public BaseNativeSdk(Context context, CreativeSdk creative) {
        this.context = context;
        this.creative = creative;
    }

    private void filterByKeywords(String...strings) {
        // Checks the ad's title and body passed by the subclass against the filtering words.
        keywordFiltered = CampaignFilter.containsFilteringWords(strings);
        if (keywordFiltered) {
            BuzzLog.d(logTag, "Filtered out by keywords : " + Arrays.toString(strings));
        }
    }

    private void filterByUser() {
        // Passes this wrapper to the user filter, which can read its getters because loaded is
        // already true.
        userFiltered = new CampaignFilter(context).isSdkAdFilteredOut(this);
        if (userFiltered) {
            BuzzLog.d(logTag, "Filtered out by user : " + getTitle());
        }
    }

    public boolean canDisplay() {
        // Needs an explicit false from both filters: before any successful load they are null, so
        // this returns false.
        return (loaded && keywordFiltered == Boolean.FALSE && userFiltered == Boolean.FALSE);
    }

    protected void onLoadError(OnLoadedListener loadedListener, Throwable t) {
        this.loaded = false;
        if(loadedListener != null) {
            // A null cause, as MobfoxNativeSdk passes, becomes a generic load failure.
            if(t == null)
                t = new IllegalStateException(ErrorMessage.LOAD_FAILURE);
            loadedListener.onFailure(t);
        }
    }

    protected void onLoadSuccess(OnLoadedListener loadedListener, String...strings) {
        // Set before filtering so subclass getters return real values to the user filter and log
        // line.
        this.loaded = true;
        filterByKeywords(strings);
        filterByUser();
        if(loadedListener != null) {
            // Runs after both filters, so canDisplay is already settled when the listener is told
            // of success.
            loadedListener.onSuccess();
        }
    }

    public void setClickTrackerDelegator(ClickTrackerDelegator clickTrackerDelegator) {
        this.clickTrackerDelegator = clickTrackerDelegator;
    }

    public void setLockScreen(boolean isLockScreen) {
        this.isLockScreen = isLockScreen;
    }

    /* Override below APIs if it's needed. */
    @Override
    public View getAdchoiceView() {
        return null;
    }
    @Override
    public String getAdchoiceUrl() {
        return null;
    }
    @Override
    public int getSponsoredIconResourceId() {
        return 0;
    }
    public boolean isCoverNeededOnWrapperView() {
        return false;
    }
    public ViewGroup getWrapperView() {
        return null;
    }
    @Override
    public void impression() { }

    public interface ErrorMessage {
        String NO_FILL = "BaseNativeSdk: no fill";
        String LOAD_FAILURE = "BaseNativeSdk: load failure";
    }
}
