/* Stand-in for Google's consent SDK com.google.ads.consent.ConsentForm: instead of Google's web
 * form, a plain dialog offering the options the builder enabled. load() reports loaded on the main
 * looper; show() opens the dialog; a choice is stored in ConsentInformation and reported as closed. */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (builder.listener != null) builder.listener.onConsentFormLoaded();
            }
        });
    }

    public void show() {
        // Shows even before load() has reported loaded, whereas Google's form reports
        // onConsentFormError when it is not ready to be displayed.
        AlertDialog.Builder b = new AlertDialog.Builder(builder.context)
                .setTitle("Consent")
                .setMessage("How may ads use your data? Privacy policy: " + builder.privacyUrl)
                .setCancelable(false);
        if (builder.personalized) b.setPositiveButton("Personalized ads", choice(ConsentStatus.PERSONALIZED));
        if (builder.nonPersonalized) b.setNegativeButton("Non-personalized ads", choice(ConsentStatus.NON_PERSONALIZED));
        b.create().show();
        if (builder.listener != null) builder.listener.onConsentFormOpened();
    }

    private DialogInterface.OnClickListener choice(final ConsentStatus status) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                ConsentInformation.getInstance(builder.context).setConsentStatus(status);
                // userPrefersAdFree is always false because this builder has no ad-free option,
                // unlike Google's, which offers one through withAdFreeOption.
                if (builder.listener != null) builder.listener.onConsentFormClosed(status, false);
            }
        };
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
