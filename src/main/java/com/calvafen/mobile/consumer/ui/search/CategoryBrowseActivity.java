/*
 * Shows one level of the category tree by hosting a CategoryBrowseFragment, and reports the visit
 * to analytics. The category comes from an intent built by one of the makeBrowseIntent overloads:
 * either a root id, or a CategoryModel serialized to JSON along with a history path. getHistory
 * turns the history or root id into a page path and stores it in the static
 * categoryBrowsePageName. constructCategoryAnalytic and getCategoryIdFromAllCategory then read
 * that path, so getHistory has to run before them, as it does in onResume. The page view is
 * reported once per activity instance.
 */
package com.calvafen.mobile.consumer.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CategoryModel;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.util.analytics.mapping.Variable;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;

import dagger.android.AndroidInjection;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Activity for Browsing products by category.
 */
public class CategoryBrowseActivity extends AbstractStyledActivity {
    private static final String EXTRA_ROOT = "EXTRA_ROOT";
    private static final String EXTRA_IMAGE = "EXTRA_IMAGE";
    private static final String EXTRA_CAT_MODEL = "EXTRA_CAT_MODEL";
    private static final String EXTRA_HISTORY = "EXTRA_HISTORY";
    /**
     * Key under which the fragment is saved in onSaveInstanceState and restored in onCreate.
     */
    private static String CURRENT_FRAGMENT_KEY = "CURRENT_FRAGMENT_KEY";
    @Inject CategoriesFacade categoriesFacade;
    /**
     * Limits the page-view analytics to the first onResume of this instance; it is not saved, so a
     * recreated activity reports again.
     */
    private boolean sentAnalytic = false;
    private CategoryBrowseFragment fragment;
    /**
     * Path of the page most recently set up by getHistory; it is static, so it is shared by all
     * instances and read by the static analytics helpers.
     */
    public static String categoryBrowsePageName = "";
    private CategoryModel categoryModel;

    @Override
    protected String getCurrentScreen() {
        return "CATEGORY_BROWSE";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_category_browse);
        String categoryPath = null;
        categoryModel = null;
        String categoryJson = getIntent().getStringExtra(EXTRA_CAT_MODEL);

        // A model in the intent supplies the category path; otherwise the root id extra is used
        // when no fragment is restored.
        if (categoryJson != null) {
            Gson gson = new Gson();
            categoryModel = gson.fromJson(categoryJson, CategoryModel.class);
            categoryPath = categoryModel.getCategoryPath();
        }

        // After recreation the saved fragment is reused instead of building a new one, and the
        // same replace below puts it back into the container.
        if (savedInstanceState != null) {
            fragment = (CategoryBrowseFragment)getSupportFragmentManager().getFragment(savedInstanceState, CURRENT_FRAGMENT_KEY);
        } else {
            if (categoryPath != null) {
                fragment = CategoryBrowseFragment.newInstance(categoryPath, getIntent().getStringExtra(EXTRA_IMAGE));
            } else {
                fragment = CategoryBrowseFragment.newInstance(getIntent().getStringExtra(EXTRA_ROOT), getIntent().getStringExtra(EXTRA_IMAGE));
            }
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.category_search_root, fragment)
                .commit();
        this.setUpMenu = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // getHistory also refreshes categoryBrowsePageName, so this call must stay before
        // constructCategoryAnalytic below.
        addPreviousPage(getHistory());

