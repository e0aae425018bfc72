/*
 * Drives the detail screen for one ad. It fetches the ad with the given id from the repository,
 * passes it or an error state to the view, and runs the participate flow against LogicApi.
 * isFirstLoading, isNetworkDisabled and currentAd carry state between loads, participate results
 * and later subscribe calls. subscribe loads data and registers a local receiver for
 * "postback_complete" that reloads, unsubscribe unregisters it, and destroy clears any pending
 * participate request.
 */
package co.vellezo.offerwall.ui.base.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.api.LogicApi
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.data.source.local.InstallPackages
import co.vellezo.offerwall.networks.UriHandler
import co.vellezo.offerwall.utils.VellezoLogger

import com.google.gson.GsonBuilder

import io.reactivex.disposables.CompositeDisposable

import retrofit2.HttpException

/**
 * adId is the only ad this presenter accepts; a loaded ad with any other id is treated as an
 * error.
 */
internal class DefaultOfwDetailPresenter(
        private val adId: Int,
        private val adRepository: AdRepository,
        private val view: OfwDetailContract.View,
        private val context: Context
): OfwDetailContract.Presenter {

    private val disposables = CompositeDisposable()
    /**
     * False until the first subscribe, which sends "ad_list" as the source; every later subscribe
     * sends "refresh".
     */
    private var isFirstLoading: Boolean = false
    /**
     * Set true by a non-HTTP load failure or any participate failure, and back to false by a
     * matching loaded ad or a participate success; while true, subscribe skips loading.
     */
    private var isNetworkDisabled: Boolean = false
    /**
     * Last ad whose id matched adId; requestParticipate reports code 304 while it is still null.
     */
    private var currentAd: Ad? = null

    /**
     * Registered only between subscribe and unsubscribe, so a completed postback triggers no
     * reload while the screen is away.
     */
    private val broadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            loadData("refresh")
        }

    }

    init {
        view.presenter = this@DefaultOfwDetailPresenter
    }

    override fun subscribe() {
        if (!isNetworkDisabled) {
            loadData(if (!isFirstLoading){
                isFirstLoading = true
                "ad_list"
            } else {
                "refresh"
            })
        }
        // Registration happens even when loading is skipped, so the broadcast can still reload the
        // ad.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, IntentFilter("postback_complete"))
    }

    override fun unsubscribe() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
    }

    override fun destroy() {
        disposables.clear()
    }

    override fun loadData(from: String) {

        view.setLoadingIndicator(true)

        adRepository.getAd(adId, from, object : AdDataSource.GetAdCallback {
            override fun onAdLoaded(ad: Ad?) {
                view.setLoadingIndicator(false)
                if (!view.isActive) {
                    return
                }
                // A null ad leaves the view as it is, apart from the hidden indicator.
                ad?.run {
                    // For adId 7, an ad with id 7 is shown; any other id shows the network error
                    // view and sets the title to the configured detail title.
                    if(this.id == adId) {
                        isNetworkDisabled = false
                        view.hideNetworkErrorView()
                        currentAd = this
                        view.loadAdDetail(this)
                    } else {
                        view.showNetworkErrorView()
                        view.setActionBarTitle(VellezoInternal.getConfig().offerwallDetailTitle)
                    }
                }
            }

            override fun onDataNotAvailable(error: Throwable) {
                VellezoLogger.e("@#@# error=%s", error.getLocalizedMessage())
                if (!view.isActive) {
                    return
                }
                view.setLoadingIndicator(false)

                // An HTTP failure leaves isNetworkDisabled unchanged and shows the parsed error
                // body; if the body cannot be parsed, no message is shown.
                if (error is HttpException) {
                    val response = (error as HttpException).response()
                    val gson = GsonBuilder().create()
                    try {
                        val errorResponse = gson.fromJson(response?.errorBody()?.string(), VellezoError::class.java)
                        view.showErrorMessage(errorResponse)
                    } catch (exception: Exception) {
                    }

                } else {
                    // Any other failure, such as a connection error, stops later subscribe calls
                    // from loading until a later load or participate succeeds.
                    isNetworkDisabled = true
                    view.showNetworkErrorView()
                }
                VellezoInternal.getOfferwallListener()?.onError(error)
            }
        })
    }

    /**
     * Checks run in order (time cap, completed, already installed), and the first that applies
     * ends the call before any request; only the time cap case skips the listener.
     */
    override fun requestParticipate() {
        val ad = currentAd ?: run{
            VellezoInternal.getOfferwallListener()?.onParticipateFailure(VellezoError(304, "해당 광고를 찾을 수 없습니다."))
            return
        }
        if (ad.adStatus == Ad.AdStatus.EXCEED_TIME_CAP) {
            view.showMessage(OfwDetailContract.View.MessageType.EXCEED_TIME_CAP)
            return
        }

        if (ad.isCompleted) {
            VellezoInternal.getOfferwallListener()?.onParticipateFailure(VellezoError(309, "이미 참여한 이벤트 입니다."))
            view.showMessage(OfwDetailContract.View.MessageType.ALREADY_DONE)
            return
        }

        if (ad.isCostPerInstall) {
            val packageName = ad.packageName!!
            // A cost-per-install ad whose package is already on the device counts as done and is
            // reported as code 310.
            if (VellezoInternal.isInstalled(packageName)) {
                VellezoInternal.getOfferwallListener()?.onParticipateFailure(VellezoError(310, "앱이 이미 설치되어 있습니다."))
                view.showMessage(OfwDetailContract.View.MessageType.ALREADY_INSTALLED)
                return
            }
        }

        val disposable = LogicApi.participate(adId).subscribe(
            { participate ->
                isNetworkDisabled = false
                if (ad.isCostPerInstall) {
                    InstallPackages.insertPackageInfo(context, ad.id, ad.packageName, participate.clickKey)
                }
                participate.completeDelayTime?.let {
                    // The postback fires after completeDelayTime seconds, e.g. 5 gives 5000 ms; a
                    // null delay sends no postback from here.
                    Handler().postDelayed({
                        VellezoInternal.postback(participate.clickKey)
                    }, it * 1000L)
                }

                val landingUrl = UriHandler.replaceParams(participate.landingUrl)
                if(landingUrl.startsWith("market://") && !VellezoInternal.isMarketEnabled()) {
                    view.showMessage(OfwDetailContract.View.MessageType.NOT_FOUND_PLAYSTORE)
                } else {
                    VellezoInternal.getOfferwallListener()?.onParticipateSuccess()
                    view.landing(landingUrl)
                }
            },
            { throwable ->
                VellezoLogger.e("@#@# error=%s", throwable.getLocalizedMessage())
                isNetworkDisabled = true
                var offerwallError = VellezoError()
                // Only 4xx responses are parsed as VellezoError; 5xx and other errors go to
                // onError.
                if (throwable is HttpException && throwable.code() / 100 == 4) {
                    // For example, 404 / 100 is 4, so its body is parsed; 503 / 100 is 5 and takes
                    // the else branch.
                    val response = throwable.response()
                    val gson = GsonBuilder().create()
                    try {
                        val errorResponse = gson.fromJson(response?.errorBody()?.string(), VellezoError::class.java)
                        offerwallError = errorResponse ?: offerwallError

                        // Reloads only when the error body was read and parsed.
                        loadData("refresh")
                    } catch (exception: Exception) {
                    }
                    // Sent even if parsing threw, using the empty VellezoError created above in
                    // that case.
                    view.showErrorMessage(offerwallError)
                    VellezoInternal.getOfferwallListener()?.onParticipateFailure(VellezoError(offerwallError.code, offerwallError.message))
                } else {
                    VellezoInternal.getOfferwallListener()?.onError(throwable)
                    loadData("refresh")
                }

            },
            {

            }
        )

        // Disposed by destroy when the screen goes away.
        disposables.add(disposable)
    }
}
