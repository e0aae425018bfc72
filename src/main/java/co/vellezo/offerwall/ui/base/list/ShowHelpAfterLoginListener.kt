/*
 * Login listener that, on success, clears Vellezo's login listener so later logins don't repeat
 * this, then shows help.
 */
package co.vellezo.offerwall.ui.base.list

import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.LoginListener

class ShowHelpAfterLoginListener internal constructor() : LoginListener {

    override fun success() {
        Vellezo.setLoginListener(null)
        VellezoInternal.showHelp()
    }
}