        if (!sentAnalytic) {
            sentAnalytic = true;
            String categoryName = getHistory();
            // hitCountOnly is false, so the map gets the category type and L2, plus L3 for paths
            // of three or more sections.
            Map<Object, Object> dataMap = constructCategoryAnalytic(categoriesFacade, categoryModel, false);
            dataMap.put(Variable.SEARCH_KEYWORD, "non-search");
            dataMap.put(Variable.PRODUCT_BROWSE, "browse");
            CalvaFenApplication.getInstance().getAnalyticsHelper().setCurrentScreenWithData(this, categoryName, dataMap);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, CURRENT_FRAGMENT_KEY, fragment);
    }

    /**
     * Prefers the history extra and falls back to the root id. A null or empty value becomes an
     * empty path; otherwise the "Root Category > " prefix is stripped, so "Root Category > Men >
     * Shoes" gives "Men > Shoes".
     */
    public String getHistory() {
        String fullPath = getIntent().getStringExtra(EXTRA_HISTORY);
        if (fullPath == null) {
            fullPath = getIntent().getStringExtra(EXTRA_ROOT);
        }

        if (TextUtils.isEmpty(fullPath)) {
            fullPath = "";
        } else {
            fullPath = fullPath.replace("Root Category > ", "");
        }

        categoryBrowsePageName = fullPath;
        return fullPath;
    }

    public static Intent makeBrowseIntent(Context context, String rootId, String image) {
        Intent intent = new Intent(context, CategoryBrowseActivity.class);
        intent.putExtra(EXTRA_ROOT, rootId);
        if (image != null) {
            intent.putExtra(EXTRA_IMAGE, image);
        }
        return intent;
    }

    /**
     * The model travels as JSON and is parsed back in onCreate; EXTRA_ROOT is not set here, so the
     * page path comes from history alone.
     */
    public static Intent makeBrowseIntent(Context context, CategoryModel categoryModel, String history, String image) {
        Gson gson = new Gson();
        String categoryJson = gson.toJson(categoryModel);
        Intent intent = new Intent(context, CategoryBrowseActivity.class)
                .putExtra(EXTRA_CAT_MODEL, categoryJson)
                .putExtra(EXTRA_HISTORY, history);
        if (image != null) {
            intent.putExtra(EXTRA_IMAGE, image);
        }
        return intent;
    }

    /**
     * A ">" anywhere in origin marks a subcategory. origin is stored under both CATEGORY_PROP2 and
     * CATEGORY_PROP3, and the category id is added only when there is a model and hitCountOnly is
     * false.
     */
    public Map<Object, Object> constructAnalytic(String origin, boolean hitCountOnly) {
        Map<Object, Object> dataMap = new HashMap<>();

        if (categoryModel != null && !hitCountOnly) {
            String categoryId = categoryModel.getCategoryId();
            dataMap.put(Variable.CATEGORY_ID_VAR, categoryId);
            dataMap.put(Property.CATEGORY_ID_PROP, categoryId);
        }

        if (origin.contains(">")) {
            dataMap.put(Property.CATEGORY_PROP1, "SubCategory");
        } else {
            dataMap.put(Property.CATEGORY_PROP1, "Category");
        }

        dataMap.put(Property.CATEGORY_PROP2, origin);
        dataMap.put(Property.CATEGORY_PROP3, origin);

        return dataMap;
    }

    /**
     * The category id comes from the model when one is given, else from a name match against the
     * facade's master list; the category levels come from categoryBrowsePageName.
     */
    public static Map<Object, Object> constructCategoryAnalytic(CategoriesFacade categoriesFacade, CategoryModel categoryModel, boolean hitCountOnly) {
        Map<Object, Object> dataMap = new HashMap<>();
        String category_L1 = null;
        String category_L2 = null;
        String category_L3 = null;
        String category_prev = null;

        if (categoryModel != null) {
            String categoryId = categoryModel.getCategoryId();
            dataMap.put(Variable.CATEGORY_ID_VAR, categoryId);
            dataMap.put(Property.CATEGORY_ID_PROP, categoryId);
        } else if (categoriesFacade.getCategoryMasterList() != null  && !categoriesFacade.getCategoryMasterList().isEmpty()) {
            String categoryId = getCategoryIdFromAllCategory(categoriesFacade.getCategoryMasterList());
            if (!TextUtils.isEmpty(categoryId)) {
                dataMap.put(Variable.CATEGORY_ID_VAR, categoryId);
                dataMap.put(Property.CATEGORY_ID_PROP, categoryId);
            }
        }

        if (!hitCountOnly) {
            if (categoryBrowsePageName.contains(">")) {
                dataMap.put(Property.CATEGORY_PROP1, "SubCategory");
            } else {
                dataMap.put(Property.CATEGORY_PROP1, "Category");
            }
        }

        // Derive the analytics category levels from the page path by trimming its trailing sections.
        String[] sections = categoryBrowsePageName.split(" > ");

        // For "A > B > C" the steps give L1 "A", L2 "A > B", L3 "A > B > C" and prev "A > B". For
        // "A > B" they give L1 "A", L2 and L3 "A > B", and prev "A". A single section leaves all
        // four equal to the whole path.
        if (sections.length >= 1) {
            category_L1 = category_L2 = category_L3 = category_prev = categoryBrowsePageName;
        }
        if (sections.length >= 2) {
            category_L1 = category_prev = categoryBrowsePageName.replace(" > " + sections[sections.length - 1],"");
        }
        if (sections.length >= 3) {
            category_L2 = category_prev = categoryBrowsePageName.replace(" > " + sections[sections.length - 1], "");
            category_L1 = categoryBrowsePageName.replace(" > " + sections[sections.length - 2] + " > " + sections[sections.length - 1], "");
            if (!hitCountOnly) {
                dataMap.put(Variable.CATEGORY_L3_VAR, category_L3);
            }
        }
        dataMap.put(Property.PAGE_CATEGORY_VALUE, category_L1);
        dataMap.put(Variable.CATEGORY_L1_VAR, category_L1);
        dataMap.put(Property.CATEGORY_PROP2, category_L1);
        // With hitCountOnly, L2 is sent only when it differs from L1, which for a one-section path
        // it never does; without hitCountOnly it is always sent.
        if (hitCountOnly && category_L1 != null && !category_L1.equals(category_L2)) {
            dataMap.put(Variable.CATEGORY_L2_VAR, category_L2);
        } else if (!hitCountOnly) {
            dataMap.put(Variable.CATEGORY_L2_VAR, category_L2);
        }

        // A one-section path has no parent page, so the base page is reported as the previous
        // page; deeper paths report prev, and use L1 only if trimming left prev equal to the full
        // path.
        if (sections.length < 2) {
            dataMap.put(Property.PREV_PAGEVIEW_PROP, AbstractLoggingActivity.BASE_PAGE);
        } else {
            if (categoryBrowsePageName.equals(category_prev)) {
                dataMap.put(Property.PREV_PAGEVIEW_PROP, category_L1);
            } else {
                dataMap.put(Property.PREV_PAGEVIEW_PROP, category_prev);
            }
        }
        dataMap.put(Property.CATEGORY_PROP3, category_L3);

        return dataMap;
    }

    /**
     * Compares display names case-insensitively with categoryBrowsePageName. When nothing matches,
     * it returns an empty string for a null or empty list; otherwise it moves down through the
     * first category's subcategories.
     */
    private static String getCategoryIdFromAllCategory(List<CategoryModel> categoryModelList) {
        if (categoryModelList != null && !categoryModelList.isEmpty()) {
            for (CategoryModel model : categoryModelList) {
                if (model.getDisplayName().equalsIgnoreCase(categoryBrowsePageName)) {
                    return model.getCategoryId();
                }
            }
            //Go one level deeper, into the first category's subcategories, if you don't find a match
            Iterator<CategoryModel> iterator = categoryModelList.iterator();
            if (iterator.hasNext()) {
                CategoryModel next = iterator.next();
                return getCategoryIdFromAllCategory(next.getSubCategories());
            }
        }

        return "";
    }
}
