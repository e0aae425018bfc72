/*
 * Builds Retrofit services that share one OkHttpClient, which is created once when the object
 * first loads. HeaderSettingInterceptor waits briefly for the Google ad ID flag. For each GET it
 * then appends the shared parameters as query parameters and adds install, update and launch time
 * headers. ResponseInterceptor records the gap between server and device clocks and caches any
 * top-level reward_types value in RewardTypeManager, then rebuilds the consumed body.
 */
package co.vellezo.offerwall.networks

import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.VellezoParameters
import co.vellezo.offerwall.CorePreferenceManager
import co.vellezo.offerwall.PreferenceManager
import co.vellezo.offerwall.utils.RewardTypeManager

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import okio.Buffer

import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    private const val APP_KEY = ""
    /**
     * Must stay declared above okHttpClient: object properties initialize in order, and the client
     * reads this value once when it is built, so later changes have no effect.
     */
    private var ALL_TIMEOUT = 10L
    private val okHttpClient: OkHttpClient = getOkHttpClient()
    private val params: VellezoParameters
        get() = VellezoInternal.getParams()

    /**
     * Application interceptors run in the order they are added. The logger therefore sees each
     * request before the query parameters and headers are added. ResponseInterceptor, being
     * innermost, handles each response before the other interceptors see it.
     */
    private fun getOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient().newBuilder()
        if (Vellezo.debugEnable) {
            builder.addInterceptor(logging)
        }
        builder.addInterceptor(HeaderSettingInterceptor())
        builder.addInterceptor(ResponseInterceptor())
        builder.connectTimeout(ALL_TIMEOUT, TimeUnit.SECONDS)
        builder.writeTimeout(ALL_TIMEOUT, TimeUnit.SECONDS)
        builder.readTimeout(ALL_TIMEOUT, TimeUnit.SECONDS)
        return builder.build()
    }

    /**
     * A new Gson and Retrofit are built on every call, but the HTTP client is shared. Field names
     * map to snake case, so a property rewardType reads the JSON key reward_type.
     */
    fun <T> create(service: Class<T>, url: String): T {
        val gson = GsonBuilder()
            .enableComplexMapKeySerialization()
            .serializeNulls()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setPrettyPrinting()
            .create()
        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(url)
            .client(okHttpClient)
            .build()
        return retrofit.create(service)
    }

    private fun bodyToString(request: RequestBody): String {
        return try {
            val buffer = Buffer()
            request.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            "did not work"
        }
    }

    /**
     * Returns a new interceptor on each read; BASIC logs only the request and response lines, not
     * headers or bodies.
     */
    private val logging: HttpLoggingInterceptor
        get() {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
            return loggingInterceptor
        }

    private class HeaderSettingInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var response: Request? = null
            val request = chain.request()
            val requestBuilder = request.newBuilder()
            val url = request.url()
            // Runs for every method, so POST and PUT requests also wait.
            waitGoogleAdId()
            if (request.method() == "GET") {
                val urlBuilder = url.newBuilder()
                // addQueryParameter appends, so a name already present in the URL ends up there
                // twice.
                for ((key, value) in VellezoInternal.getParams().toHashSmall()) {
                    urlBuilder.addQueryParameter(key, value)
                }
                requestBuilder.url(urlBuilder.build())
                requestBuilder.addHeader("Accept", "application/json")
                val firstInstallTime =
                    CorePreferenceManager.getString(CorePreferenceManager.Companion.Field.FIRST_INSTALL_TIME)
                val lastUpdateTime =
                    CorePreferenceManager.getString(CorePreferenceManager.Companion.Field.LAST_UPDATE_TIME)
                val firstLaunchTime =
                    CorePreferenceManager.getString(CorePreferenceManager.Companion.Field.FIRST_LAUNCH_TIME)
                requestBuilder.addHeader("X-First-Install-Time", firstInstallTime)
                requestBuilder.addHeader("X-Last-Update-Time", lastUpdateTime)
                requestBuilder.addHeader("X-First-Launch-Time", firstLaunchTime)
                response = requestBuilder.build()
            } else if (request.method() == "POST" || request.method() == "PUT") {
                // POST and PUT go out unchanged, without the shared parameters or the time
                // headers.
                response = request
            }
            return chain.proceed(response)
        }

        /**
         * Polls every 10 ms for at most 100 sleeps, about one second, then returns whether or not
         * the flag was set; the network thread is blocked meanwhile.
         */
        private fun waitGoogleAdId() {
            var i = 0
            while (!params.initGoogleAdId && i++ < 100) {
                Thread.sleep(10)
            }
        }
    }

    private class ResponseInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())
            // Server Time 기록
            try {
                // The gap is server time minus device time: a header five seconds ahead of the
                // device clock stores 5000, and a lagging one stores a negative value. A missing
                // or unparseable header leaves the stored gap as it was.
                val serverTime: String? = response.headers().get("X-Server-Time")
                if (serverTime != null) {
                    val serverTimeMs = try {
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                        dateFormat.parse(serverTime).time
                    } catch (e: Exception) {
                        null
                    }
                    if (serverTimeMs != null) {
                        PreferenceManager.setLong(
                            PreferenceManager.Companion.Field.SERVER_TIME_GAP,
                            serverTimeMs - System.currentTimeMillis()
                        )
                    }
                }
            } catch (e: Exception) {
                // ignore
            }
            val responseBody = response.body()
            // Reads the whole body into memory. A body that is not a JSON object, such as an
            // array, makes JSONObject throw, and that case is skipped.
            val rawBody = responseBody?.string()
            try {
                val json = JSONObject(rawBody)
                // Any response from any service that carries this key overwrites the cached reward
                // types.
                if (json.has("reward_types")) {
                    RewardTypeManager.rawData = json.optString("reward_types", "[]")
                }
            } catch (e: Exception) {
                // ignore
            }

            // The body has been consumed, so it is rebuilt from the raw string
            val newResponse = response.newBuilder()
                .body(ResponseBody.create(responseBody?.let { it.contentType() }, rawBody))
                .build()
            return newResponse
        }
    }
}
