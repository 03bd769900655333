package com.calvafen.mobile.consumer.ui.checkout.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.loyalty.LoyaltyCashRewards;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.ui.checkout.UpdateCartResponseListener;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the customer's redeemable cash rewards; the ticked ones are sent with a prepare-order
 * request and the host's cart is refreshed from the answer.
 */
public class CashRewardsDialog extends CheckoutDialog {

    @Inject CheckoutFacade checkoutFacade;

    private View root;
    private final List<LoyaltyCashRewards> appliedCashRewards = new ArrayList<>();

    public static CashRewardsDialog newInstance() {
        return new CashRewardsDialog();
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        root = inflater.inflate(R.layout.dialog_dollarrewards, container);
        ((TextView) root.findViewById(R.id.dialog_dollarrewards_pay)).setText(R.string.cash_rewards_dialog_title);
        root.findViewById(R.id.dialog_dollarrewards_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        root.findViewById(R.id.dialog_dollarrewards_main_cta).setOnClickListener(v -> applyCashRewards());
        LinearLayout list = root.findViewById(R.id.dialog_dollarrewards_list);
        for (LoyaltyCashRewards reward : CalvaFenApplication.getInstance().getApplicableCashRewards()) {
            View row = inflater.inflate(R.layout.list_item_dollarrewards, list, false);
            ((TextView) row.findViewById(R.id.dollarrewards_checkbox_text)).setText(reward.getDisplayText());
            View checkbox = row.findViewById(R.id.dollarrewards_checkbox);
            if (CartManager.isCashRewardApplied(reward)) {
                appliedCashRewards.add(reward);
            }
            showChecked(checkbox, appliedCashRewards.contains(reward));
            row.findViewById(R.id.dollarrewards_checkbox_container).setOnClickListener(v -> {
                if (!appliedCashRewards.remove(reward)) {
                    appliedCashRewards.add(reward);
                }
                showChecked(checkbox, appliedCashRewards.contains(reward));
            });
            list.addView(row);
        }
        return root;
    }

    private void applyCashRewards() {
        CartRequestV2.Builder builder = getActivity() instanceof UpdateCartResponseListener
                ? ((UpdateCartResponseListener) getActivity()).getCartRequestBase()
                : checkoutFacade.buildCartRequestBase(mc, CartManager.getShippingAddress(), null);
        builder.setAppliedCashRewards(appliedCashRewards);
        prepareOrder(checkoutFacade, builder);
    }

    @Override
    public TextView getTitleView() {
        return root.findViewById(R.id.dialog_dollarrewards_pay);
    }

    @Override
    public ImageView getCloseIcon() {
        return root.findViewById(R.id.dialog_dollarrewards_cancel);
    }

    @Override
    public Integer getProgressText() {
        return R.string.cash_rewards_dialog_progress;
    }

    @Override
    public View getContentsContainer() {
        return root.findViewById(R.id.dialog_dollarrewards_container);
    }

    @Override
    public ScrollView getTopLevelScrollView() {
        return root.findViewById(R.id.dialog_dollarrewards_sv);
    }

    @Override
    public View getBottomBar() {
        return root.findViewById(R.id.dialog_dollarrewards_bottom_bar);
    }
}
