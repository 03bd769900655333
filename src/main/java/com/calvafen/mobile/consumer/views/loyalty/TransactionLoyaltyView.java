/*
 * Builds a white, padded vertical list of loyalty activity split into two optional sections,
 * earned points and pending points. Each section is its own vertical LinearLayout, created on the
 * first call to its add method. That first call goes through addParentLinearLayoutForSections,
 * which puts a title and a star-marked points header above the rows and appends the section to
 * this view. Later calls append more rows to the same section. Rows come from
 * LoyaltyLayoutFactory, and a null row is skipped.
 */
package com.calvafen.mobile.consumer.views.loyalty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.layouts.LoyaltyLayoutFactory;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerLoyaltyRecords;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.views.basic.StyleableTextView;

import java.util.List;

public class TransactionLoyaltyView extends LinearLayout {
    /**
     * Earned-points section. It stays null until the first addViewsEarned call, and that null
     * check decides whether the section and its header still have to be built.
     */
    private LinearLayout earnedPtsLL;
    /**
     * Pending-points section, created on first use in the same way by addViewsPending.
     */
    private LinearLayout pendingPtsLL;

    public TransactionLoyaltyView(Context context) {
        super(context);
        init();
    }

    public TransactionLoyaltyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TransactionLoyaltyView(Context context,
                                  AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called by every constructor; the 10dp padding is converted to pixels for the device density.
     */
    public void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.WHITE);
        int padding = LayoutUtils.dpToPx(10, getContext());
        this.setPadding(padding, padding, padding, padding);
    }

    /**
     * Only the first call builds the header, so titleRes is ignored afterwards and the section
     * keeps its first title. Models from later calls are appended below the rows already present.
     */
    public void addViewsEarned(int titleRes, List<UILoyaltyActivityModel> transactionModels, LoyaltyLayoutFactory loyaltyLayoutFactory, CustomerLoyaltyRecords layoutParams) {
        if (this.earnedPtsLL == null) {
            this.earnedPtsLL = new LinearLayout(getContext());
            this.earnedPtsLL.setOrientation(VERTICAL);
            this.addParentLinearLayoutForSections(this.earnedPtsLL, titleRes, transactionModels, loyaltyLayoutFactory, layoutParams);
        } else {
            for (UILoyaltyActivityModel model : transactionModels) {
                View loyaltyRowView = loyaltyLayoutFactory.createTransactionLoyaltyRowView(getContext(), model, layoutParams);

                if (loyaltyRowView != null) {
                    this.earnedPtsLL.addView(loyaltyRowView);
                }
            }
        }
    }

    /**
     * Mirrors addViewsEarned for the pending section. The two sections appear in this view in the
     * order their first calls happen.
     */
    public void addViewsPending(int titleRes, List<UILoyaltyActivityModel> transactionModels, LoyaltyLayoutFactory loyaltyLayoutFactory, CustomerLoyaltyRecords layoutParams) {
        if (this.pendingPtsLL == null) {
            this.pendingPtsLL = new LinearLayout(getContext());
            this.pendingPtsLL.setOrientation(VERTICAL);
            this.addParentLinearLayoutForSections(this.pendingPtsLL, titleRes, transactionModels, loyaltyLayoutFactory, layoutParams);
        } else {
            for (UILoyaltyActivityModel model : transactionModels) {
                View loyaltyRowView = loyaltyLayoutFactory.createTransactionLoyaltyRowView(getContext(), model, layoutParams);

                if (loyaltyRowView != null) {
                    this.pendingPtsLL.addView(loyaltyRowView);
                }
            }
        }
    }

    /**
     * Rows are added first. The title and points header are then inserted at positions 0 and 1,
     * and the finished section is appended as the last child of this view.
     */
    public void addParentLinearLayoutForSections(LinearLayout contentLL, int title, List<UILoyaltyActivityModel> transactions, LoyaltyLayoutFactory loyaltyLayoutFactory, CustomerLoyaltyRecords layoutParams) {
        int dpToPx = LayoutUtils.dpToPx(10, getContext());
        LayoutParams parentLLParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        parentLLParams.setMargins(dpToPx, dpToPx, dpToPx, dpToPx);

        LinearLayout headerPointsLL = new LinearLayout(getContext());
        headerPointsLL.setOrientation(VERTICAL);
        headerPointsLL.setLayoutParams(parentLLParams);
        headerPointsLL.setBackgroundResource(R.drawable.border_transaction_loyalty_group);

        //textview titles
        ViewGroup.LayoutParams headerTitleLLParms = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bold 16sp title whose text comes from the string resource id passed as title.
        TextView headerTitleTV = new StyleableTextView(getContext());
        headerTitleTV.setLayoutParams(headerTitleLLParms);
        headerTitleTV.setGravity(Gravity.START);
        headerTitleTV.setTextSize(16);
        headerTitleTV.setTypeface(null, Typeface.BOLD);
        headerTitleTV.setText(title);

        LinearLayout.LayoutParams headerPtsTVparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView headerPointsTV = new StyleableTextView(getContext());
        headerPointsTV.setLayoutParams(headerPtsTVparams);
        headerPointsTV.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // Both sections show this same string resource as their points header.
        headerPointsTV.setText(R.string.loyalty_transaction_points_earned_header_second);

        //ll for the header
        LayoutParams headerPtsLLParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // One fifth of the converted 10dp value, using integer division. If dpToPx yields 20 px
        // the margin is 4 px, and 21 px would also give 4 px.
        headerPtsLLParams.bottomMargin = dpToPx / 5;
        LinearLayout headerPtsLL = new LinearLayout(getContext());
        headerPtsLL.setLayoutParams(headerPtsLLParams);
        headerPtsLL.setOrientation(LinearLayout.HORIZONTAL);
        headerPtsLL.setGravity(Gravity.END);

        Drawable icon = getResources().getDrawable(R.drawable.ic_star_4q);
        // Tinted black before it becomes the star's background.
        icon = PSUtils.setTint(icon, Color.BLACK);
        View starIV = new View(getContext());

        LayoutParams starLayoutPrarms = new LayoutParams(LayoutUtils.dpToPx(20, getContext()), LayoutUtils.dpToPx(20, getContext()));
        // This margin is a plain pixel count, while the star's 20dp size is converted to pixels.
        starLayoutPrarms.rightMargin = 10;
        starLayoutPrarms.gravity = Gravity.END;

        starIV.setLayoutParams(starLayoutPrarms);

        starIV.setBackground(icon);

        headerPtsLL.addView(starIV);
        headerPtsLL.addView(headerPointsTV);

        for (UILoyaltyActivityModel model : transactions) {
            View loyaltyRowView = loyaltyLayoutFactory.createTransactionLoyaltyRowView(getContext(), model, layoutParams);

            if (loyaltyRowView != null) {
                contentLL.addView(loyaltyRowView);
            }
        }
        // Inserting at 0 and 1 after the rows puts the header first whatever the row count. With
        // three rows the order becomes title, points header, row 1, row 2, row 3.
        contentLL.addView(headerTitleTV, 0);
        contentLL.addView(headerPtsLL, 1);

        // Only the title receives the configured header font; the points header keeps its default
        // style. Nothing is styled when no settings are given.
        if (layoutParams != null) {
            LayoutUtils.applyTextStyles(
                getContext().getAssets(),
                headerTitleTV,
                layoutParams.getActivityHeaderFont()
            );
        }

        this.addView(contentLL);
    }
}
