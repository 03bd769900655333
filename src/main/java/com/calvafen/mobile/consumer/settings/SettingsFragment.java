package com.calvafen.mobile.consumer.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * Notification preferences shown on the notification settings screen. The in-store (nearby)
 * switch is stored in the default shared preferences under "pref_key_notifications_in_store",
 * which the application reads as isGeofenceEnabled; every change is sent to the backend with the
 * device's app settings.
 */
public class SettingsFragment extends PreferenceFragmentCompat {
    public static final String PREF_KEY_NOTIFICATIONS_IN_STORE = "pref_key_notifications_in_store";

    @Inject
    RegistrationFacade registrationFacade;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so that registrationFacade is set before any later
        // fragment callback can use it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences_notifications, rootKey);
        Preference inStore = findPreference(PREF_KEY_NOTIFICATIONS_IN_STORE);
        // If the XML has no such key, the switch gets no listener and its changes are never sent.
        if (inStore != null) {
            // The listener runs before the value is saved, so the update is posted until after.
            inStore.setOnPreferenceChangeListener((preference, newValue) -> {
                // Success is ignored and errors go to a plain PSErrorListener, so the switch keeps
                // its new value whatever the backend answers.
                getListView().post(() -> registrationFacade.updateSettings(
                        BackendSessionController.getBackendSessionId(), ignore -> { },
                        new PSErrorListener()));
                // Returning true lets the preference store the new value. Returning false would
                // keep the old value, and the posted update would send that instead.
                return true;
            });
        }
    }
}
