/*
 * Shows a full-window confirmation dialog with an optional title, an optional message and up to
 * two buttons, each hidden when its text is null or empty. Both show and onCreate stop early when
 * context.isValid() is false. onCreate sizes the box, wires the buttons and the outside area, and
 * sends every close through dismiss. As a result, onDismiss runs after onPositive or onNegative.
 */
package app.offerwall.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView

import kr.alreto.offerwall.R

class ConfirmDialog(
        private var context: Context,
        val title: String? = null,
        val message: String? = null,
        val positiveText: String? = "확인",
        val negativeText: String? = null,
        val cancelable: Boolean = true
): Dialog(context, R.style.AppTheme_NewspicOfferwall_DialogTheme) {

    /**
     * Runs before dismiss when the positive button is tapped; null means the tap only closes the
     * dialog.
     */
    var onPositive: (()->Unit)? = null
    var onNegative: (()->Unit)? = null
    /**
     * Runs on each dismissal once onCreate has set its listener, including button taps, which call
     * dismiss after their own callback.
     */
    var onDismiss: (()->Unit)? = null

    override fun show() {
        if (!context.isValid())
            return
        super.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!context.isValid())
            return
        window!!.attributes.gravity = Gravity.FILL
        // This must come before setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_newspic)

        val metrics = getContext().resources.displayMetrics
        // The box is as wide as the shorter screen side in either orientation, e.g. 1080 px on a
        // 1080x1920 display.
        findViewById<RelativeLayout>(R.id.container_dialog).layoutParams.width =
            Math.min(metrics.widthPixels, metrics.heightPixels)
        val isTablet = context.resources.getBoolean(R.bool.isTablet)
        // Tablets cap that width at 360dp: at density 2.0 the limit is 720 px, so 1080 becomes
        // 720.
        if (isTablet) {
            findViewById<RelativeLayout>(R.id.container_dialog).layoutParams.width =
                    Math.min(findViewById<RelativeLayout>(R.id.container_dialog).layoutParams.width, (360 * metrics.density).toInt())
        }

        findViewById<RelativeLayout>(R.id.container_positive).setOnClickListener {
            onPositive?.invoke()
            dismiss()
        }
        findViewById<RelativeLayout>(R.id.container_negative).setOnClickListener {
            onNegative?.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_title).visibility =
                if(findViewById<TextView>(R.id.tv_title).text.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_message).text = message
        findViewById<TextView>(R.id.tv_message).visibility =
                if(findViewById<TextView>(R.id.tv_message).text.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_positive).text = positiveText
        // The positive text defaults to "확인", so this button shows unless the caller passes null
        // or an empty string.
        findViewById<RelativeLayout>(R.id.container_positive).visibility =
                if(findViewById<TextView>(R.id.tv_positive).text.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_negative).text = negativeText
        findViewById<RelativeLayout>(R.id.container_negative).visibility =
                if(findViewById<TextView>(R.id.tv_negative).text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The full-window background view acts as the outside area; tapping it closes the dialog
        // only when cancelable.
        findViewById<View>(R.id.v_dialog_outside).setOnClickListener {
            if (cancelable) {
                dismiss()
            }
        }
        setCanceledOnTouchOutside(cancelable)
        setCancelable(cancelable)
        setOnDismissListener {
            //dismiss되면 콜백 호출
            onDismiss?.invoke()
        }
    }
}
