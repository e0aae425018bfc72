package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.content.Context
import android.view.View

/**
 * Provides a function for the developer to execute optInAndShowPop directly.
 * See [DefaultOptInAndShowPopButtonHandler] for the default implementation.
 */
abstract class OptInAndShowPopButtonHandler {
    /**
     * Returns text of pop button. You must return the result of [getOptInAndShowPopButtonText] from [DefaultOptInAndShowPopButtonHandler]
     * for default button text.
     */
    abstract fun getOptInAndShowPopButtonText(context: Context) : String

    /**
     * You must implement features about Opt-In & Show Pop.
     * Normally you may need to call optInAndShowPop function at a particular point in the app.
     */
    abstract fun onOptInAndShowPopButtonClick(view: View)

    /**
     * Initialize [OptInAndShowPopButtonHandler], with param [feedUnitId] and [optInAndShowPopCommand].
     */
    open fun init(feedUnitId: String, optInAndShowPopCommand: OptInAndShowCommand) {}
}
