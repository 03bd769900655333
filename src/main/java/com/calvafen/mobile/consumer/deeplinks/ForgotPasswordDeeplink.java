/*
 * Deep link for the "forgotpassword" host. It prefers a main-screen tab assigned to this link.
 * Otherwise it opens a single layout screen with the configured forgot-password layout id, no
 * title, not modal and no event. That path needs a non-null mobile config.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.ui.layout.SingleLayoutActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;

public class ForgotPasswordDeeplink extends DeepLink {
    @Override
    public Intent getIntent(Context context) {
        final int tabPosition = MainActivity.getTabPositionByDeeplink(this);
        if (tabPosition != -1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", tabPosition);
            return intent;
        } else {
            // Unlike the other tab-aware links here, this one does not override wouldGoTo, so it
            // keeps the base result of false.
            return SingleLayoutActivity.makeViewLayoutIntent(context, MobileConfigManager.getInstance().getMobileConfig().getForgotPasswordV2LayoutId(), null, false, null);
        }
    }

    @Override
    protected String getUriPart() {
        return "forgotpassword";
    }
}
