/*
 * Lets PSFirebaseMessagingService receive field injection. Its subcomponent factory is stored in
 * the class-keyed injector map, and each injection creates a new subcomponent for the service
 * instance.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.intentservices.PSFirebaseMessagingService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributePSFirebaseMessagingServiceInjector.PSFirebaseMessagingServiceSubcomponent.class)
public abstract class AndroidModule_ContributePSFirebaseMessagingServiceInjector {
  private AndroidModule_ContributePSFirebaseMessagingServiceInjector() {}

  @Binds
  @IntoMap
  @ClassKey(PSFirebaseMessagingService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PSFirebaseMessagingServiceSubcomponent.Factory builder);

  /**
   * Unlike the activity injectors, this subcomponent carries no scope annotation, so Dagger would
   * reject any scoped binding declared within it.
   */
  @Subcomponent
  public interface PSFirebaseMessagingServiceSubcomponent extends AndroidInjector<PSFirebaseMessagingService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PSFirebaseMessagingService> {}
  }
}
