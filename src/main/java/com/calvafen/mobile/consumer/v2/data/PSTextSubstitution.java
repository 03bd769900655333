/*
 * Replaces ":ps_" tokens in text with user data and shows the result in a TextView or WebView.
 * substituteWithEmptyValues blanks every token in FIELDS_FOR_SUBSTITUTION in one pass, using zero
 * values for the money and count tokens. Each of the four asynchronous methods handles one count
 * token. It shows the text with "0" at once, asks a facade for a list, then shows the list size,
 * or "0" again on error. All display goes through setTextSafely, which posts to the view and
 * writes only while the view's Activity is alive.
 */
package com.calvafen.mobile.consumer.v2.data;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddAddressResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddCardResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.OrderListResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.WishlistResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.util.MoneyHelper;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public final class PSTextSubstitution {

	/**
	 * This list is public, static and not final, so any code can reassign it or add to it.
	 * NUM_WISHLIST is not in it, so substituteWithEmptyValues leaves that token in the text.
	 */
	public static  List<String> FIELDS_FOR_SUBSTITUTION;

	// user profile fields
	public static final String NUM_ADDRESSES = ":ps_num_addresses";
	public static final String NUM_CARDS = ":ps_num_payment_cards";
	public static final String REWARDS_TOTAL = ":ps_num_rewards_total";
	public static final String NUM_REWARDS = ":ps_num_rewards";
	public static final String POINTS_TO_REWARD = ":ps_points_to_next_reward";
	public static final String ACCOUNT_NUM = ":ps_account_number";
	public static final String POINTS_TOTAL_TIER = ":ps_points_total_to_next_tier";
	public static final String POINTS_TO_TIER = ":ps_points_to_next_tier";
	public static final String CURRENT_LOYALTY_TIER = ":ps_current_loyalty_tier_name";
	public static final String NEXT_LOYALTY_TIER = ":ps_next_loyalty_tier_name";
	public static final String CURRENT_LOYALTY_TIER_DISPLAY = ":ps_current_loyalty_tier_display";
	public static final String NEXT_LOYALTY_TIER_DISPLAY = ":ps_next_loyalty_tier_display";
	public static final String CURRENT_LOYALTY_TIER_TITLE = ":ps_current_loyalty_tier_title";
	public static final String CURRENT_LOYALTY_TIER_SUBTITLE = ":ps_current_loyalty_tier_subtitle";
	public static final String NEXT_LOYALTY_TIER_TITLE = ":ps_next_loyalty_tier_title";
	public static final String NEXT_LOYALTY_TIER_SUBTITLE = ":ps_next_loyalty_tier_subtitle";
	public static final String CURRENT_STORE_CREDITS = ":ps_current_credits";
	public static final String CURRENT_TIER_DATE = ":ps_current_tier_date";
	public static final String CURRENT_TIER__EXPIRY_DATE = ":ps_current_tier_expiry_date";
	public static final String CURRENT_REWARD_POINTS = ":ps_current_reward_points";
	public static final String TOTAL_POINTS = ":ps_total_points";
	public static final String EMAIL = ":ps_email";
	public static final String FIRST_NAME = ":ps_first_name";
	public static final String LAST_NAME = ":ps_last_name";
	public static final String CUSTOMER_NAME = ":ps_customer_name";
	public static final String NUM_ORDERS_PLACED = ":ps_num_orders_placed";
	public static final String COUNTRY_CODE = ":ps_profile_country_code";
	public static final String COUNTRY = ":ps_profile_country";
	public static final String ADDRESS1 = ":ps_profile_addressline1";
	public static final String ADDRESS2 = ":ps_profile_addressline2";
	public static final String CITY = ":ps_profile_city";
	public static final String STATE = ":ps_profile_state";
	public static final String ZIP = ":ps_profile_zip";
	public static final String ADDRESS_PHONE_NUMBER = ":ps_profile_address_phone_number";
	public static final String HOME_PHONE_NUMBER = ":ps_profile_home_phone_number";
	public static final String GENDER = ":ps_gender";
	public static final String BIRTHDAY = ":ps_birthday";
	public static final String NEXT_DELIVERY_DATE = ":ps_next_delivery_date";
	public static final String CASH_REWARDS_TOTAL_NO_DEC = ":ps_num_cash_rewards_total_no_dec";
	public static final String CASH_REWARDS_TOTAL = ":ps_num_cash_rewards_total";
	public static final String NUM_CASH_REWARDS = ":ps_num_cash_rewards";
	public static final String REWARDS_TOTAL_BACKEND_NO_DEC = ":ps_num_rewards_total_2_no_dec";
	public static final String REWARDS_TOTAL_BACKEND = ":ps_num_rewards_total_2";
	public static final String NUM_WISHLIST = ":ps_num_wishlist_products";
	public static final String PLATFORM = ":ps_platform";


	static {
		// Built once when the class loads. The order keeps the prefix rule, for example
		// COUNTRY_CODE before COUNTRY and CASH_REWARDS_TOTAL_NO_DEC before CASH_REWARDS_TOTAL.
		FIELDS_FOR_SUBSTITUTION = new ArrayList<>();
		FIELDS_FOR_SUBSTITUTION.add(NUM_ADDRESSES);
		FIELDS_FOR_SUBSTITUTION.add(NUM_CARDS);
		FIELDS_FOR_SUBSTITUTION.add(REWARDS_TOTAL_BACKEND_NO_DEC);
		FIELDS_FOR_SUBSTITUTION.add(REWARDS_TOTAL_BACKEND);
		FIELDS_FOR_SUBSTITUTION.add(REWARDS_TOTAL);
		FIELDS_FOR_SUBSTITUTION.add(NUM_REWARDS);
		FIELDS_FOR_SUBSTITUTION.add(POINTS_TO_REWARD);
		FIELDS_FOR_SUBSTITUTION.add(ACCOUNT_NUM);
		FIELDS_FOR_SUBSTITUTION.add(POINTS_TOTAL_TIER);
		FIELDS_FOR_SUBSTITUTION.add(POINTS_TO_TIER);
		FIELDS_FOR_SUBSTITUTION.add(CURRENT_LOYALTY_TIER);
		FIELDS_FOR_SUBSTITUTION.add(NEXT_LOYALTY_TIER);
		FIELDS_FOR_SUBSTITUTION.add(CURRENT_LOYALTY_TIER_DISPLAY);
		FIELDS_FOR_SUBSTITUTION.add(NEXT_LOYALTY_TIER_DISPLAY);
		FIELDS_FOR_SUBSTITUTION.add(CURRENT_LOYALTY_TIER_TITLE);
		FIELDS_FOR_SUBSTITUTION.add(CURRENT_LOYALTY_TIER_SUBTITLE);
		FIELDS_FOR_SUBSTITUTION.add(NEXT_LOYALTY_TIER_TITLE);
		FIELDS_FOR_SUBSTITUTION.add(NEXT_LOYALTY_TIER_SUBTITLE);
		FIELDS_FOR_SUBSTITUTION.add(CURRENT_STORE_CREDITS);
		FIELDS_FOR_SUBSTITUTION.add(CURRENT_TIER_DATE);
		FIELDS_FOR_SUBSTITUTION.add(CURRENT_TIER__EXPIRY_DATE);
		FIELDS_FOR_SUBSTITUTION.add(CURRENT_REWARD_POINTS);
		FIELDS_FOR_SUBSTITUTION.add(TOTAL_POINTS);
		FIELDS_FOR_SUBSTITUTION.add(EMAIL);
		FIELDS_FOR_SUBSTITUTION.add(FIRST_NAME);
		FIELDS_FOR_SUBSTITUTION.add(LAST_NAME);
		FIELDS_FOR_SUBSTITUTION.add(CUSTOMER_NAME);
		FIELDS_FOR_SUBSTITUTION.add(NUM_ORDERS_PLACED);
		FIELDS_FOR_SUBSTITUTION.add(COUNTRY_CODE);
		FIELDS_FOR_SUBSTITUTION.add(COUNTRY);
		FIELDS_FOR_SUBSTITUTION.add(ADDRESS1);
		FIELDS_FOR_SUBSTITUTION.add(ADDRESS2);
		FIELDS_FOR_SUBSTITUTION.add(CITY);
		FIELDS_FOR_SUBSTITUTION.add(STATE);
		FIELDS_FOR_SUBSTITUTION.add(ZIP);
		FIELDS_FOR_SUBSTITUTION.add(ADDRESS_PHONE_NUMBER);
		FIELDS_FOR_SUBSTITUTION.add(HOME_PHONE_NUMBER);
		FIELDS_FOR_SUBSTITUTION.add(GENDER);
		FIELDS_FOR_SUBSTITUTION.add(BIRTHDAY);
		FIELDS_FOR_SUBSTITUTION.add(NEXT_DELIVERY_DATE);
		FIELDS_FOR_SUBSTITUTION.add(CASH_REWARDS_TOTAL_NO_DEC);
		FIELDS_FOR_SUBSTITUTION.add(CASH_REWARDS_TOTAL);
		FIELDS_FOR_SUBSTITUTION.add(NUM_CASH_REWARDS);
		FIELDS_FOR_SUBSTITUTION.add(PLATFORM);
	}

	/**
	 * Posts the fully blanked text to view and also returns it. view may be null, but value may
	 * not, because replaceAll is called on it. For example, "Hi :ps_first_name,
	 * :ps_num_cash_rewards left" becomes "Hi , 0 left".
	 */
	public static String substituteWithEmptyValues(final View view, String value){
		// Keys are applied in list order. A longer key is listed before any shorter key that is
		// its prefix, such as ":ps_num_rewards_total_2" before ":ps_num_rewards", so the shorter
		// key never splits the longer one.
		for ( String key : FIELDS_FOR_SUBSTITUTION ) {
			// Only these two tokens get a formatted zero amount. The REWARDS_TOTAL_BACKEND pair
			// and CASH_REWARDS_TOTAL_NO_DEC go to the last branch and are removed. Currency and
			// decimal display are read from the application each time this branch runs.
			if ( REWARDS_TOTAL.equals(key) || CASH_REWARDS_TOTAL.equals(key)) {
				// replaceAll treats the key as a regex. The replacement is quoted, so a "$" or "\"
				// in the formatted money string is kept as text.
				value = value.replaceAll(key, Matcher.quoteReplacement(MoneyHelper.bigDecimalToMoneyString(new BigDecimal(0),
						CalvaFenApplication.getInstance().getCurrency(null),CalvaFenApplication.getInstance().getShowDecimal())));
			} else if ( NUM_CASH_REWARDS.equals(key) || CURRENT_REWARD_POINTS.equals(key)) {
				// These two count tokens read "0" rather than disappearing.
				value = value.replaceAll(key, "0");
			} else {
				// The keys hold only a colon, letters, digits and underscores, so as regexes they
				// match their own literal text.
				value = value.replaceAll(key, "");
			}
		}
		// setTextSafely ignores a null view, so a caller can use this method just for the returned
		// string.
		setTextSafely(view, value);
		return value;
	}

	/**
	 * Does nothing when view is null or the token is absent. Only NUM_CARDS is replaced. Each
	 * update starts again from the original value, so other tokens stay in the text and a later
	 * update replaces the earlier one.
	 */
	public static void textSubstitutionForNumPayments(PaymentFacade paymentFacade, String apiToken, final View view, final String value) {
		if(view == null){
			return;
		}

		if (!value.contains(PSTextSubstitution.NUM_CARDS)) {
			return;
		}
		// Null when the view's context is not an Activity, and it is passed to the wrapper that
		// way.
		Activity activity = view.getContext() instanceof Activity ? (Activity) view.getContext() : null;
		// The placeholder is posted before the request, so the raw token is not shown while
		// loading.
		setTextSafely(view, value.replaceAll(PSTextSubstitution.NUM_CARDS, "0"));
		paymentFacade.getMasterList(apiToken,
										   new ActivityViewListenerWrapper<>(activity, (AddCardResponse gsonV1Response) -> {
											   // A null response leaves the "0" placeholder
											   // showing.
											   if ( gsonV1Response != null ) {
												   // For example, "You have :ps_num_payment_cards
												   // cards" with three cards in the list becomes "You
												   // have 3 cards".
												   setTextSafely(view, value.replaceAll(PSTextSubstitution.NUM_CARDS, String.valueOf(gsonV1Response.getCardList().size())));
											   }
										   }),
				new PSErrorListener() {
					@Override
					public void onError(PSErrorResponse v1Response) {
						// A failed request shows the same text as the placeholder.
						setTextSafely(view, value.replaceAll(PSTextSubstitution.NUM_CARDS, "0"));
					}
		});
	}


	/**
	 * Follows the same flow for NUM_ORDERS_PLACED, using the order list. If several of these
	 * methods share one view and value, each posts the original text with only its own token
	 * replaced. The last post wins and still contains the other tokens.
	 */
	public static void textSubstitutionOrders(OrderFacade orderFacade, String apiToken, final View view, final String value) {
		if(view == null){
			return;
		}
		if (!value.contains(PSTextSubstitution.NUM_ORDERS_PLACED)) {
			return;
		}
		Activity activity = view.getContext() instanceof Activity ? (Activity) view.getContext() : null;
		setTextSafely(view, value.replaceAll(PSTextSubstitution.NUM_ORDERS_PLACED, "0"));
		orderFacade.getMasterList(apiToken,
				new ActivityViewListenerWrapper<>(activity, (OrderListResponse gsonV1Response) -> {
					// A null response or null order list keeps the placeholder.
					if ( gsonV1Response != null && gsonV1Response.getOrderList() != null) {
						// For example, "Orders: :ps_num_orders_placed" with five orders becomes
						// "Orders: 5".
						setTextSafely(view,value.replaceAll(PSTextSubstitution.NUM_ORDERS_PLACED, String.valueOf(gsonV1Response.getOrderList().size())));
					}
				}), new PSErrorListener() {
					@Override
					public void onError(PSErrorResponse psErrorResponse) {
						setTextSafely(view, value.replaceAll(PSTextSubstitution.NUM_ORDERS_PLACED, "0"));
					}
				});
	}

	/**
	 * Follows the same flow for NUM_WISHLIST, counting the products in the wishlist response. This
	 * is the only method here that replaces that token.
	 */
	public static void textSubstitutionWishlist(ProductWishListFacade productWishListFacade, String apiToken, final View view, final String value) {
		if(view == null){
			return;
		}
		if (!value.contains(PSTextSubstitution.NUM_WISHLIST)) {
			return;
		}
		Activity activity = view.getContext() instanceof Activity ? (Activity) view.getContext() : null;
		setTextSafely(view, value.replaceAll(PSTextSubstitution.NUM_WISHLIST, "0"));
		productWishListFacade.getMasterList(apiToken,
				new ActivityViewListenerWrapper<>(activity, (WishlistResponse gsonV1Response) -> {
					// A null response or product list keeps the "0" placeholder.
					if ( gsonV1Response != null && gsonV1Response.getProducts() != null ) {
						setTextSafely(view,value.replaceAll(PSTextSubstitution.NUM_WISHLIST, String.valueOf(gsonV1Response.getProducts().size())));
					}
				}), new PSErrorListener() {
					@Override
					public void onError(PSErrorResponse psErrorResponse) {
						setTextSafely(view, value.replaceAll(PSTextSubstitution.NUM_WISHLIST, "0"));
					}
				});
	}

	/**
	 * Follows the same flow for NUM_ADDRESSES, using the address list.
	 */
	public static void textSubstitutionAddress(AddressFacade addressFacade, String apiToken, final View view, final String value) {
		if(view == null){
			return;
		}

		if (!value.contains(PSTextSubstitution.NUM_ADDRESSES)) {
			return;
		}
		Activity activity = view.getContext() instanceof Activity ? (Activity) view.getContext() : null;
		setTextSafely(view, value.replaceAll(PSTextSubstitution.NUM_ADDRESSES, "0"));
		addressFacade.getMasterList(apiToken, new ActivityViewListenerWrapper<>(activity, (AddAddressResponse gsonV1Response) -> {
			// A null response or address list keeps the "0" placeholder.
			if ( gsonV1Response != null && gsonV1Response.getAddressList() !=null ) {
				setTextSafely(view, value.replaceAll(PSTextSubstitution.NUM_ADDRESSES, String.valueOf(gsonV1Response.getAddressList().size())));
			}
		}), new PSErrorListener() {
			@Override
			public void onError(PSErrorResponse psErrorResponse) {
				setTextSafely(view, value.replaceAll(PSTextSubstitution.NUM_ADDRESSES, "0"));
			}
		});
	}
	
	/**
	 * Writes only through view.post, so callers such as the facade callbacks need not run on the
	 * UI thread. A null view is ignored.
	 */
	public static void setTextSafely(final View view, final String content) {
		if ( view != null) {
			view.post(new Runnable() {
				@Override
				public void run() {
					// The check runs when the Runnable executes, not when it is posted, because
					// the Activity can finish in between. If the context is not an Activity, the
					// text is never set. Views that are neither WebView nor TextView, including
					// TextView subclasses, are left unchanged. The WebView base URL points at the
					// app's assets, so relative references in the HTML resolve there.
					if ( view.getContext() != null
								 && view.getContext() instanceof Activity
								 && !((Activity) view.getContext()).isFinishing()
								 && !((Activity) view.getContext()).isDestroyed() ) {

						// a WebView loads the content as HTML, a TextView shows it as text
						if ( view instanceof WebView ) {
							((WebView)view).loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
						} else if ( view instanceof TextView) {
							((TextView) view).setText(content);
						}
					}
				}
			});
		}
	}


}
