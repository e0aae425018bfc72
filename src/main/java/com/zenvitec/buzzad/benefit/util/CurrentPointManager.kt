/*
 * Opens the bridge-point bottom sheet as its own activity and passes an optional BridgePointConfig
 * in the launch arguments.
 */
package com.zenvitec.buzzad.benefit.util

import android.content.Context
import android.os.Bundle

import com.zenvitec.buzzad.benefit.presentation.bridgepoint.BridgePointBottomSheetFragmentProvider
import com.zenvitec.buzzad.benefit.presentation.bridgepoint.BridgePointConfig
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet

class CurrentPointManager {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun showCurrentPointDialog(context: Context, config: BridgePointConfig? = null) {
            val arguments = Bundle().apply {
                // A null config is still put under the key, with a null value.
                putSerializable("com.zenvitec.buzzad.benefit.presentation.bridgepoint.EXTRA_CONFIG", config)
            }
            ZenvitecBottomSheet.startActivity(context, BridgePointBottomSheetFragmentProvider::class.java, arguments, true)
        }
    }
}
