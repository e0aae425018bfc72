/*
 * Binds to a context and campaign id, then builds commands around a continue callback.
 */
package com.zenvitec.buzzad.benefit.presentation.click;

import android.content.Context;

public interface ClickCommandFactory {
    ClickCommandFactory with(Context context, String campaignId);
    ClickCommand getClickCommand(ContinueListener continueListener);
}
