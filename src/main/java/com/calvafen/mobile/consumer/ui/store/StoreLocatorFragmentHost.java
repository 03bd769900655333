/*
 * Declares one callback through which a clicked StoreModel is handed to whatever object implements
 * it.
 */
package com.calvafen.mobile.consumer.ui.store;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreModel;

public interface StoreLocatorFragmentHost {
    void onStoreClicked(StoreModel store);
}
