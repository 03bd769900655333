/*
 * Deep link for the "category" host. It reads an optional parent category and hero image URL from
 * the query. It routes to a configured main-screen tab when MainActivity reports one for this
 * link, and otherwise to the category browse screen. Its URI part is rebuilt from the root alone,
 * so the hero image is not part of getUri.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.Tab;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;

public class CategoryBrowseDeepLink extends DeepLink {
    private final String root;
    private final String heroImage;

    public CategoryBrowseDeepLink(Uri uri) {
        super();
        String resource = getResource(uri);
        // getResource returns "" for a URI without a host, so such a URI fails this check instead
        // of throwing a null error.
        if (!resource.equalsIgnoreCase("category")) {
            throw new IllegalArgumentException("Resource type isn't category");
        }

        final String rootQuery = uri.getQueryParameter("parentCategory");
        heroImage = uri.getQueryParameter("heroUrl");
        // A missing "parentCategory" becomes "", so getUriPart yields "category/" and getRoot
        // never returns null. heroImage stays null when "heroUrl" is absent.
        root = (rootQuery == null) ? "" : rootQuery;
    }

    @Override
    public Intent getIntent(Context context) {
        // A result of -1 means no tab is assigned; any other value is passed to MainActivity as
        // the "TabNumber" extra.
        final int tabPosition = MainActivity.getTabPositionByDeeplink(this);
        if (tabPosition != -1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", tabPosition);
            return intent;
        } else {
            return CategoryBrowseActivity.makeBrowseIntent(context, this.root, this.heroImage);
        }
    }

    @Override
    protected String getUriPart() {
        // Example: root "shoes" gives "category/shoes", and getUri then prepends the app scheme.
        return "category/" + root;
    }

    @Override
    public boolean wouldGoTo(Activity activity) {
        if (activity instanceof MainActivity) {
            Tab currentTab = ((MainActivity)activity).getCurrentTab();
            if (currentTab != null) {
                Optional<String> deepLink = currentTab.getDeepLink();
                if (deepLink.isPresent()) {
                    DeepLink tabDeeplink = DeepLink.fromUri(Uri.parse(deepLink.get()));
                    return tabDeeplink instanceof CategoryBrowseDeepLink;
                }
            }
        }
        // Unlike similar links, this one never matches the standalone browse activity. Only a
        // main-screen tab whose link parses as a category link counts, whatever its root.
        return false;
    }

    public String getHeroImage() {
        return heroImage;
    }

    public String getRoot() {
        return root;
    }

    @Override
    public int getDefaultMenuIcon() {
        return R.drawable.ic_category;
    }
}
