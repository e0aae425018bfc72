/*
 * Global layout listener that sets the thumbnail ImageView's height from the fragment view's
 * width.
 */
package co.vellezo.offerwall.ui.base.detail

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView

import co.vellezo.offerwall.R

internal class ThumbnailLayoutListener(
    private val thumbView: View,
    private val fragment: DefaultOfwDetailFragment,
    private val root: View
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        try {
            // 썸네일 이미지 높이를 view 의 width 에 12:13 비율로 계산함.
            val iv = thumbView.findViewById<ImageView>(R.id.thumbnail)
            val lp = iv.layoutParams
            // Integer division runs first, so a width of 1080 gives 1080/12*13 = 1170 and a width
            // of 100 gives 8*13 = 104. A null fragment view throws here and is caught below.
            lp.height = fragment.view!!.width / 12 * 13

            val iv2 = thumbView.findViewById<ImageView>(R.id.thumbnail)
            iv2.layoutParams = lp
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
