/*
 * Runs the consent flow. callPrivacyPolicy calls the injected use case, stores whether a policy is
 * required, and picks a translation for the device language. obtainConsent wraps that call with a
 * waiting dialog and ends in one of three ways: it reports DISPENSABLE, reports NETWORK_ERROR, or
 * opens the grant dialog, first fetching third-party policies if none are cached yet. The cached
 * policy text and the progress dialog are state shared between these calls. The grant and revoke
 * dialogs write the stored consent only when they are dismissed.
 */
package com.zenvitec.buzzscreen.sdk.privacy

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import com.zenvitec.buzzcore.model.adnetwork.nativead.MobvistaNativeSdk
import com.zenvitec.buzzcore.model.adnetwork.nativead.MopubNativeSdk
import com.zenvitec.buzzcore.utils.SdkUtils
import com.zenvitec.buzzcore.utils.StringUtils
import com.zenvitec.buzzscreen.sdk.BuzzScreen
import com.zenvitec.buzzscreen.sdk.CoreLockerActivity
import com.zenvitec.buzzscreen.sdk.R
import com.zenvitec.buzzscreen.sdk.privacy.domain.FetchPrivacyPolicyUseCase
import com.zenvitec.buzzscreen.sdk.privacy.domain.model.PrivacyPolicyTranslation
import com.zenvitec.lib.BuzzLog

import java.util.HashSet
import java.util.Locale

import javax.inject.Inject

