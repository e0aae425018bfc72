/*
 * Restyles the default ad detail screen with a custom toolbar that has back and help buttons, a
 * white light status bar and call-to-action styling. onCreateView inflates the detail layout,
 * installs the toolbar on an AppCompat host, hooks a global layout listener and stores the root in
 * mainView. loadAdDetail and showMessage run later against that stored root and the loaded ad.
 */
package co.vellezo.offerwall.ui.renew

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.ui.VellezoDialog
import co.vellezo.offerwall.ui.base.detail.DefaultOfwDetailFragment
import co.vellezo.offerwall.ui.base.detail.OfwDetailContract
import co.vellezo.offerwall.utils.RewardTypeManager
import java.util.concurrent.atomic.AtomicReference

class RenewOfwDetailFragment : DefaultOfwDetailFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is held in an AtomicReference so that the same holder can be passed to
        // AddDetailBaseLayerLayoutListener.
        val mainView = AtomicReference<ViewGroup?>(
            inflater.inflate(R.layout.renew_ofw_fragment_detail, container, false) as ViewGroup
        )
        (requireActivity() as? AppCompatActivity)?.let {
            // custom toolbar
            layoutInflater.inflate(R.layout.renew_ofw_layout_toolbar, null).also { toolbar ->
                toolbar.findViewById<ImageButton>(R.id.btn_back).setOnClickListener(
                    DetailBackClickListener(it, this)
                )
                toolbar.findViewById<Button>(R.id.btn_help).apply {
                    visibility = View.VISIBLE
                    setOnClickListener(DetailHelpClickListener(it, this@RenewOfwDetailFragment))
                }
                // The toolbar fills the action bar as its custom view; if there is no support
                // action bar, it is inflated but never attached.
                it.supportActionBar?.setCustomView(toolbar, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER))
            }
        }
        mainView.get()!!.viewTreeObserver.addOnGlobalLayoutListener(AddDetailBaseLayerLayoutListener(mainView))
        // mainView has to be set here because loadAdDetail later finds the event header and the
        // action button through it.
        this.mainView = mainView.get() as ViewGroup

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            setStatusBarColor(Color.WHITE)
            setLightStatusBar()
        }

        return mainView.get()!!
    }

    /**
     * Truncates rather than rounds: 3 dp at density 2.625 gives 7.875, which is returned as 7.
     */
    fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp.toFloat() * density).toInt()
    }

    override fun showMessage(type: OfwDetailContract.View.MessageType) {
        // Uses the ad's reward type name, or a fixed label when there is no ad or no matching
        // reward type.
        val rewardTypeName = this.ad?.let {
            RewardTypeManager.getRewardTypeWithId(it.rewardTypeId)?.name
        } ?: "리워드"
        // Only these four message types produce a dialog; any other type returns without showing
        // anything.
        val message = when (type) {
            OfwDetailContract.View.MessageType.ALREADY_DONE -> "이미 참여한 이벤트입니다."
            OfwDetailContract.View.MessageType.ALREADY_INSTALLED -> "앱이 이미 설치되어 있습니다."
            OfwDetailContract.View.MessageType.NOT_FOUND_PLAYSTORE -> "최신버전의 google play가 설치되어 있어야 참여가 가능합니다."
            OfwDetailContract.View.MessageType.EXCEED_TIME_CAP -> "준비된 수량이 모두 소진되었습니다.\n${rewardTypeName} 준비가 완료되면\n다시 참여 하실 수 있습니다."
            else -> return
        }

        VellezoDialog.Builder(context).apply {
            setMessage(message)
            setSubmitButton("확인", null)
        }.create().show()
    }

    override fun loadAdDetail(ad: Ad) {
        // this.ad is read after the base call, so the styling follows whatever the base loading
        // left there.
        super.loadAdDetail(ad)

        // set event notice image
        this.ad?.viewItemsInfo?.let { viewItemsInfo ->
            if (viewItemsInfo.eventNoticeImage.isNullOrBlank()) {
                mainView.findViewById<View>(R.id.event_head).visibility = View.GONE
            } else {
                mainView.findViewById<View>(R.id.event_head).visibility = View.VISIBLE
            }

            val actionButton = mainView.findViewById<Button>(R.id.btn_call_to_action)
            // Only an explicit false applies the disabled look; null counts as enabled.
            if (viewItemsInfo.callToActionEnabled == false) {
                actionButton.setBackgroundResource(R.drawable.renew_call_to_action_button_disable)
                actionButton.setTextColor(resources.getColor(R.color.colorVellezoButtonDisableText))
            } else {
                actionButton.setBackgroundResource(R.drawable.renew_call_to_action_button_enable)
                actionButton.setTextColor(resources.getColor(R.color.colorVellezoButtonEnableText))
            }
        }
    }
}
