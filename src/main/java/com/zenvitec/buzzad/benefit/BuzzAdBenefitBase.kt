/*
 * Keeps one process-wide BuzzAdBenefitBase: init builds it from a dependency-injection component
 * and stores it in instance, and getInstance returns it or throws IllegalStateException before
 * init has run. Construction injects config and core, while launcher starts as a DefaultLauncher
 * and may be replaced.
 */
package com.zenvitec.buzzad.benefit

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitBaseComponent
import com.zenvitec.buzzad.benefit.presentation.DefaultLauncher
import com.zenvitec.buzzad.benefit.presentation.Launcher

import javax.inject.Inject

/** Container of core functionality of buzzad-benefit. */
class BuzzAdBenefitBase(val benefitBaseComponent: BuzzAdBenefitBaseComponent) {
  @Inject lateinit var config: BuzzAdBenefitBaseConfig
  @Inject lateinit var core: BuzzAdBenefitCore
  var launcher: Launcher = DefaultLauncher()

  init {
    benefitBaseComponent.inject(this)
  }

  companion object {

    @JvmField
    var instance: BuzzAdBenefitBase? = null

    @JvmStatic
    fun init(buzzAdBenefitBaseComponent: BuzzAdBenefitBaseComponent) {
      // A second call keeps the first instance and ignores the component passed to it.
      instance ?: BuzzAdBenefitBase(buzzAdBenefitBaseComponent).also { instance = it }
    }

    @JvmStatic
    fun getInstance(): BuzzAdBenefitBase =
      instance ?: throw IllegalStateException("BuzzAdBenefitBase is not initialized")
  }
}
