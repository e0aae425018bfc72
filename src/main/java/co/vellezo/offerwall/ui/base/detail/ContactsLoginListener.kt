/*
 * Login callback that removes itself from Vellezo after success and then calls
 * VellezoInternal.showHelp.
 */
package co.vellezo.offerwall.ui.base.detail

import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.LoginListener

class ContactsLoginListener internal constructor() : LoginListener {
    override fun success() {
        Vellezo.setLoginListener(null)
        VellezoInternal.showHelp()
    }
}
