package co.vellezo.offerwall.ui.renew

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import co.vellezo.offerwall.R
import java.util.concurrent.atomic.AtomicReference

/**
 * After the first layout pass, adds the detail base layer to the window's root view once, as the
 * default detail screen does.
 */
internal class AddDetailBaseLayerLayoutListener(
    private val mainView: AtomicReference<ViewGroup?>
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val view = mainView.get() ?: return
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val root = view.rootView as? ViewGroup ?: return
        root.addView(LayoutInflater.from(view.context).inflate(R.layout.default_base_layer_ad_detail, view, false))
    }
}
