/*
 * Pairs a tab's display text with a slug that becomes the tab view's tag.
 */
package com.braroto.oss.barista.tabs

class ANTabBarItem(
    var name: String,
    var slug: String
)
