/*
 * Shows the notification settings screen with a custom action bar whose debug button, after enough
 * taps, pops up geofence diagnostic text from the injected GeofenceFacade in a dialog that closes
 * only through its OK button.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.v2.data.repo.geofence.GeofenceFacade;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class NotificationPreferenceActivity extends AbstractStyledActivity {

  @Inject
  GeofenceFacade geofenceFacade;

  /**
   * Starts at 1, so the first tap makes it 2 and the third tap reaches 4, which shows the region
   * dialog. Reaching 7 on the sixth tap shows the error dialog and resets the count to 0. After
   * that, the fourth tap gives the region dialog and the seventh the error dialog again.
   */
  private int debugModeButtonClicks = 1;

  @Override
  public void onCreate(Bundle bundle) {
    // Injects geofenceFacade before super.onCreate, as dagger-android expects, so the field is
    // filled before the rest of the activity setup runs.
    AndroidInjection.inject(this);
    super.onCreate(bundle);
    setContentView(R.layout.activity_misc_notification_settings);
    getSupportActionBar().setCustomView(R.layout.action_bar_notifications);
    getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
    getSupportActionBar().getCustomView().findViewById(R.id.debug_mode_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        debugModeButtonClicks += 1;

        if (debugModeButtonClicks % 4 == 0) {
          AlertDialog.Builder builder = new AlertDialog.Builder(NotificationPreferenceActivity.this);
          builder.setMessage(geofenceFacade.getRegionDisplayString())
              .setCancelable(false)
              .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
              });
          builder.create().show();
        } else if (debugModeButtonClicks % 7 == 0) {
          debugModeButtonClicks = 0;
          AlertDialog.Builder builder = new AlertDialog.Builder(NotificationPreferenceActivity.this);
          builder.setMessage(geofenceFacade.getErrorString())
              .setCancelable(false)
              .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
              });
          builder.create().show();
        }
      }
    });
  }

  @Override
  protected String getCurrentScreen() {
    return "NOTIFICATIONS";
  }
}
