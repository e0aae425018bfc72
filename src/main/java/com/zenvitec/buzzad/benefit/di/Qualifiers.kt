/*
 * Declares Qualifiers, an annotation class with no members and no meta-annotations.
 */
package com.zenvitec.buzzad.benefit.di

annotation class Qualifiers
