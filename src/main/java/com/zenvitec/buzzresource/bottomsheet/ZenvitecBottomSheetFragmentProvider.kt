package com.zenvitec.buzzresource.bottomsheet

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Makes the fragment a ZenvitecBottomSheet shows. It is created by class with its no-argument
 * constructor, so it takes everything it needs from the bundle.
 */
interface ZenvitecBottomSheetFragmentProvider {
    fun getFragment(context: Context, bundle: Bundle?): Fragment
}
