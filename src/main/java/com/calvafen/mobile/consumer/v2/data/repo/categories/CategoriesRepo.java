/*
 * Posts category list requests to the "v2/merchant/category" endpoint through AsyncNetworkManager,
 * with the reply parsed by Gson into CategoryListResponse. The string returned for each post is
 * recorded so that cancelNetworkRequests can cancel every request by tag. Results and errors go
 * straight to the caller's listeners.
 */
package com.calvafen.mobile.consumer.v2.data.repo.categories;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CategoryListRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CategoryListResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CategoriesRepo {

    private final AsyncNetworkManager asyncNetworkManager;
    /**
     * One entry is appended per getCategories call, and only cancelNetworkRequests reads them.
     */
    private final List<String> requestGetCategories = new ArrayList<>();

    @Inject
    public CategoriesRepo(AsyncNetworkManager asyncNetworkManager) {
        this.asyncNetworkManager = asyncNetworkManager;
    }

    public void getCategories(CategoryListRequest categoryListRequest,
                              Response.Listener<CategoryListResponse> listener,
                              PSErrorListener errorListener) {

        String methodName = "v2/merchant/category";
        requestGetCategories.add(asyncNetworkManager.doGsonPost(methodName, categoryListRequest,
                methodName, listener, errorListener, CategoryListResponse.class, true, Optional.absent()));
    }

    public void cancelNetworkRequests() {
        // Each recorded tag is passed to the network manager for cancelling, so if getCategories
        // was never called the loop does nothing.
        for(String tag : requestGetCategories) {
            asyncNetworkManager.cancelRequestWithTag(tag);
        }
    }
}
