/*
 * Runs the privacy-consent flow. It asks PrivacyPolicyApi for the policy and stores whether
 * consent is required under "use_privacy_policy". When consent is required, it shows a grant
 * dialog, stores the answer under "consent_privacy_policy" and reports CONSENT or DISSENT.
 * fetchSdkItemPrivacyPolicies keeps the latest non-empty Mopub policy text in policyText, and
 * showGrantConsentDialog appends it to the dialog body, so obtainConsent fetches it first when
 * that text is still empty. One progressDialog field is shared by all calls, and each
 * obtainConsent dismisses any earlier dialog before showing its own.
 */
package com.zenvitec.buzzscreen.sdk.privacy

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import com.zenvitec.buzzcore.model.adnetwork.nativead.MobvistaNativeSdk
import com.zenvitec.buzzcore.model.adnetwork.nativead.MopubNativeSdk
import com.zenvitec.buzzcore.model.creative.CreativeSdk
import com.zenvitec.buzzcore.utils.SdkUtils
import com.zenvitec.buzzcore.utils.StringUtils
import com.zenvitec.buzzscreen.sdk.BuzzScreen
import com.zenvitec.buzzscreen.sdk.CoreLockerActivity
import com.zenvitec.buzzscreen.sdk.R
import com.zenvitec.buzzscreen.sdk.privacy.domain.model.PrivacyPolicyTranslation
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

