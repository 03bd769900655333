/*
 * Chooses the store id for search requests from one of two sources, picked by flags fixed at
 * construction. One is the saved "your store" setting, stored as JSON. The other is the store id
 * on the preferred address from AddressFacade. When both flags are true, needsStoreIdInSearch wins
 * and the address is never read.
 */
package com.calvafen.mobile.consumer.v2.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreSearchResponseEntry;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;

public class RequestAttributionFacade {

	private final AddressFacade addressFacade;
	private final boolean needsStoreIdInSearch;
	private final boolean needsPreferredAddressStoreIdInSearch;

	public RequestAttributionFacade(boolean needsStoreIdInSearch, boolean needsPreferredAddressStoreIdInSearch, AddressFacade addressFacade) {
		this.addressFacade = addressFacade;
		this.needsStoreIdInSearch = needsStoreIdInSearch;
		this.needsPreferredAddressStoreIdInSearch = needsPreferredAddressStoreIdInSearch;
	}

	/**
	 * Retrieve the store_id param, or attempts to get from address location or "your store" setting depending on consumer settings
	 * @return the store id, or an empty string if none is available
	 */
	public String getStoreIdParameter() {
		// With this flag set, the preferred address is not consulted, even when the setting is
		// empty.
		if ( needsStoreIdInSearch ) {
			String yourStore = CalvaFenSettings.getString(CalvaFenSettings.Setting.YOUR_STORE_FOR_SEARCH);
			if (TextUtils.isEmpty(yourStore)) {
				return "";
			} else {
				// The setting must hold a serialized StoreSearchResponseEntry, or Gson throws
				// instead of returning. getId() is returned as is, so the result may be null.
				StoreSearchResponseEntry storeEntry = new Gson().fromJson(yourStore, StoreSearchResponseEntry.class);
				if ( storeEntry != null && storeEntry.getStore() != null) {
					return storeEntry.getStore().getId();
				} else {
					return "";
				}
			}
		} else {
			if (needsPreferredAddressStoreIdInSearch) {
				CustomerAddressModel preferredAddress = addressFacade.getPreferredAddress();
				if (preferredAddress != null) {
					String storeId = preferredAddress.getStoreId();
					// An empty store id on the address falls through to "".
					if (!TextUtils.isEmpty(storeId)) {
						return storeId;
					}
				}
			}
		}
		// Reached when both flags are false, or when the address path found no preferred address
		// or id.
		return "";
	}

}
