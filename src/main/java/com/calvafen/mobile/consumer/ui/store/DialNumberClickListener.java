/*
 * Opens the phone dialer prefilled with the given number when a view is clicked, or shows a
 * no-dial alert when no installed app can take the dial request.
 */
package com.calvafen.mobile.consumer.ui.store;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.util.ErrorHelper;

public class DialNumberClickListener implements View.OnClickListener {
    private final String number;
    private final Activity activity;

    public DialNumberClickListener(Activity activity, String number) {
        this.number = number;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        // The intent only starts when the package manager finds a handler; otherwise starting it
        // would throw.
        if (intent.resolveActivity(v.getContext().getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ErrorHelper.alertUser(R.string.no_dial);
        }
    }
}
