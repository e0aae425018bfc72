package com.zenvitec.buzzad.benefit.extauth.presentation.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitProviderKey
import com.zenvitec.buzzad.benefit.extauth.di.ExtauthComponentProvider
import com.zenvitec.buzzad.benefit.extauth.presentation.util.ConfigUtil
import com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel.ExternalAuthViewModel
import com.zenvitec.dagger.base.Injection
import com.zenvitec.dagger.base.ViewModelFactory
import javax.inject.Inject

/**
 * The account-link screen: the app's title and description, then one button per provider that
 * opens the provider's login page.
 */
class ExternalAuthFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var viewModel: ExternalAuthViewModel
    private var waitingForLogin = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (Injection.providerMap[BuzzAdBenefitProviderKey.providerKey] as ExtauthComponentProvider)
            .getExtauthComponent().inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(ExternalAuthViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val config = ConfigUtil.getConfig()
        val root = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(requireContext()).apply { text = config?.loginTitle })
        root.addView(TextView(requireContext()).apply { text = config?.loginDescription })
        val buttons = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        root.addView(buttons)
        viewModel.providers.observe(viewLifecycleOwner) { providers ->
            buttons.removeAllViews()
            providers.forEach { provider ->
                buttons.addView(Button(requireContext()).apply {
                    text = provider.name
                    setOnClickListener {
                        viewModel.selectProvider(provider)
                        provider.loginUrl?.let {
                            waitingForLogin = true
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                        }
                    }
                })
            }
        }
        viewModel.linked.observe(viewLifecycleOwner) { linked ->
            if (linked) activity?.finish()
        }
        config?.let { viewModel.loadProviders(it.comebackDeeplink) }
        return root
    }

    override fun onResume() {
        super.onResume()
        if (waitingForLogin) {
            waitingForLogin = false
            viewModel.onLoginReturned()
        }
    }

    override fun onDestroy() {
        viewModel.close()
        super.onDestroy()
    }
}
