package com.dalsalio.TrustDefender.internal;

import javax.annotation.Nonnull;

/**
 * Runs a lifecycle on a WrappedThread; interrupting the thread cancels it through handle.
 */
final class CancellableTask implements Runnable {

    @Nonnull
    final ProxyUtils.ListenerLifecycle handle;

    CancellableTask(@Nonnull ProxyUtils.ListenerLifecycle handle) {
        this.handle = handle;
    }

    @Override
    public void run() {
        // Only starts the lifecycle; cancelling happens through handle.cancel().
        handle.start();
    }
}
