// Stand-in for the Tealium library, which no registry here serves. The Tealium service cannot be
// had on this host: instances are kept by name, and tracked views and events go nowhere.
package com.tealium.library;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class Tealium {
  private static final Map<String, Tealium> instances = new HashMap<>();
  private final Config config;

  private Tealium(Config config) {
    this.config = config;
  }

  public static synchronized Tealium createInstance(String name, Config config) {
    Tealium tealium = new Tealium(config);
    instances.put(name, tealium);
    return tealium;
  }

  public static synchronized Tealium getInstance(String name) {
    return instances.get(name);
  }

  public void trackView(String viewName, Map<String, ?> data) {
  }

  public void trackEvent(String eventName, Map<String, ?> data) {
  }

  public static class Config {
    public final String accountName;
    public final String profileName;
    public final String environmentName;

    private Config(String accountName, String profileName, String environmentName) {
      this.accountName = accountName;
      this.profileName = profileName;
      this.environmentName = environmentName;
    }

    /**
     * This stub ignores the application argument, unlike Tealium, whose Config keeps it.
     */
    public static Config create(Application application, String accountName, String profileName,
                                String environmentName) {
      return new Config(accountName, profileName, environmentName);
    }
  }
}
