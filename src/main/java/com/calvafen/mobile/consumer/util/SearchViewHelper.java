/*
 * Installs a custom action-bar layout and configures the SearchView inside it. The field is kept
 * expanded and focused only if asked. Its search icon is loaded from the mobile config URL or a
 * bundled drawable, then tinted with the config's tint color, and the text uses the action-bar
 * text color. Platform-internal child views are found by their android:id names, and the cursor
 * drawable is cleared by reflection. The configured SearchView is returned so the caller can
 * attach listeners.
 */
package com.calvafen.mobile.consumer.util;

import android.text.TextUtils;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;

import java.lang.reflect.Field;

public class SearchViewHelper {

    private static final PsLog log = new PsLog(SearchViewHelper.class);

    @SuppressWarnings("deprecation")
    public static SearchView setUpSearchInActionBar(AppCompatActivity activity, int layoutResourceId, int searchViewResourceId,
                                                    boolean isFocused) {
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setCustomView(layoutResourceId);
        // Only the custom view and home are shown; the title stays hidden because
        // DISPLAY_SHOW_TITLE is not set.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setDisplayUseLogoEnabled(false);

        SearchView searchView = actionBar.getCustomView().findViewById(searchViewResourceId);

        // Both calls keep the field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.setFocusable(isFocused);
        searchView.setFocusableInTouchMode(isFocused);
        if (isFocused) {
            searchView.requestFocus();
        }

        if (!MobileConfigManager.getInstance().getMobileConfig().hasVoiceSearch()) {
            ImageView searchIcon = searchView.findViewById(activity.getResources().getIdentifier("android:id/search_mag_icon", null, null));
            searchIcon.setImageResource(R.drawable.ic_search_white);
            IconHelper.setColor(searchIcon, MobileConfigManager.getInstance().getMobileConfig().getTintColor());
        }

        ImageView searchIcon = searchView.findViewById(activity.getResources().getIdentifier("android:id/search_mag_icon", null, null));
        String searchIconUrl = MobileConfigManager.getInstance().getMobileConfig().getSearchLayoutModel().getSearchIconUrl();
        // With a URL, Glide shows the bundled icon as a placeholder until the remote image loads;
        // a null or empty URL uses the bundled icon directly.
        if (!TextUtils.isEmpty(searchIconUrl)) {
            Glide.with(activity).load(searchIconUrl).
                    apply(new RequestOptions().placeholder(R.drawable.ic_search_white).fitCenter()).into(searchIcon);
        } else {
            searchIcon.setImageResource(R.drawable.ic_search_white);
        }
        IconHelper.setColor(searchIcon, MobileConfigManager.getInstance().getMobileConfig().getTintColor());

        int textColor = MobileConfigManager.getInstance().getActionBarTextColor();
        EditText searchEditText = searchView.findViewById(activity.getResources().getIdentifier("android:id/search_src_text", null, null));
        searchEditText.setTextColor(textColor);

        try {
            // This is the same view as searchEditText, cast to AutoCompleteTextView. Setting its
            // private cursor resource to 0 drops the custom cursor drawable. Any reflection
            // failure, such as a missing or inaccessible field on some platform version, is only
            // logged, and setup continues.
            AutoCompleteTextView searchPlate = searchView.findViewById(activity.getResources().getIdentifier("android:id/search_src_text", null, null));
            Field cursor = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursor.setAccessible(true);
            cursor.set(searchPlate, 0);
        } catch (Exception e) {
            log.w("Unable to set search view cursor color", e);
        }

        // Expanding the field above may have taken focus, so focus is released when the caller
        // asked for an unfocused view.
        if (!isFocused) {
            searchView.clearFocus();
        }

        return searchView;
    }


}
