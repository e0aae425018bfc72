/*
 * Bundles the factories that the external-auth feature uses to build its provider managers and
 * tickers, and the click command factory used when a feed is opened.
 */
package com.zenvitec.buzzad.benefit.core.extauth

import com.zenvitec.buzzad.benefit.config.FeatureConfig
import com.zenvitec.buzzad.benefit.presentation.click.ClickCommandFactory
import com.zenvitec.buzzad.benefit.presentation.click.DefaultClickCommandFactory
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManagerFactory
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderTickerManagerFactory

class ExtauthProviderConfig(
        @JvmField val extauthProviderManagerFactory: ExtauthProviderManagerFactory? = null,
        @JvmField val extauthProviderTickerManagerFactory: ExtauthProviderTickerManagerFactory? = null,
        @JvmField val feedOpenClickCommandFactory: ClickCommandFactory = DefaultClickCommandFactory()
) : FeatureConfig
