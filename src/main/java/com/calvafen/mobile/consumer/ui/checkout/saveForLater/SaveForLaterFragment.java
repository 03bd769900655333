/*
 * Shows the user's saved products in a RecyclerView and loads more pages as the list nears its
 * end. onViewCreated asks SaveForLaterFacade for the first list, fills the shared products list
 * and installs a new SaveForLaterAdapter. Binding the second-to-last row appends a null
 * placeholder for a spinner and calls onLoadNextSaveForLaterPage. Its callback strips placeholders
 * and appends only the rows past the current size. The fragment and the adapter share the products
 * list and the isNetworkCallInProgress flag, and the flag blocks a new page request until a
 * callback clears it.
 */
package com.calvafen.mobile.consumer.ui.checkout.saveForLater;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.saveForLater.SaveForLaterFacade;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SaveForLaterFragment extends Fragment {

    /**
     * A layout resource id used as the product view type. It differs from TYPE_LOADING, which is
     * 0, because resource ids are never 0.
     */
    public static final int TYPE_CART = com.calvafen.mobile.consumer.R.layout.list_item_product_save_for_later;

    public static SaveForLaterFragment newInstance() {
        return new SaveForLaterFragment();
    }

    /**
     * A null entry stands for the loading-spinner row, so getItemCount includes it.
     */
    private final List<Product> products = new ArrayList<>();
    /**
     * Set when a page is requested from onBindViewHolder, and cleared in both callbacks of
     * onLoadNextSaveForLaterPage.
     */
    private boolean isNetworkCallInProgress = false;

    @BindView(R.id.save_for_later_no_products) LinearLayout noProductsContainer;
    @BindView(R.id.save_for_later_rv) RecyclerView rv;
    @Inject SaveForLaterFacade saveForLaterFacade;
    @Inject CheckoutFacade checkoutFacade;
    /**
     * Read in onViewCreated before the first-page request starts, so it is set by the time any row
     * binds and reads promotion settings from it.
     */
    private MobileConfig mc;

    public SaveForLaterFragment() {}

    @Override public void onAttach(Context context) {
        // Injection runs before super.onAttach so both facades exist before any later lifecycle
        // call uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                                 Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_save_for_later, container, false);
        // Fills rv and noProductsContainer and wires the back-to-cart click.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mc = MobileConfigManager.getInstance().getMobileConfig();
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        saveForLaterFacade.getMasterList(UserAccountController.getUserCustomerIdOrBlank(),
            response -> {
                // A null response leaves the list empty and no adapter installed.
                if (response == null) {
                    return;
                }
                // Clearing first makes a repeated response replace the list rather than duplicate
                // it.
                products.clear();
                this.products.addAll(response.getSavedProducts());
                // Each response gets a new adapter, so noMoreProducts starts false again.
                rv.setAdapter(new SaveForLaterAdapter());
                // If the server count equals the rows received (for example 7 saved and 7
                // returned), paging is turned off so binding never requests more. A null count
                // leaves paging on.
                if (response.getNumSaved() != null &&
                    response.getNumSaved() == response.getSavedProducts().size()) {
                    ((SaveForLaterAdapter) rv.getAdapter()).setNoMoreProducts(true);
                }
                ((SaveForLaterAdapter) rv.getAdapter()).setOnLoadingMoreListener(
                    this::onLoadNextSaveForLaterPage);
            }, new SimplePSErrorListener() {
                // A failed first load is not handled here, so the list keeps no adapter.
                @Override public void onResponse() {

                }
            });
        // Styling runs right away, without waiting for the list response.
        if (view instanceof ViewGroup) {
            MobileConfigManager.getInstance()
                .getViewGroupStyler()
                .applyStyles((ViewGroup) view);
        }
    }

    private void onLoadNextSaveForLaterPage() {
        // The adapter current at request time is captured. Both callbacks act on it.
        SaveForLaterAdapter adapter = (SaveForLaterAdapter) rv.getAdapter();
        saveForLaterFacade.fetchNextPageSaveForLaterProducts(
            UserAccountController.getUserCustomerIdOrBlank(),
            response -> {
                // Cleared first so a later bind can request another page.
                isNetworkCallInProgress = false;
                if (adapter != null) {
                    // Posting defers list changes to the main loop, outside any layout or bind
                    // pass.
                    rv.post(() -> {
                        // The spinner goes first so products.size() counts only real rows for the
                        // checks below and for startIndex.
                        adapter.removeLoadingIndicatorAndNullProducts();
                        // Paging stops on an empty response or when the server count equals the
                        // rows held, for example a count of 20 with 20 rows.
                        if (response.getSavedProducts().size() == 0 ||
                            response.getNumSaved() != null &&
                                response.getNumSaved() ==
                                    products.size()) {
                            adapter.setNoMoreProducts(true);
                            return;
                        }
                        // The response holds the whole merged list, so the new page starts at
                        // the current list size after the spinner was removed and runs to its end.
                        int startIndex = products.size();
                        // For example, with 10 rows held and 20 in the response, subList(10, 20)
                        // appends rows 10 through 19.
                        adapter.addProducts(
                            response.getSavedProducts().subList(startIndex,
                                response.getSavedProducts().size()));
                    });
                }
            },
            new SimplePSErrorListener() {
                @Override
                public void onResponse() {
                    // A failed page clears the flag and turns paging off, which also removes the
                    // spinner.
                    isNetworkCallInProgress = false;
                    if (adapter != null) {
                        rv.post(() -> adapter.setNoMoreProducts(true));
                    }
                }
            });
    }

    @OnClick(R.id.save_for_later_button_back_to_cart) public void onBackToCartClick() {
        // getActivity is null once the fragment is detached, so nothing happens then.
        if (getActivity() != null) {
            getActivity().startActivity(
                MainActivity.createIntent(getActivity(), 0, null));
            // Finishing removes this screen, so Back from MainActivity does not return here.
            getActivity().finish();
        }
    }

    /**
     * Met by the fragment's onLoadNextSaveForLaterPage through a method reference.
     */
    public interface OnLoadMoreListener {
        void onLoadNextSaveForLaterPage();
    }

    /**
     * Reads and edits the fragment's products list directly, so every change here must be followed
     * by an adapter notify call.
     */
    public class SaveForLaterAdapter extends RecyclerView.Adapter {

        private final int TYPE_LOADING = 0;
        private OnLoadMoreListener onLoadingMoreListener;
        /**
         * Once true, binding requests no more pages and addLoadingSpinner adds nothing.
         */
        private boolean noMoreProducts = false;

        public SaveForLaterAdapter() {
            super();
        }

        public void setOnLoadingMoreListener(OnLoadMoreListener onLoadingMoreListener) {
            this.onLoadingMoreListener = onLoadingMoreListener;
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                     int viewType) {
            View view;
            // Any view type other than 0 gets a product row.
            if (viewType != TYPE_LOADING) {
                view = new SaveForLaterProductView(parent.getContext());
                return new ProductViewHolder(view);
            }
            view = LayoutInflater.from(parent.getContext())
                .inflate(com.calvafen.mobile.consumer.R.layout.list_item_save_for_later_loading,
                    parent, false);
            return new LoadingResultsViewHolder(view);
        }

        /**
         * With 10 rows, binding position 8 starts the next page. The size includes any placeholder
         * nulls.
         */
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Request the next page shortly before the end of the list is reached
            if (position == products.size() - 2 && !noMoreProducts &&
                !isNetworkCallInProgress &&
                onLoadingMoreListener != null) {
                // The spinner is added after the bind pass, when the adapter may be notified.
                rv.post(this::addLoadingSpinner);
                // The flag is set before the request, so other rows bound in the same pass cannot
                // start a second one.
                isNetworkCallInProgress = true;
                onLoadingMoreListener.onLoadNextSaveForLaterPage();
            }
            // Loading rows need no binding.
            if (holder instanceof ProductViewHolder) {
                ((SaveForLaterProductView) ((ProductViewHolder) holder).itemView).renderProductView(
                    mc.showProductPromotionInApp(),
                    mc.hasPromotionCodes(),
                    mc.getSearchLayoutModel().getPromoMaxLines(),
                    mc.getSearchLayoutModel().getMaxPromotions(),
                    mc.isBrandInCart(),
                saveForLaterFacade, checkoutFacade, MobileConfigManager.getInstance().getMobileConfig(),
                    new SaveForLaterProductView.Host() {
                        @Override
                        public void removedProduct(Product p, View view) {
                            // The holder's current position is used instead of the bound position,
                            // because earlier removals shift rows.
                            products.remove(holder.getAdapterPosition());
                            notifyItemRemoved(holder.getAdapterPosition());
                            // When the last product goes, the list is hidden and the empty-state
                            // container is shown.
                            if (products.isEmpty()) {
                                rv.setVisibility(View.GONE);
                                noProductsContainer.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onCartResponseSuccess(
                            @NonNull CartResponse cartResponse, boolean isCartGuestCart) {
                            hideProgress();
                            // Rebuilding the menu reruns onPrepareOptionsMenu, so the cart icon
                            // reflects the new cart. This happens only when the host is
                            // SaveForLaterActivity.
                            if (getActivity() instanceof SaveForLaterActivity) {
                                getActivity().invalidateOptionsMenu();
                            }
                        }

                        @Override
                        public void hideProgress() {
                            // The progress view is changed only when the host is an
                            // AbstractStyledActivity. Other hosts are ignored.
                            if (getActivity() instanceof AbstractStyledActivity) {
                                ((AbstractStyledActivity) getActivity()).hideProgressView();
                            }
                        }

                        @Override
                        public void showProgress() {
                            if (getActivity() instanceof AbstractStyledActivity) {
                                ((AbstractStyledActivity) getActivity()).showProgressView();
                            }
                        }
                    },
                    products.get(position));
            }
        }

        @Override public int getItemCount() {
            return products.size();
        }

        @Override public int getItemViewType(int position) {
            // A null entry marks the spinner row.
            if (products.get(position) == null) {
                return TYPE_LOADING;
            }
            return TYPE_CART;
        }

        public void addProducts(List<Product> products) {
            // Removing placeholders first keeps a spinner from sitting between old and new rows. A
            // full refresh follows.
            removeLoadingIndicatorAndNullProducts();
            SaveForLaterFragment.this.products.addAll(products);
            notifyDataSetChanged();
        }

        public void setNoMoreProducts(boolean noMoreProducts) {
            this.noMoreProducts = noMoreProducts;
            // Turning paging off also strips the spinner. Both paths refresh the whole list.
            if (noMoreProducts) {
                removeLoadingIndicatorAndNullProducts();
            }
            notifyDataSetChanged();
        }

        private void addLoadingSpinner() {
            // Adds at most one spinner: only when the list is non-empty, its last row is not
            // already a spinner, and paging is on.
            if (!products.isEmpty() &&
                products.get(products.size() - 1) != null &&
                !noMoreProducts) {
                products.add(null);
                notifyItemInserted(products.size() - 1);
            }
        }

         /**
          * remove(null) drops one null and returns true while any remain, so the loop ends with
          * none left. It sends no notify of its own, and callers must send one.
          */
         public void removeLoadingIndicatorAndNullProducts() {
            while (products.remove(null));
        }
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        ProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the spinner row, which binds nothing.
     */
    class LoadingResultsViewHolder extends RecyclerView.ViewHolder {

        LoadingResultsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
