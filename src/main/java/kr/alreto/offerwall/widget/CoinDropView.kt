package kr.alreto.offerwall.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import kr.alreto.offerwall.R

/**
 * The coin that drops into the timer when an article session earns time. startDrop shows it only
 * while animToGo is set.
 */
class CoinDropView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var animToGo = false
    private val coin: View = LayoutInflater.from(context).inflate(R.layout.inflate_newspic_coin_drop_view, this, false)

    init {
        addView(coin)
        coin.visibility = View.INVISIBLE
    }

    fun startDrop() {
        if (!animToGo) return
        coin.visibility = View.VISIBLE
        coin.translationY = -height.toFloat()
        coin.animate().translationY(0f).setDuration(600).withEndAction { coin.visibility = View.INVISIBLE }.start()
    }
}
