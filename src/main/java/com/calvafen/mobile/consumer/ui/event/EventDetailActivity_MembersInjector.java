/*
 * Fills EventDetailActivity's eventFacade field from a Provider. injectMembers asks the provider
 * for an instance on each call and assigns it through the static injectEventFacade.
 */
package com.calvafen.mobile.consumer.ui.event;

import com.calvafen.mobile.consumer.v2.data.repo.event.EventFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventDetailActivity_MembersInjector implements MembersInjector<EventDetailActivity> {
  private final Provider<EventFacade> eventFacadeProvider;

  public EventDetailActivity_MembersInjector(Provider<EventFacade> eventFacadeProvider) {
    this.eventFacadeProvider = eventFacadeProvider;
  }

  public static MembersInjector<EventDetailActivity> create(
      Provider<EventFacade> eventFacadeProvider) {
    return new EventDetailActivity_MembersInjector(eventFacadeProvider);
  }

  @Override
  public void injectMembers(EventDetailActivity instance) {
    // Provider.get runs once per injection, so whether activities share a facade depends on how
    // that binding is scoped.
    injectEventFacade(instance, eventFacadeProvider.get());
  }

  public static void injectEventFacade(EventDetailActivity instance, EventFacade eventFacade) {
    // Assigns the field directly, so eventFacade in EventDetailActivity must not be private.
    instance.eventFacade = eventFacade;
  }
}
