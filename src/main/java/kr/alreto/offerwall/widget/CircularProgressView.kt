package kr.alreto.offerwall.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.webclient.ProgressAnimatorListener

/**
 * The reward timer: a ring filled by progress out of max (seconds). animateProgress runs the
 * timer on for the given seconds, reporting each whole second; suspend stops it.
 */
class CircularProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var max = 100L
        set(value) { field = Math.max(1L, value); invalidate() }
    var progress = 0f
        set(value) { field = value; invalidate() }
    var isActive = false
        private set
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 8f }
    private val oval = RectF()

    fun isFullSize(): Boolean = isActive

    fun animateProgress(append: Float, onProgress: ((Int) -> Unit)?) {
        stop()
        val from = progress
        val to = progress + append
        val duration = (append * 1000).toLong()
        isActive = true
        animator = ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            var last = from.toInt()
            addUpdateListener {
                progress = it.animatedValue as Float
                if (progress.toInt() != last && isActive) {
                    last = progress.toInt()
                    onProgress?.invoke(last)
                }
            }
            addListener(ProgressAnimatorListener(this, this@CircularProgressView, from, onProgress, to, duration))
            start()
        }
    }

    fun suspend() {
        isActive = false
        stop()
    }

    private fun stop() {
        animator?.removeAllListeners()
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = paint.strokeWidth
        oval.set(inset, inset, width - inset, height - inset)
        paint.color = Color.LTGRAY
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = Color.rgb(255, 160, 0)
        canvas.drawArc(oval, -90f, 360f * (progress % max) / max, false, paint)
    }
}
