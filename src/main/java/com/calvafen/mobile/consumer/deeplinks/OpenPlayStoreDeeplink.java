/*
 * Opens a store listing, either by viewing a market-scheme uri as given or by building a market
 * details uri from a package name held in the android query parameter.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class OpenPlayStoreDeeplink extends DeepLink {

    public static final String PLAYSTORE_SCHEME = "market";

    private final Uri uri;
    private final String packageName;

    /**
     * At most one of uri and packageName ends up non-null: a market-scheme uri, in any letter
     * case, is kept whole, while any other uri contributes only its android parameter.
     */
    public OpenPlayStoreDeeplink(Uri uri) {
        if (uri != null && uri.getScheme() != null && uri.getScheme().equalsIgnoreCase(PLAYSTORE_SCHEME)) {
            this.uri = uri;
            this.packageName = null;
        } else if (uri != null) {
            this.packageName = uri.getQueryParameter("android");
            this.uri = null;
        } else {
            this.uri = null;
            this.packageName = null;
        }
    }

    @Override
    public Intent getIntent(Context context) {
        try {
            if (uri != null) {
                return new Intent(Intent.ACTION_VIEW, uri);
            } else if (!TextUtils.isEmpty(packageName)) {
                return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            } else {
                return null;
            }
        } catch (ActivityNotFoundException e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
    }

    @Override
    protected String getUriPart() {
        return "app";
    }
}
