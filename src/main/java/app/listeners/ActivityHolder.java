/*
 * Immutable holder whose final field keeps one Reckoning activity reference for passing around.
 */
package app.listeners;

import zenvodex.androidapp.com.bayanulquran.Reckoning;

public final class ActivityHolder {
        public final Reckoning activity;

        public ActivityHolder(Reckoning activity) {
            this.activity = activity;
        }
    }
