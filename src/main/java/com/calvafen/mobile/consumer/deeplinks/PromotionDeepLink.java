/*
 * Represents a promotion to view or save, built either from a promotion uri or directly from an id
 * and a save flag, and opens PromotionDetailActivity with that choice.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.promotion.PromotionDetailActivity;

public class PromotionDeepLink extends DeepLink {

    private final String action;
    private final String promotionID;

    /**
     * Throws IllegalArgumentException for a resource other than promotion or for a missing id.
     */
    public PromotionDeepLink(Uri uri) {
        if (!getResource(uri).equalsIgnoreCase("promotion")) {
            throw new IllegalArgumentException("Resource type isn't promotion");
        }

        this.action = getAction(uri);

        this.promotionID = getResourceID(uri);
        if (promotionID == null) {
            throw new IllegalArgumentException("No promotion ID");
        }
    }

    /**
     * Skips the checks of the uri constructor; the action here is always save or view.
     */
    public PromotionDeepLink(String promotionId, boolean save) {
        this.action = save ? "save" : "view";
        this.promotionID = promotionId;
    }

    @Override
    public Intent getIntent(Context context) {
        // Save mode is on only for the action save, compared case-insensitively.
        return PromotionDetailActivity.createIntent(context, promotionID, this.action.equalsIgnoreCase("save"));
    }

    public String getPromotionID() {
        return promotionID;
    }

    @Override
    protected String getUriPart() {
        return "promotion/" + this.promotionID + "#" + this.action;
    }
}
