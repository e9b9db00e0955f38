package app.listeners;

import android.content.SharedPreferences;

import zenvodex.androidapp.com.bayanulquran.Reckoning;

/**
 * owner must be a Reckoning when results arrive, because it is cast on every result; as the tab
 * strategy, owner is the String[] of tab titles.
 */
public final class PaymentResultListener implements com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {
        public final Object owner;

        public PaymentResultListener(Object owner) {
            this.owner = owner;
        }

        @Override
        public void configureTab(com.google.android.material.tabs.TabLayout.Tab tab, int position) {
            tab.setText(((String[]) owner)[position]);
        }

        @Override
        public void a(g2.e_2 purchaseResult) {
            // Any result code other than 0 changes nothing and shows no message.
            Reckoning reckoning = (Reckoning) owner;
            // result code 0: the purchase went through, so ads get switched off
            if (purchaseResult.a == 0) {
                AppRateHelper helper = reckoning.appHelper;
                String key = helper.showAdsKey;
                t5.a_2 securePrefs = helper.prefs;
                // The ads flag is stored as the string "false" through securePrefs. apply() writes
                // in the background, and ads already loaded stay until the restart the dialog asks
                // for.
                SharedPreferences.Editor editor = securePrefs.a.edit();
                editor.putString(t5.a_2.d(key), t5.a_2.a(securePrefs, Boolean.toString(false)));
                editor.apply();
                AppRateHelper.showMessage(reckoning, "Payment Confirmation",
                        "Thank you for your support given to us. Kindly restart the App to remove Ads.");
            }
        }
    }
