/*
 * Overlay shown before content that counts up a reward number and plays the configured drawable.
 * When attached, it computes how long to stay visible, schedules hide() on the main thread, and
 * starts the drawable. hide() fades the overlay out, and it also runs when the user taps it.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.R
import co.vellezo.offerwall.utils.CountAnimationTextView
import java.text.DecimalFormat

class DefaultPrepareView : PrepareView {

  /**
   * Milliseconds before the overlay hides itself; replaced in onAttachedToWindow when the drawable
   * is an AnimationDrawable.
   */
  var duration = 1800L

  var textAnimationDuration = 1000L

  /**
   * Read from config when the view is constructed.
   */
  var drawable : Drawable? = VellezoInternal.config.prepareViewDrawable

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
    val v = LayoutInflater.from(context).inflate(R.layout.view_prepare, null)
    addView(v)

    v.setOnClickListener {
      hide()
    }
  }

  /**
   * The title changes only when name is non-null; the counter animates from 0 to points with
   * grouping, so 12345 shows as 12,345.
   */
  override fun setAvailableReward(name: String?, unit: String?, points: Int) {
    name?.also {
      findViewById<TextView>(R.id.lbl_title).apply {
        text = "지금 받을 수 있는 $it"
      }
    }

    findViewById<CountAnimationTextView>(R.id.lbl_counter).apply {
      setAnimationDuration(textAnimationDuration)
      decimalFormat = DecimalFormat("#,###")
      countAnimation(0, points)
    }
  }

  fun setAccumulablePoints(points: Int){
    findViewById<CountAnimationTextView>(R.id.lbl_counter).apply {
      setAnimationDuration(textAnimationDuration)
      decimalFormat = DecimalFormat("#,###")
      countAnimation(0, points)
    }

  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    try {
      drawable.let {
        if(it is AnimationDrawable){
          // total length of all frames plus a short margin
          var total = 0L
          for (i in 0 until it.numberOfFrames) {
            total += it.getDuration(i)
          }
          // Three frames of 100 ms each give 300 + 500 = 800 ms.
          duration = total + 500
        }
      }
    }
    catch (ignore : Exception){

    }
    try {
      Thread {
        // The main-looper handler runs hide() on the UI thread, using duration as computed above.
        Handler(Looper.getMainLooper()).postDelayed({
          hide()
        }, duration)
      }.start()
    }
    catch (ignore : Exception){

    }
    startAnim()
  }

  fun startAnim(){
    Thread(Runnable {
      val anim_view = findViewById<ImageView>(R.id.view_counter_anim)
      try {
        drawable.let {

          if(it is AnimationDrawable) {
          // Plays once, and is set as the background and started on the UI thread through post.
          it.isOneShot = true
          anim_view.post {
            anim_view.setBackgroundDrawable(it)
            it.start()
          }
          } else if(drawable != null) {
            anim_view.post {
              anim_view.setImageDrawable(it)
            }
          }
        }
      }
      catch (ignore : OutOfMemoryError){

      }
      catch (ignore : Exception){

      }
    }).start()
  }

  fun hide() {
    var anim_view = findViewById<ImageView>(R.id.view_counter_anim)
    try {
      // A null animation throws here, and the catch absorbs it.
      anim_view.animation.cancel()
    }
    catch (ignore : Exception){

    }
    // Fades to transparent over 200 ms, then sets GONE so the overlay stops taking space and
    // clicks.
    animate()
        .alpha(0.0f)
        .setInterpolator(AccelerateInterpolator())
        .setDuration(200)
        .withEndAction { visibility = View.GONE }
  }
}
