/*
 * When its broadcast arrives, passes the stored cloud messaging registration ID and the current
 * backend session ID to RegistrationFacade.updateDevice. The call is skipped when no registration
 * ID is stored.
 */
package com.calvafen.mobile.consumer.broadcastreceivers;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.GoogleCloudMessagingController;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;

import dagger.android.DaggerBroadcastReceiver;

import javax.inject.Inject;

public class UpdateBroadcastReceiver extends DaggerBroadcastReceiver {

    private static final PsLog log = new PsLog(UpdateBroadcastReceiver.class);

    @Inject
    RegistrationFacade registrationFacade;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Performs the injection of registrationFacade and must come before it is used.
        super.onReceive(context, intent);
        log.d("update received");
        Optional<String> registrationId = GoogleCloudMessagingController.getRegistrationId();

        if (!registrationId.isPresent()) {
            return;
        }

        log.d("update received:: calling update settings");
        // The success callback discards its result, and failures go to a new PSErrorListener, so
        // this receiver takes no action on either outcome.
        registrationFacade.updateDevice(registrationId.get(),
                BackendSessionController.getBackendSessionId(),
                IGNORE -> { }, new PSErrorListener());
    }

}
