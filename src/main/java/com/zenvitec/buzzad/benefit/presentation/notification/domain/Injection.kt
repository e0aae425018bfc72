package com.zenvitec.buzzad.benefit.presentation.notification.domain

import android.os.Handler
import android.os.Looper
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The push settings' Retrofit, on the SDK's base URL (a setting). Its callbacks show dialogs, so
 * they come on the main thread.
 */
object Injection {
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BuzzAdBenefitCore.getBaseUrl())
            .client(OkHttpClient())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
