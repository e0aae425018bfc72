/*
 * Click command that logs a debug line and then calls the listener's onContinue; a null listener
 * fails only when execute runs.
 */
package com.zenvitec.buzzad.benefit.presentation.click;

import com.zenvitec.lib.BuzzLog;

public class ContinueCommand implements ClickCommand {
    private final ContinueListener listener;

    public ContinueCommand(ContinueListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        BuzzLog.d("ClickCommand", "ContinueCommand is executed");
        listener.onContinue();
    }
}
