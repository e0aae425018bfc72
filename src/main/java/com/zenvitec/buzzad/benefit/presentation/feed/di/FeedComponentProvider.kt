/*
 * Supplies a FeedComponent, keyed either by a context and unit id or by a FeedConfig.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di

import android.content.Context

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig

interface FeedComponentProvider {
    fun getFeedComponent(context: Context, unitId: String): FeedComponent

    fun getFeedComponent(feedConfig: FeedConfig): FeedComponent
}
