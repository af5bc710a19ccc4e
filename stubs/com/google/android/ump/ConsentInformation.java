// Stand-in for the User Messaging Platform: consent kept in memory, one per process. Once the
// consent information is known (EEA case) the form is required until shown; shown, it counts as
// answered and ads may be requested. Privacy options are then required.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN,
        NOT_REQUIRED,
        REQUIRED,
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    static final ConsentInformation INSTANCE = new ConsentInformation();

    private boolean infoKnown;
    private boolean answered;

    private ConsentInformation() { }

    public synchronized void requestConsentInfoUpdate(Activity activity,
            ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess,
            OnConsentInfoUpdateFailureListener onFailure) {
        infoKnown = true;
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    public synchronized boolean canRequestAds() {
        return answered;
    }

    public synchronized PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return infoKnown
                ? PrivacyOptionsRequirementStatus.REQUIRED
                : PrivacyOptionsRequirementStatus.UNKNOWN;
    }

    /**
     * Shows the form (nothing to see here) and counts it as answered: always when asked for the
     * privacy options, otherwise only while consent is required.
     */
    synchronized void showForm(boolean always) {
        if (always || infoKnown) {
            answered = true;
        }
    }
}
