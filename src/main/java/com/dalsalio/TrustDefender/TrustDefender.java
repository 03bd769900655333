package com.dalsalio.TrustDefender;

import android.text.TextUtils;

import com.dalsalio.TrustDefender.internal.SessionController;

/**
 * Entry point of the SDK: init once with a Config, then doProfileRequest for each session.
 */
public final class TrustDefender {
    private static final TrustDefender instance = new TrustDefender();

    /**
     * Volatile so doProfileRequest, which takes no lock, sees the controller that init sets under
     * its lock.
     */
    private volatile SessionController controller;

    public static TrustDefender getInstance() {
        return instance;
    }

    private TrustDefender() {
    }

    /**
     * The first complete config wins; later inits keep it.
     */
    public synchronized THMStatusCode init(Config config) {
        // Checked before the config, so a later init returns this even with a broken config.
        if (controller != null) {
            return THMStatusCode.THM_Already_Initialised;
        }
        if (config == null || config.context == null || TextUtils.isEmpty(config.orgId) || TextUtils.isEmpty(config.fpServer)) {
            return THMStatusCode.THM_ConfigurationError;
        }
        // The application context is kept so the singleton does not hold on to an Activity.
        controller = new SessionController(config.context.getApplicationContext(), config.orgId, config.fpServer);
        return THMStatusCode.THM_OK;
    }

    /**
     * Profiles on a worker thread and then calls the notifier with the result.
     */
    public void doProfileRequest(final String sessionId, final EndNotifier notifier) {
        // Read once: a request made before init finishes reports THM_NotYet even if init completes
        // meanwhile.
        final SessionController session = controller;
        // Each request gets a new thread; the notifier runs on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                THMStatusCode status = session == null ? THMStatusCode.THM_NotYet : session.profile(sessionId);
                // A null notifier is allowed; the result is then dropped.
                if (notifier != null) {
                    notifier.complete(new Profile.Result(sessionId, status));
                }
            }
        }, "TrustDefender").start();
    }
}
