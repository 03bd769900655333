/*
 * Makes CategoryBrowseActivity injectable by adding its subcomponent factory to the class-keyed
 * injector map. When an instance is injected, its class selects this factory. A new subcomponent
 * is then created and its inject method fills the activity's @Inject members.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells Android which Subcomponents
 * exist in a given app and how to manage them.
 */

@dagger.Module(subcomponents = AndroidModule_ContributeCategoryBrowseActivityInjector.CategoryBrowseActivitySubcomponent.class)
public abstract class AndroidModule_ContributeCategoryBrowseActivityInjector {

    private AndroidModule_ContributeCategoryBrowseActivityInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(CategoryBrowseActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(CategoryBrowseActivitySubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent
    public interface CategoryBrowseActivitySubcomponent extends AndroidInjector<CategoryBrowseActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CategoryBrowseActivity> {
        }
    }
}
