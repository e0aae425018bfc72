/*
 * Click callback that receives the clicked View; AdnViewBinder may carry one.
 */
package com.zenvitec.adnadloader

import android.view.View

interface SdkAdClickListener {
    fun onAdClicked(view: View)
}
