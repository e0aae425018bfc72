/*
 * Stand-in for the Mezzo "AdMan" ad SDK (com.velviria), which no registry serves and whose first
 * commit holds only MZWebview. An ad service is not rebuilt: this plain stand-in has only the members
 * that the app and MZWebview call.
 */
package com.velviria.common;

import java.util.concurrent.Callable;

public class MZBtnUtils {
    public static void setDelayClick(Callable<Boolean> click) {
        try {
            click.call();
        } catch (Exception e) {
            MzLog.e("setDelayClick " + e);
        }
    }
}
