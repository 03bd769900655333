/*
 * Tracks breadcrumb page names in static fields shared by every activity instance. On create, a
 * breadcrumb is logged and MIDDLE_PAGE is cleared, except on browse, search, product and
 * store-list screens. On resume, screens outside a longer exclusion list shift currentPage into
 * previousPage, record their own screen, and report it to analytics. constructPDPPageName joins
 * BASE_PAGE, MIDDLE_PAGE and a page name into a path separated by " > ".
 */
package com.calvafen.mobile.consumer.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.ui.checkout.CartActivity;
import com.calvafen.mobile.consumer.ui.layout.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.ui.layout.SingleLayoutActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailV2Activity;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.calvafen.mobile.consumer.ui.search.SearchRefineActivity;
import com.calvafen.mobile.consumer.ui.store.StoreDetailActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.Screen;

import javax.annotation.Nonnull;

public abstract class AbstractLoggingActivity extends AbstractBaseActivity{

    /**
     * These four fields are static and non-final, so every activity reads and writes the same
     * values.
     */
    public static String BASE_PAGE = "HOME";
    public static String MIDDLE_PAGE = "";
    public static String currentPage;
    public static String previousPage;

    protected abstract String getCurrentScreen();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PsLog.leaveBreadcrum("Create " + this);

        // The listed screens keep the middle segment, so a path such as a category name carries
        // across into product and search screens.
        if (!(this instanceof CategoryBrowseActivity) && !(this instanceof ProductInstantSearchActivity) && !(this instanceof ProductDetailActivity)
                && !(this instanceof ProductDetailV2Activity)
                && !(this instanceof StoresActivity)) {
            MIDDLE_PAGE = "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!(this instanceof CategoryBrowseActivity) && !(this instanceof ProductDetailActivity)
                && !(this instanceof ProductDetailV2Activity)
                && !(this instanceof ProductInstantSearchActivity) && !(this instanceof LayoutActivityNoActionbar)
                && !(this instanceof MainActivity) && !(this instanceof SingleLayoutActivity) && !(this instanceof StoresActivity)
                && !(this instanceof SearchRefineActivity) && !(this instanceof  StoreDetailActivity)) {

            // The null check stops the first tracked screen from overwriting previousPage with
            // null.
            if (currentPage != null) {
                previousPage = currentPage;
            }

            // getCurrentScreen is called up to three times, so it should return the same value
            // each time. If it is empty and this is not a CartActivity, currentPage is left
            // unchanged, and previousPage then equals currentPage. Analytics is still given the
            // raw value, even when it is empty.
            if (!TextUtils.isEmpty(getCurrentScreen())) {
                currentPage = getCurrentScreen();
            } else if (this instanceof CartActivity) {
                currentPage = Screen.screenMapFactory.get("CART");
            }

            CalvaFenApplication.getInstance().getAnalyticsHelper().setCurrentScreen(this, getCurrentScreen());
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Runs after super.onBackPressed. The literal is the receiver, so a null screen name
        // simply does not match, and case is ignored.
        if ("CATEGORY_BROWSE".equalsIgnoreCase(getCurrentScreen())) {
            // If its explicitly a CATEGORY_BROWSE page then, we need to set its page name as first page name,
            // e.g page names take the format - HOME > Homeware > Product
            MIDDLE_PAGE = "";
        }
    }

    public void addPreviousPage(String previousPage){
        // Null or empty names are ignored; otherwise both currentPage and previousPage are set to
        // the same value.
        if(previousPage != null && !previousPage.isEmpty()){
            AbstractLoggingActivity.previousPage = previousPage;
            AbstractLoggingActivity.currentPage = previousPage;
        }
    }

    /**
     * With pageName "Product": if MIDDLE_PAGE is "", the result is "HOME > Product"; if it is
     * "Homeware", the result is "HOME > Homeware > Product". With BASE_PAGE "" and MIDDLE_PAGE
     * "Homeware", the result is "Homeware > Product". With both empty, the first branch gives " >
     * Product".
     */
    public static String constructPDPPageName(@Nonnull String pageName) {
        String path;
        if (TextUtils.isEmpty(MIDDLE_PAGE)) {
            path = BASE_PAGE + " > " + pageName;
        } else {
            path = ((TextUtils.isEmpty(BASE_PAGE)) ? "" : BASE_PAGE + " > ")
                    + MIDDLE_PAGE + " > " + pageName;
        }

        return path;
    }

    /**
     * Reads the config from the manager on every call instead of caching it.
     */
    public MobileConfig getMobileConfig() {
        return MobileConfigManager.getInstance().getMobileConfig();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
    }
}
