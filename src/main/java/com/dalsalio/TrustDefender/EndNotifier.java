package com.dalsalio.TrustDefender;

/**
 * Told once a profile request has ended, on the SDK's worker thread.
 */
public interface EndNotifier {

    /**
     * Runs once per doProfileRequest on its worker thread, not the main thread.
     */
    void complete(Profile.Result result);
}
