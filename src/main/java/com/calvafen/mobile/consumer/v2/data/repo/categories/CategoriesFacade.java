/*
 * Builds category list requests on the "MerchantCategory" column, with counts included and count
 * sorting off, and hands them to CategoriesRepo. The top-level list, requested with an empty root,
 * is cached in categoryMasterList after its first response, and later callers get it from that
 * cache right away. Lists under a named root are fetched on every call and are not cached.
 * Cancelling is passed on to the repo.
 */
package com.calvafen.mobile.consumer.v2.data.repo.categories;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CategoryListRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CategoryListResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CategoryModel;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.List;

import javax.inject.Inject;

public class CategoriesFacade {
    private final CategoriesRepo categoriesRepo;

    /**
     * Null means the master list has not been fetched yet, so after an error it stays null and the
     * next call tries again.
     */
    private List<CategoryModel> categoryMasterList = null;

    @Inject
    public CategoriesFacade(CategoriesRepo categoriesRepo) {
        this.categoriesRepo = categoriesRepo;
    }

    public void getCategoryMasterList(Response.Listener<List<CategoryModel>> responseListener,
                                      PSErrorListener errorListener) {
        CategoryListRequest requestObj = new CategoryListRequest();
        requestObj.setCategoryColumn("MerchantCategory");
        requestObj.setIncludeCounts(true);
        requestObj.setSortByCount(false);
        requestObj.setRootCategory("");

        if (null == categoryMasterList) {
            Response.Listener<CategoryListResponse> listener = response -> {
                // The response's list is cached as it is, so a null list leaves the cache empty
                // and the next call fetches again.
                categoryMasterList = response.getCategories();
                responseListener.onResponse(categoryMasterList);
            };
            categoriesRepo.getCategories(requestObj, listener, errorListener);
        } else {
            responseListener.onResponse(categoryMasterList);
        }
    }

    /**
     * Returns null until the listener-based getCategoryMasterList has received a response once.
     */
    public List<CategoryModel> getCategoryMasterList() {
        return categoryMasterList;
    }

    public void getCategoryList(String categoryName,
                                Response.Listener<CategoryListResponse> listener,
                                PSErrorListener errorListener) {

        CategoryListRequest requestObj = new CategoryListRequest();
        requestObj.setCategoryColumn("MerchantCategory");
        requestObj.setIncludeCounts(true);
        requestObj.setSortByCount(false);
        // A null name becomes an empty root, which is the master-list request, but sent without
        // using the cache.
        requestObj.setRootCategory(categoryName == null ? "" :categoryName);

        categoriesRepo.getCategories(requestObj, listener, errorListener);
    }

    public void cancelNetworkRequests() {
        categoriesRepo.cancelNetworkRequests();
    }
}
