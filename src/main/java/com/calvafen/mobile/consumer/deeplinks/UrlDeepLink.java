package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;

public class UrlDeepLink extends DeepLink {

    private final String url;
    private final boolean shouldSendLoginCookies;
    private final boolean shouldHideDefaultUTM;

    public UrlDeepLink(Uri uri) {
        if (!getResource(uri).equalsIgnoreCase("url")) {
            throw new IllegalArgumentException("Resource type isn't url");
        }
        // The URL arrives percent-encoded as the resource id, and getUriPart encodes it again, so
        // the two round-trip.
        this.url = Uri.decode(getResourceID(uri));

        if (this.url == null) {
            throw new IllegalArgumentException("No url");
        }
        // Both flags default to false when their parameter is absent.
        this.shouldSendLoginCookies = uri.getBooleanQueryParameter("shouldSendLoginCookies", false);

        this.shouldHideDefaultUTM = uri.getBooleanQueryParameter("hideDefaultUTM", false);

    }

    @Override
    public Intent getIntent(Context context) {
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));

            // With no dialer installed, a tel: URL falls through every later check and ends up in
            // the plain web view.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                return intent;
            }
        }

        if (url.startsWith("mailto:")) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(url));
            intent.putExtra(Intent.EXTRA_SUBJECT, "<enter subject>");
            return intent;
        }

        Uri uri = Uri.parse(url);
        if (url.startsWith("sms:") && uri.getHost() != null) {

            // strip brackets and backslashes from the number and the message body
            Uri smsToUri = Uri.parse("smsto:" + uri.getHost().replace("(", "").replace(")", "").replace("\\", ""));

            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            if (uri.getQueryParameter("body") != null) {
                intent.putExtra("sms_body", uri.getQueryParameter("body").replace("(", "").replace(")", "").replace("\\", ""));
            }
            return intent;
        }

        // Login cookies take precedence, and shouldHideDefaultUTM is ignored on this path.
        if (shouldSendLoginCookies) {
            return WebViewActivity.makeLoggedInUrlIntent(context, url, "WEB");
        }

        return WebViewActivity.makeViewUrlIntent(context, url, shouldHideDefaultUTM);
    }

    @Override
    protected String getUriPart() {
        return "url/" + Uri.encode(url);
    }

    public String getUrl() {
        return url;
    }

    /**
     * The url is appended unencoded under the app scheme and parsed by the constructor, which
     * throws IllegalArgumentException if the result is not a url resource.
     */
    public static UrlDeepLink createURLDeeplinkFromUrl(String url) {
        String uriString = "com.example.mobile://url/" + url;
        return new UrlDeepLink(Uri.parse(uriString));
    }

    public boolean isShouldSendLoginCookies() {
        return shouldSendLoginCookies;
    }

    public boolean isShouldHideDefaultUTM() {
        return shouldHideDefaultUTM;
    }

    @Override
    public int getDefaultMenuIcon() {
        return R.drawable.ic_link;
    }

}
