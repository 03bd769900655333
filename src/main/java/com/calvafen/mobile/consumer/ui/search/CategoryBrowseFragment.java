/*
 * Shows one level of a category tree as a list of buttons and sends each tap either to a product
 * search or to another category browse screen. The tree comes from categoriesFacade for the root
 * path given in the arguments. If that request fails or returns nothing, the cached or freshly
 * fetched master list is used instead. setupCategoryList rebuilds the whole list each time,
 * walking categoryIndexPath down from the top of the tree to pick the category shown. The path
 * survives recreation through the saved state and is shortened by options-menu selections. Taps
 * also send navigation analytics and set static crumb fields shared with other activities.
 */
package com.calvafen.mobile.consumer.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUiOptions;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CategoryLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CategoryListResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CategoryModel;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;
import com.calvafen.mobile.consumer.views.ChevronButtonView;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * displays categories and subcategories. This fragment may be reused repeatedly as the user
 * drills down into subcategories.
 */
public class CategoryBrowseFragment extends AbstractBaseFragment {

    /**
     * Logger handed to the base fragment through getLog.
     */
    private static final PsLog log = new PsLog(CategoryBrowseFragment.class);

    /**
     * Holds the single "view all" button for the category being shown; it is emptied and refilled
     * on each setupCategoryList. Bound fields are package-private so the view binding class in the
     * same package can assign them.
     */
    @BindView(R.id.current_parent_category_area)
    ViewGroup currentParentCategoryViewGroup;

    /**
     * Receives one button per subcategory, with a divider inflated between neighbours.
     */
    @BindView(R.id.category_button_list)
    LinearLayout categoryButtonLayout;

    /**
     * Visible while the first request is in flight; setupCategoryList hides it and shows
     * categoriesAreaView.
     */
    @BindView(R.id.progress)
    View progressView;

    @BindView(R.id.categories)
    View categoriesAreaView;

    /**
     * Hidden when no image URL was given or the load fails. Its visibility also decides whether
     * setupCategoryList restyles the action bar.
     */
    @BindView(R.id.header_image)
    ImageView headerImage;

    /**
     * The path of indices of all of the categories leading up to this category. For
     * instance [4] is a root-level category, and [2, 5, 4] is the sub-category at index 4 of the
     * sub-category at index 5 of the sub-category at index 2 of the root.
     */
    private List<Integer> categoryIndexPath = new LinkedList<>();

    /**
     * Null until the first response arrives. Because it lives on the fragment instance, a
     * recreated view reuses it instead of requesting again.
     */
    private CategoryListResponse categoryListResponse;

    /**
     * Category path used as the request root and as the path of the synthetic top category. It
     * becomes "" when null before a request and is also set to "" on the fallback path.
     */
    private String currentRoot;

    /**
     * Empty string when no URL was passed; handed unchanged to child browse screens.
     */
    private String imageURL;

    private static final String EXTRA_ROOT = "root";

    private static final String EXTRA_IMAGE = "EXTRA_IMAGE";

    /**
     * Bundle key under which categoryIndexPath is stored as an ArrayList of Integer.
     */
    private static final String INSTANCE_STATE_CATEGORY_INDEX_PATH = "categoryIndexPath";

    /**
     * Category layout settings from the mobile config; set in onViewCreated before any button is
     * built.
     */
    private CategoryLayoutModel layoutModel;

    /**
     * Package-private so the members injector can assign it. It is set in onAttach and used by
     * every request and by onPause.
     */
    @Inject
    CategoriesFacade categoriesFacade;

