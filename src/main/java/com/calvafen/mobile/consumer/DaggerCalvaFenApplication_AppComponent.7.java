package com.calvafen.mobile.consumer;

import android.app.Application;

import androidx.biometric.BiometricManager;
import com.calvafen.mobile.consumer.broadcastreceivers.BootBroadcastReceiver;
import com.calvafen.mobile.consumer.broadcastreceivers.BootBroadcastReceiver_MembersInjector;
import com.calvafen.mobile.consumer.broadcastreceivers.GeofenceTransitionBroadcastReceiver;
import com.calvafen.mobile.consumer.broadcastreceivers.GeofenceTransitionBroadcastReceiver_MembersInjector;
import com.calvafen.mobile.consumer.broadcastreceivers.UpdateBroadcastReceiver;
import com.calvafen.mobile.consumer.broadcastreceivers.UpdateBroadcastReceiver_MembersInjector;
import com.calvafen.mobile.consumer.settings.SettingsFragment;
import com.calvafen.mobile.consumer.settings.SettingsFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.saveForLater.SaveForLaterFragment;
import com.calvafen.mobile.consumer.ui.checkout.saveForLater.SaveForLaterFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.instagram.InstagramFeedListFragment;
import com.calvafen.mobile.consumer.ui.instagram.InstagramFeedListFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.instagram.InstagramListFragment;
import com.calvafen.mobile.consumer.ui.instagram.InstagramListFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragmentPaginated;
import com.calvafen.mobile.consumer.ui.login.OAuthLoginActivity;
import com.calvafen.mobile.consumer.ui.login.OAuthLoginActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.DevSettingsActivity;
import com.calvafen.mobile.consumer.ui.misc.DevSettingsActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.NotificationPreferenceActivity;
import com.calvafen.mobile.consumer.ui.misc.NotificationPreferenceActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.ParentTabFragment;
import com.calvafen.mobile.consumer.ui.misc.ParentTabFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.RegionPickerActivity;
import com.calvafen.mobile.consumer.ui.misc.RegionPickerActivity_MembersInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeBootBroadcastReceiverInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeDevSettingsActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeGeofenceTransitionBroadcastReceiverInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeInstagramFeedListFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeInstagramListFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeLayoutFragmentPaginatedInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeNotificationPreferenceActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeOAuthLoginInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeParentTabFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeRegionPickerActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeSaveForLaterFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeSettingsFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeUpdateBroadcastReceiverInjector;
import com.calvafen.mobile.consumer.v2.dagger.AppModule;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesBiometricManagerFactory;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.geofence.GeofenceFacade;
import com.calvafen.mobile.consumer.v2.data.repo.instagram.InstagramFacade;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;
import com.calvafen.mobile.consumer.v2.data.repo.saveForLater.SaveForLaterFacade;
import com.calvafen.mobile.consumer.v2.data.repo.util.PSFacade;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

// Subcomponent factories and implementations that inject fragments, activities and broadcast receivers.
final class DaggerCalvaFenApplication_AppComponent implements CalvaFenApplication.AppComponent {
  /**
   * Kept so that subcomponents can pass it to module factory methods, as the login subcomponent
   * does for the biometric manager.
   */
  private final AppModule appModule;

  /**
   * Needed by module factories that build Android services from the Application, such as the
   * biometric manager.
   */
  private Provider<Application> provideAppProvider;

  /**
   * Every provider below belongs to this outer component and is read by the inner subcomponents
   * through the enclosing instance. They must all be assigned before any subcomponent's inject()
   * runs, or get() fails with a NullPointerException.
   */
  private Provider<DeliveryFacade> providesDeliveryFacadeProvider;

  private Provider<CheckoutFacade> providesCheckoutFacadeProvider;

  private Provider<RegistrationFacade> providesRegistrationFacadeProvider;

  private Provider<InstagramFacade> providesInstagramFacadeProvider;

  private Provider<AccountMgmtFacade> providesAccountManagementFacadeProvider;

