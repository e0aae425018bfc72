/*
 * Shows one offer's detail screen. onCreate installs a custom toolbar whose back button finishes
 * the activity and reads the offer id from the AD_ID extra. When the content frame has no fragment
 * yet, it places a detail fragment there and passes the id on under the same argument key. It then
 * creates the detail presenter for that id over the shared repository.
 */
package co.vellezo.offerwall.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.R
import co.vellezo.offerwall.ui.base.BaseActivity
import co.vellezo.offerwall.ui.base.detail.DefaultOfwDetailPresenter
import co.vellezo.offerwall.ui.base.detail.OfwDetailFragment
import co.vellezo.offerwall.utils.replaceFragmentInActivity
import co.vellezo.offerwall.utils.setupActionBar

class OfwDetailActivity : BaseActivity() {
    private var toolbar: View? = null
    /**
     * The setter has no effect; reads always return VellezoInternal.ofwDetailFragment.
     */
    var fragment : Class<out OfwDetailFragment>? = null
        get() = VellezoInternal.ofwDetailFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.vellezo_activity_offerwall_detail)

        // Get the requested task ID
        val taskId = intent.getIntExtra("AD_ID", 0)

        setupActionBar(R.id.toolbar) {
            setDisplayShowCustomEnabled(true)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
            val actionBar = layoutInflater.inflate(R.layout.toolbar_base, null)
            actionBar.findViewById<ImageButton>(R.id.btn_back).setOnClickListener { finish() }

            // A back button drawable configured on the SDK replaces the layout's default image.
            VellezoInternal.customActionbarBackButtonDrawable?.also {
                actionBar.findViewById<ImageButton>(R.id.btn_back).setImageDrawable(it)
            }
            toolbar = actionBar
            setCustomView(toolbar, ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER))
        }

        // After recreation the fragment manager already holds the restored fragment, so a new one
        // is created only on first launch. The presenter is built for whichever instance is found.
        var fragment = supportFragmentManager.findFragmentById(R.id.contentFrame) as OfwDetailFragment?
        if (fragment == null) {
            fragment = this.fragment!!.newInstance()
            fragment.arguments = Bundle().apply {
                putInt("AD_ID", taskId)
            }
            replaceFragmentInActivity(fragment, R.id.contentFrame)
        }

        DefaultOfwDetailPresenter(
                taskId,
                VellezoInternal.repository,
                fragment,
                applicationContext)
    }

    fun setActionBarTitle(title: String) {
        // Any failure, such as a missing action bar or a custom view without a title label, is
        // swallowed and leaves the title unchanged.
        try {
            supportActionBar!!.customView.let {
                val lblTitle = it.findViewById<TextView>(R.id.lbl_title)
                lblTitle.text = title
            }
        } catch (e:Exception){
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
