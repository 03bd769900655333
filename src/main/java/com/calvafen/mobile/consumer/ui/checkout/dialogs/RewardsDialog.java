/*
 * Lets the shopper choose which dollar rewards to apply at checkout and submits that choice as a
 * prepare-order request. When the view is created, it lists each applicable reward from the
 * application instance as a row. Each ItemViewHolder pre-marks rewards already in CartManager's
 * list, and toggling a row adds or removes its DollarReward in appliedDollarRewards, a list all
 * rows share. The main button copies that list into a cart request and calls checkoutFacade, which
 * is injected in onAttach before any of this runs.
 */
package com.calvafen.mobile.consumer.ui.checkout.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.DollarReward;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyRewardsModel;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.ui.checkout.UpdateCartResponseListener;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RewardsDialog extends CheckoutDialog {

	@BindView(R.id.dialog_dollarrewards_cancel)
	ImageView cancelButton;

	@BindView(R.id.dialog_dollarrewards_list)
	LinearLayout dollarrewardsLL;

	@BindView(R.id.dialog_dollarrewards_pay)
	TextView title;

	@BindView(R.id.dialog_dollarrewards_container)
	ViewGroup contentsContainer;

	@BindView(R.id.dialog_dollarrewards_sv)
	ScrollView sv;

	@BindView(R.id.dialog_dollarrewards_bottom_bar)
	View bottomBar;

	@Inject
	CheckoutFacade checkoutFacade;

	//None selected by default.
	private List<DollarReward> appliedDollarRewards = new ArrayList<>();

	public static RewardsDialog newInstance() {
		Bundle arguments = new Bundle();

		RewardsDialog frag = new RewardsDialog();
		frag.setArguments(arguments);
		return frag;
	}

	@Override
	public void onAttach(Context context) {
		// Injection happens here, before any view exists, so checkoutFacade is set by the time
		// ctaOnClick uses it.
		AndroidSupportInjection.inject(this);
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_dollarrewards, container);

		ButterKnife.bind(this, v);

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Runs after onCreateView, so dollarrewardsLL is already bound.
		renderDollarRewards();
	}

	private void renderDollarRewards() {
		// Clearing the list first means a repeat render does not duplicate rows.
		dollarrewardsLL.removeAllViews();
		List<LoyaltyRewardsModel> rewardsModelList = CalvaFenApplication.getInstance().getApplicableRewards();
		for (LoyaltyRewardsModel model: rewardsModelList) {
			// A null parent means attributes on the row's root layout are not applied as layout
			// params; the row is attached explicitly below.
			View itemView = getLayoutInflater().inflate(R.layout.list_item_dollarrewards, null);
			(new ItemViewHolder(itemView)).bind(model);
			// The holder is not stored, and the row's click listener alone keeps it reachable.
			dollarrewardsLL.addView(itemView);
		}
	}

	@OnClick(R.id.dialog_dollarrewards_cancel)
	public void cancelOnClick(View view) {
		dismissAllowingStateLoss();
	}

	@OnClick(R.id.dialog_dollarrewards_main_cta)
	public void ctaOnClick() {
		final CartRequestV2.Builder crb;
		// Uses the hosting activity's base request when the activity implements
		// UpdateCartResponseListener. Otherwise it builds one through checkoutFacade with
		// CartManager's shipping address.
		if(getActivity() instanceof UpdateCartResponseListener) {
			UpdateCartResponseListener l = (UpdateCartResponseListener) getActivity();
			crb = l.getCartRequestBase();
		} else {
			crb = checkoutFacade.buildCartRequestBase(mc, CartManager.getShippingAddress(),null);
		}

		// Passes the current selection, which is an empty list when no row is checked.
		crb.setDollarRewards(appliedDollarRewards);

		// The progress view stays up until one of the two callbacks below hides it.
		showProgressView();
		// On success, host.refreshCart receives the response, and then the dialog closes.
		checkoutFacade.callPrepareOrder(mc, UserAccountController.getUserCustomerIdOrBlank(), host.arePreConditionsMet(false), crb.build(), response -> {
			hideProgressView();
			host.refreshCart(response);
			dismissAllowingStateLoss();
		}, new SimplePSErrorListener() {
			@Override
			public void onResponse() {
				RewardsDialog.this.hideProgressView();
			}
		});
	}

	@Override
	public TextView getTitleView() {
		return title;
	}

	@Override
	public ImageView getCloseIcon() {
		return cancelButton;
	}

	@Override
	public Integer getProgressText() {
		return R.string.dollar_rewards_dialog_progress;
	}

	@Override
	public View getContentsContainer() {
		return contentsContainer;
	}

	@Override
	public ScrollView getTopLevelScrollView() {
		return sv;
	}

	@Override
	public View getBottomBar() {
		return bottomBar;
	}

	/**
	 * A non-static inner class, so each holder can reach the dialog's shared appliedDollarRewards
	 * list.
	 */
	class ItemViewHolder {
		@BindView(R.id.dollarrewards_checkbox)
		View checkbox;

		@BindView(R.id.dollarrewards_checkbox_text)
		TextView tv;

		/**
		 * Each holder owns one DollarReward, filled in bind. The same object is added and removed,
		 * so contains and remove on appliedDollarRewards find it.
		 */
		private DollarReward rewardsModel = new DollarReward();

		ItemViewHolder(View itemView) {
			ButterKnife.bind(this, itemView);
		}

		@OnClick(R.id.dollarrewards_checkbox_container)
		void onParentSwitchClick() {
			// Example: the first tap on an unmarked row adds rewardsModel and paints the checkbox
			// with the primary button colour. A second tap removes it and restores the bordered
			// drawable.
			if(appliedDollarRewards.contains(rewardsModel)) {
				appliedDollarRewards.remove(rewardsModel);
				checkbox.setBackgroundResource(R.drawable.border_rewards_checkbox);
			} else {
				appliedDollarRewards.add(rewardsModel);
				checkbox.setBackgroundColor(mc.getPrimaryButtonColor());
			}
		}

		void bind(LoyaltyRewardsModel model) {
			// A null model leaves the row's label unset and its checkbox background unchanged.
			if(model == null){
				return;
			}
			rewardsModel.setRewardId(model.getCode());
			rewardsModel.setValue(model.getAmount());
			rewardsModel.setRewardId(model.getCode());
			rewardsModel.setName(model.getLabelText());
			// The value is read from the loyalty profile, which is assumed to be present.
			String rewardType =CalvaFenApplication.getInstance().getLoyaltyProfile().get().getRewardRedemptionType();
			rewardsModel.setRewardType(rewardType);
			tv.setText(model.getLabelText());
			// A row is pre-marked when the cart's rewards contain an equal DollarReward, as judged
			// by its equals. Such rows are also added to appliedDollarRewards, so pressing the
			// main button without changes keeps them applied.
			List<DollarReward> dollarRewards = CartManager.getDollarRewards();
			if( dollarRewards != null && dollarRewards.contains(rewardsModel)){
				checkbox.setBackgroundColor(mc.getPrimaryButtonColor());
				appliedDollarRewards.add(rewardsModel);
			}else{
				checkbox.setBackgroundResource(R.drawable.border_rewards_checkbox);
			}
		}
	}
}