  private Provider<SaveForLaterFacade> providesSaveForLaterFacadeProvider;

  private Provider<PSFacade> providesPSFacadeProvider;

  private Provider<GeofenceFacade> providesGeofenceFacadeProvider;

  private Provider<OrderSubscriptionFacade> providesOrderSubscriptionFacadeProvider;

  private final class SettingsFragmentSubcomponentFactory implements AndroidModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeSettingsFragment.SettingsFragmentSubcomponent create(SettingsFragment fragment) {
      // The target is rejected here, when the subcomponent is created, so a null fragment fails at
      // once rather than later inside inject().
      Preconditions.checkNotNull(fragment);
      return new SettingsFragmentSubcomponentImpl(fragment);
    }
  }

  private final class ParentTabFragmentSubcomponentFactory implements AndroidModule_ContributeParentTabFragment.ParentTabFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeParentTabFragment.ParentTabFragmentSubcomponent create(ParentTabFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ParentTabFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SaveForLaterFragmentSubcomponentFactory implements AndroidModule_ContributeSaveForLaterFragment.SaveForLaterFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeSaveForLaterFragment.SaveForLaterFragmentSubcomponent create(SaveForLaterFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SaveForLaterFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Login is the only subcomponent in this class with state of its own: a cached biometric manager
   * provider. All the others only forward to the outer component's providers.
   */
  private final class OAuthLoginActivitySubcomponentFactory implements AndroidModule_ContributeOAuthLoginInjector.OAuthLoginActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeOAuthLoginInjector.OAuthLoginActivitySubcomponent create(OAuthLoginActivity activity) {
      Preconditions.checkNotNull(activity);
      return new OAuthLoginActivitySubcomponentImpl(activity);
    }
  }

  private final class DevSettingsActivitySubcomponentFactory implements AndroidModule_ContributeDevSettingsActivityInjector.DevSettingsActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeDevSettingsActivityInjector.DevSettingsActivitySubcomponent create(DevSettingsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new DevSettingsActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Receivers are injected with the same factory-then-inject pattern as activities and fragments.
   * The factory is given the receiver instance itself.
   */
  private final class GeofenceTransitionBroadcastReceiverSubcomponentFactory implements AndroidModule_ContributeGeofenceTransitionBroadcastReceiverInjector.GeofenceTransitionBroadcastReceiverSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeGeofenceTransitionBroadcastReceiverInjector.GeofenceTransitionBroadcastReceiverSubcomponent create(GeofenceTransitionBroadcastReceiver receiver) {
      Preconditions.checkNotNull(receiver);
      return new GeofenceTransitionBroadcastReceiverSubcomponentImpl(receiver);
    }
  }

  private final class BootBroadcastReceiverSubcomponentFactory implements AndroidModule_ContributeBootBroadcastReceiverInjector.BootBroadcastReceiverSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeBootBroadcastReceiverInjector.BootBroadcastReceiverSubcomponent create(BootBroadcastReceiver receiver) {
      Preconditions.checkNotNull(receiver);
      return new BootBroadcastReceiverSubcomponentImpl(receiver);
    }
  }

  private final class UpdateBroadcastReceiverSubcomponentFactory implements AndroidModule_ContributeUpdateBroadcastReceiverInjector.UpdateBroadcastReceiverSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeUpdateBroadcastReceiverInjector.UpdateBroadcastReceiverSubcomponent create(UpdateBroadcastReceiver receiver) {
      Preconditions.checkNotNull(receiver);
      return new UpdateBroadcastReceiverSubcomponentImpl(receiver);
    }
  }

  private final class NotificationPreferenceActivitySubcomponentFactory implements AndroidModule_ContributeNotificationPreferenceActivityInjector.NotificationPreferenceActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeNotificationPreferenceActivityInjector.NotificationPreferenceActivitySubcomponent create(NotificationPreferenceActivity activity) {
      Preconditions.checkNotNull(activity);
      return new NotificationPreferenceActivitySubcomponentImpl(activity);
    }
  }

  private final class RegionPickerActivitySubcomponentFactory implements AndroidModule_ContributeRegionPickerActivityInjector.RegionPickerActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeRegionPickerActivityInjector.RegionPickerActivitySubcomponent create(RegionPickerActivity activity) {
      Preconditions.checkNotNull(activity);
      return new RegionPickerActivitySubcomponentImpl(activity);
    }
  }

  private final class InstagramFeedListFragmentSubcomponentFactory implements AndroidModule_ContributeInstagramFeedListFragmentInjector.InstagramFeedListFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeInstagramFeedListFragmentInjector.InstagramFeedListFragmentSubcomponent create(InstagramFeedListFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new InstagramFeedListFragmentSubcomponentImpl(fragment);
    }
  }

  private final class InstagramListFragmentSubcomponentFactory implements AndroidModule_ContributeInstagramListFragmentInjector.InstagramListFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeInstagramListFragmentInjector.InstagramListFragmentSubcomponent create(InstagramListFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new InstagramListFragmentSubcomponentImpl(fragment);
    }
  }

  private final class LayoutFragmentPaginatedSubcomponentFactory implements AndroidModule_ContributeLayoutFragmentPaginatedInjector.LayoutFragmentPaginatedSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeLayoutFragmentPaginatedInjector.LayoutFragmentPaginatedSubcomponent create(LayoutFragmentPaginated paginated) {
      // Same null check as the other factories. The created subcomponent is tied to this one
      // paginated fragment.
      Preconditions.checkNotNull(paginated);
      return new LayoutFragmentPaginatedSubcomponentImpl(paginated);
    }
  }

  private final class SettingsFragmentSubcomponentImpl implements AndroidModule_ContributeSettingsFragment.SettingsFragmentSubcomponent {
    /**
     * The fragment argument is required by the factory contract but not stored. Injection uses the
     * instance passed to inject(), which may be a different object.
     */
    private SettingsFragmentSubcomponentImpl(SettingsFragment fragment) {

    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    /**
     * Returns the instance only to allow chaining. Callers of inject() ignore it.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      // get() is called on every injection, so a fragment recreated after a configuration change
      // receives whatever the provider yields at that time.
      SettingsFragment_MembersInjector.injectRegistrationFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesRegistrationFacadeProvider.get());
      return instance;
    }
  }

  private final class ParentTabFragmentSubcomponentImpl implements AndroidModule_ContributeParentTabFragment.ParentTabFragmentSubcomponent {
    private ParentTabFragmentSubcomponentImpl(ParentTabFragment fragment) {

    }

    @Override
    public void inject(ParentTabFragment fragment) {
      injectParentTabFragment(fragment);
    }

    private ParentTabFragment injectParentTabFragment(ParentTabFragment instance) {
      // Both facades are set before the method returns, so code in the fragment that runs after
      // injection can rely on both being present. The order of the two calls has no effect because
      // neither depends on the other.
      ParentTabFragment_MembersInjector.injectDeliveryFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesDeliveryFacadeProvider.get());
      ParentTabFragment_MembersInjector.injectOrderSubscriptionFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesOrderSubscriptionFacadeProvider.get());
      return instance;
    }
  }

  private final class SaveForLaterFragmentSubcomponentImpl implements AndroidModule_ContributeSaveForLaterFragment.SaveForLaterFragmentSubcomponent {
    private SaveForLaterFragmentSubcomponentImpl(SaveForLaterFragment fragment) {

    }

    @Override
    public void inject(SaveForLaterFragment fragment) {
      injectSaveForLaterFragment(fragment);
    }

    private SaveForLaterFragment injectSaveForLaterFragment(SaveForLaterFragment instance) {
      // Save-for-later needs both its own facade and the checkout facade. Dropping either call
      // leaves that field unset on the fragment.
      SaveForLaterFragment_MembersInjector.injectSaveForLaterFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesSaveForLaterFacadeProvider.get());
      SaveForLaterFragment_MembersInjector.injectCheckoutFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesCheckoutFacadeProvider.get());
      return instance;
    }
  }

  private final class OAuthLoginActivitySubcomponentImpl implements AndroidModule_ContributeOAuthLoginInjector.OAuthLoginActivitySubcomponent {
    private Provider<BiometricManager> providesBiometricManagerProvider;

    private OAuthLoginActivitySubcomponentImpl(OAuthLoginActivity activity) {

      // The provider is set up in the constructor rather than in inject(), so injecting the same
      // activity twice through one subcomponent reuses the cached BiometricManager.
      initialize(activity);
    }

    private void initialize(final OAuthLoginActivity activity) {
      // SingleCheck wraps the factory so the first get() on this provider builds the
      // BiometricManager and later calls return that same object. The wrapper lives in this
      // subcomponent instance, so each new OAuthLoginActivitySubcomponentImpl builds its own
      // manager instead of sharing one across the app.
      this.providesBiometricManagerProvider = SingleCheck.provider(AppModule_ProvidesBiometricManagerFactory.create(DaggerCalvaFenApplication_AppComponent.this.appModule, DaggerCalvaFenApplication_AppComponent.this.provideAppProvider));
    }

    @Override
    public void inject(OAuthLoginActivity activity) {
      injectOAuthLoginActivity(activity);
    }

    private OAuthLoginActivity injectOAuthLoginActivity(OAuthLoginActivity instance) {
      // The account facade comes from the outer component's provider, so it follows whatever
      // scoping that provider has. Only the biometric manager on the next line is local to this
      // subcomponent.
      OAuthLoginActivity_MembersInjector.injectAccountMgmtFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesAccountManagementFacadeProvider.get());
      // The member is read from the cached provider built in initialize(), not from a fresh
      // factory call.
      OAuthLoginActivity_MembersInjector.injectBiometricManager(instance, providesBiometricManagerProvider.get());
      return instance;
    }
  }

  private final class DevSettingsActivitySubcomponentImpl implements AndroidModule_ContributeDevSettingsActivityInjector.DevSettingsActivitySubcomponent {
    private DevSettingsActivitySubcomponentImpl(DevSettingsActivity activity) {

    }

    @Override
    public void inject(DevSettingsActivity activity) {
      injectDevSettingsActivity(activity);
    }

    private DevSettingsActivity injectDevSettingsActivity(DevSettingsActivity instance) {
      // Developer settings share the registration facade provider with SettingsFragment and
      // UpdateBroadcastReceiver, so they see the same provider's output.
      DevSettingsActivity_MembersInjector.injectRegistrationFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesRegistrationFacadeProvider.get());
      return instance;
    }
  }

  private final class GeofenceTransitionBroadcastReceiverSubcomponentImpl implements AndroidModule_ContributeGeofenceTransitionBroadcastReceiverInjector.GeofenceTransitionBroadcastReceiverSubcomponent {
    private GeofenceTransitionBroadcastReceiverSubcomponentImpl(GeofenceTransitionBroadcastReceiver receiver) {

    }

    @Override
    public void inject(GeofenceTransitionBroadcastReceiver receiver) {
      injectGeofenceTransitionBroadcastReceiver(receiver);
    }

    private GeofenceTransitionBroadcastReceiver injectGeofenceTransitionBroadcastReceiver(
        GeofenceTransitionBroadcastReceiver instance) {
      // The geofence transition receiver, the boot receiver and the notification preference screen
      // all draw from the same geofence facade provider.
      GeofenceTransitionBroadcastReceiver_MembersInjector.injectGeofenceFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesGeofenceFacadeProvider.get());
      return instance;
    }
  }

  private final class BootBroadcastReceiverSubcomponentImpl implements AndroidModule_ContributeBootBroadcastReceiverInjector.BootBroadcastReceiverSubcomponent {
    private BootBroadcastReceiverSubcomponentImpl(BootBroadcastReceiver receiver) {

    }

    @Override
    public void inject(BootBroadcastReceiver receiver) {
      injectBootBroadcastReceiver(receiver);
    }

    private BootBroadcastReceiver injectBootBroadcastReceiver(BootBroadcastReceiver instance) {
      // A new receiver object is injected for each broadcast it handles, so this provider is read
      // once per delivered broadcast.
      BootBroadcastReceiver_MembersInjector.injectGeofenceFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesGeofenceFacadeProvider.get());
      return instance;
    }
  }

  private final class UpdateBroadcastReceiverSubcomponentImpl implements AndroidModule_ContributeUpdateBroadcastReceiverInjector.UpdateBroadcastReceiverSubcomponent {
    private UpdateBroadcastReceiverSubcomponentImpl(UpdateBroadcastReceiver receiver) {

    }

    @Override
    public void inject(UpdateBroadcastReceiver receiver) {
      injectUpdateBroadcastReceiver(receiver);
    }

    private UpdateBroadcastReceiver injectUpdateBroadcastReceiver(UpdateBroadcastReceiver instance) {
      // The update receiver needs only the registration facade. Any other fields on the receiver
      // stay at their defaults.
      UpdateBroadcastReceiver_MembersInjector.injectRegistrationFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesRegistrationFacadeProvider.get());
      return instance;
    }
  }

  private final class NotificationPreferenceActivitySubcomponentImpl implements AndroidModule_ContributeNotificationPreferenceActivityInjector.NotificationPreferenceActivitySubcomponent {
    private NotificationPreferenceActivitySubcomponentImpl(NotificationPreferenceActivity activity) {

    }

    @Override
    public void inject(NotificationPreferenceActivity activity) {
      injectNotificationPreferenceActivity(activity);
    }

    private NotificationPreferenceActivity injectNotificationPreferenceActivity(
        NotificationPreferenceActivity instance) {
      NotificationPreferenceActivity_MembersInjector.injectGeofenceFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesGeofenceFacadeProvider.get());
      return instance;
    }
  }

  private final class RegionPickerActivitySubcomponentImpl implements AndroidModule_ContributeRegionPickerActivityInjector.RegionPickerActivitySubcomponent {
    private RegionPickerActivitySubcomponentImpl(RegionPickerActivity activity) {

    }

    @Override
    public void inject(RegionPickerActivity activity) {
      injectRegionPickerActivity(activity);
    }

    private RegionPickerActivity injectRegionPickerActivity(RegionPickerActivity instance) {
      // Region picking is the only screen here that receives the PSFacade.
      RegionPickerActivity_MembersInjector.injectPsFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesPSFacadeProvider.get());
      return instance;
    }
  }

  private final class InstagramFeedListFragmentSubcomponentImpl implements AndroidModule_ContributeInstagramFeedListFragmentInjector.InstagramFeedListFragmentSubcomponent {
    private InstagramFeedListFragmentSubcomponentImpl(InstagramFeedListFragment fragment) {

    }

    @Override
    public void inject(InstagramFeedListFragment fragment) {
      injectInstagramFeedListFragment(fragment);
    }

    private InstagramFeedListFragment injectInstagramFeedListFragment(
        InstagramFeedListFragment instance) {
      // Both Instagram fragments read the same instagram facade provider, so any scoping of that
      // provider applies equally to each.
      InstagramFeedListFragment_MembersInjector.injectInstagramFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesInstagramFacadeProvider.get());
      return instance;
    }
  }

  private final class InstagramListFragmentSubcomponentImpl implements AndroidModule_ContributeInstagramListFragmentInjector.InstagramListFragmentSubcomponent {
    private InstagramListFragmentSubcomponentImpl(InstagramListFragment fragment) {

    }

    @Override
    public void inject(InstagramListFragment fragment) {
      injectInstagramListFragment(fragment);
    }

    private InstagramListFragment injectInstagramListFragment(InstagramListFragment instance) {
      InstagramListFragment_MembersInjector.injectInstagramFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesInstagramFacadeProvider.get());
      return instance;
    }
  }
}
