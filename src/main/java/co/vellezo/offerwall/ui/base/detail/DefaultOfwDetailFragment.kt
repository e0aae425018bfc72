/*
 * Shows one offerwall ad's detail screen and turns its button taps into throttled events. The
 * presenter hands an Ad to loadAdDetail, which fills the text, images and call-to-action button
 * from its viewItemsInfo. Taps travel through publishSubject and contactsButtonSubject, which are
 * subscribed in onResume and cleared in onPause, so taps only act while the fragment is resumed.
 * When the button text carries a time placeholder, a one-second interval keeps rewriting it as a
 * countdown. Errors and notices appear as VellezoDialog popups or as a network error view with a
 * retry action.
 */
package co.vellezo.offerwall.ui.base.detail

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.ui.VellezoDialog
import co.vellezo.offerwall.ui.VellezoNetworkErrorView
import co.vellezo.offerwall.ui.DefaultNetworkErrorView
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.base.detail.OfwDetailContract.View.MessageType.*
import co.vellezo.offerwall.utils.ImageLoader
import co.vellezo.offerwall.utils.RewardTypeManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * The class is open, and its layout id and countdown methods are protected or open, so a subclass
 * can supply its own layout and countdown rendering.
 */
open class DefaultOfwDetailFragment : OfwDetailFragment() {

    lateinit var mainView: ViewGroup

    /**
     * onCreateView reads this, so a subclass must assign it before the view is created.
     */
    protected var layoutResId = R.layout.fragment_offerwall_detail
    override lateinit var presenter: OfwDetailContract.Presenter

    /**
     * Carries button actions as strings. A PublishSubject keeps no past values, so anything
     * emitted while paused has no subscriber and is lost.
     */
    protected val publishSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Public so other views can push tap events into it. The Long value itself is never read.
     */
    val contactsButtonSubject: PublishSubject<Long> = PublishSubject.create()
    /**
     * Holds the click subscriptions and the countdown timer. onPause calls clear rather than
     * dispose, so the same container is reused on the next resume.
     */
    protected val disposables = CompositeDisposable()

    private var networkErrorView: VellezoNetworkErrorView? = null
    private var loadWithLogin = false

    /**
     * Set by loadAdDetail. showMessage and startNextParticipateUpdater read it and do nothing
     * ad-specific while it is null.
     */
    var ad:Ad? = null

    override val isActive: Boolean
        get() = isAdded

    override fun onResume() {
        super.onResume()
        presenter.subscribe()
        // The subscriptions are rebuilt on every resume because onPause clears them.
        initPublishSubject()

        initContactsButtonSubject()
    }

