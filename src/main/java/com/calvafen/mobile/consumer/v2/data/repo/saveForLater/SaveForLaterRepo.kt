/*
 * Builds and sends the saved-product requests for one customer through AsyncNetworkManager, all
 * under service/v1/customers/{customerId}/savedproducts and each carrying the backend session id.
 * Replies go straight to the caller's listeners; SaveForLaterFacade does the caching and list
 * editing. Each call records the returned request id in one of three lists, one per request kind.
 */
package com.calvafen.mobile.consumer.v2.data.repo.saveForLater

import android.net.Uri

import com.android.volley.Request
import com.android.volley.Response
import com.google.common.base.Optional
import com.calvafen.mobile.consumer.controllers.BackendSessionController
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddSaveForLaterProductResponse
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SavedForLaterProductsResponse
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener
import com.calvafen.mobile.consumer.products.Product
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo

/**
 * customerId goes to MasterListRepo, and the request paths read it back from there.
 */
class SaveForLaterRepo(customerId: String, val asyncNetworkManager: AsyncNetworkManager) :
        MasterListRepo<SavedForLaterProductsResponse>(customerId) {

    /**
     * Ids of GET requests from both getMasterList and getSaveForLaterProducts; nothing in this
     * class removes entries, so the list grows with every fetch.
     */
    private val retrieveSavedProductRequest: MutableList<String> = mutableListOf()
    private val removeSavedProductRequest: MutableList<String> = mutableListOf()
    private val addSavedProductRequest: MutableList<String> = mutableListOf()

    /**
     * Fetches the first page only. For a customer c42 the path is
     * service/v1/customers/c42/savedproducts?start=0&limit=100. appendPath encodes the customer
     * id, while the fixed segments are added as they are.
     */
    override fun getMasterList(successListener: Response.Listener<SavedForLaterProductsResponse>?, errorListener: PSErrorListener?) {
        val endPoint = Uri.Builder()
                .appendEncodedPath("service/v1/customers")
                .appendPath(customerId)
                .appendEncodedPath("savedproducts")
                .appendQueryParameter("start", 0.toString())
                .appendQueryParameter("limit", SaveForLaterFacade.SAVE_FOR_LATER_REQUEST_LIMIT.toString())
                .toString()

        val getSavedProductRequestId = asyncNetworkManager.doGsonGet(endPoint,
                mapOf(),
                endPoint,
                successListener,
                errorListener,
                SavedForLaterProductsResponse::class.java,
                true,
                BackendSessionController.getBackendSessionId())

        retrieveSavedProductRequest.add(getSavedProductRequestId)
    }

    /**
     * Retrieves save for later products
     * @param start
     * @param successListener called on success retrieval
     * @param errorListener called on failed retrieval
     */
    fun getSaveForLaterProducts(start: Int? = 0, successListener: Response.Listener<SavedForLaterProductsResponse>?, errorListener: PSErrorListener?) {
        // With the default start of 0 this sends the same request as getMasterList;
        // SaveForLaterFacade passes multiples of the page size.
        val endPoint = Uri.Builder()
                .appendEncodedPath("service/v1/customers")
                .appendPath(customerId)
                .appendEncodedPath("savedproducts")
                .appendQueryParameter("start", start.toString())
                .appendQueryParameter("limit", SaveForLaterFacade.SAVE_FOR_LATER_REQUEST_LIMIT.toString())
                .toString()

        val getSavedProductRequestId = asyncNetworkManager.doGsonGet(endPoint,
                mapOf(),
                endPoint,
                successListener,
                errorListener,
                SavedForLaterProductsResponse::class.java,
                true,
                BackendSessionController.getBackendSessionId())

        retrieveSavedProductRequest.add(getSavedProductRequestId)
    }

    /**
     * The path ends in the product's savedProductId, which SaveForLaterFacade sets after a
     * successful add, so the product must carry that id for the DELETE to address the right entry.
     */
    fun removeSaveForLaterProduct(product: Product, successListener: Response.Listener<Unit>, errorListener: PSErrorListener) {
        val endPoint = Uri.Builder()
                .appendEncodedPath("service/v1/customers")
                .appendPath(customerId)
                .appendEncodedPath("savedproducts")
                .appendPath(product.savedProductId)
                .toString()

        // Optional.absent() sends no request body, and the reply is read as Unit, so the success
        // listener gets no data.
        val removeSavedProductId = asyncNetworkManager.doGsonRequest(Request.Method.DELETE,
                endPoint,
                Optional.absent(),
                endPoint,
                successListener,
                errorListener,
                Unit::class.java,
                true,
                BackendSessionController.getBackendSessionId())

        removeSavedProductRequest.add(removeSavedProductId)
    }

    fun addSaveForLaterProduct(product: Product, successListener: Response.Listener<AddSaveForLaterProductResponse>, errorListener: PSErrorListener) {
        val endPoint = Uri.Builder()
                .appendEncodedPath("service/v1/customers")
                .appendPath(customerId)
                .appendEncodedPath("savedproducts")
                .toString()

        // The body carries only the product id. When the product is newly saved, the reply carries
        // its new savedProductId, which the facade stores on the product.
        val payload = mutableMapOf("productId" to product.productID)

        val addSaveForLaterProductId = asyncNetworkManager.doGsonPost(endPoint,
                payload,
                endPoint,
                successListener,
                errorListener,
                AddSaveForLaterProductResponse::class.java,
                true,
                BackendSessionController.getBackendSessionId()
        )

        addSavedProductRequest.add(addSaveForLaterProductId)
    }

    // Pending requests are left running.
    override fun cancelAllRequests() {}
}
