/*
 * Shows a shopper's loyalty account as a fragment: a profile card with name, account barcode, tier
 * and points, a points-activity list that pages by month, and a list of reward rows, with a
 * sign-in prompt when there is neither a backend session nor a saved loyalty ID. onCreateView
 * binds the views, reads the layout model from the mobile config and the optional entityId extra,
 * and then setLoyaltyInformation loads the profile from the network or the application cache and
 * hands it to updateUI. updateUI fills the views from the profile, narrows the cards to the one
 * named by entityId and ends with setCustomerInfoStyles, which applies config fonts and labels and
 * picks a text, arc or bar point display. Redeeming, signing in and the show-more button each feed
 * a fresh result back through updateUI, and startMonth carries the paging position between
 * activity requests.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.layouts.LoyaltyLayoutFactory;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyActivityResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyCustomerInfo;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyRewardsModel;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.IconHelper;
import com.calvafen.mobile.consumer.util.MoneyHelper;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.v2.data.repo.loyalty.LoyaltyFacade;
import com.calvafen.mobile.consumer.views.CircularProgressView;
import com.calvafen.mobile.consumer.views.LinearProgressView;
import com.calvafen.mobile.consumer.views.NetworkImageView;
import com.calvafen.mobile.consumer.views.loyalty.TransactionLoyaltyView;
import com.calvafen.mobile.consumer.views.loyalty.cashrewards.CashRewardsView;
import com.calvafen.mobile.consumer.views.loyalty.rewardhistory.RewardHistoryView;

import dagger.android.support.AndroidSupportInjection;

import java.math.BigDecimal;
import java.util.Currency;

import javax.inject.Inject;

public class LoyaltyFragment extends AbstractBaseFragment {

    /**
     * Every network call in this class goes through this facade: profile, redeem, activity pages,
     * and the cancellation in onPause.
     */
    @Inject
    LoyaltyFacade loyaltyFacade;

    private static final PsLog log = new PsLog(LoyaltyFragment.class);
    private View view;
    private TextView firstName, lastName, currentPoints, totalPoints, tierStatus, tierValue, noPoints, noRewards, account, tierMembershipDate, currentPointsLabel, totalPointsLabel, rewardslabel;
    private ImageView barcodeImage, infoImage;
    private LayoutInflater inflater;
    private Activity activity;
    private CardView profileCard, rewardsCard;
    private LinearLayout pointsLayout, rewardsLayout, unsignedLoyaltyLayout, signedLoyaltyLayout, nameLayout;
    /**
     * Where the next activity page starts, taken from the last response; -1 or less means there
     * are no more pages. It is 0 until a profile arrives.
     */
    private int startMonth = 0;
    /**
     * Passed back to the factory on each profile update and activity page, so the factory can
     * create this view or add to the existing one.
     */
    private TransactionLoyaltyView transactionLoyaltyView;
    /**
     * Read once in onCreateView. updateUI dereferences it directly, so a profile update needs a
     * non-null model; only setCustomerInfoStyles returns early on null.
     */
    private LoyaltyLayoutModel loyaltyLayoutModel;

    /**
     * Builds the transaction, cash-rewards and reward-history views that updateUI adds to the
     * screen.
     */
    @Inject
    LoyaltyLayoutFactory loyaltyLayoutFactory;

    /**
     * Public and empty by default, so no section filter applies unless the host intent or a caller
     * sets it.
     */
    public String entityId = "";
    private static final String ENTITY_ID = "entityId";
    private static final int REQUEST_CODE_SIGN_IN = 1;

    private FrameLayout circulatProgressLayout;
    private FrameLayout linearProgressLayout;
    private CircularProgressView rewardsArc;
    private LinearProgressView rewardsBar;
    private TextView linearRewardsLabel, linearProgressText;
    private View btnRedeem;
    /**
     * Read in onCreateView. A non-empty value counts as signed in and also forces a network
     * profile load in setLoyaltyInformation.
     */
    private String savedLoyaltyId;

    @Override
    public void onAttach(Context context) {
        // Injects loyaltyFacade and loyaltyLayoutFactory before super.onAttach runs; every network
        // call and card view in this class depends on these two fields.
        AndroidSupportInjection.inject(this);

        super.onAttach(context);
        // The context is cast to Activity, so this fragment only attaches to an Activity host. The
        // stored activity and its inflater are used later for reward rows, factory views and
        // fonts, apart from the inflater that onCreateView receives.
        activity = (Activity) context;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_loyalty, container, false);
        initialize(view);
        // The host activity's intent may carry an entityId that limits which cards updateUI leaves
        // visible; without it entityId stays empty.
        if (getActivity().getIntent().hasExtra(ENTITY_ID)) {
            entityId = getActivity().getIntent().getStringExtra(ENTITY_ID);
        }
        loyaltyLayoutModel = MobileConfigManager.getInstance().getMobileConfig().getLoyaltyLayoutModel();
        savedLoyaltyId = CalvaFenSettings.getString(CalvaFenSettings.Setting.LOYALTY_ID);
        // Signed-out case: no backend session and no saved loyalty ID. The signed view is hidden,
        // and the sign-in prompt is also hidden when the loyalty ID is configured as the login, so
        // nothing is loaded. A session or a saved ID instead hides the prompt and starts the load.
        if (!(BackendSessionController.hasValidBackendSession()) && TextUtils.isEmpty(savedLoyaltyId)) {
            if (CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.USE_LOYALTY_ID_AS_LOGIN)) {
                unsignedLoyaltyLayout.setVisibility(View.GONE);
            }
            signedLoyaltyLayout.setVisibility(View.GONE);
        } else {
            unsignedLoyaltyLayout.setVisibility(View.GONE);
            setLoyaltyInformation();
        }
        pointsLayout = view.findViewById(R.id.points_layout);
        return view;
    }

    /**
     * Looks up every view the other methods change and wires the sign-in and redeem buttons; it
     * must run before any update, because later code uses these fields without further lookups.
     */
    private void initialize(View view) {
        firstName = (TextView) view.findViewById(R.id.tv_first_name);
        lastName = (TextView) view.findViewById(R.id.tv_last_name);
        currentPoints = (TextView) view.findViewById(R.id.tv_current_available_points);
        totalPoints = (TextView) view.findViewById(R.id.tv_lifetime_earned_points);
        tierStatus = (TextView) view.findViewById(R.id.tv_tier_status);
        tierValue = (TextView) view.findViewById(R.id.tv_tier_value);
        noPoints = (TextView) view.findViewById(R.id.tv_no_points);
        noRewards = (TextView) view.findViewById(R.id.tv_no_rewards);
        account = (TextView) view.findViewById(R.id.tv_account_no);
        barcodeImage = (ImageView) view.findViewById(R.id.barcode_image);
        tierMembershipDate = (TextView) view.findViewById(R.id.tv_tier_membership_date);
        currentPointsLabel = (TextView) view.findViewById(R.id.current_points_label);
        totalPointsLabel = (TextView) view.findViewById(R.id.total_points_label);
        rewardslabel = (TextView) view.findViewById(R.id.rewards_label);
        profileCard = (CardView) view.findViewById(R.id.profile_card);
        rewardsCard = (CardView) view.findViewById(R.id.rewards_card);
        pointsLayout = (LinearLayout) view.findViewById(R.id.points_layout);
        rewardsLayout = (LinearLayout) view.findViewById(R.id.rewards_layout);
        unsignedLoyaltyLayout = (LinearLayout) view.findViewById(R.id.loyalty_fragment_un_sign);
        signedLoyaltyLayout = (LinearLayout) view.findViewById(R.id.loyalty_signed);
        nameLayout = view.findViewById(R.id.name);
        infoImage = (ImageView) view.findViewById(R.id.info_url);
        // The info icon first gets the config tint; setCustomerInfoStyles later hides it or
        // recolours it with a colour filter.
        IconHelper.setColor(infoImage, MobileConfigManager.getInstance().getMobileConfig().getTintColor());
        view.findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMerchantLoginClick();
            }
        });
        btnRedeem = view.findViewById(R.id.btn_redeem);
        // Redeem shows the progress view, then asks the facade to redeem for the current customer
        // ID. Success alerts the user and rebinds the returned profile, and updateUI hides the
        // progress view at its end; the error listener hides it on failure.
        btnRedeem.setOnClickListener(v -> {
            showProgressView();
            loyaltyFacade.redeemPoints(UserAccountController.getUserCustomerId().get(), null, loyaltyResponse -> {
                ErrorHelper.alertUser(R.string.loyalty_success_redeeming);
                updateUI(loyaltyResponse.getLoyaltyProfile());
            }, new SimplePSErrorListener() {
                @Override
                public void onResponse() {
                    hideProgressView();
                }
            });
        });

        // The arc and the bar each sit in their own frame. The show*RewardsUI methods hide whole
        // frames, while hidePoints in updateUI hides the inner views.
        circulatProgressLayout = (FrameLayout) view.findViewById(R.id.layout_circular_progress);
        rewardsArc = (CircularProgressView) circulatProgressLayout.findViewById(R.id.rewards_arc);
        linearProgressLayout = (FrameLayout) view.findViewById(R.id.layout_linear_progress);
        rewardsBar = (LinearProgressView) linearProgressLayout.findViewById(R.id.rewards_bar);
        linearRewardsLabel = (TextView) linearProgressLayout.findViewById(R.id.linear_reward_text);
        linearProgressText = (TextView) linearProgressLayout.findViewById(R.id.reward_points_text);
    }

    /**
     * Applies the layout model's fonts, labels and colours to views that updateUI has already
     * filled, and decides the redeem button and point display for the given profile. It returns
     * with no changes when the model, the activity or its assets are missing.
     */
    private void setCustomerInfoStyles(LoyaltyProfileModel profile) {

        if (loyaltyLayoutModel == null || activity == null || activity.getAssets() == null)
            return;
        AssetManager assetManager = activity.getAssets();

        LayoutUtils.applyTextStyles(assetManager, firstName, loyaltyLayoutModel.getCustomerInfo().getNameFont());
        LayoutUtils.applyTextStyles(assetManager, lastName, loyaltyLayoutModel.getCustomerInfo().getNameFont());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nameLayout.getLayoutParams();
        // Maps name alignment LEFT, RIGHT and CENTER to START, END and CENTER gravity on the name
        // row; any other value keeps the row's current gravity.
        switch (loyaltyLayoutModel.getCustomerInfo().getNameFont().getAlignment()) {
            case LEFT:
                layoutParams.gravity = Gravity.START;
                break;
            case RIGHT:
                layoutParams.gravity = Gravity.END;
                break;
            case CENTER:
                layoutParams.gravity = Gravity.CENTER;
                break;
        }
        nameLayout.setLayoutParams(layoutParams);
        LayoutUtils.applyTextStyles(assetManager, account, loyaltyLayoutModel.getCustomerInfo().getAccountFont());

        LayoutUtils.applyTextStyles(assetManager, tierMembershipDate, loyaltyLayoutModel.getCustomerInfo().getTierMembershipDateFont());
        // Config labels replace the layout's default text only when non-empty, and fonts are
        // applied either way.
        if (!loyaltyLayoutModel.getCustomerInfo().getCurrentPointsLabel().isEmpty()) {
            currentPointsLabel.setText(loyaltyLayoutModel.getCustomerInfo().getCurrentPointsLabel());
        }
        LayoutUtils.applyTextStyles(assetManager, currentPointsLabel, loyaltyLayoutModel.getCustomerInfo().getCurrentPointsLabelFont());
        LayoutUtils.applyTextStyles(assetManager, currentPoints, loyaltyLayoutModel.getCustomerInfo().getCurrentPointsValFont());
        // An empty total-points label hides both the lifetime total and its label, so the lifetime
        // figure shows only when the config names it.
        if (!loyaltyLayoutModel.getCustomerInfo().getTotalPointsLabel().isEmpty()) {
            totalPointsLabel.setText(loyaltyLayoutModel.getCustomerInfo().getTotalPointsLabel());
            LayoutUtils.applyTextStyles(assetManager, totalPointsLabel, loyaltyLayoutModel.getCustomerInfo().getTotalPointsLabelFont());
            LayoutUtils.applyTextStyles(assetManager, totalPoints, loyaltyLayoutModel.getCustomerInfo().getTotalPointsLabelFont());
        } else {
            totalPoints.setVisibility(View.GONE);
            totalPointsLabel.setVisibility(View.GONE);
        }
        tierStatus.setText(loyaltyLayoutModel.getCustomerInfo().getStatusLabel());
        LayoutUtils.applyTextStyles(assetManager, tierStatus, loyaltyLayoutModel.getCustomerInfo().getStatusLabelFont());
        LayoutUtils.applyTextStyles(assetManager, tierValue, loyaltyLayoutModel.getCustomerInfo().getStatusValFont());
        // The info icon depends on the loyalty_info_url string resource. When it is empty the icon
        // is hidden; otherwise the icon is tinted with the primary button text colour and opens
        // that URL in WebViewActivity on tap.
        if (CalvaFenApplication.getInstance().getResources().getString(R.string.loyalty_info_url).isEmpty()) {
            infoImage.setVisibility(View.GONE);
        } else {
            infoImage.setColorFilter(MobileConfigManager.getInstance().getMobileConfig().getPrimaryButtonTextColor(), PorterDuff.Mode.MULTIPLY);

            infoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(WebViewActivity.makeViewUrlIntent(activity, CalvaFenApplication.getInstance().getResources().getString(R.string.loyalty_info_url)));
                }
            });
        }

        // The redeem button needs redeem enabled in the layout model, points not hidden by it, and
        // the shown profile's current points at or above the redeem threshold. For example, 500
        // points against a threshold of 500 shows the button.
        if (loyaltyLayoutModel.getCustomerInfo().getHasRedeem()
                && !loyaltyLayoutModel.getCustomerInfo().getHidePoints()
                && profile.getCurrentPoints() >= loyaltyLayoutModel.getCustomerInfo().getPointsToRedeemRewards()) {
            btnRedeem.setVisibility(View.VISIBLE);
        } else {
            btnRedeem.setVisibility(View.GONE);
        }

        if (!loyaltyLayoutModel.getReward().getRewardsHeaderText().isEmpty()) {
            rewardslabel.setText(loyaltyLayoutModel.getReward().getRewardsHeaderText());
        }
        LayoutUtils.applyTextStyles(assetManager, rewardslabel, loyaltyLayoutModel.getReward().getRewardsHeaderFont());

        if (!loyaltyLayoutModel.getReward().getNoRewardsMessage().isEmpty()) {
            noRewards.setText(loyaltyLayoutModel.getReward().getNoRewardsMessage());
        }
        LayoutUtils.applyTextStyles(assetManager, noRewards, loyaltyLayoutModel.getReward().getNoRewardsMsgFont());

        if (!loyaltyLayoutModel.getUserActivity().getNoTransactionMsg().isEmpty()) {
            noPoints.setText(loyaltyLayoutModel.getUserActivity().getNoTransactionMsg());
        }
        LayoutUtils.applyTextStyles(assetManager, noPoints, loyaltyLayoutModel.getUserActivity().getNoTransactionMsgFont());

        // Stroke widths are fixed at 30 for the arc and 40 for the bar. Both take their filled and
        // track colours from the config's bar tint and track colours.
        rewardsArc.setStrokeWidth(30f);
        rewardsArc.setFinishedStrokeColor(loyaltyLayoutModel.getCustomerInfo().getBarTintColor().toAndroidColor());
        rewardsArc.setUnfinishedStrokeColor(loyaltyLayoutModel.getCustomerInfo().getBarTrackColor().toAndroidColor());
        rewardsArc.setTextColor(loyaltyLayoutModel.getCustomerInfo().getCurrentPointsValFont().getColor().toAndroidColor());

        rewardsBar.setStrokeWidth(40f);
        rewardsBar.setFinishedStrokeColor(loyaltyLayoutModel.getCustomerInfo().getBarTintColor().toAndroidColor());
        rewardsBar.setUnfinishedStrokeColor(loyaltyLayoutModel.getCustomerInfo().getBarTrackColor().toAndroidColor());
        // A missing display type falls back to TEXT, and UNKNOWN also takes the text display. Each
        // show method only hides views and none here makes them visible, so anything hidden stays
        // hidden on later updates.
        LoyaltyCustomerInfo.PointDisplayType type = loyaltyLayoutModel.getCustomerInfo().getPointDispType();
        if (type == null)
            type = LoyaltyCustomerInfo.PointDisplayType.TEXT;

        switch (type) {
            case TEXT:
                showTextRewardsUI();
                break;
            case GRAPH:
                showCircularRewardsUI();
                break;
            case LINEAR:
                showLinearRewardsUI();
                break;
            case UNKNOWN:
                showTextRewardsUI();
                break;
            default:
                break;
        }
    }

    /**
     * Graph display: hides the text point values, their labels and the linear frame, leaving the
     * circular frame as the point display.
     */
    public void showCircularRewardsUI() {
        currentPoints.setVisibility(View.GONE);
        currentPointsLabel.setVisibility(View.GONE);
        totalPoints.setVisibility(View.GONE);
        totalPointsLabel.setVisibility(View.GONE);
        linearProgressLayout.setVisibility(View.GONE);
    }

    /**
     * Linear display: hides the text point values, their labels, the circular frame, and the
     * tier_bar_container view inside the linear frame.
     */
    public void showLinearRewardsUI() {
        currentPoints.setVisibility(View.GONE);
        currentPointsLabel.setVisibility(View.GONE);
        totalPoints.setVisibility(View.GONE);
        totalPointsLabel.setVisibility(View.GONE);
        circulatProgressLayout.setVisibility(View.GONE);
        linearProgressLayout.findViewById(R.id.tier_bar_container).setVisibility(View.GONE);
    }

    /**
     * Text display: hides both progress frames and keeps the current and lifetime point text
     * views.
     */
    public void showTextRewardsUI() {
        linearProgressLayout.setVisibility(View.GONE);
        circulatProgressLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the progress view, then fetches the profile from the facade when the application asks
     * for a profile update or a loyalty ID is saved. Otherwise it binds the profile cached in the
     * application, if one is present. On the network path the error listener hides progress, and
     * updateUI hides it on success.
     */
    private void setLoyaltyInformation() {
        showProgressView();
        if (CalvaFenApplication.getInstance().getUpdateLoyaltyProfile() || !TextUtils.isEmpty(savedLoyaltyId)) {
            loyaltyFacade.getLoyaltyProfile(new Response.Listener<LoyaltyResponse>() {
                @Override
                public void onResponse(LoyaltyResponse loyaltyResponse) {
                    updateUI(loyaltyResponse.getLoyaltyProfile());
                }
            }, new SimplePSErrorListener() {
                @Override
                public void onResponse() {
                    hideProgressView();
                }
            });
        } else {
            // The cached profile is an Optional that may itself be null, so the code checks for
            // both null and absent before binding.
            if (CalvaFenApplication.getInstance().getLoyaltyProfile() != null) {
                if (CalvaFenApplication.getInstance().getLoyaltyProfile().isPresent()) {
                    updateUI(CalvaFenApplication.getInstance().getLoyaltyProfile().get());
                }
            }
        }
    }

    public void onMerchantLoginClick() {
        // Opens merchant sign-in for a result under REQUEST_CODE_SIGN_IN; onActivityResult decides
        // whether to reload.
        startActivityForResult(MerchantSignInActivity.makeSignInIntent(getActivity(), false, true), REQUEST_CODE_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The returned result code is compared with the constant 1. On a match the prompt is
        // hidden, the signed view is shown and the profile is loaded again.
        if (resultCode == REQUEST_CODE_SIGN_IN) {
            unsignedLoyaltyLayout.setVisibility(View.GONE);
            signedLoyaltyLayout.setVisibility(View.VISIBLE);
            setLoyaltyInformation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Outstanding facade requests are cancelled whenever the fragment pauses, and nothing in
        // this class restarts them on resume.
        loyaltyFacade.cancelAllNetworkRequests();
    }

    @Override
    protected PsLog getLog() {
        return log;
    }

    private int updateUICount = 0;

    /**
     * Binds one profile to all cards and ignores null. It runs for the first load, after redeeming
     * and after sign-in, so the points and rewards lists are cleared before they are refilled.
     */
    private void updateUI(@Nullable LoyaltyProfileModel response) {
        if (response == null) {
            return;
        }
        log.i("updating loyalty UI");
        signedLoyaltyLayout.setVisibility(View.VISIBLE);
        if (!loyaltyLayoutModel.showProfileCard()) {
            profileCard.setVisibility(View.GONE);
        } else {
            profileCard.setVisibility(View.VISIBLE);
            // Names are hidden only when both first and last are null or empty. Otherwise the
            // first name gets a trailing space to separate it from the last name.
            if ((response.getFirstName() == null || response.getFirstName().isEmpty()) && (response.getLastName()==null || response.getLastName().isEmpty())) {
                firstName.setVisibility(View.GONE);
                lastName.setVisibility(View.GONE);
            } else {
                firstName.setText(response.getFirstName() + " ");
                lastName.setText(response.getLastName());
            }

            // The account line and its barcode both need a non-empty account number. The shown
            // line is the config's account-number text passed through
            // UserAccountController.fillInlineDeeplinkTags, not the raw number.
            if (!response.getAccountNumber().isEmpty()) {
                UserAccountController.fillInlineDeeplinkTags(loyaltyLayoutModel.getCustomerInfo().getAccountNumberText(), account);
                // The barcode needs a non-empty barcode type from the profile and showIdBarCode in
                // the config. renderBarcode returns null for an unsupported type or an encoding
                // error, and null hides the image again.
                if (response.getLoyaltyIdBardCodeType() != null && !response.getLoyaltyIdBardCodeType().isEmpty() && loyaltyLayoutModel.getCustomerInfo().getShowIdBarCode()) {
                    barcodeImage.setVisibility(View.VISIBLE);
                    Bitmap bitmap = renderBarcode(response.getLoyaltyIdBardCodeType(), response.getAccountNumber());
                    if (bitmap == null) {
                        barcodeImage.setVisibility(View.GONE);
                    } else {
                        barcodeImage.setImageBitmap(bitmap);
                    }
                } else {
                    barcodeImage.setVisibility(View.GONE);
                }

            } else {
                account.setVisibility(View.GONE);
            }

            // The member-since line shows only when the tier's date formats to a non-empty string.
            if (!CalvaFenApplication.getInstance().getDateFromLong(response.getCurrentTier().getMemberSinceDate()).isEmpty()) {
                UserAccountController.fillInlineDeeplinkTags(loyaltyLayoutModel.getCustomerInfo().getMemberSinceText(), tierMembershipDate);
            } else {
                tierMembershipDate.setVisibility(View.GONE);
            }

            // hidePoints hides every point, tier, info, redeem and progress view. The texts below
            // are still set, so these views stay filled but unseen, and setCustomerInfoStyles
            // keeps redeem hidden in this case.
            if (loyaltyLayoutModel.getCustomerInfo().getHidePoints()) {
                currentPoints.setVisibility(View.GONE);
                currentPointsLabel.setVisibility(View.GONE);
                totalPoints.setVisibility(View.GONE);
                totalPointsLabel.setVisibility(View.GONE);
                tierStatus.setVisibility(View.GONE);
                tierValue.setVisibility(View.GONE);
                infoImage.setVisibility(View.GONE);
                btnRedeem.setVisibility(View.GONE);

                rewardsArc.setVisibility(View.GONE);
                rewardsBar.setVisibility(View.GONE);
                linearRewardsLabel.setVisibility(View.GONE);
                linearProgressText.setVisibility(View.GONE);
            }
            currentPoints.setText(Integer.toString(response.getCurrentPoints()));
            totalPoints.setText(Integer.toString(response.getLifetimePoints()));
            tierStatus.setText(response.getTierLevelLabel());
            // An empty tier value hides both the tier label and the tier value, even though the
            // label text was set just above.
            if (response.getTierLevelValue().isEmpty()) {
                tierStatus.setVisibility(View.GONE);
                tierValue.setVisibility(View.GONE);
            } else {
                tierValue.setText(response.getTierLevelValue());
            }

            // The progress target is current points plus the points to the next reward when that
            // is zero or more; a negative value keeps the config's maxPoints. For example, 300
            // points with 200 to go gives 500 and 60 percent, and 300 with -1 and a configured
            // 1000 gives 30. The division is in double, so a zero target does not throw: 0 points
            // gives 0 and positive points give Integer.MAX_VALUE.
            int points = response.getCurrentPoints();
            int maxPoints = loyaltyLayoutModel.getCustomerInfo().getMaxPoints();
            int nextRewardPoints;

            if ((nextRewardPoints = response.getNextRewardPoints()) >= 0)
                maxPoints = points + nextRewardPoints;

            int percentage = (int) (((double) points / maxPoints) * 100);
            rewardsArc.setProgress(percentage);
            rewardsArc.setCurrentPoints(points);
            rewardsArc.setNextPoints(nextRewardPoints);

            // Without configured arc text the arc shows a two-line default naming the points to
            // go. Configured text replaces the first line and clears the second.
            if (TextUtils.isEmpty(loyaltyLayoutModel.getReward().getRewardsArcText())) {
                rewardsArc.setNextRewardText("NEXT REWARD");
                rewardsArc.setNextRewardTextTwo("IN " + nextRewardPoints + " POINTS");
            } else {
                rewardsArc.setNextRewardText(loyaltyLayoutModel.getReward().getRewardsArcText());
                rewardsArc.setNextRewardTextTwo("");
            }

            rewardsBar.setProgress(percentage);
            rewardsBar.setCurrentPoints(percentage);
            rewardsBar.setNextPoints(nextRewardPoints);
            // The linear label names the points to go, and the text shows raw points against the
            // target, for example 300/500 points.
            linearRewardsLabel.setText(nextRewardPoints + " for Your Next Reward");
            linearProgressText.setText(points + "/" + maxPoints + " points");
        }

        // A startMonth of -1 or less means there is no further page, so no show-more footer is
        // added.
        startMonth = response.getTransactions().getNextStartMonth();
        if (loyaltyLayoutModel.showPointsCard()) {
            pointsLayout.setVisibility(View.VISIBLE);
            // The points card is cleared and rebuilt on each update. The factory receives the
            // previous transaction view, so it can create one or add to it, and the result is
            // added back.
            pointsLayout.removeAllViews();
            if (response.getTransactions().getActivityList().size() > 0) {
                noPoints.setVisibility(View.GONE);
                transactionLoyaltyView = loyaltyLayoutFactory.createOrAddTransactionLoyaltyView(activity, response.getTransactions(), loyaltyLayoutModel.getUserActivity(), transactionLoyaltyView);
                pointsLayout.addView(transactionLoyaltyView);
                if (startMonth > -1) {
                    pointsLayout.addView(renderShowMore());
                }
            } else {
                // With no activity, the no-points message is placed into the cleared card and
                // shown.
                pointsLayout.addView(noPoints);
                noPoints.setVisibility(View.VISIBLE);
            }
        } else {
            pointsLayout.setVisibility(View.GONE);
        }

        if (loyaltyLayoutModel.showRewardsCard()) {
            rewardsCard.setVisibility(View.VISIBLE);
            // Reward rows from an earlier profile update, such as before a redeem, are removed
            // before the current rows are appended.
            for (int i = rewardsLayout.getChildCount() - 1; i >= 0; i--) {
                // The loop runs from the last child down, so a removal does not shift children not
                // yet checked. A child counts as a reward row when it contains reward_layout,
                // which every inflated row has even when that layout is hidden; children without
                // it stay.
                if (rewardsLayout.getChildAt(i).findViewById(R.id.reward_layout) != null) {
                    rewardsLayout.removeViewAt(i);
                }
            }
            for (LoyaltyRewardsModel row : response.getRewardsList()) {
                rewardsLayout.addView(renderRewardsRow(row));
            }
            // noRewards is hidden once at least one row has been added.
            if (response.getRewardsList().size() > 0) {
                noRewards.setVisibility(View.GONE);
            }

        } else {
            rewardsCard.setVisibility(View.GONE);
        }

        // entityId narrows the screen to one section, matched case-insensitively. An empty or any
        // other value leaves the cards as set above.
        if (entityId.equalsIgnoreCase("profile")) {
            //Display Profile UI. Hide Points and Rewards Cards
            rewardsCard.setVisibility(View.GONE);
            pointsLayout.setVisibility(View.GONE);
        } else if (entityId.equalsIgnoreCase("activity")) {
            //Display Activity UI. Hide Profile and Rewards Cards
            rewardsCard.setVisibility(View.GONE);
            profileCard.setVisibility(View.GONE);
        } else if (entityId.equalsIgnoreCase("rewards")) {
            //Display Rewards UI. Hide Profile and Points Cards
            profileCard.setVisibility(View.GONE);
            pointsLayout.setVisibility(View.GONE);
        } else if ("cashRewardsHistory".equalsIgnoreCase(entityId) || "rewardHistory".equalsIgnoreCase(entityId)) {
            profileCard.setVisibility(View.GONE);
            rewardsCard.setVisibility(View.GONE);
            pointsLayout.setVisibility(View.GONE);

            if ("cashRewardsHistory".equalsIgnoreCase(entityId)) {
                CashRewardsView cashRewardsView = loyaltyLayoutFactory.createCashRewardsView(activity, response.getCashRewardsList(), false);
                if (cashRewardsView != null) {
                    signedLoyaltyLayout.addView(cashRewardsView);
                }
            } else if ("rewardHistory".equalsIgnoreCase(entityId)) {
                RewardHistoryView rewardHistoryView = loyaltyLayoutFactory.createRewardHistoryView(getActivity(), response.getRewardsList(), false);
                if (rewardHistoryView != null) {
                    signedLoyaltyLayout.addView(rewardHistoryView);
                }
            }
        }
        // Styles are applied after the data is bound. This method re-decides the redeem button
        // from this profile, and its point display mode can hide the points views that were just
        // filled in.
        setCustomerInfoStyles(response);
        hideProgressView();
    }

    /**
     * Builds the paging footer: a full-width, end-aligned frame that holds a show-more button only
     * when the application asks for profile updates. Otherwise the frame is returned empty.
     */
    private View renderShowMore() {

        FrameLayout showMoreLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = GravityCompat.END;
        showMoreLayout.setLayoutParams(layoutParams);
        showMoreLayout.setPadding(10, 10, 10, 10);
        if (!CalvaFenApplication.getInstance().getUpdateLoyaltyProfile()) {
            return showMoreLayout;
        }
        final TextView tvShowMore = new TextView(activity);
        tvShowMore.setText(CalvaFenApplication.getInstance().getResources().getString(R.string.show_more));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvShowMore.setLayoutParams(params);
        // The button is 120 by 30 dp, converted to pixels for this activity; the padding values on
        // the frame and the button are raw pixels.
        tvShowMore.setHeight(LayoutUtils.dpToPx(30, activity));
        tvShowMore.setWidth(LayoutUtils.dpToPx(120, activity));
        tvShowMore.setGravity(Gravity.CENTER);
        tvShowMore.setPadding(15, 5, 15, 5);
        tvShowMore.setBackgroundDrawable(CalvaFenApplication.getInstance().getResources().getDrawable(R.drawable.buttonshape));

        tvShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button hides itself on tap, so the same page is not requested twice, then
                // asks the facade for activity starting at startMonth. The reply goes to the
                // LoyaltyActivityResponse overload of updateUI, which adds a new footer if more
                // pages remain.
                tvShowMore.setVisibility(View.GONE);
                loyaltyFacade.getLoyaltyActivity(startMonth, new Response.Listener<LoyaltyActivityResponse>() {
                    @Override
                    public void onResponse(LoyaltyActivityResponse response) {
                        updateUI(response);
                    }
                }, new PSErrorListener() {
                });
            }
        });

        showMoreLayout.addView(tvShowMore);

        return showMoreLayout;
    }

    /**
     * Inflates one reward row with no parent, so the root's XML layout parameters are not applied
     * and addView gives it the container's defaults. A row is image-only when it is flagged so and
     * has an image URL; otherwise the text layout is filled and the image is hidden.
     */
    private View renderRewardsRow(final LoyaltyRewardsModel row) {
        View rewardRow = inflater.inflate(R.layout.loyalty_rewards_row, null);
        LinearLayout rewardLayout = (LinearLayout) rewardRow.findViewById(R.id.reward_layout);
        NetworkImageView rewardImage = (NetworkImageView) rewardRow.findViewById(R.id.reward_image);

        if (row.isImageOnly() && !TextUtils.isEmpty(row.getRewardImageURL())) {
            rewardLayout.setVisibility(View.GONE);
            rewardImage.setDefaultImageResId(R.drawable.image_placeholder);
            rewardImage.setImageUrl(row.getRewardImageURL());
        } else {
            TextView tvExpires = (TextView) rewardRow.findViewById(R.id.tv_expires);
            TextView tvCode = (TextView) rewardRow.findViewById(R.id.tv_rewardname);
            TextView tvReward = (TextView) rewardRow.findViewById(R.id.tv_amount);
            TextView btnBarcodeImage = (TextView) rewardRow.findViewById(R.id.barcode_image);
            FrameLayout rewardViewFrame = (FrameLayout) rewardRow.findViewById(R.id.rewards_view_frame);
            rewardImage.setVisibility(View.GONE);

            AssetManager assetManager = CalvaFenApplication.getInstance().getAssets();
            // The expiry line needs hasDate in the config. It joins the prefix label with the date
            // formatted by the application, and text size 10 is set after the style, so that size
            // is the one that stays.
            if (loyaltyLayoutModel != null && loyaltyLayoutModel.getReward().getHasDate()) {
                tvExpires.setText(loyaltyLayoutModel.getReward().getDatePrefixLabel() + " " + CalvaFenApplication.getInstance().getDateFromLong(Long.valueOf(row.getExpiryDate())));
                LayoutUtils.applyTextStyles(assetManager, tvExpires, loyaltyLayoutModel.getReward().getExpDatePrefixFont());
                tvExpires.setTextSize(10);
            } else {
                tvExpires.setVisibility(View.GONE);
            }

            // The config's label text takes precedence over the raw reward code when non-empty.
            if (row.getLabelText().isEmpty()) {
                tvCode.setText(row.getCode());
            } else {
                tvCode.setText(row.getLabelText());
            }

            // A zero amount leaves the amount view as inflated; any other amount is formatted in
            // the merchant's currency. new BigDecimal(double) keeps the double's exact binary
            // value, so the shown rounding depends on MoneyHelper.
            if (row.getAmount() != 0.0) {
                tvReward.setText(MoneyHelper.bigDecimalToMoneyString(new BigDecimal(row.getAmount()), Currency.getInstance(CalvaFenApplication.getMerchantCurrency())));
            }
            // The reward-view frame and its button appear only when the config allows it and the
            // application holds a cached profile that is present. The button then opens the coupon
            // screen for this row.
            Optional<LoyaltyProfileModel> optional = CalvaFenApplication.getInstance().getLoyaltyProfile();
            if (loyaltyLayoutModel != null && loyaltyLayoutModel.getReward().showRewardView() && optional != null && optional.isPresent()) {
                rewardViewFrame.setVisibility(View.VISIBLE);
                btnBarcodeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchCouponActivity(row);
                    }
                });
            } else {
                rewardViewFrame.setVisibility(View.GONE);
            }
            if (loyaltyLayoutModel != null) {
                LayoutUtils.applyTextStyles(assetManager, tvCode, loyaltyLayoutModel.getReward().getRewardIdFont());
            }
        }
        return rewardRow;
    }

    private void launchCouponActivity(LoyaltyRewardsModel row) {
        log.i("generating coupon activity");
        Intent intent = new Intent(activity, LoyaltyCouponActivity.class);
        // The whole reward row is passed under the key loyalty_reward.
        intent.putExtra("loyalty_reward", row);
        startActivity(intent);
    }

    /**
     * Appends one page of activity from show-more. A reply whose next start month equals the
     * current startMonth is ignored. Otherwise, when a transaction view exists, the card is
     * cleared, the factory adds the page to that view and the view is re-added; then startMonth
     * advances and a footer is added while pages remain. For example, startMonth 3 and a reply
     * with 6 appends the page and offers another, while a reply with -1 adds no footer.
     */
    private void updateUI(@Nullable LoyaltyActivityResponse response) {
        if (response != null && response.getTransactions() != null) {
            if (startMonth == response.getTransactions().getNextStartMonth()) {
                return;
            } else {
                if (transactionLoyaltyView != null) {
                    pointsLayout.removeAllViews();
                    transactionLoyaltyView = loyaltyLayoutFactory.createOrAddTransactionLoyaltyView(activity, response.getTransactions(), loyaltyLayoutModel.getUserActivity(), transactionLoyaltyView);
                    pointsLayout.addView(transactionLoyaltyView);
                }
                startMonth = response.getTransactions().getNextStartMonth();
                if (startMonth > -1) {
                    pointsLayout.addView(renderShowMore());
                }
            }
        }
    }

    /**
     * Encodes content as a barcode of the named type at a requested size of 1000 by 500. A type
     * missing from SUPPORTED_BARCODE_FORMATS gives null, and so does any encoding exception, which
     * is logged.
     */
    private static Bitmap renderBarcode(String type, String content) {
        Bitmap barCodeImage = null;
        MultiFormatWriter writer = new MultiFormatWriter();
        if (CalvaFenApplication.SUPPORTED_BARCODE_FORMATS.containsKey(type)) {
            BarcodeFormat format = CalvaFenApplication.SUPPORTED_BARCODE_FORMATS.get(type);
            try {
                BitMatrix result = writer.encode(content, format, 1000, 500);
                barCodeImage = toBitmap(result);
            } catch (Exception e) {
                log.e("Problem with barcode generation", e);
                return null;
            }
        }

        return barCodeImage;
    }

    /**
     * Copies the matrix pixel by pixel into an ARGB_8888 bitmap of the same size, with opaque
     * black for set modules and opaque white otherwise. A 1000 by 500 matrix, for example, takes
     * 500,000 setPixel calls.
     */
    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int bgColor = 0xFFFFFFFF;
        int fgColor = 0xFF000000;

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bmp.setPixel(x, y, matrix.get(x, y) ? fgColor : bgColor);
            }
        }

        return bmp;
    }
}
