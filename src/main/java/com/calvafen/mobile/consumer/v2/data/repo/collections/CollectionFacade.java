/*
 * Edits a customer's saved product collections, where a collection's products are kept as a
 * comma-separated list of ids inside its deeplink string. Each operation calls resetState, builds
 * a CollectionOverviewRequest with the rewritten deeplink where needed, and asks the caching repo
 * factory for the customer's master-list repo. The network call is made only when that repo is a
 * CollectionRepo; otherwise nothing happens and no listener fires. removeProducts and idPattern do
 * the string editing so that ids match only as whole list entries.
 */
package com.calvafen.mobile.consumer.v2.data.repo.collections;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.deeplinks.ProductsDeepLink;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingFacade;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo;
import com.calvafen.mobile.consumer.v2.data.repo.collections.model.CollectionOverview;
import com.calvafen.mobile.consumer.v2.data.repo.collections.model.CollectionOverviewList;
import com.calvafen.mobile.consumer.v2.data.repo.collections.request.CollectionOverviewRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class CollectionFacade extends CachingFacade<CollectionOverviewList> {

    public CollectionFacade(CachingRepoFactory cachingRepoFactory) {
        super(cachingRepoFactory);
    }

    /**
     * The delete goes straight to the repo; no deeplink is touched.
     */
    public void deleteCollection(String customerId, String collectionId, Response.Listener<CollectionOverviewList> listener,
                                 PSErrorListener errorListener) {
        resetState();
        MasterListRepo repo = cachingRepoFactory.createMasterListRepo(customerId, null, null, getClass());
        if (repo instanceof CollectionRepo) {
            ((CollectionRepo)repo).deleteCollection(customerId, collectionId, listener, errorListener);
        }
    }

    public void deleteProductsInCollection(String customerId, List<String> productIdsToRemove, CollectionOverview activeCollection,
                                           List<String> productIdsAlreadyInCollection,
                                           Response.Listener<CollectionOverviewList> listener,
                                           PSErrorListener errorListener) {
        resetState();
        // Ids that are absent from the deeplink leave it unchanged.
        String updatedDeepLink = removeProducts(productIdsToRemove, activeCollection.getDeeplink());
        CollectionOverviewRequest collectionOverviewRequest = new CollectionOverviewRequest(activeCollection,
                customerId, CollectionRepo.AUTHOR_CUSTOMER_TYPE, updatedDeepLink, productIdsAlreadyInCollection, null);
        MasterListRepo repo = cachingRepoFactory.createMasterListRepo(customerId, null, null, getClass());
        if (repo instanceof CollectionRepo) {
            ((CollectionRepo)repo).updateCollection(activeCollection.getId(), collectionOverviewRequest, listener, errorListener);
        }
    }

    public void addProductsInCollection(String customerId, String finalCollectionName, List<String> productIdsToAdd,
                                        Set<String> productIdsToBeRemoved, List<String> productIdsAlreadyInCollection,
                                        @Nullable CollectionOverview activeCollection,
                                        Response.Listener<CollectionOverviewList> listener,
                                        PSErrorListener errorListener) {
        String updatedDeepLink;
        // With no active collection a new collection is created, with a deeplink built from the
        // ids to add; a null id list gives a deeplink with no ids.
        if (activeCollection == null) {
            ProductsDeepLink productsDeepLink = new ProductsDeepLink(productIdsToAdd == null ? new ArrayList<>() :
                    productIdsToAdd);
            updatedDeepLink = productsDeepLink.getUri().toString();
        } else {
            String deeplink;
            // Removals run before additions, so an id in both sets is removed and then added back
            // at the end. For example, "p=1,2,3" with "2" in both sets becomes "p=1,3,2,".
            if (productIdsToBeRemoved != null) {
                deeplink = removeProducts(productIdsToBeRemoved, activeCollection.getDeeplink());
            } else {
                deeplink = activeCollection.getDeeplink();
            }
            StringBuilder updatedQueryParams = new StringBuilder();
            // productIdsToAdd is not null-checked on this branch. The presence test matches whole
            // entries only, so "12" is still added when "123" is already in the link.
            for (String productId : productIdsToAdd) {
                // Only ids missing from the deeplink are collected, each followed by a comma;
                // deeplink "p=1,2" with ids ["2","3"] gives "3,".
                if (!Pattern.compile(idPattern(productId)).matcher(deeplink).find()) {
                    updatedQueryParams.append(productId);
                    updatedQueryParams.append(",");
                }
            }
            String productIdsToBeAdded = updatedQueryParams.toString();
            if (!productIdsToBeAdded.isEmpty()) {
                // A separator is added only when the deeplink does not already end with one.
                // "p=1,2" plus "3," gives "p=1,2,3,", and "p=1," (left by removing a last entry)
                // plus "3," gives "p=1,3,".
                if (deeplink.isEmpty() || !deeplink.substring(deeplink.length() - 1).equals(",")) {
                    updatedDeepLink = deeplink + "," + productIdsToBeAdded;
                } else {
                    updatedDeepLink = deeplink + productIdsToBeAdded;
                }
            } else {
                // When there is nothing new to add, the deeplink is kept as it stands after the
                // removals, which may still have changed it.
                updatedDeepLink = deeplink;
            }
        }

        // activeCollection is null here for a new collection; the request is built before
        // resetState runs.
        CollectionOverviewRequest collectionOverviewRequest = new CollectionOverviewRequest(activeCollection,
                customerId, CollectionRepo.AUTHOR_CUSTOMER_TYPE, updatedDeepLink, productIdsAlreadyInCollection, finalCollectionName);
        resetState();
        if (activeCollection == null) {
            MasterListRepo repo = cachingRepoFactory.createMasterListRepo(customerId, null, null, getClass());
            if (repo instanceof CollectionRepo) {
                ((CollectionRepo)repo).createCollection(collectionOverviewRequest, listener, errorListener);
            }
        } else {
            MasterListRepo repo = cachingRepoFactory.createMasterListRepo(customerId, null, null, getClass());
            if (repo instanceof CollectionRepo) {
                ((CollectionRepo)repo).updateCollection(activeCollection.getId(), collectionOverviewRequest,
                        listener, errorListener);
            }
        }
    }

    /**
     * Each id is matched only as a whole entry of the comma-separated list.
     * Example: removing "1" from "1,12" gives "12"; removing "2" from "12" leaves "12".
     */
    private String removeProducts(Collection<String> productIds, String deeplink) {
        // Removes each of the given product ids from the deeplink
        String updatedDeepLink = deeplink;
        // If the id appears as an entry followed by a comma, that entry and its comma are removed.
        // Otherwise only a last entry can match: its id is removed and the comma before it stays,
        // so removing "2" from "p=1,2" gives "p=1,".
        for (String id : productIds) {
            String productIdStringToBeRemoved = id + ",";
            if (Pattern.compile(idPattern(id) + ",").matcher(updatedDeepLink).find()) {
                updatedDeepLink = updatedDeepLink.replaceAll(idPattern(id) + ",", "");
            } else {
                // don't append a , at the end of an id since it's the last element
                updatedDeepLink = updatedDeepLink.replaceAll(idPattern(id), "");
            }
        }
        return updatedDeepLink;
    }

    /**
     * Pattern.quote makes regex characters in the id literal. The lookbehind allows only ',', '=',
     * '/', '?' or the start before the id, and the lookahead only ',', '&', '?' or the end after
     * it, so "12" matches in "ids=12,3" but not in "ids=123".
     */
    private static String idPattern(String id) {
        // Matches the id only as a whole entry: preceded by a separator or the start, followed
        // by a comma, a query separator or the end.
        return "(?<![^,=/?])" + Pattern.quote(id) + "(?![^,&?])";
    }

    /**
     * Cancels, through cancelAllRequests, whatever the repo returned by the factory tracks for
     * this customer.
     */
    public void cancelNetworkCalls(String customerId) {
        MasterListRepo repo = cachingRepoFactory.createMasterListRepo(customerId, null, null, getClass());
        repo.cancelAllRequests();
    }
}
