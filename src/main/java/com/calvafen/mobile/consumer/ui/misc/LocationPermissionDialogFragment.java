/*
 * A dialog that asks about location permission, with a call-to-action and a close icon. onAttach
 * requires the host to implement LocationPermissionCallbacks, checking the context first and then
 * the activity. The call-to-action notifies the host through showPermissionsDialogClicked and then
 * dismisses the dialog, while the close icon only dismisses it. Views are bound in onCreateView
 * and handed to BaseDialogFragment through the getter overrides.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.login.BaseDialogFragment;

public class LocationPermissionDialogFragment extends BaseDialogFragment {

    public static LocationPermissionDialogFragment newInstance() {
        return new LocationPermissionDialogFragment();
    }

    /**
     * Set in onAttach and never null after it, because onAttach throws when no host qualifies.
     */
    private LocationPermissionCallbacks listener;

    @BindView(R.id.dialog_location_permission) View dialogParentView;
    @BindView(R.id.location_permission_close) ImageView closeIcon;
    @BindView(R.id.location_permission_title) TextView titleTv;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof LocationPermissionCallbacks) {
            listener = (LocationPermissionCallbacks) context;
        } else if (getActivity() instanceof LocationPermissionCallbacks) {
            listener = (LocationPermissionCallbacks) getActivity();
        } else {
            // Failing here makes a host that is set up wrongly fail at attach time rather than on
            // a later click.
            throw new IllegalStateException("Activity must implement LocationPermissionCallbacks");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The views are bound right after inflation so that the fields and click handlers refer to
        // this layout.
        View dialogView = inflater.inflate(R.layout.dialog_location_permission, container);

        ButterKnife.bind(this, dialogView);
        return dialogView;
    }

    /**
     * The host must implement this to hear that the user chose to continue to the permission
     * request.
     */
    public interface LocationPermissionCallbacks {
        void showPermissionsDialogClicked();
    }

    @OnClick(R.id.location_permission_cta)
    void onShowLocationDialogClick() {
        listener.showPermissionsDialogClicked();
        // dismissAllowingStateLoss dismisses even after the host's state has been saved, instead
        // of throwing as dismiss would.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.location_permission_close)
    void onCloseClick() {
        dismissAllowingStateLoss();
    }

    @Override
    public View getContentsContainer() {
        return dialogParentView;
    }

    @Override
    public TextView getTitleView() {
        return titleTv;
    }

    @Override
    public ImageView getCloseIcon() {
        return closeIcon;
    }

    @Nullable
    @Override
    public Integer getProgressText() {
        // This dialog has no progress text.
        return null;
    }
}
