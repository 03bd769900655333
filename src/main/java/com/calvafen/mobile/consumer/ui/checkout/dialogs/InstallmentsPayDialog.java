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

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.checkout.UpdateCartResponseListener;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;

import dagger.android.support.AndroidSupportInjection;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Lets the shopper pick which installment-eligible items to pay in installments; the choice is
 * priced with a prepare-order request and the host's cart refreshed from it.
 */
public class InstallmentsPayDialog extends CheckoutDialog {

    @Inject CheckoutFacade checkoutFacade;

    private View root;
    private final Set<Product> selected = new HashSet<>();

    public static InstallmentsPayDialog newInstance() {
        return new InstallmentsPayDialog();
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
        ((TextView) root.findViewById(R.id.dialog_dollarrewards_pay)).setText(R.string.installments_dialog_title);
        root.findViewById(R.id.dialog_dollarrewards_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        root.findViewById(R.id.dialog_dollarrewards_main_cta).setOnClickListener(v -> applyInstallments());
        LinearLayout list = root.findViewById(R.id.dialog_dollarrewards_list);
        for (Product product : CartManager.getAvailableProductsForInstallmentsInCart()) {
            View row = inflater.inflate(R.layout.list_item_dollarrewards, list, false);
            ((TextView) row.findViewById(R.id.dollarrewards_checkbox_text)).setText(product.getName());
            View checkbox = row.findViewById(R.id.dollarrewards_checkbox);
            if (Boolean.TRUE.equals(product.shouldPayWithInstallment())) {
                selected.add(product);
            }
            showChecked(checkbox, selected.contains(product));
            row.findViewById(R.id.dollarrewards_checkbox_container).setOnClickListener(v -> {
                if (!selected.remove(product)) {
                    selected.add(product);
                }
                showChecked(checkbox, selected.contains(product));
            });
            list.addView(row);
        }
        return root;
    }

    private void applyInstallments() {
        List<Product> eligible = CartManager.getAvailableProductsForInstallmentsInCart();
        for (Product product : eligible) {
            product.setPayWithInstallment(selected.contains(product));
        }
        CartRequestV2.Builder builder = getActivity() instanceof UpdateCartResponseListener
                ? ((UpdateCartResponseListener) getActivity()).getCartRequestBase()
                : checkoutFacade.buildCartRequestBase(mc, CartManager.getShippingAddress(), host.getShippingMethodId());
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
        return R.string.ui_checkout_place_order_preparing_order_msg;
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
