/*
 * Shows a review form in an AlertDialog, checks the input and sends it to the review service.
 * newInstance puts the length limits and product ids into the arguments, and onCreateDialog reads
 * them back. onCreateDialog also binds the views and picks which fields show from the merchant id
 * prefix. onStart attaches a checking click handler to the positive button. When every check
 * passes, onDialogPositiveClick builds one of three request shapes and submits it through the
 * injected productReviewFacade. Its callbacks report the result, and the dialog is dismissed when
 * the server accepts the review.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CatalogItemModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SubmitReviewRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SubmitReviewResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.WriteReviewUserModel;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;

import dagger.android.support.AndroidSupportInjection;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WriteReviewDialogFragment extends DialogFragment {
    @BindView(butterknife.R.id.title)
    EditText title;
    @BindView(R.id.review)
    EditText review;
    @BindView(R.id.nickname)
    EditText nickname;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.quality_rating_bar)
    RatingBar qualityBar;
    @BindView(R.id.style_rating_bar)
    RatingBar styleBar;
    @BindView(R.id.style_rating)
    LinearLayout styleBarLayout;
    @BindView(R.id.quality_rating)
    LinearLayout qualityBarLayout;
    @BindView(R.id.style_quality_divider)
    View styleQualityDivider;

    /**
     * Bundle keys that newInstance writes and onCreateDialog reads back.
     */
    private static final String MIN_CHAR_REVIEW_CHAR_KEY = "MIN_CHAR_REVIEW_CHAR_KEY";
    private static final String MIN_CHAR_NICKNAME_KEY = "MIN_CHAR_NICKNAME_KEY";
    private static final String PRODUCT_VARIANT_KEY = "PRODUCT_VARIANT_KEY";
    private static final String PRODUCT_ID_KEY = "PRODUCT_ID_KEY";
    /**
     * Filled from the arguments in onCreateDialog; the click handler and onDialogPositiveClick
     * read them, so they hold real values only after the dialog has been created.
     */
    private int minReviewChar;
    private int minNicknameChar;
    private String productVariantId;
    private String productId;

    @Inject
    ProductReviewFacade productReviewFacade;

    /**
     * The values go into the arguments Bundle rather than into fields, so the framework restores
     * them when it recreates the fragment.
     */
    public static WriteReviewDialogFragment newInstance(int minReviewChar, int minNicknameChar, String productVariantId, String productId) {
        Bundle args = new Bundle();
        args.putInt(MIN_CHAR_REVIEW_CHAR_KEY, minReviewChar);
        args.putInt(MIN_CHAR_NICKNAME_KEY, minNicknameChar);
        args.putString(PRODUCT_VARIANT_KEY, productVariantId);
        args.putString(PRODUCT_ID_KEY, productId);
        WriteReviewDialogFragment fragment = new WriteReviewDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so productReviewFacade is set before any later
        // lifecycle step can reach onDialogPositiveClick.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);


        MobileConfig config = MobileConfigManager.getInstance().getMobileConfig();
        // These defaults apply only when a key is absent; newInstance writes all four keys, so the
        // defaults matter only for instances created some other way.
        minReviewChar = getArguments().getInt(MIN_CHAR_REVIEW_CHAR_KEY, 50);
        minNicknameChar = getArguments().getInt(MIN_CHAR_NICKNAME_KEY, 4);
        productVariantId = getArguments().getString(PRODUCT_VARIANT_KEY, "");
        productId = getArguments().getString(PRODUCT_ID_KEY, "");

        // The view is inflated with a null parent because the dialog builder attaches it through
        // setView. Binding must follow inflation, since ButterKnife looks the fields up inside
        // this view.
        View view = getActivity().getLayoutInflater().inflate(R.layout.write_review_fragment, null);
        ButterKnife.bind(this, view);

        // The merchant id prefix shapes the form. The first prefix hides nickname and title, so
        // their checks are skipped later. The second reveals the style bar, the quality bar and
        // the divider, which turns on their checks. Any other id keeps the layout's own
        // visibility.
        if (CalvaFenApplication.getInstance().merchantId.startsWith("PACSUN")) {
            nickname.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        } else if (CalvaFenApplication.getInstance().merchantId.startsWith("NYCO")) {
            styleBarLayout.setVisibility(View.VISIBLE);
            qualityBarLayout.setVisibility(View.VISIBLE);
            styleQualityDivider.setVisibility(View.VISIBLE);
        }

        // Snaps the main rating down to a whole star; for example, a touch that reports 3.5
        // becomes 3.0.
        final RatingBar.OnRatingBarChangeListener ratingBarChangeListener = new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float newRating, boolean isFromUser) {
                // The listener is detached during setRating, which would otherwise call this same
                // listener again from inside itself.
                ratingBar.setOnRatingBarChangeListener(null);

                BigDecimal newRatingDecimal = new BigDecimal(newRating);
                newRatingDecimal = newRatingDecimal.setScale(0, BigDecimal.ROUND_FLOOR);
                ratingBar.setRating(newRatingDecimal.floatValue());
                ratingBar.invalidate();
                ratingBar.requestLayout();

                ratingBar.setOnRatingBarChangeListener(this);
            }
        };

        ratingBar.setOnRatingBarChangeListener(ratingBarChangeListener);

        // The cast assumes the progress drawable is a LayerDrawable with at least three layers, or
        // it throws. Layer 0 is tinted light gray, and layers 1 and 2 take the configured primary
        // button color.
        LayerDrawable starDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
        starDrawable.getDrawable(2).setColorFilter(config.getPrimaryButtonColor(), PorterDuff.Mode.SRC_ATOP);
        starDrawable.getDrawable(0).setColorFilter(Color.LTGRAY , PorterDuff.Mode.SRC_ATOP);
        starDrawable.getDrawable(1).setColorFilter(config.getPrimaryButtonColor(), PorterDuff.Mode.SRC_ATOP);

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.submit, null)
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dismiss())
                .create();

    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, and the positive button exists only after that, so the
        // listener must be attached after this call.
        super.onStart();

        //Set here so that invalid input does not dismiss the dialog
        final AlertDialog alertDialog = (AlertDialog) getDialog();
        if(alertDialog != null) {
            final Button positiveButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(v -> {


                // The config is read on every tap, so a change to the optional flags takes effect
                // on the next submit.
                MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();

                // The checks run in this order and stop at the first failure, so each tap shows at
                // most one message.
                if (!mobileConfig.isRatingStarOptional()) {
                    if (ratingBar.getRating() <= 0) {
                        ErrorHelper.alertUser(R.string.ui_enter_rating);
                        return;
                    }
                }

                if (!mobileConfig.isRatingTitleOptional()) {
                    if (title.getVisibility() == View.VISIBLE && title.getText().toString().isEmpty()) {
                        ErrorHelper.alertUser(R.string.ui_enter_rating_title);
                        return;
                    }
                }

                if (!mobileConfig.isRatingTextOptional()) {
                    if (review.getText().toString().isEmpty()) {
                        ErrorHelper.alertUser(R.string.ui_enter_rating_text);
                        return;
                    }
                }

                // This minimum applies even when review text is optional; with minReviewChar at
                // 50, both an empty review and a 10-character review fail here.
                if (review.getText().length() < minReviewChar) {
                    ErrorHelper.alertUser(getString(R.string.ui_enter_rating_min_char, minReviewChar));
                    return;
                }

                if (nickname.getVisibility() == View.VISIBLE) {
                    if (nickname.getText().length() < minNicknameChar) {
                        ErrorHelper.alertUser(getString(R.string.ui_enter_rating_min_char_nickname, minNicknameChar));
                        return;
                    }
                }

                // These layouts are visible only when onCreateDialog revealed them for the second
                // merchant prefix; both checks reuse the main rating message.
                if (styleBarLayout.getVisibility() == View.VISIBLE) {
                    if (styleBar.getRating() <= 0) {
                        ErrorHelper.alertUser(R.string.ui_enter_rating);
                        return;
                    }
                }

                if (qualityBarLayout.getVisibility() == View.VISIBLE) {
                    if (qualityBar.getRating() <= 0) {
                        ErrorHelper.alertUser(R.string.ui_enter_rating);
                        return;
                    }
                }

                onDialogPositiveClick();
            });
        }
    }

    private void onDialogPositiveClick() {
        // The main rating is already whole because of the listener, so half-up rounding leaves it
        // as it is. The style and quality bars have no such listener, so a reported 3.5 is sent as
        // 4.
        BigDecimal rating = new BigDecimal(ratingBar.getRating());
        rating = rating.setScale(0, BigDecimal.ROUND_HALF_UP);

        BigDecimal styleRate = new BigDecimal(styleBar.getRating());
        styleRate = styleRate.setScale(0, BigDecimal.ROUND_HALF_UP);

        BigDecimal qualityRate = new BigDecimal(qualityBar.getRating());
        qualityRate = qualityRate.setScale(0, BigDecimal.ROUND_HALF_UP);

        SubmitReviewRequest request;

        // The v2 path serves both prefixed merchants; only the last branch switches to v1.
        String url = "v2/review/submit";

        // The first prefix sends a single catalog item keyed by productVariantId, plus user data
        // from the profile and no title or nickname. The second sends all three ratings with the
        // title, review and nickname. Other merchants send productId with the main rating and the
        // texts.
        if (CalvaFenApplication.getInstance().merchantId.startsWith("PACSUN")) {
            // With no customer profile, the name and email fall back to empty strings. When a
            // profile exists, each Optional name is read only if present, else it is empty.
            String firstName = CalvaFenApplication.getInstance().getCustomerProfile().isPresent() && CalvaFenApplication.getInstance().getCustomerProfile().get().getFirstName().isPresent() ? CalvaFenApplication.getInstance().getCustomerProfile().get().getFirstName().get() : "";
            String lastName = CalvaFenApplication.getInstance().getCustomerProfile().isPresent() && CalvaFenApplication.getInstance().getCustomerProfile().get().getLastName().isPresent() ? CalvaFenApplication.getInstance().getCustomerProfile().get().getLastName().get() : "";
            String email = CalvaFenApplication.getInstance().getCustomerProfile().isPresent() ? CalvaFenApplication.getInstance().getCustomerProfile().get().getEmail() : "";
            WriteReviewUserModel userModel = new WriteReviewUserModel(firstName, lastName, email);

            CatalogItemModel item = new CatalogItemModel(productVariantId);

            List<CatalogItemModel> items = new ArrayList<>();
            items.add(item);

            request = new SubmitReviewRequest(items, rating.intValue(), review.getText().toString(), userModel);
        } else if (CalvaFenApplication.getInstance().merchantId.startsWith("NYCO")) {
            request = new SubmitReviewRequest(rating.intValue(), qualityRate.intValue(), styleRate.intValue(), title.getText().toString(), review.getText().toString(), nickname.getText().toString());
        } else {
            request = new SubmitReviewRequest(productId, rating.intValue(),  title.getText().toString(), review.getText().toString(), nickname.getText().toString());

            url = "v1/review/submit";
        }

        // When reviewSubmitted is true, the dialog closes with state loss allowed, because the
        // response may arrive after the host has saved its state. When it is false, the dialog
        // stays open so the user can try again.
        productReviewFacade.submitReview(request, url, (SubmitReviewResponse submitReviewResponse) -> {
            if (submitReviewResponse.getReviewSubmitted()) {
                ErrorHelper.alertUser(R.string.ui_submit_review_success);
                dismissAllowingStateLoss();
            } else {
                ErrorHelper.alertUser(R.string.ui_submit_review_error);
            }

        }, new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse response) {
                // The base handling runs first, then the server's error message is shown to the
                // user.
                super.onError(response);
                ErrorHelper.alertUser(response.getErrorMessage());
            }
        });
    }


}
