package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

// Consent status as the User Messaging Platform reports it (in its order of status codes).
enum class CMPStatus { UNKNOWN, NOT_REQUIRED, REQUIRED, OBTAINED }

interface ConsentCallback {
    fun onReadyForInitialization()
    fun onInitializationSuccess()
    fun onInitializationError(error: String)
    fun onRequestShowConsentForm()
    fun onConsentFormAvailability(isAvailable: Boolean?)
    fun onConsentFormLoadSuccess()
    fun onConsentFormLoadFailure(error: String)
    fun onConsentFormShowFailure(error: String?)
    fun onConsentFormDismissed()
    fun onConsentStatus(status: CMPStatus)
}

/**
 * Gathers the user's ad consent through the User Messaging Platform before ads are requested.
 */
class ConsentController(private val activity: Activity) {
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(activity)

    fun canRequestAds(): Boolean = consentInformation.canRequestAds()

    // The app id is read by the platform from the manifest; it is named here for the log only.
    fun initConsent(appId: String, callback: ConsentCallback) {
        callback.onReadyForInitialization()
        consentInformation.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(), {
            callback.onInitializationSuccess()
            callback.onConsentStatus(CMPStatus.values()[consentInformation.consentStatus])
            callback.onConsentFormAvailability(consentInformation.isConsentFormAvailable)
            callback.onRequestShowConsentForm()
            // Shows the form only where one is required; either way the listener hears when it's done.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
                if (error != null) callback.onConsentFormShowFailure(error.message)
                else callback.onConsentFormDismissed()
            }
        }, { error -> callback.onInitializationError(error.message ?: "") })
    }
}
