/*
 * Callback that a command calls to let the flow go on.
 */
package com.zenvitec.buzzad.benefit.presentation.click;

public interface ContinueListener {
    void onContinue();
}