    /**
     * A null url is left out of the arguments, so onCreateView reads it back as "" and the header
     * image stays hidden.
     */
    public static CategoryBrowseFragment newInstance(String root, String url) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_ROOT, root);
        if (url != null) {
            arguments.putString(EXTRA_IMAGE, url);
        }
        CategoryBrowseFragment fragment = new CategoryBrowseFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so categoriesFacade is already set for every later
        // lifecycle step.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The arguments are expected to be present, as newInstance always sets them; missing keys
        // fall back to "".
        currentRoot = getArguments().getString(EXTRA_ROOT, "");
        imageURL = getArguments().getString(EXTRA_IMAGE, "");
        return inflater.inflate(R.layout.fragment_search_category_browse, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        if (MobileConfigManager.getInstance().getMobileConfig().getCategoryLayoutModel() != null) {
            layoutModel = MobileConfigManager.getInstance().getMobileConfig().getCategoryLayoutModel();
        } else {
            // A default-built model stands in when the config has none, so later reads of
            // layoutModel never see null.
            layoutModel = new CategoryLayoutModel();
        }

        if (savedInstanceState != null) {
            // Restore the category index path.
            restoreInstanceState(savedInstanceState);
        }
        // On a new instance the response is null and a request starts. If this instance already
        // loaded one for an earlier view, the list is rebuilt at once without a new request.
        if (categoryListResponse == null) {
            startCategoryListRequest();
        } else {
            setupCategoryList();
        }

        if (!TextUtils.isEmpty(imageURL)) {
            Glide.with(getContext()).load(imageURL)
                    .apply(new RequestOptions().centerCrop())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false from either callback lets Glide go on to update the
                            // target as usual; the listener only toggles visibility.
                            headerImage.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            headerImage.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(headerImage);
        } else {
            headerImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A Bundle only stores ArrayList of Integer, so the linked list is copied. For example,
        // path [2, 5] is saved as [2, 5] and rebuilt by restoreInstanceState.
        outState.putIntegerArrayList(INSTANCE_STATE_CATEGORY_INDEX_PATH,
                new ArrayList<>(categoryIndexPath));
        super.onSaveInstanceState(outState);
    }

    @Override
    protected PsLog getLog() {
        return log;
    }

    private void restoreInstanceState(Bundle state) {
        // The path is replaced only when the key is present, so a bundle without it keeps the
        // empty path, which is the top level.
        if (state.containsKey(INSTANCE_STATE_CATEGORY_INDEX_PATH)) {
            categoryIndexPath = new LinkedList<>(state
                    .getIntegerArrayList(INSTANCE_STATE_CATEGORY_INDEX_PATH));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Outstanding category requests are cancelled whenever the fragment leaves the foreground.
        categoriesFacade.cancelNetworkRequests();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item, not only up, drops the last index while the path is non-empty. For
        // example, [2, 5, 4] becomes [2, 5], the list is rebuilt for that parent, and true
        // consumes the event. At the top level the event goes to the superclass.
        if (!categoryIndexPath.isEmpty()) {
            // This should return to the parent category.
            categoryIndexPath.remove(categoryIndexPath.size() - 1);
            setupCategoryList();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds both button containers for the category at categoryIndexPath. It can run several
     * times per view, after loads and on back navigation, so both containers are cleared before
     * buttons are added.
     */
    private void setupCategoryList() {
        progressView.setVisibility(View.GONE);
        categoriesAreaView.setVisibility(View.VISIBLE);

        // The action bar is restyled from the mobile config only when no header image is showing,
        // judged by the visibility at the moment of the call.
        if (headerImage.getVisibility() == View.GONE && getActivity() instanceof AbstractStyledActivity) {
            ((AbstractStyledActivity) getActivity()).updateActionbarBasedOnLayoutUIOptions(new LayoutUiOptions(getMobileConfig(), null), null);
        }

        // A synthetic top category wraps the whole response so the index path can be walked from a
        // single node. With no response its children are empty, and only the view-all button
        // appears.
        CategoryModel currentCategory = new CategoryModel();
        currentCategory.setCategoryPath(currentRoot);
        currentCategory.setDisplayName(CalvaFenApplication.getInstance().getLeafCategory(currentRoot));
        currentCategory.setSubCategories(categoryListResponse != null ?
                categoryListResponse.getCategories() :
                new ArrayList<CategoryModel>());

        // Each index picks a child of the current node. Walking stops at the first index out of
        // range and keeps the deepest valid category. For example, path [2, 5] where child 2 has
        // only 3 children shows child 2 and logs a warning.
        for (Integer i : categoryIndexPath) {
            final int index = i.intValue();
            if (currentCategory.getSubCategories().size() > index) {
                currentCategory = currentCategory.getSubCategories().get(index);
            } else {
                log.w("Found index in categoryIndexPath that does not exist in category tree");
                break;
            }
        }

        // Clearing first keeps repeated calls from stacking duplicate buttons.
        currentParentCategoryViewGroup.removeAllViews();
        categoryButtonLayout.removeAllViews();

        // Unless hideAll is set, a "view all" button for the current category opens a product
        // search over that category's whole path.
        if (layoutModel.gethideAll() == false) {
            final View parentCategoryButton = createCategoryButton(currentCategory, true);

            final String categoryPath = currentCategory.getCategoryPath();
            String categoryName = currentCategory.getDisplayName();
            parentCategoryButton.setOnClickListener(view ->
            {
//        Add View All button's name to the crumb
                AbstractLoggingActivity.MIDDLE_PAGE = categoryName;
                // The view-all tap uses the category name as both page name and event label. It
                // passes true so the previous-page property is set to this same page.
                sendAnalyticsForProductInstantSearch(categoryName, categoryName, true);
                startActivity(ProductInstantSearchActivity.makeCategorySearchIntent(getContext(),
                        null, true, categoryPath));
            });
            currentParentCategoryViewGroup.addView(parentCategoryButton);
        }

        for (int i = 0; i < currentCategory.getSubCategories().size(); i++) {
            // Captured copy, because currentCategory is reassigned in the walk above and so cannot
            // be used inside the listener.
            final CategoryModel finalCurrentCategory = currentCategory;
            final CategoryModel subCategory = currentCategory.getSubCategories().get(i);
            View categoryButton = createCategoryButton(subCategory, false);
            categoryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper analyticsHelper = CalvaFenApplication.getInstance().getAnalyticsHelper();
                    Map<Object, Object> analyticsMap = new HashMap<>();
                    // A subcategory with no children is a leaf and opens a product search for its
                    // path. Any other subcategory opens a new browse screen for itself and sends a
                    // CATEGORY_SELECTED event first.
                    if (subCategory.getSubCategories().isEmpty()) {
                        analyticsMap.clear();
//                      Add subcategory's name to the crumb
                        if (getActivity() instanceof CategoryBrowseActivity) {
                            // Search analytics are sent only when the host is a
                            // CategoryBrowseActivity, using the trimmed path as page name and the
                            // leaf's name as label; the crumb below is set for any host.
                            String categoryBrowsePageName = constructHistory();
                            sendAnalyticsForProductInstantSearch(categoryBrowsePageName, subCategory.getDisplayName(), false);
                        }
                        AbstractLoggingActivity.MIDDLE_PAGE = constructHistory();
                        Intent bridge = ProductInstantSearchActivity.makeCategorySearchIntent(getContext(),
                                null, true, subCategory.getCategoryPath());
                        startActivity(bridge);
                    } else {
                        // For example, subcategory path "Root Category > Women > Shoes" trims to
                        // "Women > Shoes". Dropping the last segment leaves "Women", the page
                        // being shown. addLastPageView then finds one segment and sets the
                        // previous page to BASE_PAGE.
                        String categoryBrowsePageName = constructHistory();

//                      If subcategory > category > root
//                      Set Prev PageView prop = category (current page)
                        String[] constructedCategoryArry = categoryBrowsePageName.split(" > ");
                        if (constructedCategoryArry.length > 1) {
                            categoryBrowsePageName =
                                    categoryBrowsePageName.replace(" > " + constructedCategoryArry[constructedCategoryArry.length - 1], "");
                        }
                        addLastPageView(categoryBrowsePageName, analyticsMap);

//                      Update subcategory
                        analyticsMap.put(Property.CATEGORY_NAME_HAMBURGER_SUBMENU, subCategory.getDisplayName());

                        String categoryName = finalCurrentCategory.getDisplayName();
                        analyticsMap.put(Property.PAGE_CATEGORY_VALUE, categoryName);
                        // The event's page is the parent category's display name, and its label is
                        // the chosen subcategory's name.
                        AnalyticsEvent event = new AnalyticsEvent(categoryName, Category.NAVIGATION, Action.CATEGORY_SELECTED, subCategory.getDisplayName(), 0);
                        analyticsHelper.sendEventWithData(event, analyticsMap);

                        // The child screen gets the subcategory, its trimmed path as history and
                        // the same header image URL, so the header carries over.
                        Intent browseIntent = CategoryBrowseActivity.makeBrowseIntent(getContext(),
                                subCategory, constructHistory(), imageURL);
                        startActivity(browseIntent);
                    }
                }

                // Strips the "Root Category > " prefix from the subcategory path; paths without it
                // are returned unchanged.
                private String constructHistory() {
                    String history = subCategory.getCategoryPath();
                    if (history.contains("Root Category > "))
                        history = history.replace("Root Category > ", "");
                    return history;
                }
            });
            categoryButtonLayout.addView(categoryButton);
            // Dividers go only between buttons, so n subcategories get n - 1 dividers.
            if (i != (currentCategory.getSubCategories().size() - 1)) {
                getLayoutInflater().inflate(R.layout.list_item_divider, categoryButtonLayout);
            }
        }
    }

    //  Set Prev PageView prop to the parent of categoryBrowsePageName, or to the base page at the root level
    private void addLastPageView(String categoryBrowsePageName, Map<Object, Object> analyticsMap) {
        // Splitting on " > " counts path segments. "Women > Shoes > Boots" has three, and removing
        // " > Boots" leaves "Women > Shoes" as the previous page. A single segment such as "Women"
        // gives BASE_PAGE.
        String[] constructedCategoryArry = categoryBrowsePageName.split(" > ");
        String lastPageView = AbstractLoggingActivity.BASE_PAGE;
        if (constructedCategoryArry.length > 1) {
            lastPageView =
                    categoryBrowsePageName.replace(" > " + constructedCategoryArry[constructedCategoryArry.length - 1], "");
        }
        analyticsMap.put(Property.PREV_PAGEVIEW_PROP, lastPageView);
    }

    /**
     * Sends two analytics calls for opening a product search from this screen: a CATEGORY_PRODUCTS
     * event, then a screen view. The map is cleared and rebuilt between them, so each carries its
     * own properties, both naming this page in their category properties.
     */
    private void sendAnalyticsForProductInstantSearch(String categoryBrowsePageName, String label, boolean resetPrevPage) {
        AnalyticsHelper analyticsHelper = CalvaFenApplication.getInstance().getAnalyticsHelper();

        Map<Object, Object> analyticsMap = new HashMap<>();
        // Base properties come from the host only when it is a CategoryBrowseActivity; otherwise
        // the map starts empty.
        if (getActivity() instanceof CategoryBrowseActivity) {
            analyticsMap.putAll(((CategoryBrowseActivity) getActivity()).constructAnalytic(categoryBrowsePageName, true));
        }
        if (analyticsMap.containsKey(Property.CATEGORY_PROP1)) {
            analyticsMap.remove(Property.CATEGORY_PROP1);
        }

//        Set Prev PageView prop to the parent of categoryBrowsePageName, or to the base page at the root level
        addLastPageView(categoryBrowsePageName, analyticsMap);

//        Set Category Name - H1 = category (current page)
        analyticsMap.put(Property.CATEGORY_PROP1, categoryBrowsePageName);

//        Set Category Name for PS hidden label properties = category (current page)
        analyticsMap.put(Property.PAGE_CATEGORY_VALUE, categoryBrowsePageName);

//        Send the category products event
        AnalyticsEvent event = new AnalyticsEvent(categoryBrowsePageName, Category.NAVIGATION, Action.CATEGORY_PRODUCTS, label, 0);
        analyticsHelper.sendEventWithData(event, analyticsMap);

        analyticsMap.clear();

        // This static field is shared by every CategoryBrowseActivity. It is assigned before
        // constructCategoryAnalytic is called, so the new page name is already in place during
        // that call.
        CategoryBrowseActivity.categoryBrowsePageName = categoryBrowsePageName;
        analyticsMap.putAll(CategoryBrowseActivity.constructCategoryAnalytic(categoriesFacade, null, false));
//        Set Category Name Hierarchy H3 = category (current page)
        if (analyticsMap.containsKey(Property.CATEGORY_PROP3)) {
            analyticsMap.remove(Property.CATEGORY_PROP3);
        }

        // For the view-all button the previous page is the page itself. Otherwise whatever
        // constructCategoryAnalytic put under that key is kept.
        if (resetPrevPage) {
//        Set Prev PageView prop = category (current page)
            analyticsMap.remove(Property.PREV_PAGEVIEW_PROP);
            analyticsMap.put(Property.PREV_PAGEVIEW_PROP, categoryBrowsePageName);
        }

        analyticsMap.put(Property.CATEGORY_PROP3, categoryBrowsePageName);

//        Hard send pageview
        analyticsHelper.setCurrentScreenWithData(getActivity(), categoryBrowsePageName, analyticsMap);
    }

    /**
     * Builds one list row: a ChevronButtonView whose contents show the uppercased name and, when
     * allowed, the item count. The second constructor argument is the negation of showArrow.
     */
    private View createCategoryButton(CategoryModel category, boolean isViewAll) {
        ChevronButtonView viewButton =
                new ChevronButtonView(getContext(), !layoutModel.getShowArrow());
        // Inflated without attaching, so setContents can place the contents in the button.
        ViewGroup content = (ViewGroup) getLayoutInflater()
                .inflate(R.layout.category_button_contents, viewButton.getContentFrameLayout(),
                        false);
        // setPadding takes pixels, so these values are not scaled for screen density.
        viewButton.setPadding(16, 8, 8, 16);
        viewButton.setBackgroundColor(layoutModel.getCellBgColorModel().toAndroidColor());
        TextView tv = content.findViewById(R.id.category_display_name);
        if (isViewAll) {
            // View-all rows put the uppercased view_all string in front of the uppercased category
            // name.
            tv.setText(getString(R.string.view_all).toUpperCase() + " " +
                    category.getDisplayName().toUpperCase());
        } else {
            tv.setText(category.getDisplayName().toUpperCase());
        }
        LayoutUtils.applyTextStyles(getActivity().getAssets(), tv, layoutModel.getCategoryLabelFont());

        // The count is written only when positive and not hidden by the config; otherwise the
        // count view keeps what the layout gives it.
        if (category.getItemCount() > 0 && !MobileConfigManager.getInstance().getMobileConfig().shouldHideFacetCounts()) {
            TextView categoryCount = content.findViewById(R.id.category_count);
            categoryCount.setText(Integer.toString(category.getItemCount()));
        }

        viewButton.setContents(content);
        return viewButton;
    }

    private void startCategoryListRequest() {

        if (currentRoot == null) {
            currentRoot = "";
        }
        // A null or empty category list is handled like an error. The field is assigned first, so
        // the fallback's guard sees the empty response and goes on to the master list.
        categoriesFacade.getCategoryList(currentRoot, categoryListResponse -> {
            this.categoryListResponse = categoryListResponse;
            if (categoryListResponse != null && categoryListResponse.getCategories() != null
                    && !this.categoryListResponse.getCategories().isEmpty()) {
                setupCategoryList();
            } else {
                startCategoryListRequestOnError();
            }
        }, new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse errorResponse) {
                startCategoryListRequestOnError();
            }
        });
    }


    /**
     * startCategoryListRequest has failed or returned no categories, so set up the categories
     * from the cached master category list, or request the master list if nothing is cached.
     */
    private void startCategoryListRequestOnError() {
        // Keep an already loaded category list.
        if (categoryListResponse != null && categoryListResponse.getCategories() != null
                && !categoryListResponse.getCategories().isEmpty()) {
            return;
        }

        // Create CategoryListResponse for setup category.
        categoryListResponse = new CategoryListResponse();
        // First check the cached master list.
        if (categoriesFacade.getCategoryMasterList() != null) {
            categoryListResponse.getCategories().addAll(categoriesFacade.getCategoryMasterList());
        }
        // The master list is the whole tree, so the synthetic top category gets an empty path, and
        // the view-all button then refers to the top level rather than the requested root.
        currentRoot = "";
        // If we have anything use it.
        if (categoryListResponse.getCategories() != null
                && !categoryListResponse.getCategories().isEmpty()) {
            setupCategoryList();
        }
        // Otherwise request the master list
        else {
            // With nothing cached, the master list is requested. A failure here still sets up the
            // (empty) category list so the progress view is hidden.
            categoriesFacade.getCategoryMasterList(categories -> {
                // A fresh response replaces the empty one built above and receives the fetched
                // categories.
                categoryListResponse = new CategoryListResponse();
                categoryListResponse.getCategories().addAll(categories);
                setupCategoryList();
            }, new PSErrorListener() {
                @Override
                public void onError(PSErrorResponse errorResponse) {
                    setupCategoryList();
                }
            });
        }
    }

}
