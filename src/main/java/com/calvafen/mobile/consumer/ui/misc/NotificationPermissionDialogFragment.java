/*
 * Builds an alert dialog that asks the user to allow notifications. It inflates the notification
 * layout, binds notificationText, applies the configured app font and sets text formatted with the
 * app name. Allow opens the system app details settings for this package, while Deny only
 * dismisses the dialog. resetSavedTimeStamp stores 0 under a notifications preference key.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.util.FontManager;

public class NotificationPermissionDialogFragment extends DialogFragment {
    private Typeface typeface;

    @BindView(R.id.notification_text)
    TextView notificationText;

    public static NotificationPermissionDialogFragment newInstance() {
        return new NotificationPermissionDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog built by the superclass is not used; the AlertDialog built below is what gets
        // returned.
        super.onCreateDialog(savedInstanceState);

        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        typeface = FontManager.getCustomFont(getActivity().getAssets(), mobileConfig.getFontName());

        // The app name is formatted into the allow_notification_text resource.
        String privacyParagraph = getString(R.string.allow_notification_text, getResources().getString(R.string.app_name));

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View alertView = inflater.inflate(R.layout.fragment_notification_permission, null);

        // Binding must come before updateFonts and setText, since notificationText is null until
        // it runs.
        ButterKnife.bind(this, alertView);

        updateFonts();

        notificationText.setText(privacyParagraph);

        return new AlertDialog.Builder(getActivity())
                .setView(alertView)
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package URI naming this app makes the settings screen open this app's
                        // own details page.
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.deny, null)
                .create();
    }

    /**
     * Stores 0 as a long under the key exactly as spelled; readers must use the same key string.
     */
    public void resetSavedTimeStamp() {
        CalvaFenSettings.storePreference("NOTIFICAITONS_PERMISSION_TIME_SINCE_DISABLE", 0L);
    }

    /**
     * Uses the typeface loaded in onCreateDialog, so it must run after that has been assigned.
     */
    private void updateFonts() {
        notificationText.setTypeface(typeface, Typeface.NORMAL);
    }
}
