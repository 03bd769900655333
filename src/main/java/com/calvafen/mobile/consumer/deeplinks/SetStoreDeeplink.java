/*
 * Maps the set-my-store deeplink to an Intent. The Intent opens MainActivity on the tab bound to
 * this link when there is one, and otherwise opens the store picker from StoresActivity. The class
 * can also tell whether the current screen already shows that tab.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.mobileconfig.Tab;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;

public class SetStoreDeeplink extends DeepLink {

    /**
     * The original URI is kept only so that getKey can read its resource id later.
     */
    private Uri uri;

    public SetStoreDeeplink(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Intent getIntent(Context context) {
        int activeTabNumber = MainActivity.getTabPositionByDeeplink(this);
        // A value of -1 means no MainActivity tab is bound to this deeplink; any other value is
        // passed as the TabNumber extra so MainActivity opens on that tab.
        if (activeTabNumber != -1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", activeTabNumber);
            return intent;
        } else {
            return StoresActivity.makeSetMyStoreIntent(context);
        }
    }

    public String getKey() {
        return getResourceID(uri);
    }

    @Override
    public boolean wouldGoTo(Activity context) {
        // The active tab for this deeplink is kept by the MainActivity
        if (context instanceof MainActivity) {
            Tab tab = ((MainActivity)context).getCurrentTab();
            if (tab != null) {
                Optional<String> tabDeeplkink = tab.getDeepLink();
                if (tabDeeplkink.isPresent()) {
                    // The tab's deeplink string is parsed back into a DeepLink, so the result is
                    // true only when that tab was itself configured with a set-my-store link.
                    DeepLink deeplink = DeepLink.fromUri(Uri.parse(tabDeeplkink.get()));
                    return deeplink instanceof SetStoreDeeplink;
                }
            }
        }
        return false;
    }

    @Override
    protected String getUriPart() {
        return "setmystore";
    }
}
