/*
 * Lets code ask any implementing activity to reload its feed.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

interface ReloadableFeedActivity {
    fun reloadFeed()
}
