// Stand-in for the Krux Android SDK, which no registry here serves: the segments callback.
package com.krux.androidsdk.aggregator;

public interface KruxSegments {
  void getSegments(String segments);
}
