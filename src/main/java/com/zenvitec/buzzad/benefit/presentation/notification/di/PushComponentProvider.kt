/*
 * Contract for any holder that exposes a PushComponent instance.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.di

interface PushComponentProvider {
    val pushComponent: PushComponent
}
