/*
 * Shows a presenter-driven list of ads in a RecyclerView: an optional header row with a tag filter
 * and a sort spinner, one row per ad, and an optional footer with a support description. The
 * presenter pushes data through loadData, and the adapter maps list positions onto the ad list by
 * offsetting for the header. In onResume the presenter is subscribed and the throttled click
 * subjects are wired. In onPause the presenter is unsubscribed and the shared CompositeDisposable
 * is cleared, which also stops every row's per-second countdown. Impressions are reported for the
 * visible ad positions while the fragment is resumed and visible to the user.
 */
package co.vellezo.offerwall.ui.base.list

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.VellezoUriParser
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.ui.VellezoDialog
import co.vellezo.offerwall.ui.VellezoErrorView
import co.vellezo.offerwall.utils.VellezoLogger
import co.vellezo.offerwall.utils.ImageLoader
import co.vellezo.offerwall.utils.RewardTypeManager

import com.braroto.oss.barista.tabs.ANTagItem
import com.braroto.oss.barista.tabs.ANTagListView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

/**
 * Silences the compiler warning for null checks on values whose declared type already rules null
 * in or out.
 */
@Suppress("SENSELESS_COMPARISON")
open class DefaultOfwListFragment : OfwListFragment() {

    /**
     * onResume and onPause check isInitialized before touching it, so the fragment can be shown
     * before a presenter is assigned.
     */
    override lateinit var presenter: OfwListContract.Presenter

    protected lateinit var mainView: ViewGroup
    lateinit var adListView: RecyclerView
        protected set

    protected var errorView: VellezoErrorView? = null

    /**
     * Subscribed only between onResume and onPause; a PublishSubject keeps no history, so ads
     * pushed while paused are dropped.
     */
    val openDetailButtonSubject: PublishSubject<Ad>
    /**
     * The emitted Long is never read; each emission only triggers the help flow once it passes the
     * throttle.
     */
    protected val contactsButtonSubject: PublishSubject<Long>

    /**
     * Holds the click subscriptions and each row's countdown timer, so clear() in onPause stops
     * all of them at once while the container stays usable for onResume.
     */
    protected val disposables: CompositeDisposable

    var ofwListAdapter: OfwListAdapter? = null

    init {
        openDetailButtonSubject = PublishSubject.create()
        contactsButtonSubject = PublishSubject.create()

        disposables = CompositeDisposable()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = inflater.inflate(R.layout.vellezo_fragment_ofw_list, container, false)
        mainView = layout as ViewGroup

        adListView = layout.findViewById(R.id.adListView)
        adListView.layoutManager = FastSmoothScrollLayoutManager(requireContext(), RecyclerView.VERTICAL, false, this)
        adListView.addOnScrollListener(UpdateImpressionScrollListener(this))
        ofwListAdapter = OfwListAdapter()
        adListView.adapter = ofwListAdapter
        return layout
    }

    /**
     * The submit button gets a null listener, so tapping it only closes the dialog.
     */
    override fun showErrorMessage(errorResponse: VellezoError) {
        VellezoDialog.Builder(context)
            .setMessage(errorResponse.message)
            .setSubmitButton("확인", null)
            .create()
            .show()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // isResumed keeps impressions from being counted for a page that is flagged visible before
        // it is actually on screen.
        if (isVisibleToUser && isResumed)
            updateImpression()
    }

    override fun onResume() {
        super.onResume()

        if (this::presenter.isInitialized)
            presenter.subscribe()

        // These must be re-created on every resume because onPause cleared their subscriptions
        // along with the row timers.
        initPublishSubject()
        initContactsButtonSubject()
        // Rebinding rows restarts their countdowns, which were cleared on pause.
        ofwListAdapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()

        if (this::presenter.isInitialized)
            presenter.unsubscribe()

        disposables.clear()
    }

    open fun initPublishSubject() {
        val disposable = openDetailButtonSubject
            .throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe { selectedAd ->
                showDetail(selectedAd.viewUrl, selectedAd.titleBar)
            }
        disposables.add(disposable)
    }

