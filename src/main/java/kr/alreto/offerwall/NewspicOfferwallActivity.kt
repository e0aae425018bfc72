package kr.alreto.offerwall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.callback.MetaLoader
import app.offerwall.ui.ConfirmDialog
import app.offerwall.ui.ContextUtils
import app.offerwall.ui.PrivacyPolicyDialog
import app.offerwall.ui.SettingsStore
import kr.alreto.offerwall.repository.response.Article
import org.json.JSONObject

/**
 * The offerwall list: asks for the privacy consent once, loads the offerwall meta (settings and
 * articles) and opens an article on a click.
 */
class NewspicOfferwallActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        ContextUtils.prepareWindow(this)
        super.onCreate(savedInstanceState)
        ContextUtils.setupWindow(this)
        setContentView(R.layout.activity_newspic_offerwall)
        ContextUtils.setupContentView(this)

        val store = SettingsStore.instance(this)
        if (store.getBoolean("privacyAgreed")) {
            loadMeta()
        } else {
            var agreed = false
            PrivacyPolicyDialog(this, false).apply {
                onPositive = {
                    agreed = true
                    store.putValue("privacyAgreed", true)
                    loadMeta()
                }
                onDismiss = {
                    if (!agreed) finish()
                }
                show()
            }
        }
    }

    private fun loadMeta() {
        val params = HashMap<String, String>()
        ContextUtils.sdkParameters(this).forEach { (key, value) -> if (value != null) params[key] = value }
        params.putAll(ContextUtils.customParameters(this))
        Thread(MetaLoader(params, this) { response, ex -> onMeta(response, ex) }).start()
    }

    private fun onMeta(response: String?, ex: Throwable?) {
        if (!ContextUtils.isAlive(this)) return
        val meta = try {
            if (ex != null || response.isNullOrEmpty()) null else JSONObject(response)
        } catch (e: Throwable) {
            null
        }
        if (meta == null || !meta.optBoolean("success")) {
            ConfirmDialog(this, message = meta?.optString("message") ?: getString(R.string.app_name_newspic), cancelable = false).apply {
                onDismiss = { finish() }
                show()
            }
            return
        }
        val store = SettingsStore.instance(this)
        store.putValue("rewardEnable", meta.optBoolean("rewardEnable", true))
        store.putValue("timerEnable", meta.optBoolean("timerEnable", true))
        store.putValue("articleViewBottomMargin", meta.optInt("articleViewBottomMargin", 56))

        val list = findViewById<LinearLayout>(R.id.container_content)
        list.removeAllViews()
        val articles = meta.optJSONArray("articles")
        for (i in 0 until (articles?.length() ?: 0)) {
            val article = Article(articles!!.getJSONObject(i))
            list.addView(TextView(this).apply {
                text = article.title
                setPadding(32, 32, 32, 32)
                setOnClickListener {
                    startActivity(Intent(this@NewspicOfferwallActivity, NewspicOfferwallArticleActivity::class.java)
                            .putExtra("article", article))
                }
            })
        }
    }

    override fun finish() {
        super.finish()
        ContextUtils.applyCloseTransition(this)
    }
}
