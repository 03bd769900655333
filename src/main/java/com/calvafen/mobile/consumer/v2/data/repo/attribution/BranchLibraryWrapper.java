/*
 * Turns Branch session data into an app deeplink for the host. startListeningToDeeplink attaches
 * the visitor ID and starts a session. From the session data it either delivers the "deeplink"
 * value, rewrites MerchantCategoryID paths into category display names from the category master
 * list, or converts the original or canonical URL through DeeplinkFacade. An AtomicBoolean created
 * per call lets only the first delivery reach the host.
 */
package com.calvafen.mobile.consumer.v2.data.repo.attribution;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CategoryModel;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.deeplink.DeeplinkFacade;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class BranchLibraryWrapper implements AttributionLibraryWrapper {

    private final DeeplinkFacade deeplinkFacade;
    /**
     * Set by initialize. startListeningToDeeplink falls back to Branch.getInstance when it is
     * still null.
     */
    private Branch branch;
    private final CategoriesFacade categoriesFacade;

    public BranchLibraryWrapper(CategoriesFacade categoriesFacade,
            DeeplinkFacade deeplinkFacade) {
        this.deeplinkFacade = deeplinkFacade;
        this.categoriesFacade = categoriesFacade;
    }

    @Override
    public void initialize(Context context, String apiKey) {
        branch = Branch.getAutoInstance(context.getApplicationContext(), apiKey);
    }

    @Override
    public void startListeningToDeeplink(AttributionLibraryHost listener, String adobeVisitorId) {
        // Shared by every callback of this one session start, so a second delivery from the same
        // call is dropped.
        final AtomicBoolean visitorDataUpdate = new AtomicBoolean(true);

        if (branch == null) {
            branch = Branch.getInstance();
        }

        if (branch != null) {
            // Set before initSession so the session request can carry the visitor ID.
            branch.setRequestMetadata("$adobe_visitor_id", adobeVisitorId);
            branch.initSession(
                    (JSONObject data, BranchError error) -> {
                        if (error == null && data != null) {
                            // The raw session JSON is kept in a static field on the application.
                            CalvaFenApplication.branch_params = data;
                            try {
                                // The null fallback makes a missing key return null, so the null
                                // check below separates "no deeplink" from an empty value.
                                String deeplink = data.optString("deeplink", null);
                                // Prefers $original_url, falls back to $canonical_url, and yields
                                // "" when both are absent.
                                String weblink = data.optString("$original_url", data.optString("$canonical_url"));
                                if (deeplink != null) {
                                    // Check if contains MerchantCategoryID
                                    if (deeplink.contains("MerchantCategoryID")) {
                                        replaceCategoryIdAndLaunch(listener, deeplink, visitorDataUpdate);
                                    } else {
                                        callListeners(listener, deeplink, true, visitorDataUpdate);
                                    }
                                } else if (!TextUtils.isEmpty(weblink)) {
                                    // Attribution is recorded with the weblink before conversion,
                                    // with the third flag set.
                                    CalvaFenApplication.getInstance().setRequestAttributions(Uri.parse(weblink));
                                    CalvaFenApplication.getInstance()
                                            .setLastClickNotification(false, false, true, false, false);
                                    deeplinkFacade.callWeblinkToDeeplink(weblink,
                                            BackendSessionController.getBackendSessionId(),
                                            deeplinkResponse -> {
                                                if (deeplinkResponse != null && !TextUtils
                                                        .isEmpty(deeplinkResponse
                                                                .getDeeplink())) {
                                                    // isBranchResponse is false here, so the attribution
                                                    // already recorded for the weblink is not
                                                    // overwritten.
                                                    callListeners(listener,
                                                            deeplinkResponse.getDeeplink(),
                                                            false, visitorDataUpdate);
                                                }
                                            }, new PSErrorListener());
                                }
                            } catch (Exception exception) {
                            }
                        }
                    }, listener.getIntentData(), listener.getActivity()
            );
        }
    }

    /**
     * Delivers one deeplink to the host. A null listener or deeplink returns without using up the
     * one-delivery gate.
     */
    private void callListeners(AttributionLibraryHost listener, String deeplink,
            boolean isBranchResponse,
            AtomicBoolean visitorDataUpdate) {
        if (listener != null && deeplink != null) {
            // get and set are separate steps, so the gate relies on callbacks arriving one at a
            // time.
            if (!visitorDataUpdate.get()) {
                // need to avoid duplicate calls
                return;
            }
            visitorDataUpdate.set(false);

            // Only deeplinks that came straight from the session data record attribution here.
            if (isBranchResponse) {
                CalvaFenApplication.getInstance().setRequestAttributions(Uri.parse(deeplink));
                CalvaFenApplication.getInstance()
                        .setLastClickNotification(false, false, true, false, false);
            }
            listener.onDataReceived(deeplink);
        }
    }

    /**
     * Loads the category master list first, because the ID to name lookup reads it; when the list
     * fails to load, the deeplink is delivered unchanged.
     */
    private void replaceCategoryIdAndLaunch(AttributionLibraryHost listener, String weblink,
            AtomicBoolean visitorDataUpdate) {
        // Asynchronous. The success callback ignores the loaded list, because getCategoryName
        // reads it again through the synchronous getter.
        categoriesFacade.getCategoryMasterList(
                list -> callListeners(listener, replaceCategoryId(weblink), true, visitorDataUpdate),
                new PSErrorListener() {
                    @Override
                    public void onError(PSErrorResponse error) {
                        callListeners(listener, weblink, true, visitorDataUpdate);
                    }
                }
        );
    }

    /**
     * Example: "...MerchantCategoryID%3Awomen > dresses&%24original_url=..." gives links[0] ending
     * in "women > dresses". That segment becomes "Women > Dresses", and the marker turns into
     * "MerchantCategoryComponents%3AWomen > Dresses". Without "&%24original_url", everything after
     * the marker is taken as the ID path.
     */
    private String replaceCategoryId(String weblink) {
        String[] links = weblink.split("&%24original_url");
        if (links.length > 0) {
            String[] categoryParts = links[0].split("MerchantCategoryID%3A");
            if (categoryParts.length > 1) {
                String categoryIdPath = categoryParts[1];
                String categoryNamePath = getCategoryName(categoryIdPath);

                if (categoryNamePath.isEmpty()) {
                    // we did not find the category -- no replace.
                    return weblink;
                }
                // String.replace replaces every occurrence of the ID marker and path.
                weblink = weblink.replace("MerchantCategoryID%3A" + categoryIdPath,
                        "MerchantCategoryComponents%3A" + categoryNamePath);
            }
        }
        return weblink;
    }

    /**
     * Maps an " > "-separated ID path to display names. Segments that match no category keep their
     * raw ID, so the result is empty only when the input is empty. For example, "women > xyz" with
     * only "women" matched gives "Women > xyz".
     */
    private String getCategoryName(String path) {
        String categoryPath = "";
        String[] pathParts = path.split(" > ");
        // The empty string is what replaceCategoryId treats as "not found".
        if (path.isEmpty()) {
            return categoryPath;
        }

        List<CategoryModel> topLevelList = categoriesFacade.getCategoryMasterList();
        int startPoint = 0;
        walk2Leaf(topLevelList, startPoint, pathParts);
        for (int i = 0; i < pathParts.length; i++) {
            categoryPath += pathParts[i];
            if (i != pathParts.length - 1) {
                categoryPath += " > ";
            }
        }
        // Encodes "&" so that a name such as "Tops & Tees" becomes "Tops %26 Tees" and does not
        // split the query string.
        return categoryPath.replaceAll("&", "%26");
    }

    /**
     * Walks one branch depth-first. At each level the first category whose ID matches the segment,
     * ignoring case, has its display name written back into pathParts in place. The walk stops at
     * the first level with no match.
     */
    private void walk2Leaf(List<CategoryModel> list, int index, String[] pathParts) {
        String categoryIdPath = pathParts[index];
        for (int i = 0; i < list.size(); ++i) {
            CategoryModel category = list.get(i);
            String categoryid = category.getCategoryId();
            String categoryName = category.getDisplayName();

            if (categoryid != null && !categoryid.isEmpty() &&
                    !categoryName.isEmpty() && categoryid.equalsIgnoreCase(categoryIdPath)) {

                // We've found the categoryname in the masterlist -- update the pathParts array
                pathParts[index] = categoryName;

                List<CategoryModel> subCategories = category.getSubCategories();
                // Descends only while subcategories exist and path segments remain.
                if (subCategories.size() > 0 && index < pathParts.length - 1) {
                    // Go to the subcategory
                    walk2Leaf(subCategories, index + 1, pathParts);
                }
                return;
            }
        }
    }
}
