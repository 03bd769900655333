/*
 * Supplies an EventFacade by resolving an EventRepo from its provider and passing it to the static
 * FacadeRepoModule.providesEventFacade. Every get call repeats both steps, since no result is
 * kept.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.repo.event.EventFacade;
import com.calvafen.mobile.consumer.v2.data.repo.event.EventRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesEventFacadeFactory implements Factory<EventFacade> {
  private final Provider<EventRepo> eventRepoProvider;

  public FacadeRepoModule_ProvidesEventFacadeFactory(Provider<EventRepo> eventRepoProvider) {
    this.eventRepoProvider = eventRepoProvider;
  }

  @Override
  public EventFacade get() {
    return providesEventFacade(eventRepoProvider.get());
  }

  public static FacadeRepoModule_ProvidesEventFacadeFactory create(
      Provider<EventRepo> eventRepoProvider) {
    return new FacadeRepoModule_ProvidesEventFacadeFactory(eventRepoProvider);
  }

  public static EventFacade providesEventFacade(EventRepo eventRepo) {
    // Throws a NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesEventFacade(eventRepo));
  }
}
