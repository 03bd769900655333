/*
 * Inflates the cash-rewards layout into this frame and shows up to two optional lines: how many
 * cash rewards are applied, and their total amount. init binds both text views, so they exist
 * before setCashRewardsSelected runs. setFlags shows or hides the whole block independently of
 * those lines.
 */
package com.calvafen.mobile.consumer.views.placeorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.util.MoneyHelper;

import java.math.BigDecimal;

public class CashRewardsView extends FrameLayout {
    @BindView(R.id.cashrewards_applied)
    TextView appliedTv;
    @BindView(R.id.cashrewards_total)
    TextView totalTv;

    public CashRewardsView(Context context) {
        super(context);
        init();
    }

    public CashRewardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CashRewardsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setFlags(boolean hideCashrewardsView) {
        if (hideCashrewardsView) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        inflate(getContext(), R.layout.layout_cashrewards_view, this);
        // In the constructor the view has no parent yet, so getRootView resolves to this view and
        // the lookups search the layout just inflated.
        ButterKnife.bind(this, this.getRootView());
    }

    /**
     * @param appliedCount might be null if no associated text is required
     * @param total might be null if no associated text is required
     */
    public void setCashRewardsSelected(Integer appliedCount, BigDecimal total) {
        // compareTo treats 0 and 0.00 as equal, so any zero total hides the line, as null does. A
        // total of -12.50 is shown as 12.50 in the app currency.
        if (total != null && !(BigDecimal.ZERO.compareTo(total) == 0)) {
            total = total.abs();  // if total was negative, abs it
            totalTv.setText(getContext().getString(R.string.cash_rewards_total, MoneyHelper.bigDecimalToMoneyString(total, CalvaFenApplication.getInstance().getCurrency(null))));
            totalTv.setVisibility(VISIBLE);
        } else {
            totalTv.setVisibility(GONE);
        }
        // A null, zero or negative count hides the line.
        if (appliedCount != null && appliedCount > 0) {
            // The count both picks the plural form and fills the format argument, so 1 and 3
            // produce different wording.
            appliedTv.setText(getContext().getResources().getQuantityString(R.plurals.cash_rewards_number_applied, appliedCount, appliedCount));
            appliedTv.setVisibility(VISIBLE);
        } else {
            appliedTv.setVisibility(GONE);
        }
    }
}
