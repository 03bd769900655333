/*
 * Click handler for a promotion cell. Each tap records a LAYOUT analytics event with category
 * PROMOTION, action DETAIL, the promotion's id and value 0, then opens PromotionDetailActivity for
 * that promotion, using the activity passed to the constructor.
 */
package com.calvafen.mobile.consumer.layouts;

import android.app.Activity;
import android.view.View;

import com.calvafen.mobile.consumer.promotions.PromotionDetails;
import com.calvafen.mobile.consumer.ui.promotion.PromotionDetailActivity;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;

class ViewPromotionClickListener implements View.OnClickListener {

    private final Activity activity;
    private final PromotionDetails promo;
    private final AnalyticsHelper analyticsHelper;

    public ViewPromotionClickListener(final Activity activity,
                                      final AnalyticsHelper analyticsHelper,
                                      final PromotionDetails promo) {
        this.promo = promo;
        this.activity = activity;
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public void onClick(final View v) {
        // Analytics is sent first, so the detail view is counted before the new screen starts.
        analyticsHelper.sendEvent(new AnalyticsEvent("LAYOUT", Category.PROMOTION, Action.DETAIL,
                promo.getId(), 0));
        this.activity.startActivity(
                PromotionDetailActivity.createIntent(this.activity, this.promo));
    }

}
