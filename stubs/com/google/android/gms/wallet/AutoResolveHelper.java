// Stand-in for Google Play services Wallet (Google Pay). There is no Google Pay sheet to resolve on
// this host: the stand-in PaymentsClient's tasks fail, so the Activity is sent the error result.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
  private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

  private AutoResolveHelper() {
  }

  public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
    // Only failure is answered here; Play services would also send RESULT_OK with the result when
    // the task succeeds.
    task.addOnFailureListener(activity, e -> {
      Status status = new Status(e instanceof ApiException
          ? ((ApiException) e).getStatusCode() : CommonStatusCodes.ERROR);
      PendingIntent result = activity.createPendingResult(requestCode, new Intent(),
          PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
      try {
        result.send(activity, WalletConstants.RESULT_ERROR, new Intent().putExtra(EXTRA_STATUS, status));
      } catch (PendingIntent.CanceledException ignored) {
        // the Activity is gone; nothing waits for the result
      }
    });
  }

  public static Status getStatusFromIntent(Intent data) {
    return data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
  }
}