class PrivacyManagerOld @Inject
constructor() : PrivacyManager {
    private var progressDialog: ProgressDialog? = null

    companion object {
        const val TAG = "PrivacyManagerOld"
    }

    // The field is cleared in finally, so a dismiss that throws still leaves no stale dialog
    // reference behind.
    private fun dismissProgressDialog() {
        try {
            progressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            progressDialog = null
        }
    }

    // Wraps the API's title, content and consent strings into a PrivacyPolicyTranslation; unitId
    // is not passed to the API.
    override fun callPrivacyPolicy(
        context: Context,
        unitId: String,
        listener: PrivacyManager.PrivacyPolicyResponseListener
    ) {
        PrivacyPolicyApi.callPrivacyPolicy(
            context,
            object : PrivacyPolicyApi.PrivacyPolicyResponseListener {
                override fun onSuccess(
                    required: Boolean,
                    title: String,
                    content: String,
                    consent: String
                ) {
                    listener.onSuccess(
                        required,
                        PrivacyPolicyTranslation(title, content, consent)
                    )
                }

                override fun onFail() {
                    listener.onFail()
                }
            }
        )
    }

    // Holds the last non-empty policy text returned by Mopub; while it is empty, obtainConsent
    // fetches before showing the dialog and showGrantConsentDialog adds no partner section.
    private var policyText: String = ""
    override fun fetchSdkItemPrivacyPolicies(
        context: Context,
        listener: PrivacyManager.OnFetchSdkItemPrivacyPoliciesListener?
    ) {
        // Without Mopub integrated, the listener gets null at once and the cached text is left
        // unchanged.
        if (SdkUtils.hasMopubIntegrated(context)) {
            MopubNativeSdk.fetchPrivacyPolicy(context,
                CreativeSdk.OnFetchPrivacyPolicyListener { policyText ->
                    if (!StringUtils.isEmpty(policyText)) {
                        // The lambda parameter shadows the field, so this. is required; an empty
                        // result never overwrites text cached earlier.
                        this.policyText = policyText
                    }
                    // The listener receives the raw fetched value even when it is empty, not the
                    // cached text.
                    listener?.onFetchFinished(policyText)
                })
        } else {
            listener?.onFetchFinished(null)
        }
    }

    override fun obtainConsent(activity: Activity, unitId: String, listener: PrivacyManager.OnObtainConsentListener) {
        // A CoreLockerActivity gets no waiting dialog; other activities get a cancelable spinner
        // with a transparent window and a custom layout.
        if (activity !is CoreLockerActivity) {
            dismissProgressDialog()
            this.progressDialog = ProgressDialog.show(
                activity, null, null,
                false, true
            )
            if (progressDialog != null) {
                progressDialog!!.window?.setBackgroundDrawable(ColorDrawable(0))
                progressDialog!!.setContentView(R.layout.view_simple_waiting_progress)
            }
        }
        PrivacyPolicyApi.callPrivacyPolicy(activity, object : PrivacyPolicyApi.PrivacyPolicyResponseListener {
            override fun onSuccess(
                required: Boolean,
                title: String,
                content: String,
                consent: String
            ) {
                dismissProgressDialog()
                // This is written before the finishing check, so the required flag is saved even
                // when no result is delivered.
                BuzzScreen.getInstance().preferenceStore
                    .putBoolean("use_privacy_policy", required)
                // Returning here means the listener never receives any ObtainState for this call.
                if (activity.isFinishing) {
                    return
                }
                if (required) {
                    BuzzLog.i(TAG, "Consent required")
                    // The dialog is shown after the fetch whatever it returns, including null when
                    // Mopub is absent, so a failed fetch only drops the partner section.
                    if (StringUtils.isEmpty(policyText)) {
                        fetchSdkItemPrivacyPolicies(activity, object : PrivacyManager.OnFetchSdkItemPrivacyPoliciesListener {
                            override fun onFetchFinished(policies: String?) {
                                showGrantConsentDialog(activity, title, content, consent, listener)
                            }
                        })
                    } else {
                        showGrantConsentDialog(activity, title, content, consent, listener)
                    }
                } else {
                    BuzzLog.i(TAG, "Consent not required")
                    // The stored consent flag is left as it was.
                    listener.onResult(PrivacyManager.ObtainState.DISPENSABLE)
                }
            }

            override fun onFail() {
                dismissProgressDialog()
                // On failure nothing is written to the preference store.
                listener.onResult(PrivacyManager.ObtainState.NETWORK_ERROR)
            }
        })
    }

    override fun onRevokeConsent(context: Context) {
        if (SdkUtils.hasMopubIntegrated(context)) {
            MopubNativeSdk.onRevokeConsent()
        }
        if (SdkUtils.hasMobvistaIntegrated(context)) {
            MobvistaNativeSdk.onRevokeConsent(context)
        }
    }

    // Dismissal is the only way a result is reported: isRevoked set means consent is stored as
    // false and onConsentRevoked is called, and any other dismissal counts as a user cancel. Ad
    // SDKs are not told here; that is onRevokeConsent's job.
    override fun showRevokeConsentDialog(
        context: Context, listener: BuzzScreen.OnConsentRevokeListener) {
        val dialog = PrivacyRevokeConsentDialog(context)
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(di: DialogInterface) {
                if (dialog.isRevoked) {
                    BuzzScreen.getInstance().preferenceStore
                        .putBoolean("consent_privacy_policy", false)
                    listener.onConsentRevoked()
                } else {
                    listener.onCancelledByUser()
                }
            }
        })
        dialog.show()
    }

    fun showGrantConsentDialog(
        activity: Activity, title: String?,
        content: String, consent: String?, listener: PrivacyManager.OnObtainConsentListener
    ) {
        val dialog = PrivacyGrantConsentDialog(activity)
        var finalContent = content
        // Adds an HTML section for partner policies. For example, content "A" with cached text "B"
        // becomes "A<br><br>Title<br>B", where Title is the localized heading.
        if (!StringUtils.isEmpty(policyText)) {
            val targetLabel = String.format(
                "<br><br>%s<br>",
                activity.getString(R.string.buzzscreen_privacy_consent_third_party_partners_policies_title)
            )
            finalContent += targetLabel + policyText
        }
        dialog.setTexts(title, finalContent, consent)
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(di: DialogInterface) {
                // The value is stored whether it is true or false, so closing the dialog without
                // granting overwrites an earlier consent with false.
                val granted = dialog.isGranted
                BuzzScreen.getInstance().preferenceStore
                    .putBoolean("consent_privacy_policy", granted)
                // Mobvista is told only about a grant; a dissent sends it nothing.
                if (granted && SdkUtils.hasMobvistaIntegrated(activity)) {
                    MobvistaNativeSdk.onGrantConsent()
                }
                listener.onResult(if (granted) PrivacyManager.ObtainState.CONSENT else PrivacyManager.ObtainState.DISSENT)
            }
        })
        dialog.show()
    }
}
