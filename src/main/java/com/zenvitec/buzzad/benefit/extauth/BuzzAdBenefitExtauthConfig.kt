/*
 * Holds the settings for the external-auth feature and derives a pressed/default ColorStateList
 * from an optional theme color. A Builder seeded with a Context starts the login title and
 * description from string resources and takes overrides through chainable setters. build() then
 * fills in the app icon and comeback deeplink if they are still unset, and constructs the config.
 */
package com.zenvitec.buzzad.benefit.extauth

import android.content.Context
import android.content.res.ColorStateList

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.graphics.ColorUtils

import com.zenvitec.buzzad.benefit.config.FeatureConfig

class BuzzAdBenefitExtauthConfig(
    val publisherAppIcon: Int?,
    val themeColor: Int?,
    val comebackDeeplink: String,
    val loginTitle: String,
    val loginDescription: String,
) : FeatureConfig {

    /**
     * Null when no theme color is set. The pressed state gets alpha 45. The empty state array
     * matches every other state and gets alpha 25 (255 * 0.1 = 25.5, truncated by toInt). The
     * first matching state wins, so the empty array must stay last.
     */
    val themeColorStateList = themeColor?.let {
        ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(),
            ),
            intArrayOf(
                ColorUtils.setAlphaComponent(it, 45),
                ColorUtils.setAlphaComponent(it, (255 * 0.1).toInt()),
            )
        )
    }

    class Builder(
        private val context: Context
    ) {
        private var appIcon: Int? = null
        private var themeColor: Int? = null
        private var comebackDeeplink: String? = null
        private var loginTitle: String = context.getString(R.string.bz_extauth_login_single_provider_title)
        private var loginDescription: String = context.getString(R.string.bz_extauth_login_single_provider_description)

        /**
         * Only fills values that are still null, so a value set through a setter before build()
         * always takes precedence.
         */
        private fun applyDefaults() {
            if (appIcon == null) {
                appIcon = context.applicationInfo?.icon
            }
            if (comebackDeeplink == null) {
                // Joins scheme + "://" + packageName + path, so each host app gets a deeplink
                // under its own package name.
                comebackDeeplink = context.getString(R.string.extauth_deeplink_scheme) + "://" + context.packageName + context.getString(R.string.extauth_deeplink_path)
            }
        }

        fun build(): BuzzAdBenefitExtauthConfig {
            // Must run before the constructor call, since it guarantees comebackDeeplink is
            // non-null for the !! below.
            applyDefaults()
            return BuzzAdBenefitExtauthConfig(
                appIcon,
                themeColor,
                comebackDeeplink!!,
                loginTitle,
                loginDescription,
            )
        }

        fun setAppIcon(@DrawableRes publisherAppIcon: Int): Builder {
            this.appIcon = publisherAppIcon
            return this
        }

        fun setComebackDeeplink(comebackDeeplink: String): Builder {
            this.comebackDeeplink = comebackDeeplink
            return this
        }

        fun setLoginDescription(description: String): Builder {
            this.loginDescription = description
            return this
        }

        fun setLoginTitle(title: String): Builder {
            this.loginTitle = title
            return this
        }

        @Deprecated(
            "This option is deprecated and will be removed in a future version. Use zenvitecColorPrimary attribute in application theme instead.",
        )
        fun setThemeColor(@ColorInt themeColor: Int): Builder {
            this.themeColor = themeColor
            return this
        }
    }
}
