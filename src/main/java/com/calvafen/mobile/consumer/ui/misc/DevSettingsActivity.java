/*
 * Lets a developer choose staging or production and set or clear a mobile config token, then
 * registers the device again and restarts config loading. onCreate fills the radio group, token
 * field and mode label from the values DevSettingsController holds. Both buttons write to that
 * controller first and call applyAndRestart only afterwards, so registration and the config reload
 * see the new values. The activity finishes itself after each button press.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.DevSettingsController;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;

import butterknife.BindView;
import butterknife.ButterKnife;
import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Hidden developer screen (seven taps on the licenses title): picks staging or production and a
 * mobile config token, registers the device again and reloads the app with that config.
 */
public class DevSettingsActivity extends AbstractStyledActivity {

    /**
     * Set by AndroidInjection.inject at the top of onCreate; only applyAndRestart uses it.
     */
    @Inject
    RegistrationFacade registrationFacade;

    @BindView(R.id.env_radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.radio_stage)
    RadioButton stageButton;
    @BindView(R.id.radio_prod)
    RadioButton prodButton;
    @BindView(R.id.token_input)
    EditText tokenEditText;
    @BindView(R.id.mode)
    TextView modeTextView;
    @BindView(R.id.reset_button)
    View resetButton;
    @BindView(R.id.confirm_button)
    View confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // dagger.android expects injection before super.onCreate, so the field is set before any
        // base-class code or click can run.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_settings);
        // Binding must follow setContentView; before it every @BindView field is still null.
        ButterKnife.bind(this);

        // The stored mode picks the checked button: staging checks the stage button, anything else
        // checks production.
        boolean staging = DevSettingsController.isStagingModeEnabled();
        radioGroup.check(staging ? R.id.radio_stage : R.id.radio_prod);
        // With no stored token the field starts empty, because the Optional falls back to "".
        tokenEditText.setText(DevSettingsController.getMobileConfigToken().or(""));
        // The label shows dev mode, which is read separately from the staging choice in the radio
        // group.
        modeTextView.setText(DevSettingsController.isDevModeEnabled()
                ? R.string.dev_settings_mode_dev : R.string.dev_settings_mode_normal);

        resetButton.setOnClickListener(v -> {
            // Reset clears both the stored mode and the token, then goes through the same
            // registration and reload path as confirm.
            DevSettingsController.resetModeAndToken();
            applyAndRestart();
        });
        confirmButton.setOnClickListener(v -> {
            // Surrounding spaces are trimmed, so "  abc " is stored as "abc". A blank or all-space
            // entry becomes null, which stores no token at all rather than an empty one.
            String token = tokenEditText.getText().toString().trim();
            DevSettingsController.setModeAndToken(stageButton.isChecked(),
                    TextUtils.isEmpty(token) ? null : token);
            applyAndRestart();
        });
    }

    /**
     * The device is registered again for the new environment, then the config is reloaded.
     */
    private void applyAndRestart() {
        // The success result is ignored and errors go to a plain PSErrorListener, so this screen
        // shows no outcome of the registration.
        registrationFacade.registerDevice(BackendSessionController.getBackendSessionId(),
                ignore -> { }, new PSErrorListener(), false, true);
        // The reset intent starts the config load again; finish removes this screen so Back does
        // not return to it.
        startActivity(WaitForMobileConfigActivity.makeResetMobileConfigIntent(this));
        finish();
    }

    @Override
    protected String getCurrentScreen() {
        return "DEV_SETTINGS";
    }
}
