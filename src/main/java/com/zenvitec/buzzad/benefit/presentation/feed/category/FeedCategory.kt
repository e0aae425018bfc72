/*
 * Category key and label; equality compares both the tag and the display text.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.category

data class FeedCategory(val tag: String, val displayText: String)
