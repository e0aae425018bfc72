package com.zenvitec.buzzad.benefit.presentation.feed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Explains the shopping tab's lowest-price guarantee.
 */
class FeedLowestPriceDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.bz_feed_lowest_price_title)
            .setMessage(R.string.bz_feed_lowest_price_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
