/*
 * Shows an offerwall ad list in a RecyclerView with three kinds of rows: a header with tag chips,
 * a sort spinner and a total-reward label; one row per ad; and a footer with a scroll-to-top
 * button. The fragment swaps in KakaoTOfwListAdapter, which picks a holder by view type and turns
 * list positions into ad indexes by subtracting headerItemCount. Header and rows read their state
 * from the presenter and RewardTypeManager on every bind. A row whose call-to-action holds a
 * countdown placeholder runs a one-second Rx interval, so clear() is called on rebind, on recycle
 * and in onDestroyView to dispose it.
 */
package co.vellezo.offerwall.ui.renew

import android.graphics.Typeface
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
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.ui.base.list.DefaultOfwListFragment
import co.vellezo.offerwall.utils.ImageLoader
import co.vellezo.offerwall.utils.RewardTypeManager

import com.braroto.oss.barista.tabs.ANTagItem
import com.braroto.oss.barista.tabs.ANTagListView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class RenewOfwListFragment : DefaultOfwListFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base class inflates the layout; `!!` makes a null view fail here rather than at the
        // findViewById below.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!

        adListView = view.findViewById(R.id.adListView)
        // Replaces whatever adapter the base class set up, so every row comes from the holders
        // defined in this fragment.
        ofwListAdapter = KakaoTOfwListAdapter()
        adListView.adapter = ofwListAdapter

        return view
    }

    override fun onDestroyView() {
        // Only attached children are reached here; holders already detached were cleared in
        // onViewRecycled, so together every running countdown interval is disposed before the view
        // goes away.
        for (i in 0 until adListView.childCount) {
            (adListView.getChildViewHolder(adListView.getChildAt(i)) as? ItemViewHolder)?.clear()
        }
        super.onDestroyView()
    }

    /**
     * Keeps one header row and one footer row around the ads, so with three ads position 0 is the
     * header, positions 1 to 3 are ads 0 to 2, and the footer follows.
     */
    inner class KakaoTOfwListAdapter : OfwListAdapter() {

        /**
         * Set each time a header holder is created, so it points at the most recent header view.
         */
        var tagListView: ANTagListView? = null
        override var footerItemCount: Int = 1
        override var headerItemCount: Int = 1

        override fun setData(adList: List<Ad>?, tagList: List<Tag>?) {
            super.setData(adList, tagList)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_HEADER -> {
                    val view =
                            LayoutInflater.from(parent.context).inflate(R.layout.renew_ofw_list_header, parent, false)

                    // The tag list gets three listeners, each given the header view and this
                    // adapter: one for tag selection, one for the sort spinner further down, and
                    // one that reacts to the tag list's scroll changes.
                    tagListView = view.findViewById(R.id.tagListView)
                    tagListView?.let {
                        it.wrapper = view.findViewById(R.id.tagListWrapper)
                        it.addOnTagSelectedListener(
                                ApplyTagFilterListener(view, this@KakaoTOfwListAdapter))
                        it.viewTreeObserver.addOnScrollChangedListener(
                                SaveTagListScrollListener(it, view, this@KakaoTOfwListAdapter))
                    }

                    // Total reward of ads that can still be participated in
                    val adTotalReward = presenter.filterSortedAdList
                            ?.filter { ad -> !ad.isCompleted && (ad.adStatus == Ad.AdStatus.NONE || ad.adStatus == Ad.AdStatus.NORMAL) && ad.isCallToActionEnabled }
                            ?.sumBy { ad -> ad.accumulableReward }
                    // For example, when the top reward type has the same name and unit "P" and the
                    // total is 12345, the label is " 12,345P". A type with name "N" and unit "U"
                    // gives "N 12,345U". No label is set when there is no top-priority type.
                    RewardTypeManager.getTopPriorityRewardType()?.let {
                        val unitText = when (it.unit) {
                            it.name -> ""
                            else -> it.name
                        }
                        val text = String.format("$unitText %,d${it.unit}", adTotalReward)
                        view.findViewById<TextView>(R.id.totalRewardLabel).text = text
                    }

                    view.findViewById<Spinner?>(R.id.btn_sort)?.let { spinner ->
                        val adapter = ArrayAdapter(view.context,
                                R.layout.vellezo_spinner, Ad.SortType.values().map { it.parsedName })
                        adapter.setDropDownViewResource(R.layout.adsion_spinner_dropdown_item)
                        spinner.adapter = adapter
                        spinner.onItemSelectedListener =
                                ApplySortTypeListener(view, this@KakaoTOfwListAdapter)
                        spinner.setSelection(presenter.selectedSortType.value)
                    }

                    HeaderViewHolder(view)
                }
                TYPE_FOOTER -> {
                    val view =
                            LayoutInflater.from(parent.context).inflate(R.layout.renew_ofw_list_footer, parent, false)

                    view.findViewById<ImageButton?>(R.id.btn_top)?.let {
                        it.setOnClickListener(
                                ScrollToTopClickListener(this@KakaoTOfwListAdapter))
                    }

                    FooterViewHolder(view)
                }
                else -> {
                    val view =
                            LayoutInflater.from(parent.context).inflate(R.layout.renew_ofw_list_item, parent, false)
                    ItemViewHolder(view)
                }
            }
        }

        /**
         * Shifts the position past the header; getOrNull gives null for positions outside dataSet,
         * and ItemViewHolder.bind then only clears the holder.
         */
        fun getItemData(position: Int): Ad? = dataSet?.getOrNull(position - headerItemCount)

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
            (holder as? ItemViewHolder)?.clear()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Positions below headerItemCount bind the header, positions before the footer bind
            // ads, and the footer needs no binding. The `as?` casts make a holder of an unexpected
            // type a silent no-op.
            when {
                position < headerItemCount -> {
                    (holder as? HeaderViewHolder)?.bind(tagList)
                }
                position < this.itemCount - this.footerItemCount -> {
                    (holder as? ItemViewHolder)?.bind(getItemData(position))
                }
            }
        }
    }

    private inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(tagList: List<Tag>?) {
            // `view` here is the fragment's view, because the constructor parameter is not a
            // property, so nothing is bound once the fragment has no view.
            if (view == null) return

            itemView.findViewById<ANTagListView?>(R.id.tagListView)?.let { tagListView ->
                (tagListView.parent as View).visibility = if (tagList != null && tagList.isEmpty()) View.GONE else View.VISIBLE

                // Tabs are rebuilt on each bind, and the tab whose slug equals
                // presenter.selectedTagSlug is marked selected, so the selection survives a
                // rebind.
                tagListView.removeAllTabBarItems()
                tagList?.forEach {
                    val anTagItem = ANTagItem("#${it.name}", it.slug)
                    if (presenter.selectedTagSlug == it.slug) {
                        tagListView.selectedItem = anTagItem
                    }
                    tagListView.addTabBarItem(anTagItem)
                }
                // Restores the saved scroll position and open/closed state from the presenter,
                // then asks for a new layout so the rebuilt tabs are measured.
                tagListView.selectedIdPos = presenter.tagListViewScrollX
                tagListView.toggleButton?.let {
                    it.isChecked = presenter.tagListIsOpen
                }
                tagListView.requestLayout()
            }

            // Recomputed here because onCreateViewHolder runs only once per header, while the
            // filtered list changes on every filter or sort; the filter and format are the same as
            // in onCreateViewHolder.
            val adTotalReward = presenter.filterSortedAdList
                    ?.filter { ad -> !ad.isCompleted && (ad.adStatus == Ad.AdStatus.NONE || ad.adStatus == Ad.AdStatus.NORMAL) && ad.isCallToActionEnabled }
                    ?.sumBy { ad -> ad.accumulableReward }
            RewardTypeManager.getTopPriorityRewardType()?.let {
                val unitText = when (it.unit) {
                    it.name -> ""
                    else -> it.name
                }
                val text = String.format("$unitText %,d${it.unit}", adTotalReward)
                itemView.findViewById<TextView>(R.id.totalRewardLabel).text = text
            }
        }
    }

    private inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Gives code that holds this holder, such as the listeners built with `this`, access to
         * the enclosing fragment.
         */
        val fragment: RenewOfwListFragment get() = this@RenewOfwListFragment
        private var ad: Ad? = null
        private var nextParticipateTimeUpdater: Disposable? = null

        fun bind(ad: Ad?) {
            // Holders are reused, so the previous ad's interval is disposed before anything else.
            clear()

            if (ad == null) return
            this.ad = ad
            itemView.setOnClickListener(OpenAdDetailClickListener(ad, this))

            itemView.findViewById<TextView?>(R.id.lbl_title)?.let {
                // Html.fromHtml is reduced to a plain string, so markup in the title is stripped
                // rather than styled.
                it.text = Html.fromHtml(ad.title).toString()
                if(ad.isNew){
                    showNewMark()
                }else{
                    hideNewMark()
                }
            }

            // A null or empty subtitle both fall back to the same fixed text.
            val descText = ad.subtitle2
            if (descText != null) {
                if (descText.isNotEmpty()) {
                    itemView.findViewById<TextView?>(R.id.lbl_subtitle)?.let {
                        it.text = Html.fromHtml(descText).toString()
                    }
                } else {
                    itemView.findViewById<TextView?>(R.id.lbl_subtitle)?.let {
                        it.text = "이벤트 참여하면"
                    }
                }
            } else {
                itemView.findViewById<TextView?>(R.id.lbl_subtitle)?.let {
                    it.text = "이벤트 참여하면"
                }
            }

            val rewardText = ad.rewardText
            if (rewardText != null) {
                // Requires a top-priority reward type whenever rewardText is set; the `!!` throws
                // otherwise.
                val topPriorityRewardType = RewardTypeManager.getTopPriorityRewardType()!!
                val unit = topPriorityRewardType.name
                // For example, with type name "P", the reward text "P 500" shows "P" in the name
                // label and "500" at 16sp. "P500" also matches, but removePrefix("P ") leaves it
                // as "P500". Any other text hides the name label and shows parsedRewardText at
                // 18sp.
                if (rewardText.startsWith(unit)) {
                    itemView.findViewById<TextView?>(R.id.lbl_reward_name)?.let {
                        it.text = unit
                    }
                    itemView.findViewById<TextView?>(R.id.lbl_reward_name)?.let {
                        it.visibility = View.VISIBLE
                    }
                    itemView.findViewById<TextView?>(R.id.lbl_reward)?.let {
                        it.text = rewardText.removePrefix("$unit ")
                    }
                    itemView.findViewById<TextView?>(R.id.lbl_reward)?.let {
                        it.textSize = 16f
                    }
                } else {
                    itemView.findViewById<TextView?>(R.id.lbl_reward_name)?.let {
                        it.visibility = View.GONE
                    }
                    itemView.findViewById<TextView?>(R.id.lbl_reward)?.let {
                        it.text = ad.parsedRewardText
                    }
                    itemView.findViewById<TextView?>(R.id.lbl_reward)?.let {
                        it.textSize = 18f
                    }
                }
            }

            // A disabled call-to-action shows the info strip with the raw callToAction text. The
            // icon is a clock while the ad is not completed and a check mark once it is.
            if (ad.callToActionEnabled.not()) {
                itemView.findViewById<View>(R.id.info_wrapper).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.bottom_view).setBackgroundColor(resources.getColor(R.color.colorVellezoButtonDisabled))

                if (ad.isCompleted.not()) {
                    itemView.findViewById<ImageView>(R.id.info_image).setImageResource(R.drawable.renew_ic_common_ico_time)
                } else {
                    itemView.findViewById<ImageView>(R.id.info_image).setImageResource(R.drawable.renew_ic_common_ico_select)
                }
                itemView.findViewById<TextView>(R.id.info_title).text = ad.callToAction
            } else {
                itemView.findViewById<View>(R.id.bottom_view).setBackgroundColor(resources.getColor(R.color.colorVellezoOfwListItemBackgroundColor))
                itemView.findViewById<View>(R.id.info_wrapper).visibility = View.GONE
            }

            // A countdown runs only when a timestamp is set and callToAction contains the matching
            // placeholder. The `!!` throws if callToAction is null while a timestamp is non-zero.
            if (ad.nextParticipateAt != 0L && ad.callToAction!!.contains("{NEXT_PARTICIPATE_TIME}")) {
                updateNextParticipateText(ad)
                startNextParticipateUpdater()
            } else if (ad.delayCompleteAt != 0L && ad.callToAction!!.contains("{DELAY_COMPLETE_TIME}")) {
                updateNextParticipateText(ad)
                startNextParticipateUpdater()
            }

            itemView.findViewById<ImageView?>(R.id.thumbnail)?.let { imageView ->
                ImageLoader.downloadFileAsync(requireContext(), ad.thumbImage, imageView)
            }
        }

        private fun showNewMark() {
            itemView.findViewById<ImageView>(R.id.iv_mark_new).visibility = View.VISIBLE
        }

        private fun hideNewMark() {
            itemView.findViewById<ImageView>(R.id.iv_mark_new).visibility = View.GONE
        }

        fun startNextParticipateUpdater() {
            nextParticipateTimeUpdater?.let {
                if (it.isDisposed.not()) it.dispose()
            }
            ad?.let {
                // Ticks start after one second. The work is subscribed on the computation
                // scheduler but observed on the main thread, so the consumer, given the ad and
                // this holder, may touch views.
                nextParticipateTimeUpdater = Observable.interval(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.computation())
                        .subscribe(UpdateNextParticipateTextConsumer(it, this))
            }
        }

        /**
         * Builds the call-to-action text from the server clock, so each tick recalculates instead
         * of counting down locally. Placeholders that do not apply are replaced with empty text.
         */
        fun updateNextParticipateText(ad: Ad) {
            var text = ad.callToAction ?: ""
            var participateTimeText: String? = null
            if (ad.nextParticipateAt != 0L && text.contains("{NEXT_PARTICIPATE_TIME}")) {
                // Remaining whole seconds, never negative. For example, 3725 s gives "01:02:05".
                // Hours are not capped, so 90000 s gives "25:00:00".
                val remainTimestamp = Math.max((ad.nextParticipateAt - Vellezo.getServerTime()) / 1000, 0L)
                participateTimeText = String.format("%02d:%02d:%02d", remainTimestamp / 3600, (remainTimestamp % 3600) / 60, (remainTimestamp % 60))
                text = text.replace("{NEXT_PARTICIPATE_TIME}", participateTimeText)
            } else {
                text = text.replace("{NEXT_PARTICIPATE_TIME}", "")
            }

            if (ad.delayCompleteAt != 0L && text.contains("{DELAY_COMPLETE_TIME}")) {
                val remainTimestamp = Math.max((ad.delayCompleteAt - Vellezo.getServerTime()) / 1000, 0L)
                participateTimeText = String.format("%02d:%02d:%02d", remainTimestamp / 3600, (remainTimestamp % 3600) / 60, (remainTimestamp % 60))
                text = text.replace("{DELAY_COMPLETE_TIME}", participateTimeText)
            } else {
                text = text.replace("{DELAY_COMPLETE_TIME}", "")
            }

            // The info title is only rewritten when a countdown was formatted; otherwise the plain
            // callToAction set in bind stays.
            if (participateTimeText != null) {
                val textView = itemView.findViewById<View>(R.id.info_title) as TextView
                // Text before the remaining time is large and bold, the time itself smaller and normal
                val spannable = SpannableString(text)
                // When both placeholders are present, participateTimeText holds the delay
                // countdown, formatted last, and indexOf finds its first occurrence. Text after
                // the time gets no span here.
                val index = spannable.indexOf(participateTimeText)
                val endIndex = index + participateTimeText.length
                // Size 18 and 14 are in dip because of the `true` flag. If the time starts the
                // text, index is 0 and the leading spans are empty.
                spannable.setSpan(AbsoluteSizeSpan(18, true), 0, index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                spannable.setSpan(StyleSpan(Typeface.BOLD), 0, index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                spannable.setSpan(AbsoluteSizeSpan(14, true), index, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                spannable.setSpan(StyleSpan(Typeface.NORMAL), index, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                textView.text = spannable
            }
        }

        /**
         * Setting the field to null after dispose lets startNextParticipateUpdater tell that no
         * interval is running.
         */
        fun stopNextparticipateUpdater() {
            nextParticipateTimeUpdater?.dispose()
            nextParticipateTimeUpdater = null
        }

        /**
         * The single cleanup hook used by bind, onViewRecycled and onDestroyView.
         */
        fun clear() {
            stopNextparticipateUpdater()
        }
    }
}
