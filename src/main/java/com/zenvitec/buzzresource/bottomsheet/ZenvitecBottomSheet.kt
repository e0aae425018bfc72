package com.zenvitec.buzzresource.bottomsheet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenvitec.buzzresource.R

/**
 * An activity that shows one fragment in a bottom sheet over a dimmed background; tapping the
 * background or swiping the sheet away closes it.
 */
class ZenvitecBottomSheet : AppCompatActivity(), BackgroundClickListener {

    companion object {
        const val EXTRA_PROVIDER = "com.zenvitec.buzzresource.bottomsheet.EXTRA_PROVIDER"
        const val EXTRA_ARGUMENTS = "com.zenvitec.buzzresource.bottomsheet.EXTRA_ARGUMENTS"
        const val EXTRA_EXPANDED = "com.zenvitec.buzzresource.bottomsheet.EXTRA_EXPANDED"

        /**
         * Opens the sheet with the fragment of the provider class; expanded opens it at full
         * height instead of its peek height.
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(
            context: Context,
            providerClass: Class<out ZenvitecBottomSheetFragmentProvider>,
            arguments: Bundle?,
            expanded: Boolean = false
        ) {
            val intent = Intent(context, ZenvitecBottomSheet::class.java)
                .putExtra(EXTRA_PROVIDER, providerClass.name)
                .putExtra(EXTRA_ARGUMENTS, arguments)
                .putExtra(EXTRA_EXPANDED, expanded)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zenvitec_bottom_sheet)
        findViewById<View>(R.id.zenvitecBottomSheetBackground).setOnClickListener { onBackgroundClicked() }

        val sheet = findViewById<View>(R.id.zenvitecBottomSheetContainer)
        val behavior = BottomSheetBehavior.from(sheet)
        behavior.isHideable = true
        behavior.state = if (intent.getBooleanExtra(EXTRA_EXPANDED, false)) {
            BottomSheetBehavior.STATE_EXPANDED
        } else {
            BottomSheetBehavior.STATE_COLLAPSED
        }
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    finish()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        })

        if (savedInstanceState == null) {
            val provider = Class.forName(intent.getStringExtra(EXTRA_PROVIDER)!!)
                .getDeclaredConstructor().newInstance() as ZenvitecBottomSheetFragmentProvider
            supportFragmentManager.beginTransaction()
                .replace(R.id.zenvitecBottomSheetContainer, provider.getFragment(this, intent.getBundleExtra(EXTRA_ARGUMENTS)))
                .commit()
        }
    }

    override fun onBackgroundClicked() {
        finish()
    }
}
