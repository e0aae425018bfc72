/*
 * Hosts the offer list screen and routes launch intents. onCreate installs the custom toolbar and
 * handles at most one of these: a VIEW deep link, an error message shown in a dialog, or a URL
 * opened through the shared SDK. It then places a list pager fragment and a presenter set to the
 * requested tab and tag. onNewIntent repeats the error and URL handling for a running instance,
 * and onStop reports closing once the activity is finishing.
 */
package co.vellezo.offerwall.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.VellezoUriParser
import co.vellezo.offerwall.Gender
import co.vellezo.offerwall.R
import co.vellezo.offerwall.ui.VellezoDialog
import co.vellezo.offerwall.ui.base.BaseActivity
import co.vellezo.offerwall.ui.base.listpager.DefaultOfwListPagerPresenter
import co.vellezo.offerwall.ui.base.listpager.OfwListPagerFragment
import co.vellezo.offerwall.utils.replaceFragmentInActivity
import co.vellezo.offerwall.utils.setupActionBar

class OfwListActivity : BaseActivity() {

    private var toolbar : View? = null
    var fragmentClass: Class<out OfwListPagerFragment>? = null
        get() = VellezoInternal.ofwListPagerFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.vellezo_activity_placement)

        setupActionBar(R.id.toolbar) {
            setDisplayShowCustomEnabled(true)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
            val actionBar = layoutInflater.inflate(R.layout.toolbar_base, null)
            actionBar.findViewById<ImageButton>(R.id.btn_back).setOnClickListener { finish() }

            VellezoInternal.customActionbarBackButtonDrawable?.also {
                actionBar.findViewById<ImageButton>(R.id.btn_back).setImageDrawable(it)
            }
            toolbar = actionBar
            setCustomView(toolbar, ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER))
        }

        setActionBarTitle(VellezoInternal.config.offerwallListTitle)



        // Only the error-message branch leaves this true; deep link, URL and plain launches, and
        // any exception, set it false.
        var showSplash = true
        try {
            if (isDeeplinkMode()) {
                // Non-null is asserted because isDeeplinkMode already checked the data. The parser
                // may return null, in which case nothing is started and the splash is still turned
                // off.
                val intent = VellezoUriParser.process(this, intent.data!!)
                intent?.also {
                    startActivity(intent)
                }
                showSplash = false
            } else if (intent.hasExtra("ERROR_MESSAGE")) {
                val message: String = intent.getStringExtra("ERROR_MESSAGE") ?: ""
                showError(message)
            } else {
                if (intent.hasExtra("EXTRA_VIEW_URL")) {
                    val url: String? = intent.getStringExtra("EXTRA_VIEW_URL")
                    val title:String? = if (intent.hasExtra("EXTRA_DETAIL_TITLE")) intent.getStringExtra("EXTRA_DETAIL_TITLE") else null

                    url?.let {
                        VellezoInternal.shared?.show(url, title)
                    }

                    // A missing extra keeps the activity open; only an explicit false closes it,
                    // after the URL has been handed to the SDK.
                    if (intent.hasExtra("EXTRA_KEEP_PARENT")) {
                        if (!(intent.getBooleanExtra("EXTRA_KEEP_PARENT", true))) {
                            finish()
                        }
                    }
                }
                showSplash = false
            }
        } catch (e:Exception) {
            showSplash = false
        }

        // Falls back to "all" both when the extra is absent and when it is present but null,
        // whereas the tag slug simply stays null.
        val selectedTabSlug =
                if (intent.hasExtra("EXTRA_TAB_SLUG")) intent.getStringExtra(
                        "EXTRA_TAB_SLUG") ?: "all"
                else "all"
        val selectedTagSlug = intent.getStringExtra("EXTRA_TAG_SLUG")

        var placementFragment = supportFragmentManager.findFragmentById(R.id.contentFrame) as OfwListPagerFragment?
        if (placementFragment == null || savedInstanceState != null) {
            placementFragment = fragmentClass!!.newInstance()
            replaceFragmentInActivity(placementFragment, R.id.contentFrame)
        }

        val presenter = DefaultOfwListPagerPresenter(
                VellezoInternal.repository,
                placementFragment,
                applicationContext)

        presenter.selectedTabSlug = selectedTabSlug
        presenter.selectedTagSlug = selectedTagSlug

        // Set last, from the launch branch taken above.
        placementFragment.isSplashShown = showSplash
    }

    /**
     * Handles an intent delivered to an existing instance. An error message takes priority over a
     * URL, deep links are not processed here, and exceptions are ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            try {
                if (intent.hasExtra("ERROR_MESSAGE")) {
                    val message: String = intent.getStringExtra("ERROR_MESSAGE") ?: ""
                    showError(message)
                } else if (intent.hasExtra("EXTRA_VIEW_URL")) {
                    val url: String? = intent.getStringExtra("EXTRA_VIEW_URL")
                    val title:String? = if (intent.hasExtra("EXTRA_DETAIL_TITLE")) intent.getStringExtra("EXTRA_DETAIL_TITLE") else null

                    url?.let {
                        VellezoInternal.shared?.show(url, title)
                    }
                }

            } catch (e:Exception) {}
        }
    }

    fun showError(message: String) {
        VellezoDialog.Builder(this)
                .setMessage(message)
                .setSubmitButton("확인", null)
                .create().show()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Resets the user identity through the public SDK setters: no uid, unknown gender and the
     * birth year 1800.
     */
    fun clearUser() {
        Vellezo.setUid(null)
        Vellezo.setGender(Gender.UNKNOWN)
        Vellezo.setBirthYear(1800)
    }

    private fun isDeeplinkMode(): Boolean {
        // True only for ACTION_VIEW intents that carry a data URI.
        return intent.data != null && intent.action != null && Intent.ACTION_VIEW == intent.action
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on every start, so a title changed in the config while the activity was
        // stopped is shown on return.
        setActionBarTitle(VellezoInternal.config.offerwallListTitle)
    }

    override fun onStop() {
        super.onStop()
        // Only a real finish reports the offerwall as closed, not a stop caused by another
        // activity covering this one or by a configuration change.
        if (isFinishing()) {
            VellezoInternal.lifeCycleListener?.offerwallClosed()
        }
    }

    fun setActionBarTitle(title: String) {
        try {
            supportActionBar!!.customView.let {
                val lblTitle = it.findViewById<TextView>(R.id.lbl_title)
                lblTitle.text = title
            }
        } catch (e: Exception) {
        }
    }
}
