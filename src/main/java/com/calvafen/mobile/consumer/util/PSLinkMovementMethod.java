/*
 * Opens tapped links in a TextView through the app's deep-link intents instead of the platform's
 * default link click. Only a finger lift is inspected: its position is mapped to a character
 * offset, and a URLSpan there is opened when containsUrl accepts it; other events go to
 * LinkMovementMethod.
 */
package com.calvafen.mobile.consumer.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.calvafen.mobile.consumer.deeplinks.UrlDeepLink;

public class PSLinkMovementMethod extends LinkMovementMethod {

    /**
     * One shared instance; the class keeps no per-view state.
     */
    private static PSLinkMovementMethod sInstance = new PSLinkMovementMethod();

    public static PSLinkMovementMethod getInstance() {
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into layout coordinates by removing padding and adding the
            // scroll offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            if (link.length != 0) {
                String url = link[0].getURL();
                if (PSUtils.containsUrl(url)) {
                    widget.getContext().startActivity(UrlDeepLink.createURLDeeplinkFromUrl(url).
                            getIntent(widget.getContext()));
                }
                // Consumes the tap even when the URL fails the check, so the span's own click
                // never runs.
                return true;
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
