/*
 * Reuses the default list pager view and restyles it with tab bar settings, a custom toolbar with
 * back and help buttons on an AppCompat host, and a white light status bar from Android M upward.
 * Back and help clicks go to listener classes that receive both the activity and this fragment.
 */
package co.vellezo.offerwall.ui.renew

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import co.vellezo.offerwall.R
import co.vellezo.offerwall.ui.base.listpager.DefaultOfwListPagerFragment

class RenewOfwListPagerFragment: DefaultOfwListPagerFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // tabBar is configured only after the base view has been created.
        val v = super.onCreateView(inflater, container, savedInstanceState)
        this.tabBar.showType = 1
        this.tabBar.MIN_HORITONTAL_MARGIN = 20
        this.tabBar.selectedBold = true

        (requireActivity() as? AppCompatActivity)?.let {
            // custom toolbar
            layoutInflater.inflate(R.layout.renew_ofw_layout_toolbar, null).also { toolbar ->
                toolbar.findViewById<ImageButton>(R.id.btn_back).setOnClickListener(
                    ListBackClickListener(it, this)
                )
                toolbar.findViewById<Button>(R.id.btn_help).apply {
                    visibility = View.VISIBLE
                    setOnClickListener(ListHelpClickListener(it, this@RenewOfwListPagerFragment))
                }
                // Without a support action bar, the toolbar is inflated but never attached.
                it.supportActionBar?.setCustomView(toolbar, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER))
            }
        }


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            setStatusBarColor(Color.WHITE)
            setLightStatusBar()
        }
        // Returns the base view unchanged, keeping its nullable type.
        return v
    }
}
