/*
 * Ties WriteReviewDialogFragment to a fragment-scoped subcomponent and adds that subcomponent's
 * factory to the multibound map of AndroidInjector factories, keyed by the dialog's class, for
 * dagger.android to find at injection time.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.misc.WriteReviewDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Links the {@link com.calvafen.mobile.consumer.ui.misc.WriteReviewDialogFragment}
 * to its {@link dagger.Subcomponent}.
 */
@Module(subcomponents = AndroidModule_ContributesWriteReviewDialogFragmentInjector.WriteReviewDialogFragmentSubcomponent.class)
public abstract class AndroidModule_ContributesWriteReviewDialogFragmentInjector {
    private AndroidModule_ContributesWriteReviewDialogFragmentInjector() {
    }

    /**
     * Keyed by WriteReviewDialogFragment.class, and this key must be unique across all contributed
     * injector bindings.
     */
    @Binds
    @IntoMap
    @ClassKey(WriteReviewDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WriteReviewDialogFragmentSubcomponent.Factory builder);

    /**
     * Annotation order does not matter here, and the scope still applies once per subcomponent,
     * which means once per injected dialog.
     */
    @FragmentScope
    @Subcomponent
    public interface WriteReviewDialogFragmentSubcomponent extends AndroidInjector<WriteReviewDialogFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WriteReviewDialogFragment> {
        }
    }
}
