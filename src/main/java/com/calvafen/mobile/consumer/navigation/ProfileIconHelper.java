/*
 * Sets up a toolbar profile icon: it finds the image view inside the menu item's action view,
 * tints it, loads a remote icon with a local fallback and opens a configured deep link on tap. The
 * config is read once at setup, and the click listener reads its deep-link fields from that same
 * instance at click time.
 */
package com.calvafen.mobile.consumer.navigation;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.MenuItemCompat;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.deeplinks.LayoutDeepLink;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.IconHelper;
import com.calvafen.mobile.consumer.views.NetworkImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileIconHelper {
    /**
     * The private constructor leaves only the static method for callers.
     */
    private ProfileIconHelper() {}

    public static void setUpProfileIcon(final AbstractStyledActivity activity, MenuItem item) {
        final MobileConfig mobileConfig =
                MobileConfigManager.getInstance().getMobileConfig();

        // The menu item must have an action view that contains R.id.action_profile_image, and that
        // view must be a NetworkImageView, or the lookup or the cast fails.
        NetworkImageView view =
                (NetworkImageView) MenuItemCompat.getActionView(item)
                        .findViewById(R.id.action_profile_image);

        IconHelper.setColor(view, mobileConfig.getTintColor());

        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // The default and error images are both the local profile drawable, so it shows while the
        // URL loads and when the load fails.
        view.setDefaultImageResId(R.drawable.ic_profile);
        view.setErrorImageResId(R.drawable.ic_profile);
        view.setImageUrl(mobileConfig.getMenuIconUrl());
        view.setContentDescription(item.getTitle());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(mobileConfig.getMenuDeeplink());
                DeepLink deepLink = DeepLink.fromUri(uri);
                // When the host is "layout" in any case and the config holds non-empty layout
                // JSON, a LayoutDeepLink built from the same URI plus that JSON replaces the plain
                // link. If the JSON doesn't parse, the exception is dropped and the link from
                // fromUri is kept.
                if ("layout".equalsIgnoreCase(uri.getHost())) {
                    if (!mobileConfig.getMenuDeeplinkLayoutJSON().isEmpty()) {
                        try {
                            deepLink = new LayoutDeepLink(uri,
                                    new JSONObject(mobileConfig.getMenuDeeplinkLayoutJSON()));
                        } catch (JSONException ignored) {
                        }
                    }
                }

                Intent intent = deepLink.getIntent(activity);
                activity.startActivity(intent);
            }
        });
    }
}
