/*
 * Displays one loyalty transaction as a row of five text fields. Every constructor calls init(),
 * which inflates the row layout into this FrameLayout and binds the fields, so the views exist
 * before bind() is called. bind() copies the date, location, status, amount and points from a
 * UILoyaltyActivityModel into those fields and, when style settings are supplied, applies their
 * fonts.
 */
package com.calvafen.mobile.consumer.views.loyalty;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerLoyaltyRecords;

public class TransactionLoyaltyRowView extends FrameLayout {

    @BindView(R.id.transaction_loyalty_date) TextView dateTV;
    @BindView(R.id.transaction_loyalty_location) TextView locationTv;
    @BindView(R.id.transaction_loyalty_status) TextView statusTV;
    @BindView(R.id.transaction_loyalty_amount) TextView amountTV;
    @BindView(R.id.transaction_loyalty_points) TextView pointsTV;

    public TransactionLoyaltyRowView(Context context) {
        super(context);
        init();
    }

    public TransactionLoyaltyRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TransactionLoyaltyRowView(Context context,
                                     AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each field follows the same rule. TextUtils.isEmpty treats null and "" alike, so either
     * value sets the view to GONE and leaves its text unchanged; any other value becomes the text.
     * For example, a model whose status is "" and amount is "12.00" hides the status view and
     * shows 12.00. The model's description is not read here.
     */
    public void bind(UILoyaltyActivityModel model, CustomerLoyaltyRecords uiLoyaltiesParams, AssetManager assetManager) {


        if (TextUtils.isEmpty(model.getDate())) {
            this.dateTV.setVisibility(View.GONE);
        } else {
            this.dateTV.setText(model.getDate());
        }

        if (TextUtils.isEmpty(model.getLocation())) {
            this.locationTv.setVisibility(View.GONE);
        } else {
            this.locationTv.setText(model.getLocation());
        }

        if (TextUtils.isEmpty(model.getStatus())) {
            this.statusTV.setVisibility(View.GONE);
        } else {
            this.statusTV.setText(model.getStatus());
        }

        if (TextUtils.isEmpty(model.getAmount())) {
            this.amountTV.setVisibility(View.GONE);
        } else {
            this.amountTV.setText(model.getAmount());
        }

        if (TextUtils.isEmpty(model.getPoints())) {
            this.pointsTV.setVisibility(View.GONE);
        } else {
            this.pointsTV.setText(model.getPoints());
        }

        // With null settings no fonts are applied, and the views keep the styling of the inflated
        // layout. Location, status and amount share the transaction-type font; date and points
        // each take their own font.
        if (uiLoyaltiesParams != null) {
            LayoutUtils.applyTextStyles(
                assetManager,
                this.locationTv,
                uiLoyaltiesParams.getTransactionTypeFont()
            );
            LayoutUtils.applyTextStyles(
                assetManager,
                this.statusTV,
                uiLoyaltiesParams.getTransactionTypeFont()
            );
            LayoutUtils.applyTextStyles(
                assetManager,
                this.amountTV,
                uiLoyaltiesParams.getTransactionTypeFont()
            );
            LayoutUtils.applyTextStyles(
                assetManager,
                this.dateTV,
                uiLoyaltiesParams.getTransactionDateFont()
            );
            LayoutUtils.applyTextStyles(
                assetManager,
                this.pointsTV, uiLoyaltiesParams.getTransactionPointsFont()
            );
        }
    }

    /**
     * Inflating with this view as the root attaches the layout's children directly under this
     * FrameLayout. Binding uses getRootView(), which returns this view itself while it has no
     * parent. The lookups therefore search the just-inflated children, and binding fails if any of
     * the five ids is missing.
     */
    private void init() {
        View.inflate(
            getContext(),
            R.layout.layout_transaction_loyalty_view,
            this
        );
        ButterKnife.bind(this, getRootView());
    }
}
