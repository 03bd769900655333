/*
 * Shows a swipeable pager of product reviews, starting from a list of review ids passed in the
 * launching intent, or from one review passed as JSON. loadIntentData turns the ids into
 * placeholder models that hold only an id. getNextSetOfReviews then fetches full reviews in
 * windows around the current page and swaps them into productReviewModelList by id. The pager
 * adapter reads that shared list directly, so each time a batch arrives the fragments are rebuilt
 * from it. Page swipes and the fragment's arrow callbacks move the pager, and each page selection
 * updates the title from the current reviewer's name and triggers another windowed fetch.
 */
package com.calvafen.mobile.consumer.ui.product.review;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductReviewModel;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * This class takes a list of reviews IDs and allows swiping through them. Now the list should include
 * all the reviews ids an API return is provided. If a singular review is needed a 1 item list would
 * suffice.
 */
public class ProductReviewActivity extends AbstractStyledActivity implements ProductReviewFragment.ArrowClickListener {
    @Inject ProductReviewFacade productReviewFacade;
    @BindView(R.id.product_review_multiple) ViewPager viewPager;
    private static final String EXTRA_REVIEW_ID_LIST = "EXTRA_REVIEW_LIST";
    private static final String EXTRA_REVIEW_JSON = "EXTRA_REVIEW_JSON";
    private static final String EXTRA_PRODUCT_ID =  "EXTRA_PRODUCT_ID";
    private static final String EXTRA_PRODUCT_NAME = "EXTRA_PRODUCT_NAME";
    private static final String EXTRA_REVIEW_ID = "EXTRA_REVIEW_ID";
    private static final String EXTRA_STAR_COLOR = "EXTRA_STAR_COLOR";

