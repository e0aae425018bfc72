/*
 * Shows a consent dialog whose positive button goes ahead only while its checkbox container is
 * selected. The container starts selected, and each tap on it flips the state. A rejected tap
 * shows a toast and keeps the dialog open. An accepted tap calls onPositive and then dismiss,
 * which fires onDismiss. The isValid guard, the sizing and the cancel handling follow the same
 * pattern as ConfirmDialog.
 */
package app.offerwall.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.RelativeLayout

import kr.alreto.offerwall.R

class PrivacyPolicyDialog(
        private var context: Context,
        private val cancelable: Boolean
): Dialog(context, R.style.AppTheme_NewspicOfferwall_DialogTheme) {

    var onPositive: (()->Unit)? = null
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
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_newspic_privacy_policy)

        val metrics = getContext().resources.displayMetrics
        findViewById<RelativeLayout>(R.id.container_dialog).layoutParams.width =
            Math.min(metrics.widthPixels, metrics.heightPixels)
        val isTablet = context.resources.getBoolean(R.bool.isTablet)
        if (isTablet) {
            findViewById<RelativeLayout>(R.id.container_dialog).layoutParams.width =
                    Math.min(findViewById<RelativeLayout>(R.id.container_dialog).layoutParams.width, (360 * metrics.density).toInt())
        }

        //체크박스는 기본으로 선택된 상태
        try {
            // The selected flag is the checked state that the positive button reads.
            findViewById<RelativeLayout>(R.id.container_checkbox).isSelected = true
        } catch (t: Throwable) {}
        findViewById<RelativeLayout>(R.id.container_checkbox).setOnClickListener(
                CheckboxToggleListener
        )
        findViewById<RelativeLayout>(R.id.container_positive).setOnClickListener {

            //체크박스가 선택되지 않았으면 안내 후 진행하지 않음
            if (!findViewById<RelativeLayout>(R.id.container_checkbox).isSelected) {
                //안내메시지: 개인정보 이용 및 수집에 동의하셔야 이용이 가능합니다.
                LogUtils.showToast(getContext(), "개인정보 이용 및 수집에 동의하셔야 이용이 가능합니다.")
                return@setOnClickListener
            }

            onPositive?.invoke()
            dismiss()
        }
        // There is no negative callback: declining only dismisses, which still fires onDismiss.
        // Callers can tell a decline from an accept by whether onPositive ran first.
        findViewById<RelativeLayout>(R.id.container_negative).setOnClickListener {
            dismiss()
        }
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

    /**
     * This listener keeps no state of its own, because each view's selected flag holds its
     * checkbox state, so one shared object serves any view.
     */
    object CheckboxToggleListener: View.OnClickListener {

        override fun onClick(v: View?) {

            v!!.isSelected = !v.isSelected
        }
    }
}
