/*
 * Builds and initializes a single attribution wrapper chosen from the keys in MobileConfig. A
 * Branch key is preferred, then an AppsFlyer key, and if neither is set the result is null. The
 * wrapper is returned already initialized, so the caller only needs to call
 * startListeningToDeeplink, and it must handle a null result.
 */
package com.calvafen.mobile.consumer.v2.data.repo.attribution;

import android.content.Context;
import android.text.TextUtils;

import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.attribution.AppsFlyerWrapper;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.deeplink.DeeplinkFacade;

public final class AttributionLibraryFactory {

    public AttributionLibraryWrapper createAttributionLibrary(
            AsyncNetworkManager asyncNetworkManager,
            DeeplinkFacade deeplinkFacade,
            CategoriesFacade categoriesFacade,
            MobileConfig mobileConfig,
            Context context
    ) {
        AttributionLibraryWrapper attributionLibraryWrapper = null;
        // ORDER of check is IMPORTANT! Branch trumps all
        String branchId = mobileConfig.getBranchMetricsApiKey();
        // TextUtils.isEmpty treats null as empty. A non-empty Branch key wins even when an
        // AppsFlyer key is also configured.
        if (!TextUtils.isEmpty(branchId)) {
            BranchLibraryWrapper branchLibraryWrapper =
                    new BranchLibraryWrapper(categoriesFacade, deeplinkFacade);
            branchLibraryWrapper
                    .initialize(context, branchId);
            attributionLibraryWrapper = branchLibraryWrapper;
        } else {
            String appsFlyerKey = mobileConfig.getAppsFlyerApiKey();
            if (!TextUtils.isEmpty(mobileConfig.getAppsFlyerApiKey())) {
                AppsFlyerWrapper appsFlyerWrapper = new AppsFlyerWrapper(deeplinkFacade);
                appsFlyerWrapper.initialize(context, appsFlyerKey);
                attributionLibraryWrapper = appsFlyerWrapper;
            }
        }
        // Null when both keys are null or empty.
        return attributionLibraryWrapper;
    }
}
