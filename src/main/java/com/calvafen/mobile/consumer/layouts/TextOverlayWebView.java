/*
 * Shows HTML from a layout JSON cell in a WebView with JavaScript, wide viewport and pinch zoom
 * turned on. Each constructor calls setProperties, so these settings and the link handling apply
 * however the view is created. update applies the cell's layout properties, adds font headers,
 * fills in inline deeplink tags, then loads the HTML against the app's asset folder. Tapped links
 * whose URL does not start with INDEX_URL open in WebViewActivity instead of in this view.
 */
package com.calvafen.mobile.consumer.layouts;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;
import com.calvafen.mobile.consumer.util.FontManager;
import com.calvafen.mobile.consumer.util.PsLog;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class TextOverlayWebView extends WebView {

    private static final PsLog log = new PsLog(TextOverlayWebView.class);

    private static final String INDEX_URL = "file:///android_asset/$url";
    private int CLICK_ACTION_THRESHOLD = 200;
    private float startX;
    private float startY;
    private ViewGroup rootParent;
    private MotionEvent actionDown;
    private MotionEvent actionUp;
    private final CopyOnWriteArrayList<MotionEvent> list = new CopyOnWriteArrayList<>();

    public TextOverlayWebView(Context context) {
        super(context);
        setProperties();
    }

    public TextOverlayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setProperties();
    }

    public TextOverlayWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setProperties();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextOverlayWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setProperties();
    }

    private void setProperties() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        // With overview mode and a wide viewport, this very small initial scale makes the page
        // open as far zoomed out as the WebView allows.
        setInitialScale(1);
        getSettings().setDisplayZoomControls(false);
        getSettings().setSupportZoom(true);
        // Built-in zoom is on but the on-screen controls are hidden, so zooming is by pinch only.
        getSettings().setBuiltInZoomControls(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(INDEX_URL) && (view.getContext() instanceof Activity)) {
                    view.getContext().startActivity(WebViewActivity.makeViewUrlIntent(getContext(),
                            url));
                }

                // Returning true for every URL stops this WebView from navigating by itself. A
                // link to INDEX_URL, or any link when the context is not an Activity, is simply
                // dropped.
                return true;
            }
        });
    }

    /**
     * Update web view. Returns true if filling in inline deeplink tags changed the HTML. False otherwise.
     **/
    public boolean update(JSONObject jsonObject, float dpScaleValue) {
        LayoutCellViewBuilder.setProp(this, jsonObject, dpScaleValue);
        String unlinkedHtml = jsonObject.optString("html", "");
        unlinkedHtml = FontManager.addFontHeadersToBody(unlinkedHtml);
        final String linkedHtml = UserAccountController.fillInlineDeeplinkTags(unlinkedHtml, this);
        boolean contentUpdated = false;

        // The comparison ignores case, so contentUpdated is true only when deeplink filling
        // changed more than letter case. If there are no tags, the strings match and the result is
        // false.
        if (unlinkedHtml != null && !unlinkedHtml.equalsIgnoreCase(linkedHtml)) {
           contentUpdated = true;
        }

        // Loading is skipped for empty HTML, so whatever the view showed before stays on screen.
        if (linkedHtml.isEmpty()) {
            return contentUpdated;
        }

        loadDataWithBaseURL("file:///android_asset/", linkedHtml, "text/html", "UTF-8", null);

        return contentUpdated;
    }

    /**
     * True when the pointer moved at most CLICK_ACTION_THRESHOLD on both axes. For example,
     * (10,10) to (150,300) moves 290 on the Y axis, so it is not a click.
     */
    private boolean isAClick(float startX, float endX, float startY, float endY) {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);
        if (differenceX > CLICK_ACTION_THRESHOLD || differenceY > CLICK_ACTION_THRESHOLD) {
            return false;
        }
        return true;
    }

    /**
     * Because super is not called, the WebView's own scroll and zoom touch handling never runs.
     * Returning false on ACTION_DOWN passes the gesture to the parent view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events are intentionally not handled by this view.
        return false;
    }

}
