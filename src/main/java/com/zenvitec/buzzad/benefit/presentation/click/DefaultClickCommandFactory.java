/*
 * Ignores the context and campaign id, returns itself from with, and wraps every callback in a
 * ContinueCommand.
 */
package com.zenvitec.buzzad.benefit.presentation.click;

import android.content.Context;

public class DefaultClickCommandFactory implements ClickCommandFactory {
    @Override
    public ClickCommand getClickCommand(ContinueListener continueListener) {
        return new ContinueCommand(continueListener);
    }

    @Override
    public ClickCommandFactory with(Context context, String campaignId) {
        return this;
    }
}
