/*
 * Wraps a Volley response listener and forwards a response only while the screen it was built with
 * can still take it. The Activity or Fragment is held through a weak reference, so a pending
 * request does not keep it in memory. Once the screen is collected, the reference yields null and
 * the response is dropped. The constructor without a screen leaves both references empty, so that
 * wrapper never forwards anything.
 */
package com.calvafen.mobile.consumer.predictspringapi.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;

import java.lang.ref.WeakReference;

/**
 * VolleyListenerWrapper that prevents UI crashes.
 * It only calls the Volley Listener while the wrapped Activity is not finishing or destroyed,
 * or the wrapped Fragment is still attached.
 */
public class ActivityViewListenerWrapper<T> implements Response.Listener<T> {
    private final Response.Listener<T> listener;
    private final WeakReference<Activity> activityReference;
    private final WeakReference<Fragment> fragmentReference;

    public ActivityViewListenerWrapper(Response.Listener<T> listener) {
        this.listener = listener;
        activityReference = new WeakReference<>(null);
        fragmentReference = new WeakReference<>(null);
    }

    public ActivityViewListenerWrapper(Activity activity, Response.Listener<T> listener) {
        this.listener = listener;
        activityReference = new WeakReference<>(activity);
        fragmentReference = new WeakReference<>(null);
    }

    public ActivityViewListenerWrapper(Fragment fragment, Response.Listener<T> listener) {
        this.listener = listener;
        fragmentReference = new WeakReference<>(fragment);
        activityReference = new WeakReference<>(null);
    }

    @Override
    public void onResponse(T response) {
        // Each constructor fills at most one reference, so only the given screen's check can pass.
        // A null listener makes the call do nothing.
        if (isActivityNotFinished() || isFragmentNotFinished()) {
            if (listener != null) {
                listener.onResponse(response);
            }
        }
    }

    public boolean isActivityNotFinished() {
        Activity activity = activityReference.get();
        if (activity != null &&
                !activity.isFinishing() &&
                !activity.isDestroyed()) {
            return true;
        }
        return false;
    }

    /**
     * getContext returns null once the fragment is no longer attached to its host, which covers
     * removal that isDetached alone does not report.
     */
    public boolean isFragmentNotFinished() {
        Fragment fragment = fragmentReference.get();
        if (fragment != null &&
                !fragment.isDetached() &&
                fragment.getContext() != null) {
            return true;
        }
        return false;
    }

}
