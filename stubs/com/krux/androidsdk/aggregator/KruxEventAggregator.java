// Stand-in for the Krux Android SDK, which no registry here serves. The Krux service cannot be
// had on this host: initialisation is kept, fired events go nowhere and no segments arrive.
package com.krux.androidsdk.aggregator;

import android.content.Context;
import android.os.Bundle;

public final class KruxEventAggregator {
  private static String configId;

  private KruxEventAggregator() {
  }

  public static void initialize(Context context, String configId, KruxSegments segments,
                                boolean debug) {
    KruxEventAggregator.configId = configId;
  }

  public static void fireEvent(String eventUid, Bundle attributes) {
  }
}
