package com.zenvitec.buzzad.benefit.presentation.bridgepoint

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheetFragmentProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The sheet that shows the user's current point balance.
 */
class BridgePointBottomSheetFragmentProvider : ZenvitecBottomSheetFragmentProvider {
    override fun getFragment(context: Context, bundle: Bundle?): Fragment = BridgePointFragment().apply {
        arguments = bundle
    }

    class BridgePointFragment : Fragment() {
        private var disposable: Disposable? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val config = arguments?.getSerializable(EXTRA_CONFIG) as? BridgePointConfig
            val root = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
            root.addView(TextView(requireContext()).apply { text = config?.title })
            val balance = TextView(requireContext())
            root.addView(balance)
            disposable = BuzzAdBenefitBase.getInstance().benefitBaseComponent.pointManager()?.getBalance()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ balance.text = "$it ${config?.pointUnit ?: ""}".trim() }, { balance.text = "" })
            return root
        }

        override fun onDestroyView() {
            disposable?.dispose()
            super.onDestroyView()
        }
    }

    companion object {
        const val EXTRA_CONFIG = "com.zenvitec.buzzad.benefit.presentation.bridgepoint.EXTRA_CONFIG"
    }
}
