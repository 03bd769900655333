/*
 * Keeps a cached, paged list of one customer's saved-for-later products in step with the server
 * calls made through SaveForLaterRepo. Each public method gets a repo from the factory for the
 * customer and acts only if it is a SaveForLaterRepo; otherwise it returns without calling either
 * listener. On success it edits the inherited cachedResponse in place, by appending a page,
 * removing an entry, or putting an entry at the front, and then passes that same cached object to
 * the caller's listener. startParam holds the paging offset, and resetState clears it together
 * with the parent's state.
 */
package com.calvafen.mobile.consumer.v2.data.repo.saveForLater

import com.android.volley.Response
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddSaveForLaterProductResponse
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SavedForLaterProductsResponse
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener
import com.calvafen.mobile.consumer.products.Product
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingFacade
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo

class SaveForLaterFacade(cachingRepoFactory: CachingRepoFactory) : CachingFacade<SavedForLaterProductsResponse>(cachingRepoFactory) {

    /**
     * Offset of the last page merged into the cache; 0 matches the start that
     * SaveForLaterRepo.getMasterList requests.
     */
    private var startParam = 0

    /**
     * Each call asks for the page one limit past startParam. Example with numSaved 250: start 100
     * is requested, then 200, and the next call computes 300, which is at least 250, so no request
     * is made.
     */
    fun fetchNextPageSaveForLaterProducts(customerId: String,
                                          listener: Response.Listener<SavedForLaterProductsResponse>,
                                          errorListener: PSErrorListener) {

        val repo = cachingRepoFactory
                .createMasterListRepo(customerId, null, null, javaClass)

        if (repo is SaveForLaterRepo) {
            // The next offset is kept in startParam only once its page has arrived; resetState
            // brings it back to 0.
            val nextStart = startParam + SAVE_FOR_LATER_REQUEST_LIMIT

            val numSaved = cachedResponse?.numSaved

            // End of the list, a missing cache and a missing total are all reported as
            // onError(null), so callers must read a null error as "no more pages". The null test
            // comes first, so the forced unwrap runs only when a total is present.
            if (cachedResponse?.numSaved == null || nextStart >= numSaved!!) {
                errorListener.onError(null)
                return
            }

            repo.getSaveForLaterProducts(nextStart, object : Response.Listener<SavedForLaterProductsResponse> {
                override fun onResponse(response: SavedForLaterProductsResponse?) {
                    // The offset advances only here, so a failed request leaves it unchanged and
                    // the same page can be asked for again.
                    startParam = nextStart
                    // The cached total takes the server's latest count, so the end-of-list check
                    // uses current data.
                    cachedResponse?.numSaved = response!!.numSaved
                    cachedResponse?.savedProducts?.addAll(response!!.savedProducts!!)

                    listener.onResponse(cachedResponse)
                }
            }, errorListener)
        }
    }

    /**
     * Once the server confirms the delete, the matching cached entry is dropped; if there is no
     * cache or no match, the list is unchanged but the listener is still called.
     */
    fun removeSaveForLaterProduct(product: Product, customerId: String, listener: Response.Listener<SavedForLaterProductsResponse>, errorListener: PSErrorListener) {
        val repo = cachingRepoFactory
                .createMasterListRepo(customerId, null, null, javaClass)

        if (repo is SaveForLaterRepo) {
            repo.removeSaveForLaterProduct(product, object : Response.Listener<Unit> {
                override fun onResponse(p0: Unit?) {
                    var productToRemoveIndex: Int = -1
                    val savedProducts = cachedResponse?.savedProducts

                    if (cachedResponse != null && savedProducts != null) {
                        // indexOfLast also returns -1 when nothing matches, so the -1 start value
                        // means "not found" in both cases.
                        productToRemoveIndex = savedProducts.indexOfLast { it!!.productID == product.productID }
                    }

                    if (productToRemoveIndex != -1) {
                        cachedResponse?.savedProducts?.removeAt(productToRemoveIndex)
                    }

                    listener.onResponse(cachedResponse)
                }
            }, errorListener)
        }
    }

    fun addSaveForLaterProduct(product: Product, customerId: String, listener: Response.Listener<SavedForLaterProductsResponse>, errorListener: PSErrorListener) {
        val repo = cachingRepoFactory
                .createMasterListRepo(customerId, null, null, javaClass)

        if (repo is SaveForLaterRepo) {
            repo.addSaveForLaterProduct(product, object : Response.Listener<AddSaveForLaterProductResponse> {
                override fun onResponse(response: AddSaveForLaterProductResponse?) {
                    // Add product at front.

                    // If the product is new in the list,
                    // response will have the saved product id
                    // of the newly created saved product.
                    // Otherwise, product is already in list,
                    // So our job is to move
                    // it to the top.

                    if (response?.savedProductId != null) {
                        // Keeping the id on the product lets a later removeSaveForLaterProduct
                        // build its DELETE path from it.
                        product.savedProductId = response.savedProductId!!

                        cachedResponse?.savedProducts?.add(0, product)
                    } else {
                        var newTopProductIndex = -1
                        val savedProducts = cachedResponse?.savedProducts

                        if (cachedResponse != null && savedProducts != null) {
                            newTopProductIndex = savedProducts.indexOfLast { product.productID.equals(it!!.productID) }
                        }

                        if (newTopProductIndex != -1) {
                            // The cached entry is moved rather than the passed product, so the
                            // entry keeps the saved product id it already has. Example: [A, B, C]
                            // with C added again becomes [C, A, B].
                            val newTopProductUpdatedWithId = cachedResponse?.savedProducts?.get(newTopProductIndex)

                            if (newTopProductUpdatedWithId != null) {
                                cachedResponse?.savedProducts?.removeAt(newTopProductIndex)
                                cachedResponse?.savedProducts?.add(0, newTopProductUpdatedWithId)
                            }
                        }
                    }

                    listener.onResponse(cachedResponse)
                }
            }, errorListener)
        }
    }

    /**
     * After a reset, the next page fetch computes start 100 again.
     */
    override fun resetState() {
        super.resetState()
        startParam = 0
    }

    companion object {
        /**
         * Page size, used both as the facade's offset step and as the limit query parameter in
         * SaveForLaterRepo.
         */
        const val SAVE_FOR_LATER_REQUEST_LIMIT = 100
    }
}
