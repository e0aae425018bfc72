package com.zenvitec.buzzad.benefit.presentation.feed.container

/**
 * UI container types for ad or contents feed.
 */
enum class FeedContainerType {
    FullScreen,
    /**
     * A feed is shown either full screen or as Pop.
     */
    Pop
}
