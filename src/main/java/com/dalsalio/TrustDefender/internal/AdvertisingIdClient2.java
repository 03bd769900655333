/*
 * Binds to the Google Play services advertising id service and reads the id through a raw binder
 * transaction. bindToService must be called first: the connection stores the binder and counts
 * down a one-shot latch, and getAdvertisingId waits on that latch up to its timeout before sending
 * the query. Any timeout, interruption or failure makes getAdvertisingId return null.
 */
package com.dalsalio.TrustDefender.internal;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class AdvertisingIdClient2 implements Attestation.AdvertisingIdSource {
  private static final String TAG = ClassTags.tagFor(AdvertisingIdClient2.class);
  /**
   * One-shot latch shared with the connection; once it has counted down, every later await returns
   * at once.
   */
  @Nonnull private final CountDownLatch latch = new CountDownLatch(1);
  @Nonnull private final AdvertisingIdConnection connection = new AdvertisingIdConnection(latch);

  @Override
  public final boolean bindToService(@Nonnull AppContext appContext) {
    Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
    intent.setPackage("com.google.android.gms");
    // Flag 1 is Context.BIND_AUTO_CREATE; the result only says whether the bind request was
    // accepted, not that the service has connected.
    return appContext.context.bindService(intent, connection, 1);
  }

  @Override
  @Nullable
  public final String getAdvertisingId(int timeout) {
    try {
      // The timeout is in milliseconds, so 500 waits at most half a second. After a disconnect the
      // latch stays released but the binder is null, so null is returned.
      if (latch.await(timeout, TimeUnit.MILLISECONDS)) {
        IBinder binder = connection.binder;
        if (binder != null) {
          return AdvertisingIdConnection.queryAdvertisingId(binder);
        }
      }
    } catch (InterruptedException ignore) {
    } catch (Exception e) {
      ClassTags.log(TAG, e.toString());
    }
    return null;
  }

  /**
   * Holds the binder of the advertising id service and releases the latch once it is connected.
   */
  private static final class AdvertisingIdConnection implements ServiceConnection {
    @Nullable
    volatile IBinder binder = null;
    private final CountDownLatch latch;

    AdvertisingIdConnection(CountDownLatch latch) {
      this.latch = latch;
    }

    @Override
    public final void onServiceConnected(ComponentName name, @Nullable IBinder binder) {
      // A null binder never releases the latch, so waiters run into their timeout.
      if(binder != null) {
        this.binder = binder;
        latch.countDown();
      }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
      // Clearing the binder does not re-arm the latch.
      binder = null;
    }

    @Nullable
    static String queryAdvertisingId(@Nonnull IBinder binder) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      String result;
      try {
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // Sends transaction 1 carrying only the interface token. readException rethrows any error
        // the service reported, and the catch below turns it into null.
        binder.transact(1, data, reply, 0);
        reply.readException();
        result = reply.readString();
      } catch (Exception e) {
        result = null;
      } finally {
        // Both parcels go back to the pool on every path, including failures.
        reply.recycle();
        data.recycle();
      }
      return result;
    }
  }
}
