/*
 * Exposes an ExtauthComponent to callers that need one for injection.
 */
package com.zenvitec.buzzad.benefit.extauth.di

interface ExtauthComponentProvider {
    fun getExtauthComponent(): ExtauthComponent
}
