/*
 * Builds Retrofit clients for the SDK server API and supplies OkHttp interceptors that add SDK
 * headers, block requests while privacy consent is required, log traffic and refuse to send when
 * remaining memory is low. createRetrofit is the common path. It optionally adds the consent check
 * first, appends the caller's interceptors in list order, and then adds a disk cache, a connection
 * pool and a connect timeout. Every client shares one static Dispatcher, so cancelAllRequests
 * aborts running and queued calls from all clients made here.
 */
package com.zenvitec.buzzcore.data;

import android.content.Context;

import com.zenvitec.buzzcore.data.header.builder.HTTPHeaderBuilder;
import com.zenvitec.buzzcore.model.LowMemoryException;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreenApi;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.lib.BuzzLog;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitFactory {
    public static final String TAG = "RetrofitFactory";

    /**
     * This single instance is passed to every client in createRetrofit, which is why
     * cancelAllRequests reaches calls across all of them.
     */
    private static Dispatcher dispatcher = new Dispatcher();

    private static boolean isMemoryAvailable() {
        long remainMemory = DeviceUtils.getRemainMemory();
        // 2097152 is 2 * 1024 * 1024. A remaining-memory value below it makes the check fail and
        // log a warning.
        if (remainMemory < 2097152L) {
            BuzzLog.w(TAG, "Can not request. Not enough memory");
            return false;
        }
        return true;
    }

    public static void cancelAllRequests() {
        BuzzLog.d(TAG, "cancelAllRequests");
        dispatcher.cancelAll();
    }

    public static Retrofit create(Context context , boolean useLongTimeOut, List<Interceptor> interceptors, PrivacyPreferenceStore privacyPreferenceStore) {
        return createRetrofit(context, true, useLongTimeOut , interceptors, privacyPreferenceStore);
    }

    /**
     * Clients built here omit the consent interceptor, so their requests are sent whatever the
     * privacy store's consent state is.
     */
    public static Retrofit createWithoutConsent(Context context , boolean useLongTimeOut, List<Interceptor> interceptors, PrivacyPreferenceStore privacyPreferenceStore) {
        return createRetrofit(context, false, useLongTimeOut , interceptors, privacyPreferenceStore);
    }

    public static Interceptor getBuzzscreenHeaderInterceptor(Context context) {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request.Builder builder = chain.request().newBuilder();

                // A new HTTPHeaderBuilder is made on every request, so the app key, language and
                // timezone are read at send time, not when the interceptor was created.
                Map<String, String> headers = new HTTPHeaderBuilder(context, "BuzzScreenAndroidSDK")
                        .buzzUserAgent()
                        .userAgent()
                        .buzzAppId()
                        .language()
                        .timezone()
                        .build();

                // Null values, for example the app key when its lookup throws, are skipped.
                // addHeader appends rather than replaces, so a header already on the request stays
                // alongside the new one.
                for (String key : headers.keySet()) {
                    String value = headers.get(key);
                    if (value != null) {
                        builder.addHeader(key, value);
                    }
                }

                return chain.proceed(builder.method(original.method(), original.body()).build());
            }
        };
    }

    public static Interceptor getGdprConsentCheckInterceptor(PrivacyPreferenceStore privacyPreferenceStore){
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // The match is a substring test anywhere in the encoded path, so /policies/privacy
                // and any longer path containing it both skip the consent check.
                if(!original.url().encodedPath().contains("policies/privacy")){// the privacy policy request itself is allowed without consent
                    if (privacyPreferenceStore.isConsentRequired()) {
                        BuzzLog.i(TAG, "Consent needed");
                        // Throwing here fails the whole call before it reaches the network, and
                        // the Retrofit caller sees it as a failure, not a response.
                        throw new IOException("Consent needed");
                    }
                }
                return chain.proceed(original);
            }
        };
    }

    public static Interceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, without headers or bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return httpLoggingInterceptor;
    }

    public static Interceptor getRemainMemoryCheckInterceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // The check runs on every request at send time, so a low-memory moment aborts only
                // that call without touching the network.
                if (!isMemoryAvailable()) {
                    throw new LowMemoryException("Can not request. Not enough memory");
                }

                Request original = chain.request();
                return chain.proceed(original);
            }
        };
    }

    private static Retrofit createRetrofit(Context context ,boolean needPrivacyConsent, boolean useLongTimeOut , List<Interceptor> interceptors, PrivacyPreferenceStore privacyPreferenceStore) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // Interceptors run in the order they are added, so the consent check runs before any
        // caller-supplied header or logging interceptor.
        if(needPrivacyConsent) {
            clientBuilder.addInterceptor(getGdprConsentCheckInterceptor(privacyPreferenceStore));
        }
        for (Interceptor interceptor : interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }

        // The cache lives in a buzzscreen folder under the app cache directory and is capped at 5
        // * 1024 * 1024 = 5242880 bytes.
        File cacheDirectory = new File(context.getCacheDir(), "buzzscreen");
        Cache cache = new Cache(cacheDirectory, 5 * 1024 * 1024);

        // Each client gets its own pool that keeps up to 5 idle connections, each for 60 seconds.
        ConnectionPool connectionPool = new ConnectionPool(5, 60, TimeUnit.SECONDS);

        // Only the connect timeout is set: 5000 ms with useLongTimeOut and 2500 ms otherwise. Read
        // and write timeouts keep OkHttp defaults. Retry on connection failure is off, so a failed
        // connect fails the call at once.
        OkHttpClient client = clientBuilder
                .cache(cache)
                .dispatcher(dispatcher)
                .connectionPool(connectionPool)
                .connectTimeout(useLongTimeOut ? 5000L : 2500L, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build();


        // The scalars converter is registered before Gson, so String and primitive response types
        // are read as plain text and every other type falls through to Gson. The RxJava2 adapter
        // lets service methods return RxJava types.
        return new Retrofit.Builder()
                .baseUrl(BuzzScreenApi.getBaseUrl())
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Copies headers like the other overload, but from the injected builder. build returns that
     * builder's own map, so the values are the ones set before this call and are not re-read per
     * request.
     */
    public static Interceptor getBuzzscreenHeaderInterceptor(Context context, HTTPHeaderBuilder httpHeaderBuilder) {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request.Builder builder = chain.request().newBuilder();

                Map<String, String> headers = httpHeaderBuilder.build();

                for (String key : headers.keySet()) {
                    String value = headers.get(key);
                    if (value != null) {
                        builder.addHeader(key, value);
                    }
                }

                return chain.proceed(builder.method(original.method(), original.body()).build());
            }
        };
    }
}
