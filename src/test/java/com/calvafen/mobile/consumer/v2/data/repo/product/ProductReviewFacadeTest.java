/*
 * Submits two reviews for one variant group, one through each submitReview form: a field map with
 * an email, and a SubmitReviewRequest with an endpoint path. It then checks that the total review
 * count rose by two and that both texts are listed. The nanoTime suffixes make each text unique to
 * this run, so the search cannot match a review left by an earlier run.
 */
package com.calvafen.mobile.consumer.v2.data.repo.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductReviewsResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SubmitReviewRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SubmitReviewResponse;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.misc.WriteReviewDialogFragment;
import com.calvafen.mobile.consumer.v2.data.repo.Call;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class ProductReviewFacadeTest {

    @Test
    public void submittedReviewIsListedForTheProduct() {
        ProductReviewFacade reviews = Call.injected(new WriteReviewDialogFragment(), ProductReviewFacade.class);
        Call<ProductReviewsResponse> before = new Call<>();
        // Page 0 of the reviews provides the starting total count.
        reviews.getProductReviews("VG100", 0, before.ok, before.err);
        int count = before.get().getTotalReviewCount();

        Map<String, Object> review = new HashMap<>();
        // The map keys give the field names this form sends for the rating, title and text.
        review.put("rating", 4);
        review.put("reviewTitle", "Nice fit");
        review.put("reviewText", "Light and comfortable " + System.nanoTime());
        Call<SubmitReviewResponse> submitted = new Call<>();
        // The map form takes a null argument, the reviewer's email and the product's variant group
        // id.
        reviews.submitReview(review, null, "ann@example.com", "VG100", submitted.ok, submitted.err);
        assertTrue(submitted.get().getReviewSubmitted());

        // as WriteReviewDialogFragment sends it for most merchants
        String text = "Runs small " + System.nanoTime();
        Call<SubmitReviewResponse> dialog = new Call<>();
        // The request-object form names its endpoint path in the call.
        reviews.submitReview(new SubmitReviewRequest("VG100", 3, "Snug", text, "Ann"), "v1/review/submit",
                dialog.ok, dialog.err);
        assertTrue(dialog.get().getReviewSubmitted());

        Call<ProductReviewsResponse> after = new Call<>();
        reviews.getProductReviews("VG100", 0, after.ok, after.err);
        // The count must rise by exactly two, so any other review posted to this product at the
        // same time would break the test.
        assertEquals(count + 2, after.get().getTotalReviewCount());
        assertTrue(after.value.getReviews().stream().anyMatch(r -> review.get("reviewText").equals(r.getText())));
        assertTrue(after.value.getReviews().stream().anyMatch(r -> text.equals(r.getText())));
    }
}
