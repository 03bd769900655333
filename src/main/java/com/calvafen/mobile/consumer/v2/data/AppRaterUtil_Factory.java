/*
 * Creates AppRaterUtil instances for dependency injection from eight providers, one for each
 * constructor argument. get asks every provider for a value on each call and passes the values in
 * order to newInstance, so each call builds a new AppRaterUtil. create and the constructor only
 * store the providers and call none of them.
 */
package com.calvafen.mobile.consumer.v2.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRaterUtil_Factory implements Factory<AppRaterUtil> {
  private final Provider<SharedPreferences> spProvider;

  private final Provider<Boolean> isEnabledProvider;

  private final Provider<Long> countScreensAfterXCheckoutsProvider;

  /**
   * Feeds the countAfterXDays constructor argument; arguments are matched by position, not by
   * name.
   */
  private final Provider<Long> startCountAfterXDaysProvider;

  private final Provider<Long> showAfterXCheckoutsProvider;

  private final Provider<Long> showAfterXLaunchesProvider;

  private final Provider<Long> showAfterXOtherScreensProvider;

  private final Provider<Long> daysToRepromptProvider;

  public AppRaterUtil_Factory(
      Provider<SharedPreferences> spProvider,
      Provider<Boolean> isEnabledProvider,
      Provider<Long> countScreensAfterXCheckoutsProvider,
      Provider<Long> startCountAfterXDaysProvider,
      Provider<Long> showAfterXCheckoutsProvider,
      Provider<Long> showAfterXLaunchesProvider,
      Provider<Long> showAfterXOtherScreensProvider,
      Provider<Long> daysToRepromptProvider) {
    this.spProvider = spProvider;
    this.isEnabledProvider = isEnabledProvider;
    this.countScreensAfterXCheckoutsProvider = countScreensAfterXCheckoutsProvider;
    this.startCountAfterXDaysProvider = startCountAfterXDaysProvider;
    this.showAfterXCheckoutsProvider = showAfterXCheckoutsProvider;
    this.showAfterXLaunchesProvider = showAfterXLaunchesProvider;
    this.showAfterXOtherScreensProvider = showAfterXOtherScreensProvider;
    this.daysToRepromptProvider = daysToRepromptProvider;
  }

  /**
   * Boolean and Long provider values are unboxed when passed on, so a provider that returns null
   * throws NullPointerException here.
   */
  @Override
  public AppRaterUtil get() {
    return newInstance(
        spProvider.get(),
        isEnabledProvider.get(),
        countScreensAfterXCheckoutsProvider.get(),
        startCountAfterXDaysProvider.get(),
        showAfterXCheckoutsProvider.get(),
        showAfterXLaunchesProvider.get(),
        showAfterXOtherScreensProvider.get(),
        daysToRepromptProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor; no provider is called until get.
   */
  public static AppRaterUtil_Factory create(
      Provider<SharedPreferences> spProvider,
      Provider<Boolean> isEnabledProvider,
      Provider<Long> countScreensAfterXCheckoutsProvider,
      Provider<Long> startCountAfterXDaysProvider,
      Provider<Long> showAfterXCheckoutsProvider,
      Provider<Long> showAfterXLaunchesProvider,
      Provider<Long> showAfterXOtherScreensProvider,
      Provider<Long> daysToRepromptProvider) {
    return new AppRaterUtil_Factory(
        spProvider,
        isEnabledProvider,
        countScreensAfterXCheckoutsProvider,
        startCountAfterXDaysProvider,
        showAfterXCheckoutsProvider,
        showAfterXLaunchesProvider,
        showAfterXOtherScreensProvider,
        daysToRepromptProvider);
  }

  /**
   * Builds an instance straight from plain values, with no providers, in the same argument order
   * as the AppRaterUtil constructor.
   */
  public static AppRaterUtil newInstance(
      SharedPreferences sp,
      boolean isEnabled,
      long countScreensAfterXCheckouts,
      long countAfterXDays,
      long showAfterXCheckouts,
      long showAfterXLaunches,
      long showAfterXOtherScreens,
      long daysToReprompt) {
    return new AppRaterUtil(
        sp,
        isEnabled,
        countScreensAfterXCheckouts,
        countAfterXDays,
        showAfterXCheckouts,
        showAfterXLaunches,
        showAfterXOtherScreens,
        daysToReprompt);
  }
}
