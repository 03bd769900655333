/*
 * Registers the injector for CategoryBrowseFragment under its class key. When a fragment is
 * injected, the lookup returns this subcomponent's factory. The factory builds a fragment-scoped
 * graph, and inject fills the fragment's @Inject fields.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.search.CategoryBrowseFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells Android which Subcomponents
 * exist in a given app and how to manage them.
 */

@dagger.Module(subcomponents = AndroidModule_ContributeCategoryBrowseFragmentInjector.CategoryBrowseFragmentSubcomponent.class)
public abstract class AndroidModule_ContributeCategoryBrowseFragmentInjector {

    private AndroidModule_ContributeCategoryBrowseFragmentInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(CategoryBrowseFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(CategoryBrowseFragmentSubcomponent.Factory builder);


    @FragmentScope
    @Subcomponent
    public interface CategoryBrowseFragmentSubcomponent extends AndroidInjector<CategoryBrowseFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CategoryBrowseFragment> {
        }
    }
}
