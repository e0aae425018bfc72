/*
 * Draws a circular progress indicator as three layers: a filled background circle, a full guide
 * ring, and a progress arc that starts at the top and sweeps clockwise in proportion to progress
 * within the min to max range. init reads the range, progress, colours and stroke width from XML
 * attributes, then passes the progress through setProgress. onLayout sizes both drawing ovals to
 * the smaller of width and height, anchored at the top-left corner. Each public setter updates a
 * field or a paint and calls invalidate, and onDraw recomputes the arc angle from the current
 * fields.
 */
package com.zenvitec.buzzresource

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.min

class BuzzCircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val RESOURCE_NOT_SET = -1

    private var DEFAULT_MIN_PROGRESS = 0
    private val DEFAULT_MAX_PROGRESS = 100

    /**
     * Recomputed at the start of every onDraw, so it only holds the angle from the last drawn
     * frame.
     */
    private var sweepAngle = 0F

    private val paintProgress = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paintProgressGuide = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paintProgressBackground = Paint(Paint.ANTI_ALIAS_FLAG)

    private val ovalProgress = RectF()
    private val ovalProgressBackground = RectF()

    private var colorProgress = ContextCompat.getColor(context, R.color.bz_circle_progress_view_progress)
    private var colorProgressGuide = ContextCompat.getColor(context, R.color.bz_circle_progress_view_guide)
    private var colorProgressBackground = ContextCompat.getColor(context, android.R.color.transparent)

    private var minProgress = 0
    private var maxProgress = 0
    private var progress = 0

    /**
     * Assigned from the value of the run block's last expression, the stroke-width attribute,
     * which falls back to a dimension resource in pixels.
     */
    private val strokeWidth: Float

    init {
        strokeWidth = context.theme.obtainStyledAttributes(
                attrs, R.styleable.BuzzCircleProgressView, 0, 0).run {

            minProgress =
                    getInteger(R.styleable.BuzzCircleProgressView_bz_cpv_min_progress, DEFAULT_MIN_PROGRESS)
            maxProgress =
                    getInteger(R.styleable.BuzzCircleProgressView_bz_cpv_max_progress, DEFAULT_MAX_PROGRESS)
            progress =
                    getInteger(R.styleable.BuzzCircleProgressView_bz_cpv_progress, 0)

            colorProgress =
                    getColor(
                            R.styleable.BuzzCircleProgressView_bz_cpv_color_progress,
                            colorProgress
                    )
            colorProgressGuide =
                    getColor(
                            R.styleable.BuzzCircleProgressView_bz_cpv_color_progress_guide,
                            colorProgressGuide
                    )
            colorProgressBackground =
                    getColor(
                            R.styleable.BuzzCircleProgressView_bz_cpv_color_background,
                            colorProgressBackground
                    )

            // This call is the last expression of run, so its result becomes strokeWidth; it must
            // stay at the end of the block.
            getDimension(
                    R.styleable.BuzzCircleProgressView_bz_cpv_stroke_width,
                    resources.getDimensionPixelSize(R.dimen.bz_circle_progress_view_stroke_border).toFloat()
            )
        }


        paintProgress.apply {
            this.color = colorProgress
            this.strokeWidth = this@BuzzCircleProgressView.strokeWidth
            this.style = Paint.Style.STROKE
        }
        paintProgressGuide.apply {
            this.color = colorProgressGuide
            this.strokeWidth = this@BuzzCircleProgressView.strokeWidth
            this.style = Paint.Style.STROKE
        }
        paintProgressBackground.apply {
            this.color = colorProgressBackground
        }

        // Runs after the min and max attributes are read, so the XML progress is clamped against
        // the XML range rather than the zero defaults.
        setProgress(progress)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The drawing is a square of the smaller side, so with width 200 and height 120 it uses
        // 120 by 120 at the top-left and leaves the remaining width empty.
        val size = min(width, height)

        // Inset by half the stroke so the stroke stays inside the square; with size 120 and stroke
        // 10 the ring oval spans from 5 to 115.
        ovalProgress.set(
                0.0F + strokeWidth / 2,
                0.0F + strokeWidth / 2,
                size.toFloat() - strokeWidth / 2,
                size.toFloat() - strokeWidth / 2
        )
        ovalProgressBackground.set(
                0F,
                0F,
                size.toFloat(),
                size.toFloat()
        )
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.apply {
            // The angle uses progress minus min (never below 0) over the range width, so with min 0
            // and max 100 a progress of 25 gives 90 degrees. If max equals min, the result is
            // infinite or NaN.
            sweepAngle = ((progress - minProgress).coerceAtLeast(0).toFloat() / (maxProgress - minProgress)) * 360F
            // Drawn first with useCenter true, so it is a full filled disc behind the rings; its
            // paint keeps the default fill style.
            drawArc(
                    ovalProgressBackground,
                    0F,
                    360F,
                    true,
                    paintProgressBackground
            )
            drawArc(
                    ovalProgress,
                    0F,
                    360F,
                    false,
                    paintProgressGuide
            )
            // Drawn last so it sits on top of the guide ring; a start of -90 degrees puts the
            // beginning of the arc at the top of the circle.
            drawArc(
                    ovalProgress,
                    -90F,
                    sweepAngle,
                    false,
                    paintProgress
            )
        }

        super.onDraw(canvas)
    }

    /**
     * JvmOverloads gives Java callers a one-argument form; a null guide colour keeps the current
     * guide colour.
     */
    @JvmOverloads
    fun setProgressColor(colorProgress: Int, colorProgressGuide: Int? = null) {
        this.colorProgress = colorProgress
        paintProgress.color = colorProgress

        colorProgressGuide?.let {
            this.colorProgressGuide = it
            paintProgressGuide.color = it
        }

        invalidate()
    }

    /**
     * Only stores the range and redraws; the stored progress is not re-clamped, so a progress
     * above a smaller new max gives a sweep of more than 360 degrees.
     */
    fun setProgressSettings(minProgress: Int, maxProgress: Int) {
        this.minProgress = minProgress
        this.maxProgress = maxProgress

        invalidate()
    }

    /**
     * With min 0 and max 100, an input of 150 is stored as 100, an input of 40 stays 40, and an
     * input of -5 becomes 0. A value at or below min is stored as 0 rather than as min, and onDraw
     * floors progress minus min at 0, so it draws no arc.
     */
    fun setProgress(progress: Int) {
        this.progress = when {
            progress <= minProgress -> 0
            progress >= maxProgress -> maxProgress
            else -> progress
        }

        invalidate()
    }

    fun setProgressBackgroundColor(colorProgressBackground: Int) {
        this.colorProgressBackground = colorProgressBackground
        paintProgressBackground.color = colorProgressBackground

        invalidate()
    }

}
