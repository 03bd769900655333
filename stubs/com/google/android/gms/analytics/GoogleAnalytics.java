// Stand-in for Google Analytics (play-services-analytics-impl), which no registry here serves.
// Hands out Trackers that build hits but have no Google Analytics service to send them to.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
  private static GoogleAnalytics instance;

  private GoogleAnalytics() {
  }

  public static synchronized GoogleAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleAnalytics();
    }
    return instance;
  }

  public Tracker newTracker(String trackingId) {
    Tracker tracker = new Tracker();
    tracker.set("&tid", trackingId);
    return tracker;
  }
}
