/*
 * Callback with separate outcomes for a successful login and a bad password.
 */
package com.calvafen.mobile.consumer.controllers.util;

public interface LoginStatusListener {
    void onSuccess();
    void onBadPassword();
}
