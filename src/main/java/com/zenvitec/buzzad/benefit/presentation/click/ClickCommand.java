/*
 * An action object whose work runs when execute is called.
 */
package com.zenvitec.buzzad.benefit.presentation.click;

public interface ClickCommand {
    void execute();
}
