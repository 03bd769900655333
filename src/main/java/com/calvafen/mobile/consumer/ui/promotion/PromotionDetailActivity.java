/*
 * Shows one promotion's details and lets the user view a code, apply a code to the cart, or
 * bookmark the promotion. The screen is filled in one of two ways: from a promotion passed in the
 * intent extras, or by fetching it by ID. Both paths end in onResponse, which stores the
 * promotion, fills the views and, for one-time-code promotions, requests a code in the background.
 * Each click handler reads the stored promotion and returns early while it is null, so the buttons
 * do nothing until onResponse has run. Applying a code writes it into CartManager first and
 * removes it again if the prepare-order call fails.
 */
package com.calvafen.mobile.consumer.ui.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.OneTimePromoResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.promotions.PromotionDetails;
import com.calvafen.mobile.consumer.promotions.PromotionsFacade;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.misc.ImageViewActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.GoogleAnalyticsService;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.util.analytics.mapping.Variable;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.views.NetworkImageView;

import dagger.android.AndroidInjection;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PromotionDetailActivity extends AbstractStyledActivity implements Response.Listener<PromotionDetails> {

	/**
	 * If the extras contain this key, the promotion is rebuilt from the bundle instead of fetched.
	 * This key is checked before PROMOTION_ID_INTENT_KEY, so it wins when both are present.
	 */
	public static final String PROMOTION_INTENT_KEY = "PROMOTION_INTENT_KEY";
	private static final String PROMOTION_ID_INTENT_KEY = "PROMOTION_ID_INTENT_KEY";
	/**
	 * Read only after the promotion is shown. Only the ID overload of createIntent sets it; in
	 * every other case it defaults to false.
	 */
	private static final String AUTO_SAVE_INTENT_KEY = "AUTO_SAVE_INTENT_KEY";

	@Inject PromotionsFacade promotionsFacade;
	@Inject CheckoutFacade checkoutFacade;
	@Inject AsyncNetworkManager asyncNetworkManager;

	@BindView(R.id.activity_promotion_detail_rootview) RelativeLayout rootView;
	@BindView(R.id.promotion_detail_title) TextView titleTv;
	@BindView(R.id.promotion_detail_dates) TextView dateTv;
	@BindView(R.id.description) TextView descriptionTv;
	@BindView(R.id.channels) TextView channelsTV;
	@BindView(R.id.promotion_detail_image) NetworkImageView mainImage;


	@BindView(R.id.get_code) View getCodeView;
	@BindView(R.id.use_now) View useNowView;
	@BindView(R.id.use_later) Button useLaterButton;

	private PromotionDetails promotion;
	/**
	 * Set by the one-time-code callback and stays null until that request succeeds. getCodeOnClick
	 * forwards it together with oneTimeResponse.
	 */
	private String oneTimeCode;
	private OneTimePromoResponse oneTimeResponse;
	private AnalyticsHelper analyticsHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection runs before super.onCreate so the facades are set before any lifecycle code
		// can use them.
		AndroidInjection.inject(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion_detail);
		// Binding must follow setContentView, because the bound views are looked up in the
		// inflated layout.
		ButterKnife.bind(this);

		analyticsHelper = CalvaFenApplication.getInstance().getAnalyticsHelper();

		Bundle bundle = getIntent().getExtras();

		if (bundle.containsKey(PROMOTION_INTENT_KEY)) {
			PromotionDetails promotionDetails = PromotionDetails.fromBundle(bundle);
			// A bundle that yields no promotion, or a promotion without an ID, closes the screen
			// with an error message rather than showing empty details.
			if (promotionDetails == null || TextUtils.isEmpty(promotionDetails.getId())) {
				ErrorHelper.alertUser(R.string.offer_error_retrieving);
				finish();
				return;
			}
			// Calls the response handler directly, so the bundle path and the fetched path share
			// the same display logic.
			onResponse(promotionDetails);
		} else if (bundle.containsKey(PROMOTION_ID_INTENT_KEY)) {
			showProgressView();
			// The activity itself is the success listener. The error listener only hides the
			// spinner, and the screen stays without promotion data.
			promotionsFacade.getPromotion(CalvaFenApplication.getInstance().merchantId,
					bundle.getString(PROMOTION_ID_INTENT_KEY), this, new PSErrorListener() {
				@Override
				public void onError(PSErrorResponse errorResponse) {
					hideProgressView();
				}
			});
		}
	}

	@Override
	public void onResponse(PromotionDetails response) {
		promotion = response;
		// Hides the spinner shown while fetching by ID; on the bundle path no spinner was shown,
		// so this does nothing visible.
		hideProgressView();
		if (response.hasOneTimeCodes()) {
			showProgressView();
			// The view setup below does not wait for this callback, so the details appear while
			// the one-time code is still loading.
			promotionsFacade.callOneTimePromoCode(response.getId(), oneTimePromoResponse -> {
				hideProgressView();
				oneTimeCode = oneTimePromoResponse.getPromotionCode();
				Map<Object, Object> analyticsProperties = new HashMap<>();
				analyticsProperties.put(Property.PROMO_APPLIED, oneTimeCode);
				analyticsProperties.put(Variable.SUC_CODE, oneTimeCode);
				// The analytics label is the profile email, or "Guest" when the profile has no
				// email.
				String label = !TextUtils.isEmpty(UserAccountController.getEmailFromProfile()) ? UserAccountController.getEmailFromProfile() : "Guest";
				analyticsProperties.put(Property.SUC_ASSIGNED, label);
				analyticsHelper.sendEventWithData(new AnalyticsEvent(getCurrentScreen(), Category.PROMOTION, Action.SUC_ASSIGNED, label, 0), analyticsProperties);
				// Kept so getCodeOnClick can hand both the code and the full response to
				// UseNowActivity.
				this.oneTimeResponse = oneTimePromoResponse;
			}, new SimplePSErrorListener() {
				@Override
				public void onResponse() {
					hideProgressView();
				}
			});
		}

		titleTv.setText(response.getTitle());
		// Each detail line gets a leading colon and a space: for example, a terms text A is shown
		// as ": A".
		dateTv.setText(String.format(": %s", response.getDistributionDatesString()));
		descriptionTv.setText(String.format(": %s", response.getTerms()));
		channelsTV.setText(String.format(": %s", response.getRedemptionChannels(this)));
		mainImage.setImageUrl(response.getImageUrl());

		if (!response.hasOneTimeCodes()) {
			// generic promo code
			getCodeView.setVisibility(View.GONE);
			useNowView.setVisibility(View.VISIBLE);
		} else {
			// one time code for this promo
			useNowView.setVisibility(View.GONE);
			getCodeView.setVisibility(View.VISIBLE);
		}

		//Check if we've already wishlisted this promo, if so set accordingly
		if (promotionsFacade.isPromotionSaved(response.getId())) {
			useLaterButton.setBackgroundResource(R.drawable.ic_bookmark_active);
		} else {
			useLaterButton.setBackgroundResource(R.drawable.ic_bookmark_inactive);
		}

		//If we don't have a wishlist entitlement, remove the bookmark button
		if (!MobileConfigManager.getInstance().getMobileConfig().hasWishlist()) {
			useLaterButton.setVisibility(View.GONE);
		}

		if (getIntent().getBooleanExtra(AUTO_SAVE_INTENT_KEY, false)) {
			//Only save if not saved yet; calling useLaterOnClick on a saved promo would remove it
			if (!promotionsFacade.isPromotionSaved(response.getId())) {
				useLaterOnClick(useLaterButton);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		promotionsFacade.cancelNetworkRequests();
	}

	@OnClick(R.id.promotion_detail_image)
	public void promotionImageOnClick() {
		if (promotion == null) {
			return;
		}
		startActivity(ImageViewActivity.makeViewImageIntent(this, promotion.getImageUrl(), null));
	}

	@OnClick(R.id.get_code)
	public void getCodeOnClick() {
		if (promotion == null) {
			return;
		}
		analyticsHelper.sendEvent(new AnalyticsEvent(getCurrentScreen(), Category.PROMOTION, Action.VIEW_CODE, promotion.getId(), 0));
		// oneTimeCode and oneTimeResponse are still null here if the one-time-code request has not
		// finished or has failed.
		startActivity(UseNowActivity.createIntent(this, promotion, oneTimeCode, oneTimeResponse));
	}

	@OnClick(R.id.use_now)
	public void useNowOnClick() {
		if (promotion == null) {
			return;
		}
		// With an empty cart the method stops here and shows a message; nothing is saved to the
		// cart and no request is sent.
		if (CartManager.getProducts().isEmpty()) {
			ErrorHelper.alertUser(R.string.coupon_no_items_in_cart);
		} else {
			analyticsHelper.sendEvent(new AnalyticsEvent(getCurrentScreen(), Category.PROMOTION, Action.VIEW_CODE, promotion.getId(), 0));
			// An absent Optional and an empty code are treated alike, because TextUtils.isEmpty is
			// true for both and both lead to the display branch.
			final String finalOnLineCode = promotion.getOnlineCode().isPresent() ? promotion.getOnlineCode().get() : null;
			if (TextUtils.isEmpty(finalOnLineCode)) {
				//Display promotion
				Intent intent = new Intent(this, UseNowActivity.class);
				intent.putExtras(promotion.toBundle());
				startActivity(intent);
			} else {
				//Apply promotion
				if (promotion.hasOneTimeCodes()) {
					// The code is stored in CartManager before the cart request is built.
					// One-time-code promotions use the one-time store and others the coupon store,
					// and the error handler below undoes whichever was used.
					CartManager.saveOneTimePromoCode(finalOnLineCode);
				} else {
					CartManager.saveCouponCode(finalOnLineCode);
				}
				CartRequestV2 request = checkoutFacade.buildCartRequestBase(getMobileConfig(), null, null)
						.setCartItemList(CartManager.getProducts())
						.build();

				checkoutFacade.callPrepareOrder(getMobileConfig(),
						UserAccountController.getUserCustomerIdOrBlank(), false, request,
						new Response.Listener<CartResponse>() {
							@Override
							public void onResponse(CartResponse response) {
								ErrorHelper.alertUser(R.string.ui_promotion_use_now_message);
								Map<Object, Object> analyticsProperties = new HashMap<>();
								analyticsProperties.put(Property.PROMO_APPLIED, finalOnLineCode);
								analyticsProperties.put(GoogleAnalyticsService.varPrefix + "var18", finalOnLineCode);
								String label = !UserAccountController.getEmailFromProfile().isEmpty() ? UserAccountController.getEmailFromProfile() : "Guest";
								analyticsProperties.put(Property.SUC_ASSIGNED, label);
								// Makes Android rebuild the options menu the next time it is
								// shown.
								invalidateOptionsMenu();
								CalvaFenApplication.getInstance().getAnalyticsHelper().sendEventWithData(new AnalyticsEvent(getCurrentScreen(), Category.PROMOTION, Action.PROMO_APPLIED, label, 0), analyticsProperties);
							}
						}, new SimplePSErrorListener() {
							@Override
							public void onResponse() {
								// Rolls back the code saved above using the same
								// one-time-versus-coupon choice, so a failed request leaves the
								// cart without it.
								if (promotion.hasOneTimeCodes()) {
									CartManager.removeOneTimePromoCode(finalOnLineCode);
								} else {
									CartManager.removeCouponCode(finalOnLineCode);
								}
							}
						});
			}
		}
	}

	@OnClick(R.id.use_later)
	public void useLaterOnClick(Button buttonView) {
		if (promotion == null) {
			return;
		}
		String label;
		if (promotionsFacade.isPromotionSaved(promotion.getId())) {
			analyticsHelper.sendEvent(new AnalyticsEvent(getCurrentScreen(), Category.PROMOTION, Action.REMOVE_FROM_WISHLIST, promotion.getId(), 0));
			promotionsFacade.unsavePromotion(promotion);
			buttonView.setBackgroundResource(R.drawable.ic_bookmark_inactive);
			label = getString(R.string.ui_wishlist_removed_from_wishlist_msg, promotion.getTitle());
		} else {
			analyticsHelper.sendEvent(new AnalyticsEvent(getCurrentScreen(), Category.PROMOTION, Action.ADD_TO_WISHLIST, promotion.getId(), 0));
			promotionsFacade.savePromotion(promotion);
			label = getString(R.string.ui_wishlist_added_to_wishlist_msg, promotion.getTitle());
			buttonView.setBackgroundResource(R.drawable.ic_bookmark_active);
		}
		ErrorHelper.alertUser(label);
	}

	@Override
	protected String getCurrentScreen() {
		// Used as the screen name in every analytics event this activity sends.
		return "PROMOTION_DETAIL";
	}

	/**
	 * Builds an intent for the fetch-by-ID path. With autoSave set to true, the promotion is
	 * bookmarked once it loads, unless it is already saved.
	 */
	public static Intent createIntent(Context context, String promotionId, boolean autoSave) {
		return new Intent(context, PromotionDetailActivity.class)
				.putExtra(PROMOTION_ID_INTENT_KEY, promotionId)
				.putExtra(AUTO_SAVE_INTENT_KEY, autoSave);
	}

	/**
	 * Builds an intent for the bundle path, with the extras taken from toBundle. onCreate uses
	 * them only if they contain PROMOTION_INTENT_KEY, and autoSave is not set, so it defaults to
	 * false.
	 */
	public static Intent createIntent(Context context, PromotionDetails promotion) {
		return new Intent(context, PromotionDetailActivity.class)
				.putExtras(promotion.toBundle());
	}
}
