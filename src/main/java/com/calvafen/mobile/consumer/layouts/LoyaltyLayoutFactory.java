/*
 * Turns loyalty API models into display models with localised, formatted text and builds the
 * loyalty views from them. Activity records are split into pending and earned groups for a
 * transaction view, and the factory passes itself to that view so it can create each row through
 * createTransactionLoyaltyRowView. Cash rewards and reward history are each mapped to display
 * models with formatted issue dates and rendered by their own view. The asset manager, currency
 * and resources given to the constructor provide row fonts, money formatting and string templates.
 */
package com.calvafen.mobile.consumer.layouts;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.loyalty.LoyaltyCashRewards;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerLoyaltyRecords;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyActivityModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyRewardsModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.TransactionModel;
import com.calvafen.mobile.consumer.util.MoneyHelper;
import com.calvafen.mobile.consumer.views.loyalty.TransactionLoyaltyRowView;
import com.calvafen.mobile.consumer.views.loyalty.TransactionLoyaltyView;
import com.calvafen.mobile.consumer.views.loyalty.UILoyaltyActivityModel;
import com.calvafen.mobile.consumer.views.loyalty.cashrewards.CashRewardsView;
import com.calvafen.mobile.consumer.views.loyalty.cashrewards.UICashRewardsModel;
import com.calvafen.mobile.consumer.views.loyalty.rewardhistory.RewardHistoryView;
import com.calvafen.mobile.consumer.views.loyalty.rewardhistory.UIRewardHistoryModel;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class LoyaltyLayoutFactory {
    private final AssetManager assetManager;
    private final Currency currency;
    private final Resources res;

    public LoyaltyLayoutFactory(AssetManager assetManager, Currency currency, Resources res) {
        this.assetManager = assetManager;
        this.currency = currency;
        this.res = res;
    }

    /**
     * Each text is null when its source value is empty or null, so the display model shows only
     * the fields that exist; the amount is formatted in the factory's currency.
     */
    private UILoyaltyActivityModel createUILoyaltyActivityModel(LoyaltyActivityModel activityModel) {
        String date = CalvaFenApplication.getInstance().getDateFromLong(activityModel.getDate());
        String dateText = TextUtils.isEmpty(date) ? null : res.getString(R.string.loyalty_transaction_date, date);
        String locationText = TextUtils.isEmpty(activityModel.getDescription()) ? null : res.getString(R.string.loyalty_transaction_location, activityModel.getDescription());
        String statusText = TextUtils.isEmpty(activityModel.getPointStatus()) ? null : res.getString(R.string.loyalty_transaction_status, activityModel.getPointStatus());
        String pointsText = activityModel.getPoints() == null ? null : res.getString(R.string.loyalty_transaction_points, activityModel.getPoints());
        String amountText = activityModel.getAmount() == null ? null : res.getString(R.string.loyalty_transaction_amount, MoneyHelper.bigDecimalToMoneyString(activityModel.getAmount(), currency));
        return new UILoyaltyActivityModel(dateText, activityModel.getDescription(), pointsText, locationText, statusText, amountText);
    }

    /**
     * Reuses the given view when there is one; otherwise it creates a new one. Earned activities
     * are added before pending ones, and a group is added only when it has entries.
     */
    public TransactionLoyaltyView createOrAddTransactionLoyaltyView(Context context, TransactionModel transactionModel, CustomerLoyaltyRecords customerLoyaltyRecords, TransactionLoyaltyView view) {
        List<UILoyaltyActivityModel> pendingPointModels = new ArrayList<>();
        List<UILoyaltyActivityModel> claimedPointModels = new ArrayList<>();
        for (LoyaltyActivityModel loyaltyActivityModel : transactionModel.getActivityList()) {
            // Only a status of "PENDING" (any letter case) counts as pending; every other status,
            // including null, is treated as earned.
            if ("PENDING".equalsIgnoreCase(loyaltyActivityModel.getPointStatus())) {
                pendingPointModels.add(createUILoyaltyActivityModel(loyaltyActivityModel));
            } else {
                claimedPointModels.add(createUILoyaltyActivityModel(loyaltyActivityModel));
            }
        }
        if (view == null) {
            view = new TransactionLoyaltyView(context);
        }
        if (!claimedPointModels.isEmpty()) {
            view.addViewsEarned(R.string.loyalty_transaction_points_earned_header, claimedPointModels, this, customerLoyaltyRecords);
        }
        if (!pendingPointModels.isEmpty()) {
            view.addViewsPending(R.string.loyalty_transaction_points_earned_pending, pendingPointModels, this, customerLoyaltyRecords);
        }
        return view;
    }

    /**
     * Returns null for a null model; otherwise it builds a row and binds it with the factory's
     * asset manager.
     */
    public View createTransactionLoyaltyRowView(Context context, UILoyaltyActivityModel model, CustomerLoyaltyRecords customerLoyaltyRecords) {
        if (model == null) {
            return null;
        }
        TransactionLoyaltyRowView rowView = new TransactionLoyaltyRowView(context);
        rowView.bind(model, customerLoyaltyRecords, assetManager);
        return rowView;
    }

    /**
     * Returns null without an Activity; each reward keeps its list order, and showOnlyLatest is
     * passed on to the view's rendering.
     */
    public CashRewardsView createCashRewardsView(Activity activity, List<LoyaltyCashRewards> cashRewards, boolean showOnlyLatest) {
        if (activity == null) {
            return null;
        }

        List<UICashRewardsModel> uiCashRewardsModel = new ArrayList<>();

        for (LoyaltyCashRewards cashRewardsModel: cashRewards) {
            UICashRewardsModel cashRewardsModels = createUICashRewardsModel(cashRewardsModel);
            uiCashRewardsModel.add(cashRewardsModels);
        }

        CashRewardsView view = new CashRewardsView(activity);
        view.renderView(uiCashRewardsModel, showOnlyLatest);
        return view;

    }

    private UICashRewardsModel createUICashRewardsModel(LoyaltyCashRewards cashRewardsModel) {

        String issueDate = CalvaFenApplication.getInstance().getDateFromLong(cashRewardsModel.getIssueDate());

        return new UICashRewardsModel(issueDate, cashRewardsModel.getDescription(), cashRewardsModel.getDisplayText());

    }

    /**
     * Same flow as createCashRewardsView: returns null without an Activity, otherwise maps each
     * reward to a model with a formatted issue date and renders the list.
     */
    public RewardHistoryView createRewardHistoryView(Activity activity, List<LoyaltyRewardsModel> rewardHistory, boolean showOnlyLatest) {
        if (activity == null) {
            return null;
        }

        List<UIRewardHistoryModel> uiRewardHistoryModels = new ArrayList<>();

        for (LoyaltyRewardsModel loyaltyRewardsModel: rewardHistory) {
            UIRewardHistoryModel uiRewardHistoryModel = createUIRewardsHistoryModel((loyaltyRewardsModel));
            uiRewardHistoryModels.add(uiRewardHistoryModel);
        }

        RewardHistoryView view = new RewardHistoryView(activity);
        view.renderView(uiRewardHistoryModels, showOnlyLatest);
        return view;

    }

    private UIRewardHistoryModel createUIRewardsHistoryModel(LoyaltyRewardsModel loyaltyRewardsModel) {

        String issueDate = CalvaFenApplication.getInstance().getDateFromLong(loyaltyRewardsModel.getIssueDate());
        return new UIRewardHistoryModel(issueDate, loyaltyRewardsModel.getDescription(), loyaltyRewardsModel.getLabelText());

    }
}
