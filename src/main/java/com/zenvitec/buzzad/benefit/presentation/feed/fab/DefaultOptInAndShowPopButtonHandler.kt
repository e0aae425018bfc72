package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.content.Context
import android.view.View

import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * 기본 Opt-In & Show pop button Handler 입니다.
 *
 * extend 시켜서 Button을 변경하려면 [OptInAndShowPopButtonHandler]를 이용해야 합니다.
 */
open class DefaultOptInAndShowPopButtonHandler: OptInAndShowPopButtonHandler() {
    /**
     * Both fields are lateinit, so a click before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var feedUnitId: String

    private lateinit var optInAndShowPopCommand: OptInAndShowCommand

    override fun onOptInAndShowPopButtonClick(view: View) {
        optInAndShowPopCommand.execute(view.context, feedUnitId)
    }

    /**
     * 해당 함수를 override하여 default pop button text를 변경할 수 있습니다.
     */
    override fun getOptInAndShowPopButtonText(context: Context): String = context.resources.getString(R.string.bz_pop_opt_in_pop_button_text)

    /**
     * Stores the unit id and command used on each later button click.
     */
    override fun init(feedUnitId: String, optInAndShowPopCommand: OptInAndShowCommand) {
        this.feedUnitId = feedUnitId
        this.optInAndShowPopCommand = optInAndShowPopCommand
    }
}
