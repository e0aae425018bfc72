package com.zenvitec.buzzad.benefit.presentation.interstitial.sheet

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzzad.benefit.presentation.feed.ad.DefaultAdsAdapter
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdDataManager
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdEventListener
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdEventManager

/**
 * Shows the interstitial ads its handler loaded for the unit, with a button that closes it.
 */
class InterstitialAdBottomSheet : AppCompatActivity(), InterstitialAdEventListener {
    private var unitId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        unitId = intent.getStringExtra(EXTRA_UNIT_ID)
        val dataManager = InterstitialAdDataManager.getInstance()
        val ads = unitId?.let { dataManager.getNativeAds(it) }
        if (ads.isNullOrEmpty()) {
            finish()
            return
        }
        val config = dataManager.getConfig(unitId)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val adapter = DefaultAdsAdapter()
        ads.forEach { nativeAd ->
            val holder = adapter.onCreateViewHolder(list, 0)
            adapter.onBindViewHolder(holder, nativeAd)
            list.addView(holder.itemView)
        }
        list.addView(Button(this).apply {
            text = config?.closeText ?: getString(android.R.string.ok)
            setOnClickListener { finish() }
        })
        setContentView(ScrollView(this).apply { addView(list) })
        InterstitialAdEventManager.register(this)
    }

    override fun onAdCloseRequest() {
        finish()
    }

    override fun onDestroy() {
        InterstitialAdEventManager.unregister(this)
        if (isFinishing) {
            unitId?.let { InterstitialAdDataManager.getInstance().clear(it) }
            InterstitialAdDataManager.getInstance().onInterstitialAdEventListener?.onFinish()
        }
        super.onDestroy()
    }

    companion object {
        const val EXTRA_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.interstitial.sheet.InterstitialAdBottomSheet.EXTRA_UNIT_ID"
    }
}
