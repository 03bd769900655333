/*
 * Sets the EventDetailFragment's injected eventFacade field from a Provider. Each injectMembers
 * call takes one value from the provider.
 */
package com.calvafen.mobile.consumer.events;

import com.calvafen.mobile.consumer.v2.data.repo.event.EventFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventDetailFragment_MembersInjector implements MembersInjector<EventDetailFragment> {
  private final Provider<EventFacade> eventFacadeProvider;

  public EventDetailFragment_MembersInjector(
      Provider<EventFacade> eventFacadeProvider) {
    this.eventFacadeProvider = eventFacadeProvider;
  }

  public static MembersInjector<EventDetailFragment> create(
      Provider<EventFacade> eventFacadeProvider) {
    return new EventDetailFragment_MembersInjector(
        eventFacadeProvider);
  }

  @Override
  public void injectMembers(EventDetailFragment instance) {
    // Calls get on the provider for every injection, so whether fragments share one facade depends
    // on how that provider is bound.
    injectEventFacade(instance, eventFacadeProvider.get());
  }

  public static void injectEventFacade(EventDetailFragment instance, EventFacade eventFacade) {
    instance.eventFacade = eventFacade;
  }
}
