/*
 * Dagger factory that builds a SafetyNetFacade from a provided SafetyNetClient.
 */
package com.calvafen.mobile.consumer.v2.data.repo;

import com.google.android.gms.safetynet.SafetyNetClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SafetyNetFacade_Factory implements Factory<SafetyNetFacade> {
  private final Provider<SafetyNetClient> clientProvider;

  public SafetyNetFacade_Factory(Provider<SafetyNetClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  /**
   * Asks the provider for a client on each call and returns a new facade every time.
   */
  @Override
  public SafetyNetFacade get() {
    return newInstance(clientProvider.get());
  }

  public static SafetyNetFacade_Factory create(Provider<SafetyNetClient> clientProvider) {
    return new SafetyNetFacade_Factory(clientProvider);
  }

  public static SafetyNetFacade newInstance(SafetyNetClient client) {
    return new SafetyNetFacade(client);
  }
}
