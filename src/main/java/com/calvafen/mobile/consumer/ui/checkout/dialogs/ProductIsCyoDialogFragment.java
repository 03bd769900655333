/*
 * Shows an informational dialog with a title, a message, a close icon and one call-to-action
 * button, and both buttons only dismiss it. onCreateView inflates the layout and binds the
 * annotated fields. The base dialog then reaches those fields through the getter overrides.
 */
package com.calvafen.mobile.consumer.ui.checkout.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.login.BaseDialogFragment;

public class ProductIsCyoDialogFragment extends BaseDialogFragment {

    @BindView(R.id.product_is_cyo_close)
    ImageView closeIcon;

    @BindView(R.id.product_is_cyo)
    View dialogParentview;

    @BindView(R.id.product_is_cyo_title)
    TextView titleTv;

    @BindView(R.id.product_is_cyo_message)
    TextView messageTv;

    public static ProductIsCyoDialogFragment newInstance() {
        return new ProductIsCyoDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With a non-null container, this two-argument inflate attaches the layout to container
        // and returns container. ButterKnife then searches whichever view is returned.
        View v = inflater.inflate(R.layout.dialog_product_is_cyo, container);

        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public View getContentsContainer() {
        return dialogParentview;
    }

    @Override
    public TextView getTitleView() {
        return titleTv;
    }

    @Override
    public ImageView getCloseIcon() {
        return closeIcon;
    }

    /**
     * The close icon and the call-to-action share this handler. dismissAllowingStateLoss dismisses
     * even after the fragment's state has been saved, where a plain dismiss would throw.
     */
    @OnClick({R.id.product_is_cyo_close, R.id.product_is_cyo_cta})
    void onCloseClick() {
        dismissAllowingStateLoss();
    }

    /**
     * Returns no string resource, unlike RewardsDialog, which supplies one.
     */
    @Override
    public Integer getProgressText() {
        return null;
    }
}
