/*
 * A dialog fragment that shows a spinner together with a title and a close icon. onCreateDialog
 * inflates the layout, binds the annotated fields to it and wraps the view in a plain AlertDialog.
 * onResume then styles the view tree and tints the spinner from the shared mobile configuration.
 * Tapping the close icon dismisses the dialog.
 */
package com.calvafen.mobile.consumer.ui.search;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.ui.login.BaseDialogFragment;

/**
 * Dialog that plays a SpinKit spinner animation.
 */
public class VoiceDialogFragment extends BaseDialogFragment {

    @BindView(R.id.spin_kit)
    SpinKitView progressView;
    @BindView(butterknife.R.id.title)
    TextView titleTv;
    @BindView(R.id.close)
    ImageView dialogCancelButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.view_voice_layout, null);

        // Binding must happen before progressView, titleTv or dialogCancelButton are used. Until
        // then getTitleView and getCloseIcon return null.
        ButterKnife.bind(this, dialogView);

        return new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .create();
    }

    @Override
    public TextView getTitleView() {
        return titleTv;
    }

    @Override
    public ImageView getCloseIcon() {
        return dialogCancelButton;
    }

    @Override
    public View getContentsContainer() {
        return null;
    }

    @Override
    public Integer getProgressText() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Styling and the spinner tint are applied only when the fragment has a root view that is
        // a ViewGroup. In any other case onResume changes nothing.
        if (getView() != null && (getView() instanceof ViewGroup)) {
            MobileConfigManager.getInstance().getViewGroupStyler()
                    .applyStyles((ViewGroup) getView());
            progressView.setColor(MobileConfigManager.getInstance()
                    .getMobileConfig().getPrimaryButtonColor());
        }
    }

    @OnClick(R.id.close)
    public void onClickClose() {
        // dismissAllowingStateLoss still dismisses after the host has saved its state, where a
        // plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    /**
     * Creates the fragment with no arguments bundle, so the dialog has no per-instance settings.
     */
    public static VoiceDialogFragment newInstance() {
        return new VoiceDialogFragment();
    }
}
