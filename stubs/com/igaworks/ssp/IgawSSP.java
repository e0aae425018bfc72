/*
 * Stand-in for the IGAWorks SSP SDK (com.igaworks.ssp), which no registry serves: every banner
 * and native ad load is answered "no ad".
 */
package com.igaworks.ssp;

import android.content.Context;

public final class IgawSSP {
    private IgawSSP() {
    }

    public static void init(Context context) {
    }
}
