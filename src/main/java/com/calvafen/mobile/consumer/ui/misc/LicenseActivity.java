/*
 * Shows license text read from a raw resource, under a header giving the environment mode, version
 * name and code, and installation ID. Seven taps on the action bar's debug-mode button open
 * DevSettingsActivity. A failure to read the file is logged and leaves the text unset, and a
 * failure to look up the package is logged and leaves the header unset.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.DevSettingsController;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.RegistrationHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Displays all open source licenses.
 */
public class LicenseActivity extends AbstractStyledActivity {
    public static final PsLog log = new PsLog(LicenseActivity.class);

    /**
     * Counts taps for this activity instance only; it starts again at 0 whenever the activity is
     * recreated.
     */
    private int debugModeButtonClicks = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_misc_licenses);
        final ActionBar actionBar = getSupportActionBar();
        // The custom view must be set before getCustomView can find the debug button.
        actionBar.setCustomView(R.layout.action_bar_licenses);

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_SHOW_HOME);

        actionBar.getCustomView().findViewById(R.id.debug_mode_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                debugModeButtonClicks++;
                // The check is for equality, so only the seventh tap opens the settings; an eighth
                // or ninth tap does nothing.
                if (debugModeButtonClicks == 7) {
                    Intent intent = new Intent(LicenseActivity.this, DevSettingsActivity.class);
                    startActivity(intent);
                }
            }
        });

        try {
            // Each line gets a <br /> appended so its line break survives Html.fromHtml, which
            // would otherwise treat newlines as plain spaces.
            InputStream in_s = getResources().openRawResource(R.raw.license);
            StringBuilder body = new StringBuilder();
            BufferedReader r = new BufferedReader(new InputStreamReader(in_s));
            String line = r.readLine();

            while (line != null) {
                body.append(line);
                body.append("<br />");
                line = r.readLine();
            }

            TextView tv = findViewById(R.id.help_text);

            tv.setText(Html.fromHtml(body.toString()));
            // Makes any links in the license HTML respond to taps.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (IOException e) {
            log.e("Problem reading license file", e);
        }

        String prodMode = " ( Production )";
        // The dev check runs after the staging check, so when both are enabled the label reads
        // Dev.
        if (DevSettingsController.isStagingModeEnabled()) {
            prodMode = " ( Staging )";
        }
        if (DevSettingsController.isDevModeEnabled()) {
            prodMode = " ( Dev )";
        }
        PackageInfo packageInfo;
        try {
            // Looks up this app's own package, so NameNotFoundException is reported through wtf as
            // an unexpected case.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            TextView buildVersion = (TextView) findViewById(R.id.version_info);
            // The &nbsp; entities indent each header line by four spaces.
            buildVersion.setText(Html.fromHtml("<h3>&nbsp;&nbsp;&nbsp;&nbsp;CalvaFen Inc"
                    + prodMode + "</h3>" + "<h3>&nbsp;&nbsp;&nbsp;&nbsp;" + packageInfo.versionName
                    + " Build " + packageInfo.versionCode + "</h3>"

                    + "<h3>&nbsp;&nbsp;&nbsp;&nbsp;" + RegistrationHelper.getInstallationID() + "</h3><br/><h2>Acknowledgements</h2>"));
        } catch (PackageManager.NameNotFoundException e) {
            log.wtf(e);
        }
    }

    @Override
    protected String getCurrentScreen() {
        return "LICENSES";
    }
}