class PrivacyManagerNew @Inject constructor(
    private val context: Context,
    private val privacyPreferenceStore: PrivacyPreferenceStore,
    private val fetchPrivacyPolicyUseCase: FetchPrivacyPolicyUseCase
) : PrivacyManager {
    private var progressDialog: ProgressDialog? = null

    /**
     * Holds third-party policy text from the MoPub fetch; it is only replaced by a non-empty
     * result, so it keeps the last good value.
     */
    private var thirdPartyPolicies = ""


    /**
     * Exceptions from dismiss are swallowed, and the field is cleared in finally so a later
     * obtainConsent always starts with no dialog reference.
     */
    private fun dismissProgressDialog() {
        try {
            progressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            progressDialog = null
        }
    }

    override fun callPrivacyPolicy(context: Context, unitId: String, listener: PrivacyManager.PrivacyPolicyResponseListener) {
        // Errors from the use case go to PolicyFailureConsumer, so the listener gets onFail
        // instead of a crash.
        fetchPrivacyPolicyUseCase
            .execute("", unitId)
            .doOnSuccess {
                // Runs before the subscriber, so the stored flag is already updated when the
                // listener hears the result.
                privacyPreferenceStore.usePrivacyPolicy = it.isRequired
            }
            .subscribe({
                if (it.isRequired) {
                    BuzzLog.d(TAG, "Consent required")
                    // A null language or a missing key falls back to an empty translation below,
                    // so onSuccess never gets null.
                    val language = findSupportedLanguage(it.privacyPolicyTranslations.keys.iterator())

                    var translation: PrivacyPolicyTranslation? = null
                    if (language != null) {
                        translation = it.privacyPolicyTranslations[language]
                    }

                    if (translation == null) {
                        translation = PrivacyPolicyTranslation("", "", "")
                    }
                    listener.onSuccess(it.isRequired, translation)
                } else {
                    BuzzLog.d(TAG, "Consent not required")
                    listener.onSuccess(it.isRequired, PrivacyPolicyTranslation("", "", ""))
                }
            }, PolicyFailureConsumer(listener))
    }

    override fun fetchSdkItemPrivacyPolicies(context: Context, listener: PrivacyManager.OnFetchSdkItemPrivacyPoliciesListener?) {
        if (SdkUtils.hasMopubIntegrated(context)) {
            MopubNativeSdk.fetchPrivacyPolicy(context) { policies: String? ->
                if (!StringUtils.isEmpty(policies))
                    thirdPartyPolicies = policies ?: ""

                listener?.onFetchFinished(policies)
            }
        } else {
            listener?.onFetchFinished(null)
        }
    }

    override fun obtainConsent(activity: Activity, unitId: String, listener: PrivacyManager.OnObtainConsentListener) {
        // CoreLockerActivity gets no waiting dialog; any earlier dialog is dismissed first, so
        // only one is tracked.
        if (activity !is CoreLockerActivity) {
            dismissProgressDialog()
            // Shown with no title or message, not indeterminate and cancelable, then restyled with
            // a transparent background and a custom layout.
            progressDialog = ProgressDialog.show(activity, null, null, false, true)
            progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            progressDialog?.setContentView(R.layout.view_simple_waiting_progress)
        }

        callPrivacyPolicy(context, unitId, object : PrivacyManager.PrivacyPolicyResponseListener {
            override fun onSuccess(required: Boolean, translation: PrivacyPolicyTranslation) {
                dismissProgressDialog()
                // A finishing activity ends the flow here and gets no result, so no dialog is
                // opened on it.
                if (activity.isFinishing) return

                if (!required) {
                    listener.onResult(PrivacyManager.ObtainState.DISPENSABLE)
                    return
                }

                // The fetch callback ignores its argument, because showGrantConsentDialog reads
                // the cache that the fetch has just filled.
                if (StringUtils.isEmpty(thirdPartyPolicies)) {
                    fetchSdkItemPrivacyPolicies(context, object : PrivacyManager.OnFetchSdkItemPrivacyPoliciesListener {
                        override fun onFetchFinished(policies: String?) {
                            showGrantConsentDialog(activity, translation, listener)
                        }
                    })
                } else {
                    showGrantConsentDialog(activity, translation, listener)
                }
            }

            override fun onFail() {
                dismissProgressDialog()
                listener.onResult(PrivacyManager.ObtainState.NETWORK_ERROR)
            }
        })
    }

    override fun onRevokeConsent(context: Context) {
        // Each integrated network is told separately, and neither one depends on the other.
        if (SdkUtils.hasMopubIntegrated(context)) MopubNativeSdk.onRevokeConsent()
        if (SdkUtils.hasMobvistaIntegrated(context)) MobvistaNativeSdk.onRevokeConsent(context)
    }

    override fun showRevokeConsentDialog(context: Context, listener: BuzzScreen.OnConsentRevokeListener) {
        val dialog = PrivacyRevokeConsentDialog(context)
        dialog.setOnDismissListener {
            // Only a revoke changes the stored consent; cancelling leaves it as it was.
            if (dialog.isRevoked) {
                privacyPreferenceStore.consentPrivacyPolicy = false
                listener.onConsentRevoked()
            } else {
                listener.onCancelledByUser()
            }
        }
        dialog.show()
    }

    private fun showGrantConsentDialog(activity: Activity, translation: PrivacyPolicyTranslation, listener: PrivacyManager.OnObtainConsentListener) {
        val dialog = PrivacyGrantConsentDialog(activity)
        var content = translation.content
        if (!StringUtils.isEmpty(thirdPartyPolicies)) {
            // Content "A" becomes "A", then two HTML line breaks, the partners title and another
            // break, followed by the cached policy text.
            content += String.format("<br><br>%s<br>", context.getString(R.string.buzzscreen_privacy_consent_third_party_partners_policies_title)) + thirdPartyPolicies
        }
        dialog.setTexts(translation.title, content, translation.consent)
        dialog.setOnDismissListener {
            val consent = dialog.isGranted
            // Stored on every dismiss, so closing the dialog without granting records false.
            privacyPreferenceStore.consentPrivacyPolicy = consent
            if (consent && SdkUtils.hasMobvistaIntegrated(context)) MobvistaNativeSdk.onGrantConsent()
            listener.onResult(if (consent) PrivacyManager.ObtainState.CONSENT else PrivacyManager.ObtainState.DISSENT)
        }
        dialog.show()
    }

    // Prefers the device language, then any key containing it, then English.
    private fun findSupportedLanguage(iterator: Iterator<String>): String? {
        var supportedLanguage: String? = null
        val languageSet: MutableSet<String> = HashSet()
        while (iterator.hasNext()) {
            languageSet.add(iterator.next())
        }
        // For example, keys {"en","zh-TW"} with device language "zh" fail this exact check.
        val deviceLanguage = Locale.getDefault().language
        if (languageSet.contains(deviceLanguage)) {
            supportedLanguage = deviceLanguage
        }
        if (supportedLanguage == null) {
            for (language in languageSet) {
                // The substring test then picks "zh-TW"; with several matches, HashSet order
                // decides which one wins.
                if (language.contains(deviceLanguage)) {
                    supportedLanguage = language
                    break
                }
            }
        }
        // If nothing matches and there is no "en" key, null is returned and the caller uses an
        // empty translation.
        if (supportedLanguage == null && languageSet.contains("en")) {
            supportedLanguage = "en"
        }
        return supportedLanguage
    }

    companion object {
        const val TAG = "PrivacyManagerNew"
    }

}
