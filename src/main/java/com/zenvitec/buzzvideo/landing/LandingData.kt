/*
 * Wraps the BuzzVideoComponent that LandingManager registers under an integer landing key.
 */
package com.zenvitec.buzzvideo.landing

import com.zenvitec.buzzvideo.di.BuzzVideoComponent

data class LandingData(val buzzVideoComponent: BuzzVideoComponent)
