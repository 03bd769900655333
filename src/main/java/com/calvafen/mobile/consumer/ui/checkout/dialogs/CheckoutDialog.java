package com.calvafen.mobile.consumer.ui.checkout.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.ui.login.BaseDialogFragment;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;

/**
 * Base of the place-order dialogs: the hosting activity implements Host, which the dialogs use to
 * build and apply their prepare-order calls. The bottom bar carries the primary button colour.
 */
public abstract class CheckoutDialog extends BaseDialogFragment {

    public interface Host {
        boolean arePreConditionsMet(boolean showErrors);

        void refreshCart(CartResponse cartResponse);

        String getShippingMethodId();
    }

    protected Host host;

    public abstract ScrollView getTopLevelScrollView();

    public abstract View getBottomBar();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof Host) {
            host = (Host) getActivity();
        } else {
            throw new IllegalStateException("Activity must implement CheckoutDialog.Host");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getBottomBar() != null) {
            getBottomBar().setBackgroundColor(mc.getPrimaryButtonColor());
        }
    }

    @Override
    public void showProgressView() {
        super.showProgressView();
        if (getTopLevelScrollView() != null) {
            getTopLevelScrollView().scrollTo(0, 0);
        }
    }

    /** Prices the request with a prepare-order call, refreshes the host's cart from the answer and closes. */
    protected void prepareOrder(CheckoutFacade checkoutFacade, CartRequestV2.Builder builder) {
        showProgressView();
        checkoutFacade.callPrepareOrder(mc, UserAccountController.getUserCustomerIdOrBlank(), host.arePreConditionsMet(false),
                builder.build(), response -> {
                    hideProgressView();
                    host.refreshCart(response);
                    dismissAllowingStateLoss();
                }, new SimplePSErrorListener() {
                    @Override
                    public void onResponse() {
                        hideProgressView();
                    }
                });
    }

    protected void showChecked(View checkbox, boolean checked) {
        if (checked) {
            checkbox.setBackgroundColor(mc.getPrimaryButtonColor());
        } else {
            checkbox.setBackgroundResource(R.drawable.border_rewards_checkbox);
        }
    }
}
