package co.vellezo.offerwall.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * The SDK's message dialog: a message and one confirm button; a null listener only closes it.
 */
class VellezoDialog {
    class Builder(private val context: Context?) {
        private var message: String? = null
        private var submitText: String? = null
        private var submitListener: DialogInterface.OnClickListener? = null

        fun setMessage(message: String?): Builder {
            this.message = message
            return this
        }

        fun setSubmitButton(text: String, listener: DialogInterface.OnClickListener?): Builder {
            submitText = text
            submitListener = listener
            return this
        }

        fun create(): AlertDialog = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(submitText, submitListener)
            .create()
    }
}
