/*
 * Shows product search results in a RecyclerView, fed either by a text query through
 * productSearchRepo or by product bundle lookups through productSearchFacade. A search runs
 * doSearch → doFirstSearch → a repo or facade request; JSON replies go through
 * handleSearchResponse, which keeps facet and sort data from the first reply and records each raw
 * page, and then handleSearchResponseProducts, which fills the adapter, sends analytics and calls
 * setUiToState. More pages load when the adapter's load-more callback calls getNextPageOfResults,
 * which reads offsets from the last stored reply. Filter and sort changes go out through the
 * application-wide appliedSearchRefinements field to SearchRefineActivity and come back in
 * onActivityResult, which redraws the chip bar and searches again. The hosting activity must
 * implement Host, which receives product clicks and search hint text.
 */
package com.calvafen.mobile.consumer.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.google.common.base.Splitter;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUiOptions;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SearchLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.products.search.FacetMetadata;
import com.calvafen.mobile.consumer.products.search.ProductSearchHelper;
import com.calvafen.mobile.consumer.products.search.SearchRefinements;
import com.calvafen.mobile.consumer.products.search.SearchResultAdapter;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragment;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.util.analytics.mapping.Variable;
import com.calvafen.mobile.consumer.v2.data.RequestAttributionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductByBundleResponse;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchRepo;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultsFragment extends AbstractBaseFragment {

  /**
   * Shared logger, also returned by the getLog override.
   */
  private static final PsLog log = new PsLog(SearchResultsFragment.class);

  /**
   * Boolean intent extra on the host activity, read by isCategoryMaster. When it is true, removing
   * a MerchantCategory chip puts the parent category path back as a filter.
   */
  private static final String PARENT_CATEGORY_ON_REFINE_DELETE = "GoToParentCategory";

  /**
   * Key used both in the arguments bundle and in saved state. onCreate treats its presence in
   * saved state as a restore rather than a first run.
   */
  private static final String ARG_QUERY = "query";
  private static final String ARG_HIDE_LIST_GRID = "ARG_HIDE_LIST_GRID";

  /**
   * Request code for SearchRefineActivity. onActivityResult reacts only to this code together with
   * RESULT_OK.
   */
  public static final int REFINEMENTS_REQUEST_CODE = 10;

  /**
   * Products gathered across every loaded page. It is cleared when a reply arrives with
   * isLoadingMore false, and its size is the fallback paging offset and its first element sets the
   * results currency.
   */
  private final List<Product> products = new ArrayList<>();
  /**
   * Posted 500 ms after a search request goes out and puts the UI back into WAITING using the
   * current bundle flag. handleSearchResponseProducts and handleSearchError remove it, and onPause
   * and doFirstSearch clear the handler, so it fires only if no reply has come by then.
   */
  private Runnable showSpinnerRunnable = new Runnable() {
    @Override
    public void run() {
      setUiToState(State.WAITING, isProductBundleSearch);
    }
  };

  // The handler to delay showing the spinner
  private final Handler showSpinnerRunnableHandler = new Handler();

  /**
   * First segment of the last hierarchical category passed to getDisplayTextForHierarchicalFacet.
   * The category navigation button passes it on, and it stays null until a category value has been
   * split.
   */
  private String categoryL1;
  // True when this is the first time this fragment instance has run
  private boolean isFirstRun = true;

  /**
   * Last state given to setUiToState. Filter and sort clicks are ignored while it is WAITING, and
   * the query is saved only in RESULTS.
   */
  private State currentState;

  /**
   * Root of the inflated layout, kept so updateRefinementsBar can apply overridden styles to the
   * whole tree.
   */
  private ViewGroup rootView;
  @BindView(R.id.product_search_list) RecyclerView productRecyclerView;
  @BindView(R.id.progress) ProgressBar progressBar;
  @BindView(R.id.no_results) View noResultsView;
  @BindView(R.id.no_results_text) TextView noResultsTextView;
  @BindView(R.id.hotfilters_list) LinearLayout hotfilterLL;
  @BindView(R.id.hotfilter_under_list) View hotfilterUnderline;
  @BindView(R.id.bad_connection) TextView badConnectionTextView;
  @BindView(R.id.refinement_bar_layout) View refinementBarView;
  @BindView(R.id.active_refinements_scroll) ViewGroup refinementListContainer;
  @BindView(R.id.active_refinements_list) ViewGroup activeRefinementsList;

  @BindView(R.id.list_button) TextView listButton;
  @BindView(R.id.grid_button) TextView gridButton;

  @BindView(R.id.sort_button) TextView sortButton;
  @BindView(R.id.filter_button) TextView filterButton;
  @BindView(R.id.navigate_button) TextView categoryNavButton;
  @BindBool(R.bool.showCategoryNavigation) boolean showCategoryNavigation;
  @BindBool(R.bool.hideSortButtonInSearch) boolean hideSortButtonInSearch;

  @BindView(R.id.filter_icon) ImageView filterIcon;
  @BindView(R.id.sort_icon) ImageView sortIcon;

  @BindView(R.id.sort_button_divider) View sortButtonDivider;
  @BindView(R.id.filter_sort_seperator) View filterSortSeperator;

  /**
   * Created in onCreateView. It holds the displayed products, reports load-more requests and
   * reports clicks back to this fragment.
   */
  private SearchResultAdapter searchResultAdapter;

  @Inject ProductSearchRepo productSearchRepo;
  @Inject ProductSearchFacade productSearchFacade;
  @Inject ProductWishListFacade productWishListFacade;
  @Inject CheckoutFacade checkoutFacade;
  @Inject RequestAttributionFacade requestAttributionFacade;
  @Inject AddressFacade addressFacade;

  /**
   * When true and no store id is set, doFirstSearch shows a store selection dialog instead of
   * searching.
   */
  @BindBool(R.bool.needsStoreIdForSearch)
  boolean needsStoreIdForSearch;

  /**
   * Read once in onCreate. Paging requests ask requestAttributionFacade again for the current
   * value.
   */
  private String storeId;

  /**
   * Set in onAttach. onAttach throws if the activity does not implement Host.
   */
  private Host host;

  /**
   * Deep link that opened this screen, if any. It drives the hot filters ("hf"), the showControls
   * flag and the baseline for filter and sort comparisons, and clearFiltersForNewSearch sets it to
   * null.
   */
  public Uri uri;
  /**
   * Refinements parsed from the deep link by initStateFromDeeplinkUri. hasAppliedFilter does not
   * count filter values that already appear here.
   */
  private SearchRefinements initialRefinements;

  /**
   * Id returned by the last productSearchRepo.search call. It is cancelled before each new search
   * or page request so stale replies are dropped.
   */
  private String searchRequestId;
  private String productBundleType;
  /**
   * When true, doFirstSearch goes to the bundle API if bundle ids are set, and the refinement bar
   * stays hidden in RESULTS.
   */
  private boolean isProductBundleSearch = false;

  private String query;
  private String productBundleIds;

  @BindBool(R.bool.showBreadCrumsAfterSearchResult)
  boolean showBreadCrumsAfterSearch;

  /**
   * Value of the deep link's "mp" parameter. Any non-empty value makes this a variant-id search:
   * that id is sent instead of the query, and a single-product reply opens the product detail
   * screen.
   */
  private String masterProductId = "";

  /**
   * Working refinements sent with every search. updateRefinements replaces the object with the
   * application-wide copy.
   */
  SearchRefinements refinements = new SearchRefinements();
  String analyticsScreen = "Search Results";
  /**
   * When false the refinement bar stays hidden and refinement chips lose their drawables and click
   * handlers.
   */
  private boolean showControls = true;
  /**
   * Raw JSON of each loaded page, in order. The last one supplies paging offsets, and the whole
   * list is replayed when the view is recreated.
   */
  private List<JSONObject> searchResponses = Lists.newLinkedList();

  // Map of JSON response facet metadata
  private JSONArray firstResponseFacetMetaData = null;

  // Map of JSON response facet counts. Use these values to get refinement facet values.
  private JSONObject firstResponseFacetCounts = null;
  private JSONObject facetImageMap = null;

  private JSONArray firstResponseSortData = null;
  /**
   * Single error listener shared by every search, page and bundle request.
   */
  private final PSErrorListener errorListener = new PSErrorListener() {
    @Override
    public void onError(PSErrorResponse errorResponse) {
      handleSearchError(errorResponse);
    }
  };

  /**
   * Offsets from the previous page reply. getNextPageOfResults stores the new offset here, or -1
   * when the new offset repeats the stored one. Example: stored -1 and reply 24 gives 24, and a
   * second reply of 24 gives -1.
   */
  private int nextProductStart = -1;
  private int nextProductBundleStart = -1;

  /**
   * Builds the base class default arguments with the query added.
   */
  private static Bundle makeArguments(String query) {
    Bundle arguments = getDefaultArgumentsBundle(false);
    arguments.putString(ARG_QUERY, query);
    return arguments;
  }

  /**
   * Takes the query from the "productQuery" parameter and parses refinements from the whole uri.
   * If the parameter is missing, a null is stored, and onCreate's getString with a default then
   * yields "".
   */
  public static SearchResultsFragment makeInstance(Uri uri) {
    SearchResultsFragment fragment = new SearchResultsFragment();
    fragment.uri = uri;
    fragment.refinements = new SearchRefinements(uri);
    fragment.setArguments(makeArguments(uri.getQueryParameter("productQuery")));
    return fragment;
  }

  /**
   * Used for plain text searches. hideListGrid hides the list/grid toggle and its divider at the
   * end of onCreateView.
   */
  public static SearchResultsFragment makeInstance(String query, boolean hideListGrid) {
    SearchResultsFragment fragment = new SearchResultsFragment();
    Bundle bundle = makeArguments(query);
    bundle.putBoolean(ARG_HIDE_LIST_GRID, hideListGrid);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (savedInstanceState != null && savedInstanceState.containsKey(ARG_QUERY)) {
      query = savedInstanceState.getString(ARG_QUERY, "");
      isFirstRun = false;
    } else {
      Bundle arguments = getArguments();
      if (arguments == null) {
        arguments = makeArguments("");
      }
      query = arguments.getString(ARG_QUERY, "");
      isFirstRun = true;
    }

    this.storeId = requestAttributionFacade.getStoreIdParameter();
  }

  @Override
  public void onAttach(Context context) {
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
    if (context instanceof Host) {
      host = (Host) context;
    } else {
      throw new IllegalArgumentException("Host activity must implement callbacks");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    ViewGroup rootView =
        (ViewGroup) inflater.inflate(R.layout.fragment_search_results, container, false);
    this.rootView = rootView;

    ButterKnife.bind(this, rootView);

    searchResultAdapter = new SearchResultAdapter();
    searchResultAdapter.setProductWishListFacade(productWishListFacade);
    searchResultAdapter.setCheckoutFacade(checkoutFacade);

    // Loads a page only while attached and resumed, so a load-more call while in the background
    // does nothing.
    searchResultAdapter.setOnLoadingMoreListener(() -> {
      if (getActivity() != null && isResumed()) {
        getNextPageOfResults();
      }
    });

    // The adapter reports a position, which is turned back into a Product before being passed to
    // the host.
    searchResultAdapter.setOnProductClickedListener((clickedProduct, viewToTransition) ->
        host.onProductClicked(searchResultAdapter.getProductAtPosition(clickedProduct), viewToTransition));


    // Starts hidden on a fresh creation; setUiToState and hideFilterSortButtonLayout later decide
    // whether it shows.
    if (savedInstanceState == null) {
      refinementBarView.setVisibility(View.GONE);
    }

    MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
    // Must run after ButterKnife.bind because it changes drawables on the bound buttons.
    shouldHideIconForProductSearchControls();
    // Only a case-insensitive "GRID" picks the grid; any other value falls back to the list.
    boolean gridResultsDefault = mobileConfig.getDefaultSearchLayout().equalsIgnoreCase("GRID");

    if (gridResultsDefault) {
      switchToGridView();
    } else {
      switchToListView();
    }

    if (uri != null) {
      // The parameter's default is true only while masterProductId is empty. It is still "" here
      // unless initStateFromDeeplinkUri set it.
      showControls = uri.getBooleanQueryParameter("showControls", TextUtils.isEmpty(masterProductId));
    }

    if (hideSortButtonInSearch) {
      sortButton.setVisibility(View.GONE);
      filterSortSeperator.setVisibility(View.GONE);
    }

    // Category navigation takes the place of the list/grid toggle and opens browsing at
    // categoryL1.
    if (showCategoryNavigation) {
      listButton.setVisibility(View.GONE);
      gridButton.setVisibility(View.GONE);

      categoryNavButton.setVisibility(View.VISIBLE);
      categoryNavButton.setOnClickListener(view ->
          startActivity(CategoryBrowseActivity.makeBrowseIntent(getActivity(), categoryL1, null)));
    }

    // Logs a navigation event with page category, the "List" selection and the previous page, then
    // switches the layout.
    listButton.setOnClickListener(view -> {
          Map<Object, Object> map = new HashMap<>();
          map.put(Property.PAGE_CATEGORY_VALUE, "Product Search");
          map.put(Variable.SORT_SELECT_WITH_PREFIX, "List");
          map.put(Property.PREV_PAGEVIEW_PROP, "SEARCH");
          CalvaFenApplication.getInstance().getAnalyticsHelper().sendEventWithData(new AnalyticsEvent("Search Results", Category.NAVIGATION, Action.GRID_VIEW, "", 0), map);
          switchToListView();
        }
    );

    // Logs a navigation event, then switches to the grid.
    gridButton.setOnClickListener(view -> {
          Map map = new HashMap<>();
          map.put(Variable.SORT_SELECT_WITH_PREFIX, "Grid");
          map.put(Property.PREV_PAGEVIEW_PROP, "SEARCH");
          CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(new AnalyticsEvent("Search Results", Category.NAVIGATION, Action.LIST_VIEW, "", 0));
          switchToGridView();
        }
    );

    SearchLayoutModel searchLayout =
        MobileConfigManager.getInstance().getMobileConfig().getSearchLayoutModel();
    rootView.setBackgroundColor(searchLayout.getScreenBackgroundColor().toAndroidColor());
    productRecyclerView.setBackgroundColor(searchLayout.getScreenBackgroundColor().toAndroidColor());

    // Cell spacing from config: HALF passes 20, NONE passes 0 and any other value passes 40 to the
    // decoration.
    switch (searchLayout.getCellMargins()) {
      case HALF:
        productRecyclerView.addItemDecoration(
            new SearchResultAdapter.SearchResultRecyclerViewDecoration(20, 20));
        break;
      case NONE:
        productRecyclerView.addItemDecoration(
            new SearchResultAdapter.SearchResultRecyclerViewDecoration(0, 0));
        break;
      default:
        productRecyclerView.addItemDecoration(
            new SearchResultAdapter.SearchResultRecyclerViewDecoration(40, 40));
        break;
    }

    // NONE and DEFAULT differ only in side padding and both leave 150 at the bottom; any other
    // value keeps the XML padding.
    switch (searchLayout.getScreenPadding()) {

      case NONE:
        productRecyclerView.setPadding(0, 0, 0, 150);
        break;
      case DEFAULT:
        productRecyclerView.setPadding(40, 0, 40, 150);
        break;
      default:
        break;
    }

    productRecyclerView.setAdapter(searchResultAdapter);

    // Hides the soft keyboard as soon as the user starts dragging the list.
    productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          PSUtils.hideKeyboard(getActivity());
        }
      }
    });
    // With no no-results layout id configured, a text label is shown. Otherwise the label is
    // hidden and a LayoutFragment is embedded instead.
    if (TextUtils.isEmpty(getMobileConfig().getNoSearchResultsLayoutId())) {
      noResultsTextView.setText(R.string.ui_search_no_results_without_layout_label);
    } else {
      noResultsTextView.setVisibility(View.GONE);
      addNoResultsLayout();
    }

    // Power the results UI
    if (isFirstRun) {
      // A non-empty query searches right away, with the first hot filter allowed to apply to the
      // first reply.
      if (!query.isEmpty()) {
        doFirstSearch(query, isProductBundleSearch, null, null, true);
        updateRefinementsBar();
      } else {
        // Show UI as empty
        productRecyclerView.setVisibility(View.GONE);
        noResultsTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        badConnectionTextView.setVisibility(View.GONE);
      }
    } else {
      // Iterates over a copy because handleSearchResponse clears and refills searchResponses.
      // Walking the live list would change it mid-loop.
      List<JSONObject> responses = new LinkedList<>(this.searchResponses);
      // The first replayed reply resets the product list; each later one is appended as a loaded
      // page.
      boolean isLoadingMore = false;
      for (JSONObject searchResponse : responses) {
        handleSearchResponse(searchResponse, isLoadingMore, isProductBundleSearch);
        isLoadingMore = true;
      }
    }

    // Runs after the earlier visibility changes so this argument has the last word on the toggle.
    if (getArguments() != null && getArguments().getBoolean(ARG_HIDE_LIST_GRID, false)) {
      listButton.setVisibility(View.GONE);
      gridButton.setVisibility(View.GONE);
      sortButtonDivider.setVisibility(View.GONE);
    }

    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getActivity() instanceof AbstractStyledActivity) {
      ArrayList<View> ignoredViewList = new ArrayList<>();
      ((AbstractStyledActivity) getActivity()).updateLayoutWithCorrectPaddingForTransparentNav(ignoredViewList,new LayoutUiOptions(getMobileConfig(),null));
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    showSpinnerRunnableHandler.removeCallbacksAndMessages(null);
  }

  /**
   * A non-numeric "limit" makes Integer.parseInt throw NumberFormatException. showControls is
   * worked out before "mp" is read, so its default uses the previous masterProductId.
   * masterProductId becomes null when "mp" is absent, which isProductVariantIdSearchDeeplink
   * treats as empty.
   */
  public void initStateFromDeeplinkUri(Uri uri) {
    String limit = uri.getQueryParameter("limit");
    if (limit != null) {
      getRefinements().limit = Integer.parseInt(limit);
    }
    initialRefinements = new SearchRefinements(uri);
    showControls = uri.getBooleanQueryParameter("showControls", TextUtils.isEmpty(masterProductId));
    masterProductId = uri.getQueryParameter("mp");
  }

  public void setQuery(String query) {
    this.query = query;
  }

  /**
   * Embeds the configured no-results layout as a child fragment in its container.
   */
  private void addNoResultsLayout() {
    LayoutFragment fragment = LayoutFragment.makeInstance(MobileConfigManager.getInstance().getMobileConfig().getNoSearchResultsLayoutId(), null, false, false);
    getChildFragmentManager().beginTransaction()
        .add(R.id.no_results_layout_fragment_area, fragment)
        .commit();
  }

  /**
   * Cancels any running search and pending spinner, then takes one branch: bundle lookup when
   * bundle ids exist, EMPTY for a blank plain query, the store dialog when a store id is required
   * but empty, or a repo search starting at offset 0. The list scrolls to the top in every case.
   */
  private void doFirstSearch(String query, boolean isProductBundleSearch, String productBundleIds, String productBundleType, boolean applyFirstHotfilter) {
    log.i("doing search: " + query);
    this.isProductBundleSearch = isProductBundleSearch;
    this.query = query;

    setUiToState(State.WAITING, isProductBundleSearch);
    productSearchRepo.cancelRequest(searchRequestId);
    showSpinnerRunnableHandler.removeCallbacksAndMessages(null);
    // A bundle search with null ids does not stop here; it goes on to the store check and the
    // normal query search.
    if (isProductBundleSearch && productBundleIds != null) {
      getProductsFromBundleAPI(productBundleIds, productBundleType);
    } else if (query.isEmpty() && !isProductBundleSearch) {
      setUiToState(State.EMPTY, isProductBundleSearch);
    }
    else if(needsStoreIdForSearch && storeId.isEmpty()){
      // The dialog cannot be cancelled; its only button opens store selection, and no search is
      // sent.
      new AlertDialog.Builder(getContext()).setTitle(R.string.alert_select_store)
          .setMessage(R.string.alert_select_store_description)
          .setPositiveButton(R.string.alert_select_store_confirm, (dialogInterface, i) ->
              startActivity(StoresActivity.makeSetMyStoreIntent(getContext())))
          .setCancelable(false)
          .show();
    }
    else {
      // Sends start 0 and no bundle start. The reply is parsed first, and then updateHotFilters
      // may build chips and search again.
      searchRequestId = productSearchRepo.search(query, 0, isProductBundleSearch, null,
          CalvaFenApplication.getInstance().getSearchCookie(),
          storeId,
          new ActivityViewListenerWrapper<>(getActivity(), searchResult -> {
            handleSearchResponse(searchResult, false, isProductBundleSearch);
            updateHotFilters(applyFirstHotfilter);
          }),
          errorListener,
          refinements,
          isProductVariantIdSearchDeeplink());

      // Gives a fast reply 500 ms to arrive before the spinner state is applied again.
      showSpinnerRunnableHandler.postDelayed(showSpinnerRunnable, 500);
    }
    productRecyclerView.scrollToPosition(0);
  }

  /**
   * "PG" bundles are paged: the request starts at 0 and the next bundle offset is kept. Any other
   * type returns one full list, so the adapter is told there are no more products.
   */
  private void getProductsFromBundleAPI(String productBundleIds, String productBUndleType) {
    if ("PG".equalsIgnoreCase(productBUndleType)) {
      productSearchFacade.cancelProductByBundleRequests();
      productSearchFacade.retrieveProductsByBundle(productBundleIds, 0,
          new ActivityViewListenerWrapper<>(getActivity(),
              (ProductByBundleResponse productByBundleResponse) -> {
                nextProductBundleStart = productByBundleResponse.getNextProductBundleStart();
                handleSearchResponseProducts(productByBundleResponse.getProductList(), false, isProductBundleSearch);
              }),
          errorListener);
    } else {
      productSearchFacade.cancelProductBundleRequests();
      productSearchFacade.retrieveProductBundleList(productBundleIds, productBUndleType,
          new ActivityViewListenerWrapper<>(getActivity(), (List<Product> productList) -> {
            handleSearchResponseProducts(productList, false, isProductBundleSearch);
            searchResultAdapter.setNoMoreProducts(true);
          }),
          errorListener);
    }
  }

  /**
   * Get the currency of the products being displayed. If no results, default to the merchant
   * currency.
   */
  private java.util.Currency getResultsCurrency() {
    // The first product's currency stands for the whole result set. With no results the merchant
    // currency code is used instead.
    if (!products.isEmpty()) {
      return products.get(0).getCurrency();
    } else {
      return java.util.Currency.getInstance(CalvaFenApplication.getMerchantCurrency());
    }
  }

  /**
   * Does nothing unless resumed and a query exists. "PG" bundle searches page by the current
   * product count. Other searches take nextProductStart and nextProductBundleStart from the last
   * stored reply and fall back to the product count and a null bundle start when they are missing
   * (-1). Example: 20 products shown and no nextProductStart in the reply gives a request starting
   * at 20.
   */
  private void getNextPageOfResults() {
    if (!isResumed()) {
      return;
    }
    log.d("Getting next page of results for query: " + query);

    if (query == null) {
      return;
    }

    if (isProductBundleSearch && "PG".equalsIgnoreCase(productBundleType)) {
      productSearchFacade.cancelProductByBundleRequests();
      productSearchFacade.retrieveProductsByBundle(productBundleIds, products.size(),
          new ActivityViewListenerWrapper<>(getActivity(),
              (ProductByBundleResponse productByBundleResponse) -> {
                nextProductBundleStart = productByBundleResponse.getNextProductBundleStart();
                handleSearchResponseProducts(productByBundleResponse.getProductList(), true, isProductBundleSearch);
              }),
          errorListener);
    } else {
      productSearchRepo.cancelRequest(searchRequestId);
      int newProductStart = -1;
      int newProductBundleStart = -1;
      if (getLastSearchResponse() != null && getLastSearchResponse().optJSONObject("response") != null) {
        JSONObject response = getLastSearchResponse().optJSONObject("response");
        newProductStart = response.optInt("nextProductStart", -1);
        newProductBundleStart = response.optInt("nextProductBundleStart", -1);

        // These two updates change only the fields; the request below uses the new local offsets.
        if (nextProductBundleStart == newProductBundleStart) {
          nextProductBundleStart = -1;
        } else {
          nextProductBundleStart = newProductBundleStart;
        }

        if (nextProductStart == newProductStart) {
          nextProductStart = -1;
        } else {
          nextProductStart = newProductStart;
        }
      }
      // Uses the store id the facade holds now, not the one cached in onCreate. The reply is
      // appended as a further page.
      searchRequestId =
          productSearchRepo.search(query, newProductStart == -1 ? products.size() : newProductStart, isProductBundleSearch, newProductBundleStart == -1 ? null : newProductBundleStart,
              CalvaFenApplication.getInstance().getSearchCookie(),
              requestAttributionFacade.getStoreIdParameter(),
              new ActivityViewListenerWrapper<>(getActivity(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                  handleSearchResponse(jsonObject, true, isProductBundleSearch);
                }
              }
              ),
              errorListener,
              refinements,
              isProductVariantIdSearchDeeplink());
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (currentState == State.RESULTS && !searchResponses.isEmpty()) {
      outState.putString(ARG_QUERY, query);
    }
  }

  private JSONArray getFirstResponseSortData() {
    return firstResponseSortData;
  }

  /**
   * Get the first response faceted counts in the form that the facet Activity is expecting.
   */
  private JSONObject getFilteredFacetCounts() {
    return firstResponseFacetCounts;
  }

  private JSONObject getFacetImageMap() {
    return facetImageMap;
  }

  /**
   * Use the facet metadata expected by the SearchRefineActivity.
   */
  private JSONArray getFacetMetadata() {
    return firstResponseFacetMetaData;
  }

  /**
   * Returns null when no page has been stored yet, so paging falls back to the product count.
   */
  private JSONObject getLastSearchResponse() {
    if (searchResponses.isEmpty()) {
      return null;
    }

    return searchResponses.get(searchResponses.size() - 1);
  }

  /**
   * Column count comes from config: three, two or one. An unknown value logs a warning and uses
   * two. The adapter is set again after the layout manager change.
   */
  private void switchToGridView() {
    listButton.setVisibility(View.VISIBLE);
    gridButton.setVisibility(View.GONE);
    String searchGridType = MobileConfigManager.getInstance().getMobileConfig().getSearchLayoutGridType();
    if (searchGridType.equalsIgnoreCase("THREE_COLUMN")) {
      GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
      productRecyclerView.setLayoutManager(gridLayoutManager);
    } else if (searchGridType.equalsIgnoreCase("TWO_COLUMN")) {
      GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
      productRecyclerView.setLayoutManager(gridLayoutManager);
    } else if (searchGridType.equalsIgnoreCase("ONE_COLUMN")) {
      GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
      productRecyclerView.setLayoutManager(gridLayoutManager);
    } else {
      log.w("Unknown grid type: " + searchGridType);
      GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
      productRecyclerView.setLayoutManager(gridLayoutManager);
    }

    searchResultAdapter.setGridView(true);
    productRecyclerView.setAdapter(searchResultAdapter);
  }

  /**
   * Always uses a vertical linear layout. The single-column config makes the adapter draw
   * grid-style cells in it.
   */
  private void switchToListView() {
    listButton.setVisibility(View.GONE);
    gridButton.setVisibility(View.VISIBLE);
    boolean singleColumnGridForList = MobileConfigManager.getInstance().getMobileConfig().hasSingleColumnGridForList();
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    productRecyclerView.setLayoutManager(linearLayoutManager);

    if (singleColumnGridForList) {
      searchResultAdapter.setGridView(true, 1);
    } else {
      searchResultAdapter.setGridView(false, 1);
    }
    productRecyclerView.setAdapter(searchResultAdapter);
  }

  /**
   * @param responseJson  The JSON response
   * @param isLoadingMore If the products being added should be appended to existing products.
   */
  private void handleSearchResponse(JSONObject responseJson, boolean isLoadingMore, boolean isProductBundleSearch) {
    try {
      JSONObject headers = responseJson.optJSONObject("_RESPONSE_HEADERS");

      if (CalvaFenApplication.getInstance().getSearchCookie() == null && headers.optString("CalvaFen-Search", null) != null) {
        CalvaFenApplication.getInstance().setSearchCookie(headers.optString("CalvaFen-Search", null));
      }

      if (isFirstRun) {
        isFirstRun = false;
        firstResponseFacetMetaData = responseJson.optJSONArray("FacetMetadata");
        firstResponseFacetCounts = responseJson.optJSONObject("facet_counts");
        firstResponseSortData = responseJson.optJSONArray("filter_sort_fields");
        facetImageMap = responseJson.optJSONObject("facet_image_map");
        if (firstResponseSortData != null)
          for (int i = 0; i < firstResponseSortData.length(); i++) {
            JSONObject sortObj = firstResponseSortData.optJSONObject(i);
            boolean isActive = sortObj.optBoolean("active");
            if (isActive) {
              String name = sortObj.optString("alias");
              String field = sortObj.optString("fieldId");
              int order = sortObj.optInt("fieldOrder", -1);
              SearchRefineActivity.SortFacet defaultValue = new SearchRefineActivity.SortFacet(name, field, order);
              refinements.setSortingFacet(defaultValue);
            }
          }
      }

      JSONObject response = responseJson.getJSONObject("response");
      JSONArray docs = response.getJSONArray("docs");
      List<Product> products = ProductSearchHelper.parseProductsJson(docs);
      // A variant-id deep link that matches exactly one product skips the list, opens that
      // product's detail screen and finishes the host activity.
      if (isProductVariantIdSearchDeeplink() && products.size() == 1) {
        startActivity(ProductDetailActivity.makeViewProductVariantIntent(getActivity(), products.get(0)));
        getActivity().finish();
      } else {
        handleSearchResponseProducts(products, isLoadingMore, isProductBundleSearch);
      }
    } catch (JSONException e) {
      log.e(responseJson, e);
      setUiToState(State.BAD_CONNECTION, isProductBundleSearch);
    }
    searchResponses.add(responseJson);
  }

  /**
   * Cancels the delayed spinner, resets the list and stored replies for a first page, and appends
   * the products. An empty page tells the adapter no more products exist. The state and analytics
   * depend on the total count, so a 0-item extra page after 40 products stays in RESULTS.
   * Analytics run for every page while refinements allow reporting.
   */
  private void handleSearchResponseProducts(List<Product> products, boolean isLoadingMore, boolean isProductBundleSearch) {
    showSpinnerRunnableHandler.removeCallbacks(showSpinnerRunnable);

    if (!isLoadingMore) {
      productRecyclerView.smoothScrollToPosition(0);

      this.products.clear();
      searchResponses.clear();
      searchResultAdapter.removeAllProducts();

    }

    this.products.addAll(products);

    searchResultAdapter.setNoMoreProducts(products.isEmpty());
    searchResultAdapter.addProducts(products);

    // Send results analytics
    Map<Object, Object> map = new HashMap<>();
    if (this.products.isEmpty()) {
      if (refinements.getReportAnalytics()) {
        // Null-search analytics are skipped for the "*" query.
        if (!"*".equals(query)) {
          if (analyticsScreen.equals("Search Results")) {
            map.put(Property.PAGE_CATEGORY_VALUE, "Product Search");
            map.put(Property.CATEGORY_PROP1, analyticsScreen);
            map.put(Property.CATEGORY_PROP2, analyticsScreen);
            map.put(Property.CATEGORY_PROP3, analyticsScreen);
            map.put(Property.PREV_PAGEVIEW_PROP, "SEARCH");
            map.put(Variable.PAGENAME_VAR, analyticsScreen);
          }
          map.put(Property.SEARCH_KEYWORD, query);
          map.put(Variable.SEARCH_KEYWORD, query);
          map.put(Property.SEARCH_RESULTS_COUNT, 0);
          if (CalvaFenSettings.noSearchEvent()) {
            getAnalyticsHelper().setCurrentScreenWithData(getActivity(), analyticsScreen, map);
          } else {
            getAnalyticsHelper().sendEventWithData(new AnalyticsEvent(analyticsScreen, Category.PRODUCT, Action.NULL_SEARCH, query, 0), map);
          }
        }
      }
      setUiToState(State.NO_RESULTS, isProductBundleSearch);
    } else {
      if (refinements.getReportAnalytics()) {
        // Success analytics need a query longer than two characters: "tee" (3) is reported and
        // "ab" (2) is not.
        if (!query.equals("*") && query.length() > 2) {
          if (analyticsScreen.equals("Search Results")) {
            map.put(Property.PAGE_CATEGORY_VALUE, "Product Search");
            map.put(Property.CATEGORY_PROP1, analyticsScreen);
            map.put(Property.CATEGORY_PROP2, analyticsScreen);
            map.put(Property.CATEGORY_PROP3, analyticsScreen);
            map.put(Property.PREV_PAGEVIEW_PROP, "SEARCH");
            map.put(Variable.PAGENAME_VAR, analyticsScreen);
          }
          map.put(Property.SEARCH_KEYWORD, query);
          map.put(Variable.SEARCH_KEYWORD, query);
          map.put(Property.SEARCH_RESULTS_COUNT, this.products.size());
          if (CalvaFenSettings.noSearchEvent()) {
            getAnalyticsHelper().setCurrentScreenWithData(getActivity(), analyticsScreen, map);
          } else {
            getAnalyticsHelper().sendEventWithData(new AnalyticsEvent(analyticsScreen, Category.PRODUCT, Action.SUCCESSFUL_SEARCH, query, 0), map);
          }
        }
      }
      setUiToState(State.RESULTS, isProductBundleSearch);
    }
  }

  /**
   * Clears the delayed spinner so it cannot replace the error state after the error arrives.
   */
  private void handleSearchError(PSErrorResponse errorResponse) {
    log.w("Network error performing search" + errorResponse.getErrorCode());
    setUiToState(State.BAD_CONNECTION, isProductBundleSearch);
    showSpinnerRunnableHandler.removeCallbacks(showSpinnerRunnable);
  }

  /**
   * Applies one of five view setups and records the state. Every state except RESULTS hides the
   * filter/sort bar through hideFilterSortButtonLayout(true), though active filters keep it
   * visible. EMPTY and BAD_CONNECTION also hide the refinement chips, and RESULTS hides the bar
   * only for bundle or variant-id searches.
   */
  private void setUiToState(State state, boolean isProductBundleSearch) {
    log.d("Setting UI to state: " + state);
    currentState = state;

    switch (state) {
      case EMPTY:
        hideFilterSortButtonLayout(true);
        productRecyclerView.setVisibility(View.GONE);
        noResultsView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        badConnectionTextView.setVisibility(View.GONE);
        refinementListContainer.setVisibility(View.GONE);

        break;
      case NO_RESULTS:
        hideFilterSortButtonLayout(true);
        productRecyclerView.setVisibility(View.GONE);
        // The text label shows only when no custom no-results layout is configured, matching the
        // choice in onCreateView.
        noResultsTextView.setVisibility(TextUtils.isEmpty(getMobileConfig().getNoSearchResultsLayoutId())
            ? View.VISIBLE : View.GONE);
        noResultsView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        badConnectionTextView.setVisibility(View.GONE);
        break;
      case WAITING:
        hideFilterSortButtonLayout(true);
        productRecyclerView.setVisibility(View.GONE);
        noResultsView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        badConnectionTextView.setVisibility(View.GONE);
        break;
      case BAD_CONNECTION:
        productRecyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        noResultsView.setVisibility(View.GONE);
        badConnectionTextView.setVisibility(View.VISIBLE);
        refinementListContainer.setVisibility(View.GONE);
        hideFilterSortButtonLayout(true);
        break;
      case RESULTS:
        hideFilterSortButtonLayout(isProductBundleSearch || isProductVariantIdSearchDeeplink());
        productRecyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        noResultsView.setVisibility(View.GONE);
        badConnectionTextView.setVisibility(View.GONE);
        break;
      default:
        throw new IllegalStateException("Unknown state: " + state);
    }
  }

  public State getState() {
    return currentState;
  }

  @Override
  public PsLog getLog() {
    return log;
  }

  public SearchRefinements getRefinements() {
    return refinements;
  }

  /**
   * Filter values that already appear in the deep link's initialRefinements are not counted. Any
   * other value counts, and so does any price bound that differs from the deep link's. Example: a
   * link with color=red and a user who keeps only color=red gives false, while adding size=M gives
   * true.
   */
  private boolean hasAppliedFilter() {
    if (refinements == null) {
      return false;
    }

    boolean hasFilters = false;
    if (initialRefinements == null) {
      hasFilters = !refinements.getFiltersMap().isEmpty();
    } else {
      for (Map.Entry<String, String> stringEntry : refinements.getFiltersMap().entries()) {
        List<String> existingRefinement = initialRefinements.getReadOnlyFiltersMap().get(stringEntry.getKey());
        if (existingRefinement != null) {
          boolean disableRefinement = false;
          for (String disableValue : existingRefinement) {
            if (disableValue.equals(stringEntry.getValue())) {
              disableRefinement = true;
              break;
            }
          }
          if (disableRefinement) {
            continue;
          }
        }
        hasFilters = true;
        break;
      }
    }

    Optional<Integer> initialPriceHigh = initialRefinements == null ?
        Optional.<Integer>absent() : initialRefinements.getPriceHigh();
    Optional<Integer> priceHigh = refinements.getPriceHigh();
    if (!priceHigh.equals(initialPriceHigh)) {
      hasFilters = true;
    }

    Optional<Integer> initialPriceLow = initialRefinements == null ?
        Optional.<Integer>absent() : initialRefinements.getPriceLow();

    Optional<Integer> priceLow = refinements.getPriceLow();
    if (!priceLow.equals(initialPriceLow)) {
      hasFilters = true;
    }

    return hasFilters;
  }

  /**
   * Replaces the local refinements with the application-wide copy, keeps the current hot filter
   * when there is a deep link, and sets fsc only while a filter beyond the deep link's is active.
   * It then tints the filter and sort icons black when they differ from the baseline (the deep
   * link, or no filters and the default sort), and grey otherwise. With no application-wide copy
   * both icons turn grey.
   */
  private void updateRefinements() {
    boolean sortingFacetChange = false;
    boolean hasFiltersApplied = false;
    if (CalvaFenApplication.getInstance().appliedSearchRefinements != null) {
      SearchRefinements.HotFilter hotFilter = refinements.getHotFilter();
      // Assigned before hasAppliedFilter runs, so the check looks at the newly applied
      // refinements.
      refinements = CalvaFenApplication.getInstance().appliedSearchRefinements;
      String fsc = getMobileConfig().getSearchLayoutModel().getFilterSearchConfig();
      if (!TextUtils.isEmpty(fsc) && hasAppliedFilter()) {
        refinements.setFsc(fsc);
      } else if (refinements != null) {
        refinements.setFsc(null);
      }

      if (hotFilter != null && uri != null) {
        refinements.setHotFilter(hotFilter.getKey(), hotFilter.getValue());
      }

      if (uri != null) {
        SearchRefinements filters = new SearchRefinements(uri);
        // With a deep link, filters count as applied only when they differ from the link's and are
        // not empty.
        hasFiltersApplied = !filters.areFiltersEqual(refinements) ?  hasFilters(refinements) : false;
        sortingFacetChange = !filters.getSortFacet().getFieldId().equalsIgnoreCase(refinements.getSortFacet().getFieldId());
      } else {
        hasFiltersApplied = hasFilters(refinements);
        sortingFacetChange = !SearchRefinements.DEFAULT_SORT_FACET.getFieldId().equalsIgnoreCase(refinements.getSortFacet().getFieldId());
      }
    }

    if (getActivity() != null) {
      if (hasFiltersApplied) {
        ImageViewCompat.setImageTintList(filterIcon, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.Black)));
      } else {
        ImageViewCompat.setImageTintList(filterIcon, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.LightGrey)));
      }

      if (sortingFacetChange) {
        ImageViewCompat.setImageTintList(sortIcon, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.Black)));
      } else {
        ImageViewCompat.setImageTintList(sortIcon, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.LightGrey)));
      }
    }
  }

  /**
   * True when any facet filter or either price bound is present.
   */
  private boolean hasFilters(SearchRefinements refinements) {
    return !refinements.getFiltersMap().isEmpty() || refinements.getPriceHigh().isPresent() || refinements.getPriceLow().isPresent();
  }

  public void setAnalyticsScreen(String analyticsScreen) {
    this.analyticsScreen = analyticsScreen;
  }

  @OnClick({R.id.filter_button, R.id.filter_icon})
  public void filterOnClick() {
    // Ignored while a search is running, because the facet data may still be missing.
    if (currentState == State.WAITING) {
      return;
    }

    launchRefinementsActivity(false);
  }

  @OnClick({R.id.sort_button, R.id.sort_icon})
  public void sortOnClick() {
    if (currentState == State.WAITING) {
      return;
    }

    launchRefinementsActivity(true);
  }

  /**
   * Publishes the current refinements to the application field that updateRefinements reads back,
   * then opens SearchRefineActivity with the first reply's facet, sort and image data and the
   * results currency symbol.
   */
  private void launchRefinementsActivity(boolean openSort) {
    CalvaFenApplication.getInstance().appliedSearchRefinements = getRefinements();
    JSONObject filteredFacetCounts = getFilteredFacetCounts();
    Intent intent =
        SearchRefineActivity.newSearchRefineIntent(getActivity(), filteredFacetCounts,
            getFacetMetadata(),
            getFirstResponseSortData(),
            getFacetImageMap(),
            getResultsCurrency().getSymbol(),
            openSort,
            uri);
    startActivityForResult(intent, REFINEMENTS_REQUEST_CODE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == REFINEMENTS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
      updateRefinements();
      updateRefinementsBar();
      doSearch(query, true);
    }
  }

  /**
   * Builds up to two hot filter chips from the facet named by the deep link's "hf" parameter,
   * selects the first and searches again with it. It returns early when there is no deep link or
   * "hf", a hot filter is already set, or this search is not allowed to apply one. Facet values
   * are looked up through the alias of "hf" in the first reply's facet_fields.
   */
  private void updateHotFilters(boolean applyFirstHotfilterToThisSearch) {
    if (getActivity() != null) {
      if (uri == null || TextUtils.isEmpty(uri.getQueryParameter("hf")) || refinements.getHotFilter() != null || !applyFirstHotfilterToThisSearch) {
        // Chips from an earlier deep link are removed once the uri has been cleared.
        if (uri == null) {
          hotfilterLL.removeAllViews();
        }
        return;
      }

      String filterCount = uri.getQueryParameter("hf");
      JSONObject json = getFilteredFacetCounts() == null ? null : getFilteredFacetCounts().optJSONObject("facet_fields");

      FacetMetadata filterMetadata = null;
      try {
        filterMetadata = new FacetMetadata(getFacetMetadata());
      } catch (JSONException e) {
        // ignore
      }
      List<String> facetNames = new ArrayList<>();
      if (filterMetadata != null && json != null) {
        String facetName = filterMetadata.getAlias(filterCount);
        if (!TextUtils.isEmpty(facetName)) {
          facetNames.addAll(getNameFromFilterWithCounts(json.optJSONArray(facetName)));
        }
      }
      // When the existing chips already match the leading facet names in order, the method stops,
      // which keeps identical replies from rebuilding chips and searching in a loop.
      boolean isSameHotFilter = hotfilterLL.getChildCount() != 0;
      for (int i = 0; i < hotfilterLL.getChildCount(); i++) {
        TextView hotfilterTextView = (TextView) hotfilterLL.getChildAt(i).findViewById(R.id.hotfilter_name);
        if (i >= facetNames.size()) {
          isSameHotFilter = false;
          break;
        }

        if (isSameHotFilter == true && !facetNames.get(i).equalsIgnoreCase(hotfilterTextView.getText().toString())) {
          isSameHotFilter = false;
          break;
        }
      }
      if (isSameHotFilter) {
        return;
      }
      hotfilterLL.removeAllViews();

      // At most two chips are shown, even when more facet values exist.
      int maxHotFilterItemCount = 2;
      for (int i = 0; i < Math.min(maxHotFilterItemCount, facetNames.size()); i++) {
        String hotFilterItem = facetNames.get(i);
        final RelativeLayout hotfilterLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.layout_hotfilter, null);
        if (i == facetNames.size() - 1) {
          hotfilterLayout.findViewById(R.id.hotfilter_divider).setVisibility(View.GONE);
        }
        final View underline = hotfilterLayout.findViewById(R.id.hotfilter_underline);
        if (i == 0) {
          underline.setVisibility(View.VISIBLE);
          // The first chip starts selected, and its value becomes the active hot filter for the
          // search below.
          refinements.setHotFilter(filterCount, hotFilterItem);
        }
        final TextView hotfilterTextView = (TextView) hotfilterLayout.findViewById(R.id.hotfilter_name);
        hotfilterLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        hotfilterTextView.setText(hotFilterItem);
        hotfilterTextView.setContentDescription(getString(R.string.hot_filter_content_description, hotFilterItem));
        hotfilterLayout.setTag(hotFilterItem);
        // A tap on the selected chip does nothing. Any other tap moves the underline, stores the
        // tag as the hot filter and searches again without the first-hot-filter rule.
        hotfilterLayout.setOnClickListener(v -> {
          View underLiner = v.findViewById(R.id.hotfilter_underline);
          if (underLiner.getVisibility() == View.VISIBLE) {
            return;
          }

          for (int j = 0; j < hotfilterLL.getChildCount(); j++) {
            View line = hotfilterLL.getChildAt(j).findViewById(R.id.hotfilter_underline);
            if (line != null && line.getVisibility() == View.VISIBLE) {
              line.setVisibility(View.GONE);
              break;
            }
          }

          underLiner.setVisibility(View.VISIBLE);

          if (hotfilterLayout.getTag() instanceof String) {
            String hotfilter = (String) hotfilterLayout.getTag();
            refinements.setHotFilter(filterCount, hotfilter);
          }
          doFirstSearch(query, isProductBundleSearch, productBundleIds, productBundleType, false);
        });

        hotfilterLL.addView(hotfilterLayout);
      }

      // With chips present, the text buttons are replaced by the filter and sort icons and the
      // bar's background is removed.
      if (facetNames.size() > 0) {
        hotfilterLL.setVisibility(View.VISIBLE);
        hotfilterUnderline.setVisibility(View.VISIBLE);
        listButton.setVisibility(View.GONE);
        sortButtonDivider.setVisibility(View.GONE);
        filterSortSeperator.setVisibility(View.GONE);

        refinementBarView.setBackground(null);
        filterIcon.setVisibility(View.VISIBLE);
        sortIcon.setVisibility(View.VISIBLE);
        listButton.setVisibility(View.GONE);
        sortButton.setVisibility(View.GONE);
        filterButton.setVisibility(View.GONE);
      }
      // The search runs again even when no facet names were found. Because it passes false, the
      // nested call returns at the first guard.
      doFirstSearch(query, isProductBundleSearch, productBundleIds, productBundleType, false);
    } else if (uri == null) {
      hotfilterLL.removeAllViews();
    }
  }

  /**
   * The facet array alternates name and count, so only even indexes are kept. Example: ["Men", 12,
   * "Women", 30] gives ["Men", "Women"]. A null or empty array gives an empty list.
   */
  private List<String> getNameFromFilterWithCounts(JSONArray filterInfoArray) {
    List<String> nameList = new ArrayList<>();
    if (filterInfoArray == null || filterInfoArray.length() == 0) {
      return nameList;
    }

    for (int i = 0; i < filterInfoArray.length(); i = i + 2) {
      nameList.add(filterInfoArray.optString(i));
    }

    return nameList;
  }

  /**
   * Always refreshes the search hint first. With breadcrumbs enabled it rebuilds the chips: one
   * for each facet value, one for a price filter and one for a non-default sort. Each chip's
   * callback removes its refinement, redraws the bar and searches again.
   */
  void updateRefinementsBar() {
    updateSearchPlaceholder();
    if (!showBreadCrumsAfterSearch) {
      return;
    }

    refinementListContainer.setVisibility(View.GONE);
    activeRefinementsList.removeAllViews();

    Multimap<String, String> facets = ArrayListMultimap.create();
    facets.putAll(getRefinements().getReadOnlyFiltersMap());
    for (final Map.Entry<String, String> entry : facets.entries()) {
      final String facetName = entry.getKey();
      final String value = entry.getValue();
      // Boolean and empty values get no chip.
      if (value.equalsIgnoreCase("TRUE") || value.equalsIgnoreCase("FALSE") || value.isEmpty()) {
        continue;
      }
      String facetDisplay = facetName.startsWith("MerchantCategory")
          ? CalvaFenApplication.getInstance().getLevel2Breadcrum(value) : value;
      addActiveRefinementView(facetDisplay, new Runnable() {
        @Override
        public void run() {
          Map<Object, Object> map = new HashMap<>();
          map.put(Variable.FILTER_SELECT, value);
          CalvaFenApplication.getInstance().getAnalyticsHelper().sendEventWithData(new AnalyticsEvent("SEARCH",
              Category.EVENT, Action.REMOVE_FACET, "", 0), map);

          getRefinements().getFiltersMap().remove(facetName, value);

          // For a category master, put the remaining parent category path back as the filter.
          if (facetName.startsWith("MerchantCategory") && isCategoryMaster() && value.contains(">")) {
            String categoryDisplayValue = " > " + getDisplayTextForHierarchicalFacet(value);

            String newRefinementFacetValue = value;
            while (newRefinementFacetValue.contains(categoryDisplayValue)) {
              newRefinementFacetValue = newRefinementFacetValue.replace(categoryDisplayValue, "");
            }

            getRefinements().getFiltersMap().put(facetName, newRefinementFacetValue);
          }

          updateRefinementsBar();
          doSearch(query);
        }
      });
    }

    java.util.Currency currency = getResultsCurrency();
    if (getRefinements().hasPriceFilter()) {
      addActiveRefinementView(getRefinements().getPriceFilerString(getActivity(), currency),
          new Runnable() {
            @Override
            public void run() {
              getRefinements().removePriceFilter();
              updateRefinementsBar();
              doSearch(query);
            }
          }
      );
    }

    String sortName = getRefinements().getSortFacet().getFieldName();
    // A sort chip appears only for a named sort whose field id differs from the default sort's.
    if (!sortName.isEmpty() && !SearchRefinements.DEFAULT_SORT_FACET.getFieldId()
        .equalsIgnoreCase(getRefinements().getSortFacet().getFieldId())) {
      addActiveRefinementView(sortName, new Runnable() {
        @Override
        public void run() {
          getRefinements().setSortingFacet(SearchRefinements.DEFAULT_SORT_FACET);
          updateRefinementsBar();
          doSearch(query);
        }
      });
    }

    MobileConfigManager.getInstance().getViewGroupStyler().applyStyles(activeRefinementsList);
    MobileConfigManager.getInstance().getViewGroupStyler().applyOverridenStyles(rootView);
  }

  /**
   * Return the display text for a hierarchical MerchantCategory facet value.
   */
  private String getDisplayTextForHierarchicalFacet(String facetValue) {
    List<String> categoryParts = Splitter.on(" > ").splitToList(facetValue);
    if(!categoryParts.isEmpty()){
      categoryL1 = categoryParts.get(0);
    }
    return categoryParts.get(categoryParts.size() - 1);
  }

  /**
   * A non-empty query takes the fragment out of bundle mode before searching, and the first hot
   * filter is not applied.
   */
  public void doSearch(String query) {
    if (!TextUtils.isEmpty(query) && isProductBundleSearch) {
      isProductBundleSearch = false;
    }
    doSearch(query, false);
  }

  /**
   * Plain searches may show the filter/sort bar. For a variant-id deep link the request carries
   * masterProductId, while this.query still keeps the typed query.
   */
  public void doSearch(String query, boolean applyFirstHotfilterToThisSearch) {
    log.i("doing search: " + query);
    this.query = query;
    if (!isProductBundleSearch && !isProductVariantIdSearchDeeplink()) {
      hideFilterSortButtonLayout(false);
    }
    doFirstSearch(isProductVariantIdSearchDeeplink() ? masterProductId : query, isProductBundleSearch, productBundleIds, productBundleType, applyFirstHotfilterToThisSearch);
  }

  /**
   * Stores the bundle settings that doSearch passes to doFirstSearch, and hides the filter/sort
   * bar unless filters are active.
   */
  public void setProductProperties(boolean isProductBundle, String productBundleId, String productBundletype) {
    this.isProductBundleSearch = isProductBundle;
    this.productBundleIds = productBundleId;
    this.productBundleType = productBundletype;
    hideFilterSortButtonLayout(true);
  }

  /**
   * Clears filters, sort, fsc, the application-wide copy and the deep link state. Setting
   * isFirstRun makes the next reply capture facet metadata again. Calling updateRefinements
   * afterwards turns both icons grey.
   */
  public void clearFiltersForNewSearch() {
    refinements.clearAllFilters();
    refinements.clearSortingFilter();
    refinements.setFsc(null);
    CalvaFenApplication.getInstance().appliedSearchRefinements = null;

    uri = null;
    initialRefinements = null;
    isFirstRun = true;

    updateRefinements();
    updateRefinementsBar();
  }

  /**
   * Inflates a chip into the active list and shows the container. With controls hidden the
   * drawables are removed and the callback is not wired. The tag gives each chip a name for tests.
   */
  private void addActiveRefinementView(String chipText, Runnable callback) {
    Button v = (Button) getLayoutInflater().inflate(R.layout.list_item_facet_active, activeRefinementsList, false);
    v.setText(chipText);
    v.setContentDescription(getString(R.string.ui_search_refine_bar_content_description, chipText));
    if (!showControls) {
      v.setCompoundDrawables(null, null, null, null);
    } else {
      if (callback != null) {
        v.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            callback.run();
          }
        });
      }
    }
    v.setTag(R.id.testing_name_tag_id, "REFINEMENT " + chipText);
    activeRefinementsList.addView(v);
    refinementListContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Reads the flag from the host activity's intent, so an activity must be attached.
   */
  private boolean isCategoryMaster() {
    return getActivity().getIntent().getBooleanExtra(PARENT_CATEGORY_ON_REFINE_DELETE, false);
  }

  /**
   * Returns when the bar is not bound yet, since setProductProperties may run before onCreateView.
   * With controls off the bar stays hidden. Any facet, price or category filter keeps it visible
   * whatever the hide flag says.
   */
  private void hideFilterSortButtonLayout(boolean hide) {
    if (refinementBarView == null) {
      return;
    }

    if (!showControls) {
      refinementBarView.setVisibility(View.GONE);
      return;
    }
    if (getRefinements().getFiltersMap().isEmpty() && !getRefinements().hasPriceFilter() && !getRefinements().hasCategoryFilter()) {
      refinementBarView.setVisibility(hide ? View.GONE : View.VISIBLE);
    } else {
      refinementBarView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Exactly one filter value (not "isOnSale") turns the hint into the filtered hint with that
   * value's last category segment. Example: a single "Women > Tops" filter puts "Tops" in the
   * hint. The result always goes to the host.
   */
  private void updateSearchPlaceholder() {
    String searchHint = getResources().getString(R.string.ui_search_query_hint);
    if ((getRefinements().getReadOnlyFiltersMap().values().size() == 1)) {
      String facetValue = getRefinements().getReadOnlyFiltersMap().values().iterator().next();
      String facetName = getRefinements().getReadOnlyFiltersMap().keys().iterator().next();
      String facetDisplayValue = getDisplayTextForHierarchicalFacet(facetValue);
      if (!"isOnSale".equalsIgnoreCase(facetName)) {
        searchHint = getResources().getString(R.string.ui_search_filtered_query_hint, facetDisplayValue);
      }
    }

    host.onSearchHintChange(searchHint);
  }

  /**
   * Removes the drawables from all five control buttons when config hides search control icons.
   */
  private void shouldHideIconForProductSearchControls() {
    if(getMobileConfig().getSearchLayoutModel().isHideIconForSearchControls()){
      filterButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0, 0);
      sortButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0, 0);
      gridButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0, 0);
      listButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0, 0);
      categoryNavButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0, 0);
    }
  }

  /**
   * TextUtils.isEmpty treats both null and "" as not a variant-id search.
   */
  private boolean isProductVariantIdSearchDeeplink() {
    return !TextUtils.isEmpty(masterProductId);
  }

  /**
   * UI states applied by setUiToState; getState exposes the current one.
   */
  public enum State {
    EMPTY,
    NO_RESULTS,
    RESULTS,
    WAITING,
    BAD_CONNECTION
  }

  /**
   * Must be implemented by the activity hosting this fragment; onAttach rejects any other context.
   */
  public interface Host {
    void onProductClicked(Product product, View photoToAnimate);

    void onSearchHintChange(String hint);
  }

}
