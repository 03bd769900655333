/*
 * Thread that runs a given task; interrupting it first cancels the task's handle when the task is
 * a CancellableTask, then interrupts the thread as usual.
 */
package com.dalsalio.TrustDefender.internal;

import javax.annotation.Nonnull;

final class WrappedThread extends Thread {
    @Nonnull
    final Runnable task;
    
    public WrappedThread(@Nonnull final Runnable task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        task.run();
    }
    
    @Override
    public final void interrupt() {
        if (task instanceof CancellableTask) {
            ((CancellableTask) task).handle.cancel();
        }
        super.interrupt();
    }
}
