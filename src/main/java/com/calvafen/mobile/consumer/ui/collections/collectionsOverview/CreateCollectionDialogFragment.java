/*
 * Asks the user for a collection name and passes any non-empty name to a Listener, which must be
 * the host activity or the parent fragment. onAttach resolves that listener. onCreateView inflates
 * and binds the views, onViewCreated applies the configured styles, title casing and close icon,
 * and onStart sizes the window. The close button or a successful submit dismisses the dialog, and
 * any dismissal hides the soft keyboard first.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionsOverview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;

public class CreateCollectionDialogFragment extends DialogFragment {

    /**
     * Receives the entered name from ctaOnClick; implemented by whichever host attaches this
     * dialog.
     */
    public interface Listener {
        void onCreateCollectionOnClick(String collectionName);
    }

    public static CreateCollectionDialogFragment newInstance() {
        return new CreateCollectionDialogFragment();
    }

    /**
     * Set once in onAttach and never cleared here; ctaOnClick relies on it being non-null.
     */
    private Listener listener;

    @BindView(R.id.title)
    TextView titleTv;

    @BindView(R.id.collections_dialog_edittext)
    EditText collectionEdittextName;

    @BindView(R.id.collections_create_cancel)
    ImageView closeDialogButton;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The activity is checked before the parent fragment, so if both implement Listener the
        // activity receives the name. A host implementing neither fails at attach time instead of
        // at the first submit.
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else if (getParentFragment() instanceof Listener) {
            listener = (Listener) getParentFragment();
        } else {
            throw new IllegalStateException("Must implement listener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_create_collection, container);
        // Binding fills the @BindView fields that onViewCreated and the click handlers read.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (view instanceof ViewGroup) {
            MobileConfigManager.getInstance().getViewGroupStyler().applyStyles((ViewGroup) view);
        }
        // Both branches set casing explicitly, so the mobile config flag always overrides whatever
        // allCaps the layout declares.
        if (MobileConfigManager.getInstance().getMobileConfig().isDialogTitleUpperCase()) {
            titleTv.setAllCaps(true);
        } else {
            titleTv.setAllCaps(false);
        }

        String dialogCrossIcon = MobileConfigManager.getInstance().getMobileConfig().getDialogCrossIcon();
        // The remote cross icon is loaded only while the host activity is alive and an icon URL is
        // configured; otherwise the icon from the layout stays. Glide loads it into the button
        // asynchronously.
        if (PSUtils.isActivityAlive(getContext()) && !TextUtils.isEmpty(dialogCrossIcon)) {
            Glide.with(closeDialogButton).setDefaultRequestOptions(new RequestOptions().fallback(R.drawable.ic_close_black)).load(dialogCrossIcon).into(closeDialogButton);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null && dialog.getWindow() != null) {
            //Set the width to 90% of the screen
            int width = (int) (LayoutUtils.getScreenWidth() * .9);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

            //Fully transparent background
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        // Runs on every dismissal path, including the close button, a submit and standard back or
        // outside-touch dismissal.
        PSUtils.hideKeyboard(getActivity());
        super.onDismiss(dialog);
    }

    @OnClick(R.id.collections_create_cancel)
    public void cancelOnClick() {
        // dismissAllowingStateLoss does not throw when the tap arrives after the host has already
        // saved its state.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.collections_dialog_cta)
    public void ctaOnClick() {
        // Only zero-length text is rejected, with a warning and the dialog left open; a
        // whitespace-only name such as "  " passes through unchanged.
        if (TextUtils.isEmpty(collectionEdittextName.getText())) {
            ErrorHelper.alertUser(R.string.collections_overview_empty_title_warning);
        } else {
            // The listener gets the name before the dialog is dismissed, while the fragment is
            // still attached.
            listener.onCreateCollectionOnClick(collectionEdittextName.getText().toString());
            dismissAllowingStateLoss();
        }
    }
}