    private fun initContactsButtonSubject() {
        val disposable = contactsButtonSubject
            .throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                // A known user id opens help straight away. Otherwise a login listener is
                // registered to show help after login, and the host is asked to log in. With no
                // offerwall listener, the tap does nothing.
                if (Vellezo.getUid() != null) {
                    VellezoInternal.showHelp()
                } else {
                    val offerwallListener = Vellezo.getOfferwallListener()
                    if (offerwallListener != null) {
                        Vellezo.setLoginListener(ShowHelpAfterLoginListener())
                        offerwallListener.requestLogin(requireActivity())
                    }
                }
            }
        disposables.add(disposable)
    }

    /**
     * If VellezoUriParser gives no intent, the URL is opened with a plain ACTION_VIEW. The title
     * bar text travels as the "title" extra either way.
     */
    open fun showDetail(viewUrl: String?, titleBar: String?) {
        // A detached fragment has no context, so nothing is opened.
        context?.let {
            val uri = Uri.parse(viewUrl)
            val intent = VellezoUriParser.process(it, uri) ?: Intent(Intent.ACTION_VIEW, Uri.parse(viewUrl))
            intent.putExtra("title", titleBar)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                VellezoLogger.i("Failed to open detail page")
                e.printStackTrace()
            }
        }
    }

    override fun showErrorView() {
        // Removing any earlier error view first keeps at most one attached.
        hideErrorView()
        context?.let {
            // The configured error view class is created by reflection through its single-Context
            // constructor; a class without that constructor makes newInstance throw here.
            errorView = VellezoInternal.getErrorView().getDeclaredConstructor(Context::class.java).newInstance(it)
            errorView?.setOnRetryListener(object : VellezoErrorView.OnRetryListener {
                override fun onRetry() {
                    presenter.loadData()
                }
            })
            // The view is only attached if the layout has a backgroundView.
            mainView.findViewById<ViewGroup>(R.id.backgroundView)?.addView(errorView)
        }
    }

    override fun hideErrorView() {
        errorView?.let {
            (it.parent as ViewGroup).removeView(it)
        }
        errorView = null
    }

    /**
     * The positions are mapped through getItem, so the header position (index -1) and footer
     * positions give null and are skipped. For example, with visible positions 0..3 and one header
     * row, ads 0, 1 and 2 are reported.
     */
    open fun updateImpression() {
        try {
            if (adListView.childCount > 0) {
                // The cast requires the layout manager to be a LinearLayoutManager. Like any other
                // exception here, a failed cast is swallowed and simply reports nothing.
                val manager = adListView.layoutManager as LinearLayoutManager
                val first = manager.findFirstVisibleItemPosition()
                val last = manager.findLastVisibleItemPosition()
                for (i in first..last) {
                    ofwListAdapter?.getItem(i)?.let {
                        presenter.impression(it)
                    }
                }
            }
        } catch (ignored: Exception) {

        }
    }

    /**
     * A null ad list leaves dataSet null, so the isEmpty() == true check is false and the error
     * view is hidden. Only a non-null empty list shows it.
     */
    override fun loadData(adList: List<Ad>?, tagList: List<Tag>?) {
        ofwListAdapter?.setData(adList, tagList)
        if (ofwListAdapter?.dataSet?.isEmpty() == true) {
            showErrorView()
        } else {
            hideErrorView()
        }
        // Impressions are only sent when the fragment is flagged visible to the user.
        if (userVisibleHint) updateImpression()
    }

    override fun refresh() {
        // Rebinding every row also restarts the countdowns, because ItemViewHolder.bind starts
        // them again.
        ofwListAdapter?.notifyDataSetChanged()
    }

    override fun reloadData() {}

    private inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * It looks up views through the fragment's root view rather than itemView, and returns
         * early once the fragment has no view. It rebuilds the tag items from presenter.tagList
         * and syncs the toggle and sort spinner with the presenter's state.
         */
        fun bind() {
            val view = this@DefaultOfwListFragment.view ?: return

            view.findViewById<ANTagListView>(R.id.tagListView)?.removeAllTabBarItems()
            presenter.tagList?.forEach { tag ->
                val item = ANTagItem(tag.name, tag.slug)
                if (presenter.selectedTagSlug == tag.slug) {
                    view.findViewById<ANTagListView>(R.id.tagListView)?.selectedItem = item
                }
                view.findViewById<ANTagListView>(R.id.tagListView)?.addTabBarItem(item)
            }
            view.findViewById<ANTagListView>(R.id.tagListView)?.toggleButton?.isChecked = presenter.tagListIsOpen
            // The spinner position is selectedSortType.value, so that value has to equal the
            // entry's index in Ad.SortType.values(), which fills the spinner.
            view.findViewById<Spinner>(R.id.btn_sort)?.setSelection(presenter.selectedSortType.value)
        }
    }

    private inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val tvDescription = itemView.findViewById<TextView>(R.id.tv_description)
            // Set once when the holder is created; onBindViewHolder does nothing for footers.
            tvDescription.text = VellezoInternal.getDefaultSupportDescription()
        }
    }

    internal inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fragment: DefaultOfwListFragment get() = this@DefaultOfwListFragment
        /**
         * Kept so that startNextParticipateUpdater knows which ad the countdown belongs to.
         */
        private var ad: Ad? = null

        /**
         * This row's own countdown. It is also registered in the fragment's disposables, so
         * onPause stops it too.
         */
        private var nextParticipateTimeUpdater: Disposable? = null

        fun bind(ad: Ad?) {
            // Clearing first stops the countdown and blanks the fields left from the ad that last
            // used this recycled holder. A null ad leaves the row blank.
            clear()

            if (ad == null) return

            this.ad = ad
            // The whole row is clickable, whatever the call-to-action button shows.
            itemView.setOnClickListener(OpenAdDetailClickListener(ad, this))
            itemView.findViewById<TextView>(R.id.lbl_title)?.let {
                it.text = Html.fromHtml(ad.title)
                if (ad.isNew) {
                    showNewMark()
                } else {
                    hideNewMark()
                }
            }

            // A null subtitle keeps the blank text set by clear().
            ad.subtitle?.let {
                itemView.findViewById<TextView>(R.id.lbl_subtitle)?.text = Html.fromHtml(it)
            }

            RewardTypeManager.getRewardTypeWithId(ad.rewardTypeId)?.let {
                it.name
            }

            itemView.findViewById<Button>(R.id.btn_call_to_action)?.let {
                it.text = ad.callToAction
                // Only the button's look changes with callToActionEnabled. The click target stays
                // the row.
                if (!ad.callToActionEnabled) {
                    it.setBackgroundResource(R.drawable.default_base_button_disable)
                    it.setTextColor(resources.getColor(R.color.colorVellezoButtonDisableText))
                } else {
                    it.setBackgroundResource(R.drawable.default_base_button_enable)
                    it.setTextColor(resources.getColor(R.color.colorVellezoButtonEnableText))
                }
                // Bold is the default. Countdown rows switch to the normal typeface because
                // updateNextParticipateText styles the parts with spans.
                it.typeface = Typeface.DEFAULT_BOLD
                // The next-participate placeholder takes precedence, and the delay branch runs
                // only when it does not apply. Both branches paint the text once at once, so the
                // raw placeholder never shows during the first second before the first interval
                // tick.
                if (ad.nextParticipateAt != 0L && ad.callToAction!!.contains("{NEXT_PARTICIPATE_TIME}")) {
                    it.typeface = Typeface.DEFAULT
                    updateNextParticipateText(ad)
                    startNextParticipateUpdater()
                } else if (ad.delayCompleteAt != 0L && ad.callToAction!!.contains("{DELAY_COMPLETE_TIME}")) {
                    it.typeface = Typeface.DEFAULT
                    updateNextParticipateText(ad)
                    startNextParticipateUpdater()
                }
            }

            itemView.findViewById<ImageView>(R.id.thumbnail)?.let {
                ImageLoader.downloadFileAsync(context!!, ad.thumbImage, it)
            }
        }

        private fun showNewMark() {
            val newMark = itemView.findViewById<ImageView>(R.id.iv_mark_new)
            newMark.visibility = View.VISIBLE
        }

        private fun hideNewMark() {
            val newMark = itemView.findViewById<ImageView>(R.id.iv_mark_new)
            newMark.visibility = View.GONE
        }

        /**
         * CompositeDisposable.remove also disposes, so a timer still running for this holder is
         * stopped before a new one is started.
         */
        fun startNextParticipateUpdater() {
            if (nextParticipateTimeUpdater != null && !nextParticipateTimeUpdater!!.isDisposed) {
                disposables.remove(nextParticipateTimeUpdater!!)
            }
            ad?.let {
                // Observable.interval first emits after one second and then once a second. The
                // consumer runs on the main thread, where it can touch the button.
                nextParticipateTimeUpdater = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .subscribe(UpdateNextParticipateTextConsumer<Long>(it, this))
                disposables.add(nextParticipateTimeUpdater!!)
            }
        }

        // Replaces the time placeholder in the call-to-action with an hh:mm:ss countdown and styles it smaller
        fun updateNextParticipateText(ad: Ad) {
            val callToActionView = itemView.findViewById<Button>(R.id.btn_call_to_action) ?: return
            var callToAction = ad.callToAction!!
            // Keeps the last formatted time. When both placeholders are present, only the delay
            // time gets the smaller styling below.
            var append: String? = null
            if (ad.nextParticipateAt != 0L && callToAction.contains("{NEXT_PARTICIPATE_TIME}")) {
                var remainTime = (ad.nextParticipateAt - Vellezo.getServerTime()) / 1000
                if (remainTime < 0) {
                    remainTime = 0
                }
                append = String.format("%02d:%02d:%02d", remainTime / 3600, remainTime % 3600 / 60, remainTime % 60)
                callToAction = callToAction.replace("{NEXT_PARTICIPATE_TIME}", append)
            }
            if (ad.delayCompleteAt != 0L && callToAction.contains("{DELAY_COMPLETE_TIME}")) {
                var remainTime = (ad.delayCompleteAt - Vellezo.getServerTime()) / 1000
                if (remainTime < 0) {
                    remainTime = 0
                }
                append = String.format("%02d:%02d:%02d", remainTime / 3600, remainTime % 3600 / 60, remainTime % 60)
                callToAction = callToAction.replace("{DELAY_COMPLETE_TIME}", append)
            }
            // Without a replaced placeholder, the text set by bind stays as it is.
            if (append != null) {
                val span = SpannableString(callToAction)
                val boldStyle = StyleSpan(Typeface.BOLD)
                val normalStyle = StyleSpan(Typeface.NORMAL)
                val boldSpan = AbsoluteSizeSpan(14, true)
                val normalSpan = AbsoluteSizeSpan(12, true)
                // The text before the time gets 14 dp bold, and the time itself gets 12 dp normal
                // (dip = true means density-independent pixels). For example, in "Retry in
                // 01:02:05", characters 0..9 are large and 9..17 are small. indexOf matches the
                // first occurrence of the time string.
                span.setSpan(boldSpan, 0, callToAction.indexOf(append), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                span.setSpan(boldStyle, 0, callToAction.indexOf(append), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                span.setSpan(
                    normalSpan,
                    callToAction.indexOf(append),
                    callToAction.indexOf(append) + append.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                span.setSpan(
                    normalStyle,
                    callToAction.indexOf(append),
                    callToAction.indexOf(append) + append.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                callToActionView.text = span
            }
        }

        /**
         * remove() disposes the timer before the reference is dropped. A timer that is already
         * null is skipped.
         */
        fun stopNextparticipateUpdater() {
            if (nextParticipateTimeUpdater != null) {
                disposables.remove(nextParticipateTimeUpdater!!)
            }
            nextParticipateTimeUpdater = null
        }

        /**
         * The button text is not reset here because bind always sets it again.
         */
        fun clear() {
            stopNextparticipateUpdater()
            itemView.findViewById<TextView>(R.id.lbl_title)?.let {
                it.text = ""
            }

            itemView.findViewById<TextView>(R.id.lbl_subtitle)?.let {
                it.text = ""
            }

            itemView.findViewById<ImageView>(R.id.thumbnail)?.let {
                it.setImageResource(android.R.color.transparent)
            }

            hideNewMark()
        }
    }

    /**
     * Positions are laid out as headerItemCount header rows, then the ads, then footerItemCount
     * footer rows. For example, 5 ads with the default counts give 6 rows: position 0 is the
     * header and positions 1..5 are ads.
     */
    open inner class OfwListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val fragment: DefaultOfwListFragment get() = this@DefaultOfwListFragment
        protected var TYPE_HEADER = 0
            private set
        protected val TYPE_FOOTER = 1
        protected val TYPE_ITEM = 2

        open var dataSet: List<Ad>? = null
        open var tagList: List<Tag>? = null

        open var headerItemCount = 1
        open var footerItemCount = 0

        var headerView: View? = null

        /**
         * The header check comes first, so it wins if the header and footer ranges overlap.
         */
        override fun getItemViewType(position: Int) = when {
                position < headerItemCount -> TYPE_HEADER
                position >= itemCount - footerItemCount -> TYPE_FOOTER
                else -> TYPE_ITEM
        }

        /**
         * With no ads but some tags, only the header is shown so the tag filter stays usable. With
         * neither, the list is empty.
         */
        override fun getItemCount() = if (dataSet != null && dataSet!!.isNotEmpty()) {
                    dataSet!!.size + headerItemCount + footerItemCount
                } else if (tagList != null && tagList!!.isNotEmpty()) {
                    headerItemCount
                } else {
                    0
                }
        /**
         * getOrNull turns header, footer and stale positions into null instead of throwing.
         */
        fun getItem(position: Int): Ad? =  dataSet?.getOrNull(position - headerItemCount)

        open fun setData(adList: List<Ad>?, tagList: List<Tag>?) {
            this.dataSet = adList
            this.tagList = tagList
            notifyDataSetChanged()
        }

        /**
         * Header creation wires the tag-selection and sort listeners, fills the spinner from the
         * SortType names, and keeps the inflated view in headerView. Later binds only resync state
         * through HeaderViewHolder.bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when(viewType) {
                TYPE_HEADER -> {
                    val view = layoutInflater.inflate(R.layout.vellezo_ofw_listview_header, parent, false)

                    view.findViewById<ANTagListView>(R.id.tagListView)?.removeAllTabBarItems()
                    presenter.tagList?.forEach { tag ->
                        val item = ANTagItem(tag.name, tag.slug)
                        if (presenter.selectedTagSlug == tag.slug) {
                            view.findViewById<ANTagListView>(R.id.tagListView)?.selectedItem = item
                        }
                        view.findViewById<ANTagListView>(R.id.tagListView)?.addTabBarItem(item)
                    }
                    view.findViewById<ANTagListView>(R.id.tagListView)?.addOnTagSelectedListener(
                        ApplyTagFilterListener(this)
                    )
                    val adapter = ArrayAdapter(
                        view.context, R.layout.vellezo_spinner,
                        Ad.SortType.values().map { it.parsedName })
                    adapter.setDropDownViewResource(R.layout.adsion_spinner_dropdown_item)
                    view.findViewById<Spinner>(R.id.btn_sort)?.setAdapter(adapter)
                    view.findViewById<Spinner>(R.id.btn_sort)?.setSelection(
                        presenter.selectedSortType.value
                    )
                    view.findViewById<Spinner>(R.id.btn_sort)?.setOnItemSelectedListener(
                        ApplySortTypeListener(this)
                    )
                    view.findViewById<ANTagListView>(R.id.tagListView)?.removeAllTabBarItems()
                    presenter.tagList?.forEach { tag ->
                        val item = ANTagItem(tag.name, tag.slug)
                        if (presenter.selectedTagSlug == tag.slug) {
                            view.findViewById<ANTagListView>(R.id.tagListView)?.selectedItem = item
                        }
                        view.findViewById<ANTagListView>(R.id.tagListView)?.addTabBarItem(item)
                    }
                    view.findViewById<Spinner>(R.id.btn_sort)?.setSelection(
                        presenter.selectedSortType.value
                    )
                    headerView = view
                    HeaderViewHolder(view)
                }
                TYPE_FOOTER -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.offerwall_listview_footer, parent, false)
                    FooterViewHolder(view)
                }
                else -> {
                    // Every view type other than header and footer falls through to an ad row.
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.offerwall_list_item, parent, false)
                    ItemViewHolder(view)
                }
        }

        /**
         * The ad index is position minus 1, which matches getItem only while headerItemCount is 1.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as? HeaderViewHolder)?.bind()

            (holder as? ItemViewHolder)?.bind(dataSet?.getOrNull(position - 1))
        }

    }
}
