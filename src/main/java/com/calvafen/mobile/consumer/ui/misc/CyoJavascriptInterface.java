package com.calvafen.mobile.consumer.ui.misc;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

/**
 * The "CalvaFen" JavaScript bridge of the web view: the create-your-own page calls
 * CalvaFen.cyoDetails(...) with the design details, either as the value itself or as a cookie
 * string holding the configured CYO cookie, or CalvaFen.cyoError() when it fails. Calls arrive on
 * the web view's thread and are handed to the listener on the main thread.
 */
public class CyoJavascriptInterface {
    private final WebViewFragment webViewFragment;
    private final String cookieName;
    /**
     * Bridge methods run on a web view thread, not the main thread. The listener and
     * stopCyoTimeout are called through this handler on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebViewFragment.AddCYOListener cyoListener;

    public CyoJavascriptInterface(WebViewFragment webViewFragment, String cookieName) {
        this.webViewFragment = webViewFragment;
        this.cookieName = cookieName;
    }

    public void setCyoListener(WebViewFragment.AddCYOListener cyoListener) {
        this.cyoListener = cyoListener;
    }

    @JavascriptInterface
    public void cyoDetails(String details) {
        String value = getCookieValue(details);
        // A null or empty value drops the call entirely: the timeout keeps running and the
        // listener is not told.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        mainHandler.post(() -> {
            // The listener is checked when the post runs. If it is null then, the timeout is not
            // stopped either.
            if (cyoListener != null) {
                webViewFragment.stopCyoTimeout();
                cyoListener.cyoDetails(value);
            }
        });
    }

    @JavascriptInterface
    public void cyoError() {
        mainHandler.post(() -> {
            if (cyoListener != null) {
                webViewFragment.stopCyoTimeout();
                cyoListener.cyoError();
            }
        });
    }

    /**
     * "a=1; <cookieName>=xyz" gives "xyz"; text without the cookie name is the value itself.
     */
    private String getCookieValue(String details) {
        // The contains test is a plain substring match. With "xcyo=1" and cookie name "cyo", no
        // part starts with "cyo=", so the loop falls through and the whole text is returned.
        if (details == null || TextUtils.isEmpty(cookieName) || !details.contains(cookieName + "=")) {
            return details;
        }
        for (String cookie : details.split(";")) {
            String trimmed = cookie.trim();
            if (trimmed.startsWith(cookieName + "=")) {
                // The first matching cookie wins. Everything after its first "=" is kept, so
                // "cyo=a=b" gives "a=b".
                return trimmed.substring(cookieName.length() + 1);
            }
        }
        return details;
    }
}
