/*
 * Handles SMS User Consent broadcasts from Google Play services. When an SMS_RETRIEVED broadcast
 * arrives with a success status, it takes the consent intent from the extras and hands it to the
 * verification activity's consent launcher. Any other action, missing extras, missing status or
 * non-success code ends the call with nothing done.
 */
package com.evveza.service;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.evveza.ui.activity.auth.VerificationOtpActivity;

import j9.JsonParser;

public final class SmsBroadcastReceiver extends BroadcastReceiver {
    /**
     * While null, received consent intents are ignored.
     */
    public VerificationOtpActivity verificationActivity;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Integer num = null;
        String action = intent != null ? intent.getAction() : null;
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(action)) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Status status = (Status) JsonParser.getParcelableCompat(extras,
                        "com.google.android.gms.auth.api.phone.EXTRA_STATUS", Status.class);
                if (status != null) {
                    num = Integer.valueOf(status.getStatusCode());
                }
                // Code 0 is the success status; a timeout or any other code stops here without
                // launching anything.
                if (num != null && num.intValue() == 0) {
                    Intent intent2 = (Intent) JsonParser.getParcelableCompat(extras,
                            "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT", Intent.class);
                    try {
                        VerificationOtpActivity verificationOtpActivity = this.verificationActivity;
                        if (verificationOtpActivity != null && intent2 != null) {
                            // An ActivityNotFoundException from the launch is swallowed, so the
                            // broadcast ends quietly.
                            verificationOtpActivity.getSmsConsentLauncher().launch(intent2);
                        }
                    } catch (ActivityNotFoundException unused) {
                    }
                }
            }
        }
    }
}
