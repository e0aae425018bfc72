/*
 * Inclusive birth-year bounds set at class load: current year minus 100 through current year minus
 * 15.
 */
@file:JvmName("ProfileModuleKt")

package com.zenvitec.buzzad.benefit.profile.di

import java.util.Calendar

internal val minBirthYear = Calendar.getInstance().get(Calendar.YEAR) - 100

internal val maxBirthYear = Calendar.getInstance().get(Calendar.YEAR) - 15
