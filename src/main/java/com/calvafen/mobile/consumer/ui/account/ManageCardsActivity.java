/*
 * Lists the signed-in customer's saved payment cards and lets them add a card, delete one or mark
 * one as preferred. In add mode it instead opens card entry at once and hands the new card back to
 * its caller. Cards live in paymentCards, which backs the RecyclerView adapter. resetAdapter
 * empties and refills that list from paymentFacade; deletes remove a row in place, while other
 * changes in manage mode reload the list. Adding runs from onActivityResult to addPaymentCard,
 * optionally through getUpdatedAddress, and ends in savePaymentCard. A progress view covers each
 * request until its response arrives or onPause runs.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.common.base.Strings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ManageCardsActivity extends AbstractStyledActivity {
	private static final String EXTRA_MODE = "mode";
	private static final String EXTRA_SAME_AS_SHIPPING = "EXTRA_SAME_AS_SHIPPING";
	/**
	 * Result extras read back by callers through getAddedPaymentCard and
	 * getIsSameAsShippingFromResultIntent; the billing address travels beside them as its own
	 * bundle extras.
	 */
	private static final String RESULT_EXTRA_ADDED_PAYMENT_CARD = "RESULT_EXTRA_ADDED_PAYMENT_CARD";
	private static final String RESULT_EXTRA_IS_SAME_AS_SHIPPING = "RESULT_EXTRA_IS_SAME_AS_SHIPPING";
	private static final int ADD_CARD_REQUEST_CODE = 1;
	private static final int MODE_ADD = 1;
	/**
	 * Backs Adapter: resetAdapter replaces its contents and deletePaymentCard removes single
	 * entries, each followed by the matching adapter notification.
	 */
	private final List<CustomerCardModel> paymentCards = new ArrayList<>();
	@BindView(R.id.card_list)
	RecyclerView recyclerView;
	@BindView(R.id.preferred_explanation)
	TextView preferredTextview;
	/**
	 * Set from the application's customer id once the session check passes; every facade call is
	 * scoped to it.
	 */
	private String customerId;
	@Inject
	PaymentFacade paymentFacade;
	@Inject
	AddressFacade addressFacade;
	/**
	 * MODE_ADD (1) when started through makeAddPaymentCardIntent, otherwise -1 because
	 * makeManageCardsIntent puts no mode extra; add mode hides delete icons and makes the screen a
	 * one-shot add flow.
	 */
	private int mode;
	/**
	 * Taken from the card entry result in onActivityResult and returned to the caller by
	 * savePaymentCard.
	 */
	private boolean isBillingSameAsShipping;
	@Inject
	FirebaseCrashlytics firebaseCrashlytics;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection runs before super.onCreate so the facades and crash reporter are set before
		// any lifecycle code can use them.
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);

		// Without a valid backend session and a customer id nothing else is set up: the user is
		// alerted, sent to sign-in, and this screen closes.
		if (!BackendSessionController.hasValidBackendSession() || !CalvaFenApplication.getInstance().getUserCustomerId().isPresent()) {
			ErrorHelper.alertUser(R.string.ui_login_must_login_err);
			startActivity(MerchantSignInActivity.makeSignInIntent(this, false, true));
			finish();
			return;
		}

		setContentView(R.layout.activity_account_manage_cards);
		ButterKnife.bind(this);

		customerId = CalvaFenApplication.getInstance().getUserCustomerId().get();
		final Intent intent = getIntent();
		mode = intent.getIntExtra(EXTRA_MODE, -1);

		// The add button opens card entry with no card or address prefilled and both flags false,
		// whatever the mode.
		findViewById(R.id.add_card_button).setOnClickListener((v) ->
				startActivityForResult(PaymentCardActivity.makePaymentCardIntent(
						ManageCardsActivity.this,
						null,
						null,
						UserAccountController.getEmailFromProfile(),
						false,
						false), ADD_CARD_REQUEST_CODE));

		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setHasFixedSize(true);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
		dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recyclerview_payment_decorator));
		recyclerView.addItemDecoration(dividerItemDecoration);
		recyclerView.setAdapter(new Adapter());

		showProgressView();
		resetAdapter();

		// In add mode card entry opens right away, prefilled with the shipping address rebuilt
		// from the extras unless store shipping is selected, in which case no address is sent.
		if (mode == MODE_ADD) {
			startActivityForResult(PaymentCardActivity.makePaymentCardIntent(
					ManageCardsActivity.this,
					null,
					CartManager.isStoreShippingSelected() ? null : CustomerAddressModel.fromBundle(intent.getExtras()),
					UserAccountController.getEmailFromProfile(),
					intent.getBooleanExtra(EXTRA_SAME_AS_SHIPPING, false),
					CartManager.shipToStore), ADD_CARD_REQUEST_CODE);
		}

		// The preferred-card explanation shows only when the mobile config enables
		// preferred-payment selection.
		if (preferredTextview != null) {
			if(getMobileConfig().hasPreferredPaymentSelection()) {
				preferredTextview.setVisibility(View.VISIBLE);
			} else {
				preferredTextview.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or empty result closes this screen in add mode; in manage mode the list
		// stays open.
		if (resultCode != RESULT_OK || data == null || PaymentCardActivity.getPaymentCardFromResultIntent(data) == null) {
			if (mode == MODE_ADD) {
				finish();
			}
			return;
		}

		// The request code is checked only after the result is known to hold a card, so a valid
		// result for any other request is ignored here.
		if (requestCode == ADD_CARD_REQUEST_CODE) {
			CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(
					new AnalyticsEvent(getCurrentScreen(), Category.ACCOUNT, Action.ADD_PAYMENT_CARD, "", 0));
			CustomerAddressModel billingAddress = PaymentCardActivity.getAddressFromResultIntent(data);
			isBillingSameAsShipping = PaymentCardActivity.getIsSameAsShippingFromResultIntent(data);
			//if shipping=billing and ship is not store shipping, use shipping address
			if(!CartManager.isStoreShippingSelected() && isBillingSameAsShipping) {
				billingAddress = CartManager.getShippingAddress();
			}
			// Both save flags go through to the facade; the address flag also decides which step
			// follows a successful add.
			addPaymentCard(
					PaymentCardActivity.getWhetherToSavePaymentToBackend(data),
					PaymentCardActivity.getWhetherToSaveAddressToBackend(data),
					PaymentCardActivity.getPaymentCardFromResultIntent(data),
					billingAddress);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pending requests for this customer are cancelled when the screen leaves the foreground,
		// and progress is hidden because a cancelled request may never report back.
		paymentFacade.cancelRequests(customerId);
		hideProgressView();
	}

	/**
	 * Sends the new card through paymentFacade. On success, getUpdatedAddress reloads addresses
	 * first if the address was saved too; otherwise savePaymentCard runs directly. On failure the
	 * user sees the message, a crash report records it, and the list reloads.
	 */
	private void addPaymentCard(boolean savePaymentToBackend, boolean saveAddressToBackend, CustomerCardModel custCard, CustomerAddressModel billingAddress) {
		showProgressView(R.string.ui_account_manage_cards_adding_msg);
		paymentFacade.addPaymentCard(savePaymentToBackend,
				saveAddressToBackend,
				customerId,
				custCard,
				billingAddress,
				new Response.Listener<List<CustomerCardModel>>() {
					@Override
					public void onResponse(final List<CustomerCardModel> response) {
						if (saveAddressToBackend) {
							getUpdatedAddress(custCard, billingAddress);
						} else {
							savePaymentCard(custCard, billingAddress);
						}
					}
				}, new PSErrorListener() {
					@Override
					public void onError(PSErrorResponse error) {
						// Code and message are appended with no separator, e.g. code E12 and
						// message Declined give "failed adding card: E12Declined"; a null error
						// leaves only the prefix.
						String crashReportMessage = "failed adding card: ";
						if (error != null) {
							crashReportMessage += (TextUtils.isEmpty(error.getErrorCode()) ? "" : error.getErrorCode());
							crashReportMessage += (TextUtils.isEmpty(error.getErrorMessage()) ? "" : error.getErrorMessage());
							ErrorHelper.alertUser(error.getErrorMessage());
						}
						firebaseCrashlytics.recordException(new RuntimeException(crashReportMessage));
						resetAdapter();
					}
				});
		// The profile refresh flag is raised as soon as the request is sent, not when it succeeds.
		CalvaFenApplication.getInstance().refreshProfileLayout = true;
	}

	/**
	 * Removes a card on the backend, then finds it in paymentCards by equality rather than by row
	 * position. If it is no longer there only progress is hidden. On failure the error is shown
	 * and the list reloads.
	 */
	private void deletePaymentCard(final CustomerCardModel custCard) {
		showProgressView(R.string.ui_account_manage_cards_removing_msg);
		paymentFacade.removePaymentCard(customerId, custCard, response -> {
			int adapterPos = -1;
			for (int searchPos = 0; searchPos < paymentCards.size(); ++searchPos) {
				if (custCard.equals(paymentCards.get(searchPos))) {
					adapterPos = searchPos;
					break;
				}
			}

			hideProgressView();
			if (adapterPos != -1) {
				paymentCards.remove(adapterPos);
				// Notifying just the removed position updates that one row instead of rebinding
				// the whole list.
				recyclerView.getAdapter().notifyItemRemoved(adapterPos);
			}
		}, new PSErrorListener() {
			@Override
			public void onError(PSErrorResponse error) {
				ErrorHelper.alertUser(error.getErrorMessage());
				resetAdapter();
			}
		});
		CalvaFenApplication.getInstance().refreshProfileLayout = true;
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.payments_title);
	}

	/**
	 * The address bundle is merged straight into the extras, which is why onCreate rebuilds it
	 * from getExtras(); a null address adds no address extras.
	 */
	public static Intent makeAddPaymentCardIntent(Context context, CustomerAddressModel address, boolean isSame) {
		final Intent intent = new Intent(context, ManageCardsActivity.class).
				putExtra(EXTRA_MODE, MODE_ADD)
				.putExtra(EXTRA_SAME_AS_SHIPPING, isSame);
		if (address != null) {
			intent.putExtras(address.toBundle());
		}
		return intent;
	}

	public static Intent makeManageCardsIntent(Context context) {
		return new Intent(context, ManageCardsActivity.class);
	}

	@Override
	protected String getCurrentScreen() {
		return "MANAGE_PAYMENT_CARDS";
	}

	/**
	 * Empties paymentCards and requests the full card list; rows come back and the adapter
	 * refreshes only when the response arrives. On error only progress is hidden, so paymentCards
	 * stays empty.
	 */
	private void resetAdapter() {
		paymentCards.clear();
		showProgressView();
		paymentFacade.getMasterList(customerId, new ActivityViewListenerWrapper<>(
				this, response -> {
			paymentCards.addAll(response.getCardList());
			recyclerView.getAdapter().notifyDataSetChanged();
			hideProgressView();
		}), new SimplePSErrorListener() {
			@Override
			public void onResponse() {
				hideProgressView();
			}
		});
	}

	/**
	 * Reloads the customer's addresses after the address was saved, then calls savePaymentCard on
	 * success and failure alike, so a failed address fetch never blocks the card result.
	 */
	private void getUpdatedAddress(CustomerCardModel addedPaymentCard, CustomerAddressModel billingAddress) {
		addressFacade.getMasterList(customerId,
				new ActivityViewListenerWrapper<>(this, response -> {
					savePaymentCard(addedPaymentCard, billingAddress);
				}), new PSErrorListener() {
					@Override
					public void onError(PSErrorResponse error) {
						savePaymentCard(addedPaymentCard, billingAddress);
					}
				});
	}


	/**
	 * Hides progress. In add mode it returns RESULT_OK with the card as Gson JSON, the
	 * same-as-shipping flag and any billing address bundle, then finishes. In manage mode it
	 * reloads the list to show the new card.
	 */
	private void savePaymentCard(CustomerCardModel addedPaymentCard, CustomerAddressModel billingAddress) {
		hideProgressView();
		if (mode == MODE_ADD) {
			Intent resultIntent = new Intent()
					.putExtra(RESULT_EXTRA_IS_SAME_AS_SHIPPING, isBillingSameAsShipping)
					.putExtra(RESULT_EXTRA_ADDED_PAYMENT_CARD, new Gson().toJson(addedPaymentCard));
			if (billingAddress != null) {
				resultIntent.putExtras(billingAddress.toBundle());
			}
			setResult(RESULT_OK, resultIntent);
			finish();
		} else {
			resetAdapter();
		}
	}

	/**
	 * A null intent or a missing extra gives false.
	 */
	public static boolean getIsSameAsShippingFromResultIntent(Intent data) {
		if(data == null) {
			return false;
		}
		return data.getBooleanExtra(RESULT_EXTRA_IS_SAME_AS_SHIPPING, false);
	}

	/**
	 * Reverses the Gson JSON written by savePaymentCard; a null intent or a missing or empty
	 * string gives null.
	 */
	public static CustomerCardModel getAddedPaymentCard(Intent data) {
		if (data != null) {
			final String json = data.getStringExtra(RESULT_EXTRA_ADDED_PAYMENT_CARD);
			if (!TextUtils.isEmpty(json)) {
				return new Gson().fromJson(json, CustomerCardModel.class);
			}
		}

		return null;
	}

	/**
	 * Success reloads the list through resetAdapter, which also hides progress; failure only hides
	 * progress.
	 */
	private void setPreferredCard(CustomerCardModel paymentCard) {
		showProgressView();
		paymentFacade.setPreferredPayment(customerId,
				paymentCard,
				response -> resetAdapter(), new SimplePSErrorListener() {
					@Override
					public void onResponse() {
						hideProgressView();
					}
				});

	}

	/**
	 * One card row: bind fills it and keeps the card so a click on the row can make it preferred.
	 */
	class PaymentCardViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.number)
		TextView numberView;
		@BindView(R.id.expire_date)
		TextView expireView;
		@BindView(R.id.owner_name)
		TextView ownerNameView;
		@BindView(R.id.cardImg)
		ImageView cardImgView;
		@BindView(R.id.delete)
		View deleteView;
		@BindView(R.id.isPreferred)
		View isCheckedView;

		private CustomerCardModel card;

		PaymentCardViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		void bind(final CustomerCardModel paymentCard) {
			card = paymentCard;
			final String lastFourNumber = paymentCard.getCardNumberLastFour();
			final String cardType = paymentCard.getType();
			final String ownerName = paymentCard.getOwner();
			final Integer expYear = paymentCard.getExpirationYear();
			final Integer expMonth = paymentCard.getExpirationMonth();

			// A missing value hides its view instead of showing blanks, which also hides a
			// recycled row's old text; last four 4242 shows as #-4242.
			if (Strings.isNullOrEmpty(lastFourNumber)) {
				numberView.setVisibility(View.GONE);
			} else {
				numberView.setVisibility(View.VISIBLE);
				numberView.setText("#-" + lastFourNumber);
			}

			if (Strings.isNullOrEmpty(ownerName)) {
				ownerNameView.setVisibility(View.GONE);
			} else {
				ownerNameView.setVisibility(View.VISIBLE);
				ownerNameView.setText(ownerName);
			}

			// Expiry needs both month and year; PLCC cards show a fixed string instead of a date.
			if (expMonth == null || expYear == null) {
				expireView.setVisibility(View.GONE);
			} else {
				if(paymentCard.isTypePLCC()) {
					expireView.setVisibility(View.VISIBLE);
					expireView.setText(R.string.simple_month_plcc);
				} else {
					expireView.setVisibility(View.VISIBLE);
					// For example, 2027 becomes 27 and is passed with the month to the
					// simple_month format.
					Integer expireYear = expYear % 1000; //shave off the thousands digit
					expireView.setText(getString(R.string.simple_month, expMonth, expireYear));
				}
			}

			Integer cardResourceId = PSUtils.getCardTypeResource(cardType);
			if (cardResourceId != null) {
				cardImgView.setImageResource(cardResourceId);
			} else {
				cardImgView.setImageResource(R.drawable.ic_credit_card);  // fallback for an unknown card type
			}

			// The marker needs both the config feature and the card's own flag; its visibility is
			// also how onClickPaymentCardRoot tells which card is preferred.
			final MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
			if (mobileConfig.hasPreferredPaymentSelection() && paymentCard.isPreferredCard()) {
				isCheckedView.setVisibility(View.VISIBLE);
			} else {
				isCheckedView.setVisibility(View.GONE);
			}

			// A new listener is set on every bind, capturing this paymentCard, so a recycled row
			// always deletes the card it now shows.
			if (mobileConfig.shouldShowDeletionIconPayments() && mode != MODE_ADD) {
				deleteView.setVisibility(View.VISIBLE);
				deleteView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deletion waits for confirmation: the analytics event and delete run only
						// on the positive button, while the negative button just closes the
						// dialog.
						new android.app.AlertDialog.Builder(ManageCardsActivity.this)
								.setMessage(R.string.ui_account_manage_cards_delete_confirm_dlg)
								.setPositiveButton(R.string.ui_account_manage_cards_delete_confirm_dlg_pos, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(
												new AnalyticsEvent(getCurrentScreen(), Category.ACCOUNT, Action.DELETE_PAYMENT_CARD, "", 0));
										deletePaymentCard(paymentCard);
									}
								})
								.setNegativeButton(R.string.ui_account_manage_cards_delete_confirm_dlg_neg, null)
								.show();
					}
				});

				// The accessibility label reuses the number text set above, e.g. #-4242.
				deleteView.setContentDescription(
						ManageCardsActivity.this.getString(R.string.place_order_delete_card, numberView.getText())
				);
			} else {
				deleteView.setVisibility(View.GONE);
			}
		}

		/**
		 * A click on a row not already marked preferred makes its card preferred; with preferred
		 * selection off, clicks do nothing.
		 */
		@OnClick(R.id.payment_card_root)
		public void onClickPaymentCardRoot() {
			final MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
			if (mobileConfig.hasPreferredPaymentSelection()) {
				if (isCheckedView.getVisibility() != View.VISIBLE) {
					setPreferredCard(card);
				}
			}

		}
	}

	/**
	 * A single view type, so every holder is a PaymentCardViewHolder and the cast in
	 * onBindViewHolder holds.
	 */
	private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		Adapter() {
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_payment_card, parent, false);
			return new PaymentCardViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final CustomerCardModel paymentCard = paymentCards.get(position);
			((PaymentCardViewHolder) holder).bind(paymentCard);
		}

		@Override
		public int getItemCount() {
			return paymentCards.size();
		}
	}

}
