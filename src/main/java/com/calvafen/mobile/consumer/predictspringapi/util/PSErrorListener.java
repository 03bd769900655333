/*
 * Base error callback with a do-nothing onError; its flag lets the wrapper skip automatic
 * re-login.
 */
package com.calvafen.mobile.consumer.predictspringapi.util;

public class PSErrorListener {

    protected boolean shouldNotCallAutologin = false;

    public PSErrorListener() {

    }

    public PSErrorListener(boolean shouldNotCallAutologin) {
        this.shouldNotCallAutologin = shouldNotCallAutologin;
    }

    public void onError(PSErrorResponse error) {

    }
}