    private String productId;
    private String reviewId;
    private String productName;
    /**
     * Shared with the pager adapter and page listener. Entries start as id-only placeholders and
     * are replaced in place with set, so indexes never shift. When built from the id list it holds
     * one entry per distinct id.
     */
    final List<ProductReviewModel> productReviewModelList = new ArrayList<>();
    /**
     * Set only when a full review arrives as JSON. When present, onCreate skips fetching and the
     * title always uses this review's user name.
     */
    private ProductReviewModel reviewModel;
    /**
     * Null when the intent carried no color, which loadIntentData detects through the -1 default.
     */
    private Integer starColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so productReviewFacade is populated before any
        // restored fragments can reach the activity.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        if (!loadIntentData()) {
            return;
        }
        setContentView(R.layout.activity_product_review);
        ButterKnife.bind(this);

        // Without a full review, start on the page whose id matches reviewId; if none matches, or
        // reviewId is null, pos stays 0. Example: ids [a,b,c] with reviewId b gives pos 1, and the
        // first fetch covers positions 0 through 2.
        if (reviewModel == null) {
            showProgressView();
            int pos = 0;
            for (int i = 0; i < productReviewModelList.size(); i++) {
                if (productReviewModelList.get(i).getReviewId().equals(reviewId)) {
                    pos = i;
                    break;
                }
            }
            getNextSetOfReviews(pos);
        } else {
            // A full review needs no fetch, so the adapter is attached at once over the existing
            // list.
            viewPager.setAdapter(new ProductReviewViewPagerAdapter(getSupportFragmentManager()));
        }
    }

    /**
     * Set before a fetch starts and cleared at the end of its callback, so only one request is in
     * flight.
     */
    private boolean isMakingNetworkToGetReviews;

    /**
     * Positions whose window has been answered; later windows skip them.
     */
    private Set<Integer> positionsReceived = new HashSet<>();

    /**
     * Maintain a set of positions whose reviews have already been received.
     * Grab the positions that aren't in the set and are +- 10 of the current position and send
     * the review ids to the API to get the reviews.
     */
    final void getNextSetOfReviews (int currentPosition) {
        // A page change made while a fetch is pending is not queued; the next page selection after
        // the reply triggers it.
        if (isMakingNetworkToGetReviews) {
            //Another request pending, not making a new one.
            return;
        }
        int range = 10;
        //Build upper bound on review list
        List<Integer> listOfUpperRange = new ArrayList<>();
        // Walks down from currentPosition over at most 10 indexes (currentPosition to
        // currentPosition-9, stopping at 0) and keeps those not yet received. Despite its name,
        // this list collects the lower indexes.
        for (int pos = currentPosition; pos >= 0 && listOfUpperRange.size() != range &&
                pos > currentPosition - range; pos--) {
            if (!positionsReceived.contains(pos)) {
                listOfUpperRange.add(pos);
            }
        }
        //Build lower bound on review list
        List<Integer> listOfLowerRange = new ArrayList<>();
        // Walks up from currentPosition to currentPosition+9, capped at the list end.
        // currentPosition is checked by both loops, so it can appear twice, and the id set below
        // drops the repeat. Example: currentPosition 3 in a 30-item list with nothing received
        // gives 3,2,1,0 and 3..12, which is 13 distinct positions.
        for (int pos = currentPosition; pos < productReviewModelList.size() && listOfLowerRange.size() != range &&
                pos < currentPosition + range; pos++) {
            if (!positionsReceived.contains(pos)) {
                listOfLowerRange.add(pos);
            }
        }

        //Finished list
        listOfUpperRange.addAll(listOfLowerRange);


        //Don't want to make a request with the same review Ids
        Set<String> reviewIdSet = new HashSet<>();
        // Every position here is in bounds because both loops clamp to 0 and to the list size.
        for (Integer position : listOfUpperRange) {
            ProductReviewModel reviewModel = productReviewModelList.get(position);
            reviewIdSet.add(reviewModel.getReviewId());
        }
        //Nothing new to request
        if (reviewIdSet.isEmpty()) {
            return;
        }

        if (viewPager.getAdapter() == null) {
            //Show progress since this is the first request
            showProgressView();
        }

        isMakingNetworkToGetReviews = true;

        List<Integer> finalListOfUpperRange = listOfUpperRange;
        // The callback marks the whole window received even if the reply lacks some ids, so any
        // missing reviews stay placeholders and are not requested again.
        productReviewFacade.getProductReviews(productId, new ArrayList<>(reviewIdSet), reviewList -> {
            positionsReceived.addAll(finalListOfUpperRange);
            hideProgressView();
            // Replaces placeholders with the returned reviews by matching id, so the order of
            // reviewList does not matter.
            sortList(reviewList);
            // The first reply attaches the adapter and page listener and jumps to the requested
            // page. Later replies only refresh, which rebuilds every page because getItemPosition
            // returns POSITION_NONE.
            if (viewPager.getAdapter() == null) {
                viewPager.setAdapter(new ProductReviewViewPagerAdapter(getSupportFragmentManager()));
                viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // With distinct ids in the list, this search finds the same index again,
                        // and the window is then fetched around the newly selected page.
                        ProductReviewModel reviewModel = productReviewModelList.get(position);
                        ProductReviewActivity.this.setTitleOnActionBar(getActivityTitle());
                        int newPosition = 0;
                        for (int i = 0; i < productReviewModelList.size(); i++) {
                            if (productReviewModelList.get(i).getReviewId().equals(reviewModel.getReviewId())) {
                                newPosition = i;
                                break;
                            }
                        }
                        getNextSetOfReviews(newPosition);
                    }
                });
                // currentPosition is the value this fetch started with, captured by the lambda.
                viewPager.setCurrentItem(currentPosition);
                setTitleOnActionBar(getActivityTitle());
            } else {
                viewPager.getAdapter().notifyDataSetChanged();
            }
            // Cleared only after the reply is applied. Any page selection fired while applying it,
            // for example by setCurrentItem, therefore returns early instead of starting a second
            // fetch.
            isMakingNetworkToGetReviews = false;
        });
    }

    /**
     * Not a sort. For each returned review it overwrites every list entry with the same id,
     * leaving list order and size unchanged. It costs the returned count times the list size in
     * comparisons.
     */
    private void sortList (List<ProductReviewModel> productReviewModels) {
        for(ProductReviewModel newProductReview : productReviewModels) {
            for (int i = 0; i < productReviewModelList.size(); i++) {
                if (productReviewModelList.get(i).getReviewId().equals(newProductReview.getReviewId())) {
                    productReviewModelList.set(i, newProductReview);
                }
            }
        }
    }

    /**
     * @return <code>true</code> if the required data are present.
     */
    private boolean loadIntentData() {
        // Reads each extra that makeViewReviewIntent may have written; skipped extras come back
        // null.
        productId = getIntent().getStringExtra(EXTRA_PRODUCT_ID);
        productName = getIntent().getStringExtra(EXTRA_PRODUCT_NAME);
        String reviewJson = getIntent().getStringExtra(EXTRA_REVIEW_JSON);
        if (reviewJson != null) {
            reviewModel = new Gson().fromJson(reviewJson, ProductReviewModel.class);
        }
        ArrayList<String> reviewIdList = getIntent().getStringArrayListExtra(EXTRA_REVIEW_ID_LIST);

        // With an id list, each distinct id becomes an id-only placeholder in first-seen order.
        // Without one, the decoded review is the only entry.
        if (reviewIdList != null) {
            //Remove duplicates from list
            Set<String> reviewIdSet = new LinkedHashSet<>(reviewIdList);
            List<String> reviewListWithoutDuplicates = new ArrayList<>();
            reviewListWithoutDuplicates.clear();
            reviewListWithoutDuplicates.addAll(new ArrayList<>(reviewIdSet));
            for (String review : reviewListWithoutDuplicates) {
                ProductReviewModel model = new ProductReviewModel();
                model.setReviewId(review);
                productReviewModelList.add(model);
            }
        } else {
            productReviewModelList.add(reviewModel);
        }
        // -1 is the default for a missing extra and maps to a null starColor.
        int starColor = getIntent().getIntExtra(EXTRA_STAR_COLOR, -1);
        if (starColor != -1) {
            this.starColor = starColor;
        } else {
            this.starColor = null;
        }
        // reviewId chooses the starting page in onCreate.
        reviewId = getIntent().getStringExtra(EXTRA_REVIEW_ID);
        return true;
    }

    /**
     * Builds the launch intent. Strings are written only when non-empty, and other extras only
     * when non-null, so loadIntentData sees null for any that were skipped. selectedReview travels
     * as Gson JSON and is parsed back in loadIntentData.
     */
    public static Intent makeViewReviewIntent(Activity sourceActivity,
                                              String productId,
                                              String reviewId,
                                              ArrayList<String> reviewIdList,
                                              String productName,
                                              ProductReviewModel selectedReview,
                                              Integer starColor) {
        Intent intent = new Intent(sourceActivity, ProductReviewActivity.class);
        if (reviewIdList != null) {
            intent.putStringArrayListExtra(EXTRA_REVIEW_ID_LIST, reviewIdList);
        }
        if (!TextUtils.isEmpty(productId)) {
            intent.putExtra(EXTRA_PRODUCT_ID, productId);
        }
        if (!TextUtils.isEmpty(productName)) {
            intent.putExtra(EXTRA_PRODUCT_NAME, productName);
        }
        if (!TextUtils.isEmpty(reviewId)) {
            intent.putExtra(EXTRA_REVIEW_ID, reviewId);
        }
        if (selectedReview != null) {
            intent.putExtra(EXTRA_REVIEW_JSON, new Gson().toJson(selectedReview));
        }
        if (starColor != null) {
            intent.putExtra(EXTRA_STAR_COLOR, (int) starColor);
        }
        return intent;
    }

    /**
     * Prefers the single review's user name. Otherwise it uses the current page's model, which may
     * have no name until its review is loaded, and falls back to the generic title. The null
     * checks let this run before the view is bound or the adapter is attached.
     */
    @Override protected String getActivityTitle() {
        String userName = null;
        if (reviewModel != null) {
            userName = reviewModel.getUserName();
        } else if (viewPager != null && viewPager.getAdapter() != null &&
                !productReviewModelList.isEmpty()) {
            userName = productReviewModelList.get(viewPager.getCurrentItem()).getUserName();
        }
        if (!TextUtils.isEmpty(userName)) {
            return getString(R.string.product_review_title_username, userName);
        }
        return getString(R.string.product_review_title);
    }

    /**
     * Pages read productReviewModelList live, so the page count and content follow each reply.
     */
    private class ProductReviewViewPagerAdapter extends FragmentStatePagerAdapter {
        public ProductReviewViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The two flags tell the fragment whether this is the first or the last page.
         */
        @Override public Fragment getItem(int position) {
            return ProductReviewFragment.newInstance(productName,
                    productReviewModelList.get(position),
                    starColor,
                    position == 0,
                    position == productReviewModelList.size() - 1);
        }

        @Override public int getCount() {
            return productReviewModelList.size();
        }

        //This forces the fragment null on notify data set changed.
        @Override public int getItemPosition(Object object) {
            // Every page reports POSITION_NONE, so notifyDataSetChanged recreates all fragments
            // and placeholders give way to loaded reviews.
            return POSITION_NONE;
        }
    }

    //This is for click events on the review arrows
    @Override public void onLeftArrowClicked() {
        // ViewPager clamps the index, so a press on the first or last page leaves the pager where
        // it is.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    @Override public void onRightArrowClicked() {
       viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override protected String getCurrentScreen() {
        return "PRODUCT_REVIEW";
    }
}
