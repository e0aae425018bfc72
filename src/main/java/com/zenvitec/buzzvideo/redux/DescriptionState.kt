/*
 * State holding the description text, which defaults to an empty string.
 */
package com.zenvitec.buzzvideo.redux

data class DescriptionState(var descriptionText: String = "")