    override fun onPause() {
        super.onPause()
        presenter.unsubscribe()
        // Clearing also stops the countdown interval. In this class only loadAdDetail starts it
        // again.
        disposables.clear()
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    private fun initPublishSubject() {
        // throttleFirst lets through the first tap and drops the rest for one second. Taps at 0 s,
        // 0.3 s and 1.2 s pass only at 0 s and 1.2 s.
        val disposable = publishSubject.throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe(PublishObserver<String>(this))
        disposables.add(disposable)
    }

    private fun initContactsButtonSubject() {
        val disposable = contactsButtonSubject
            .throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                // A user with a uid goes straight to help. Otherwise a ContactsLoginListener is
                // registered before the login request so it is in place when login returns. If
                // there is no offerwall listener, the tap does nothing.
                if (Vellezo.getUid() != null) {
                    VellezoInternal.showHelp()
                } else {
                    Vellezo.getOfferwallListener()?.let {
                        Vellezo.setLoginListener(ContactsLoginListener())

                        it.requestLogin(requireActivity())
                    }
                }
            }

        disposables.add(disposable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layoutResId, container, false)

        setHasOptionsMenu(true)

        // The listener removes itself first, so this runs on the first layout pass only. It is
        // skipped if the fragment has no context by then. The overlay is inflated with the
        // fragment view as its layout-params parent but is added to rootView.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                context?.let {
                    val main = rootView as ViewGroup
                    main.addView(
                        LayoutInflater.from(it).inflate(
                            R.layout.default_base_layer_ad_detail,
                            view as ViewGroup,
                            false
                        )
                    )
                }
            }
        })
        mainView = view as ViewGroup
        return view
    }

    override fun setActionBarTitle(title: String) {
        // If the host is not an OfwDetailActivity the cast throws, the trace is printed, and the
        // title stays unchanged.
        try {
            (activity as OfwDetailActivity).setActionBarTitle(title)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun loadAdDetail(ad: Ad) {

        // The container is shown even when viewItemsInfo is null and nothing else is filled in.
        requireView().findViewById<LinearLayout>(R.id.view_offerwall).visibility = View.VISIBLE

        this.ad = ad
        val viewItemsInfo = ad.viewItemsInfo 
        viewItemsInfo?.let {
            val thumbnail = it.image

            context?.let { ctx ->
                if (thumbnail != null && thumbnail.isNotBlank()) {
                    val iconImageView = requireView().findViewById<ImageView>(R.id.thumbnail)
                    ImageLoader.downloadFileAsync(ctx, thumbnail, iconImageView)
                }
            }


            // Null or empty HTML becomes an empty string. Newlines become <br/> because fromHtml
            // folds plain newlines into spaces, so "A\nB" shows on two lines.
            requireView().findViewById<TextView>(R.id.title).text = it.title.let { html ->
                if(html==null || html.isEmpty()) ""
                else
                    Html.fromHtml(html.replace("\n", "<br/>"))
            }

            requireView().findViewById<TextView>(R.id.subtitle).text = it.subtitle.let { html ->
                if(html==null || html.isEmpty()) ""
                else
                    Html.fromHtml(html.replace("\n", "<br/>"))
            }

            requireView().findViewById<TextView>(R.id.info).text = it.eventNotice.let { html ->
                if(html==null || html.isEmpty()) ""
                else
                    Html.fromHtml(html.replace("\n", "<br/>"))
            }

            // An absent callToAction text is treated as empty.
            val callToAction = it.callToAction ?: ""

            // noticeDetail is set as plain text, not HTML, and the view is hidden when the text is
            // blank.
            if (!it.noticeDetail.isNullOrBlank()) {
                requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.description).text = it.noticeDetail
            } else {
                requireView().findViewById<TextView>(R.id.description).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.description).text = ""
            }

            it.eventNoticeImage?.let { eventNoticeImg ->
                context?.let { ctx ->
                    if(eventNoticeImg != null && eventNoticeImg.isNotBlank()){
                        val eventImageView = requireView().findViewById<ImageView>(R.id.view_event_image)

                        ImageLoader.downloadFileAsync(ctx, eventNoticeImg, eventImageView)
                    }
                }
            }

            it.titleBar?.let { title ->
                setActionBarTitle(title)
            }

            // The raw text may still contain placeholders here. updateNextParticipateText replaces
            // them below when a countdown applies.
            requireView().findViewById<Button>(R.id.btn_call_to_action).text = it.callToAction

            // callToActionEnabled only changes the colours. The click listener below is attached
            // either way.
            requireView().findViewById<Button>(R.id.btn_call_to_action).let { b ->
                if (!it.callToActionEnabled) {
                    b.setBackgroundResource( R.drawable.default_base_button_disable)
                    b.setTextColor(b.resources.getColor(R.color.colorVellezoButtonDisableText));
                } else {
                    b.setBackgroundResource( R.drawable.default_base_button_enable)
                    b.setTextColor(b.resources.getColor(R.color.colorVellezoButtonEnableText));
                }
            }


            requireView().findViewById<Button>(R.id.btn_call_to_action).setTypeface(Typeface.DEFAULT_BOLD);

            // A countdown runs only when its timestamp is non-zero and its placeholder is in the
            // text. The text is filled once now so the placeholder never shows while waiting for
            // the first tick one second later.
            if ((ad.nextParticipateAt != 0L && callToAction.contains(("{NEXT_PARTICIPATE_TIME}")))
                || (ad.delayCompleteAt != 0L && callToAction.contains(("{DELAY_COMPLETE_TIME}")))) {
                requireView().findViewById<Button>(R.id.btn_call_to_action).setTypeface(Typeface.DEFAULT);
                updateNextParticipateText(ad)
                startNextParticipateUpdater()
            }

            requireView().findViewById<Button>(R.id.btn_call_to_action).setOnClickListener{
                publishSubject.onNext("participate")
            }
        }


    }

    override fun setLoadingIndicator(active: Boolean) {
        try {
            // requireActivity throws when the fragment is detached, and the catch turns that into
            // a printed trace.
            val act = requireActivity()
            act.runOnUiThread {
                // The indicator is looked up in the activity window, not in the fragment view. If
                // it is missing, nothing happens.
                val indicator = act.window.decorView.rootView.findViewById(R.id.loading_indicator) as ImageView?
                indicator?.let {
                    it.visibility =  if (active) View.VISIBLE else View.GONE
                    val drawable = it.drawable
                    if (drawable is AnimationDrawable) {
                        if (active) drawable.start() else drawable.stop()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun showErrorMessage(errorResponse: VellezoError) {
        VellezoDialog.Builder(context)
            .setMessage(errorResponse.message)
            .setSubmitButton("확인", null)
            .create().show()
    }

    override fun showNetworkErrorView() {
        // Any earlier error view is hidden first so repeated failures don't stack views.
        hideNetworkErrorView()
        context?.let {
            val view = DefaultNetworkErrorView(it)
            view.setOnRetryListener(object : VellezoNetworkErrorView.OnRetryListener {
                override fun onRetry() {
                    // Retry asks the presenter to load again with the "reload" argument.
                    presenter.loadData("reload")
                }
            })

            networkErrorView = view
            (requireView() as ViewGroup).addView(view)
        }
    }

    override fun hideNetworkErrorView() {
        networkErrorView?.let {
            it.hide()
        }

        networkErrorView = null
    }

    override fun showMessage(type: OfwDetailContract.View.MessageType) {
        // Falls back to a fixed default label when there is no ad or no matching reward type.
        val rewardType = ad?.let { RewardTypeManager.getRewardTypeWithId(it.rewardTypeId)?.name } ?: "리워드"

        // Types not listed map to an empty message, and no dialog is shown for them.
        val message = when(type) {
            NOT_FOUND_PLAYSTORE -> "최신버전의 google play가 설치되어 있어야 참여가 가능합니다."
            ALREADY_INSTALLED -> "앱이 이미 설치되어 있습니다."
            ALREADY_DONE -> "이미 참여한 이벤트입니다."
            EXCEED_TIME_CAP -> "준비된 수량이 모두 소진되었습니다.\n${rewardType} 준비가 완료되면\n다시 참여 하실 수 있습니다."
            else -> ""
        }

        if(message.isEmpty()) return

        VellezoDialog.Builder(context)
            .setMessage(message)
            .setSubmitButton("확인", null)
            .create().show()
    }

    override fun showDialog(msg: String) {
        VellezoDialog.Builder(context)
            .setMessage(msg)
            .setSubmitButton("확인", null)
            .create().show()
    }

    override fun landing(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    // Next Participtate UI
    open fun startNextParticipateUpdater() {
        // Nothing starts without an ad. Ticks are observed on the main thread so the updater can
        // touch views.
        ad?.let {
            val disposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(NextParticipateUpdater<Long>(it, this))

            disposables.add(disposable)
        }
    }

    /**
     * Remaining time is measured against Vellezo.getServerTime() and clamped at zero. 93,784,000
     * ms left gives 93784 s, which is at least 86400, so the text shows 1 day and 2 hours. 3725 s
     * shows 01:02:05.
     */
    open fun updateNextParticipateText(ad:Ad) {
        val button = requireView().findViewById<Button>(R.id.btn_call_to_action)
        if(button==null) return

        // Both !! assume viewItemsInfo and callToAction exist. loadAdDetail only calls this when
        // callToAction contains a placeholder.
        var callToAction = ad.viewItemsInfo!!.callToAction!!
        var content: String? = null
        var fontSize = 0f

        if(ad.nextParticipateAt != 0L && callToAction.contains(("{NEXT_PARTICIPATE_TIME}"))){
            var nextParticipateSeconds = (ad.nextParticipateAt - Vellezo.getServerTime()) / 1000
            if(nextParticipateSeconds < 0) nextParticipateSeconds = 0
            if(nextParticipateSeconds >= 86400){
                content = String.format("%d일 %02d시간 남음", nextParticipateSeconds / 86400, (nextParticipateSeconds % 86400) / 3600)
            }else{
                content = String.format("%02d:%02d:%02d", nextParticipateSeconds / 3600, (nextParticipateSeconds % 3600) / 60, nextParticipateSeconds % 60)
            }
            callToAction = callToAction.replace("{NEXT_PARTICIPATE_TIME}", content)

            fontSize = 18f
        }

        // If both placeholders are present, both are replaced, but content ends up holding only
        // the delay text, so only that part gets the countdown styling.
        if(ad.delayCompleteAt != 0L && callToAction.contains(("{DELAY_COMPLETE_TIME}"))){
            var delayCompleteSeconds = (ad.delayCompleteAt - Vellezo.getServerTime()) / 1000
            if(delayCompleteSeconds < 0) delayCompleteSeconds = 0
            if(delayCompleteSeconds >= 86400){
                content = String.format("%d일 %02d시간 남음", delayCompleteSeconds / 86400, (delayCompleteSeconds % 86400) / 3600)
            }else{
                content = String.format("%02d:%02d:%02d", delayCompleteSeconds / 3600, (delayCompleteSeconds % 3600) / 60, delayCompleteSeconds % 60)
            }
            callToAction = callToAction.replace("{DELAY_COMPLETE_TIME}", content)

            fontSize = 18f
        }

        // content stays null when no placeholder matched, and the button text is then left as it
        // was.
        content?.let { text ->
            val str: Spannable = SpannableString(callToAction)
            val boldSpan: StyleSpan = StyleSpan(Typeface.BOLD)
            val normalTextStyleSpan  =  StyleSpan(Typeface.NORMAL);
            val styleSpan:AbsoluteSizeSpan = AbsoluteSizeSpan(18 , true)

            // Text before the countdown is styled 18sp bold, and the countdown itself fontSize sp
            // normal. Text after it keeps the button's style. "Wait 01:02:05" puts bold on 0..5
            // and normal on 5..13.
            str.setSpan(styleSpan, 0, str.indexOf(text), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            str.setSpan(boldSpan, 0, str.indexOf(text), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            str.setSpan(AbsoluteSizeSpan(fontSize.toInt(), true), str.indexOf(text), str.indexOf(text)+text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            str.setSpan(normalTextStyleSpan, str.indexOf(text), str.indexOf(text)+text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

            button.text = str
        }
    }

    companion object {
        private const val ARGUMENT_AD_ID = "AD_ID"

        /**
         * The ad id goes into the arguments Bundle under ARGUMENT_AD_ID, which the framework
         * restores when the fragment is recreated.
         */
        fun newInstance(adId:Int): DefaultOfwDetailFragment {
            val fragment = DefaultOfwDetailFragment()

            val arguments = Bundle()
            arguments.putInt(ARGUMENT_AD_ID, adId)

            fragment.arguments = arguments
            return fragment
        }
    }
}
