package co.vellezo.offerwall.utils

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.DecimalFormat

/**
 * A text view that counts up from one number to another.
 */
class CountAnimationTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    var decimalFormat: DecimalFormat? = null
    private var animationDuration = 1000L

    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
    }

    fun countAnimation(from: Int, to: Int) {
        ValueAnimator.ofInt(from, to).apply {
            duration = animationDuration
            addUpdateListener { text = format(it.animatedValue as Int) }
        }.start()
    }

    private fun format(value: Int): String = decimalFormat?.format(value) ?: value.toString()
}
