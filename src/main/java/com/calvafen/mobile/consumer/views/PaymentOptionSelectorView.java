/*
 * Holds the shopper's current payment choice and shows it as a single PaymentCardView child that
 * is rebuilt on every change. The selected card, a payment-type constant, and whether the card
 * chosen before the latest change was PLCC are shared state that the setters update and callers
 * read back through the getters. Card selections made by index, by equality or for a guest also
 * notify the registered listener; PayPal, Afterpay and Google Pay selections do not.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;

import java.util.ArrayList;
import java.util.List;

public class PaymentOptionSelectorView extends FrameLayout{

    public static final String PAYMENT_TYPE_CARD = "PAYMENT_TYPE_CARD";
    public static final String PAYMENT_TYPE_PAYPAL = "PAYMENT_TYPE_PAYPAL";
    public static final String PAYMENT_TYPE_GOOGLE_PAY = "PAYMENT_TYPE_GOOGLE_PAY";
    public static final String PAYMENT_TYPE_AFTER_PAY = "PAYMENT_TYPE_AFTER_PAY";

    /**
     * Fetched once, when the view is constructed.
     */
    private MobileConfig config;
    private Optional<CustomerCardModel> selectedPaymentCard;
    private List<CustomerCardModel> paymentCards;
    private String selectedPaymentType;

    /**
     * Records isTypePLCC of the card that was selected before the most recent setter ran, and
     * keeps its old value when no card was selected at that point.
     */
    private boolean wasPreviousSelectedCardPLCC;

    private OnPaymentOptionClickedListener onPaymentOptionClickedListener;

    public interface OnPaymentOptionClickedListener {
        void onPaymentCardClicked(CustomerCardModel card);
    }
    public PaymentOptionSelectorView(Context context) {
        super(context);
        paymentCards = new ArrayList<>();
        selectedPaymentCard = Optional.absent();
        selectedPaymentType = null;
        wasPreviousSelectedCardPLCC = false;
        init();
    }

    public PaymentOptionSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paymentCards = new ArrayList<>();
        selectedPaymentCard = Optional.absent();
        selectedPaymentType = null;
        wasPreviousSelectedCardPLCC = false;
        init();
    }

    private void init(){
        config = MobileConfigManager.getInstance().getMobileConfig();
    }

    /**
     * Copies the list so that later index lookups use this snapshot. When the config does not
     * prompt for a CVV, the first preferred card is selected; for example, with cards A, B and C
     * where B and C are preferred, index 1 is selected and the loop stops. No preferred card, or a
     * CVV prompt, leaves the current selection unchanged.
     */
    public void setPaymentCards(List<CustomerCardModel> cards){
        paymentCards.clear();
        paymentCards.addAll(cards);

        if(!config.shouldPromptCvv()){
            for(int index = 0; index < cards.size(); ++index){
                if(cards.get(index).isPreferredCard()){
                    setSelectedPaymentCardByIndex(index);
                    return;
                }
            }
        }
    }

    /**
     * The index must be valid for the list last passed to setPaymentCards. The child view is
     * rebuilt and the card and PAYMENT_TYPE_CARD are recorded before the listener is told, so the
     * listener sees the new state through the getters.
     */
    public void setSelectedPaymentCardByIndex(int selectedPaymentCardIndex){
        if(selectedPaymentCard.isPresent()){
            wasPreviousSelectedCardPLCC = selectedPaymentCard.get().isTypePLCC();
        }

        CustomerCardModel card = paymentCards.get(selectedPaymentCardIndex);
        PaymentCardView paymentCardView = new PaymentCardView(getContext());
        paymentCardView.setCard(card);
        removeAllViews();
        addView(paymentCardView);
        selectedPaymentCard = Optional.of(card);
        selectedPaymentType = PAYMENT_TYPE_CARD;

        if(onPaymentOptionClickedListener != null){
            onPaymentOptionClickedListener.onPaymentCardClicked(card);
        }
    }

    /**
     * Only the type changes here: selectedPaymentCard is not cleared, so getSelectedPaymentCard
     * can still return the earlier card while the type is PAYMENT_TYPE_GOOGLE_PAY.
     */
    public void setAndroidPay(String cardNumber, String cardOwnerName, boolean hasGoogleWalletCards) {
        if(selectedPaymentCard.isPresent()){
            wasPreviousSelectedCardPLCC = selectedPaymentCard.get().isTypePLCC();
        }
        selectedPaymentType = PAYMENT_TYPE_GOOGLE_PAY;
        PaymentCardView paymentCardView = new PaymentCardView(getContext());
        paymentCardView.setAndroidPayView(cardNumber, cardOwnerName, hasGoogleWalletCards);
        removeAllViews();
        addView(paymentCardView);
    }

    /**
     * Matches with equals against the stored list; when nothing matches, no state changes and no
     * listener fires.
     */
    public void setSelectedPaymentCardById(CustomerCardModel selectedCard) {
        for(int index = 0; index < paymentCards.size(); ++index) {
            if(paymentCards.get(index).equals(selectedCard)){
                setSelectedPaymentCardByIndex(index);
                return;
            }
        }
    }

    public void setPaypal(){
        if(selectedPaymentCard.isPresent()){
            wasPreviousSelectedCardPLCC = selectedPaymentCard.get().isTypePLCC();
        }
        // resetSelectedCard clears the card and type first; its empty child view is then replaced
        // by the PayPal view, and the type is set last.
        resetSelectedCard();
        PaymentCardView paymentCardView = new PaymentCardView(getContext());
        paymentCardView.setPaypalExpressView();
        removeAllViews();
        addView(paymentCardView);
        selectedPaymentType = PAYMENT_TYPE_PAYPAL;
    }

    public void setAfterPay() {
        if(selectedPaymentCard.isPresent()){
            wasPreviousSelectedCardPLCC = selectedPaymentCard.get().isTypePLCC();
        }
        resetSelectedCard();
        PaymentCardView paymentCardView = new PaymentCardView(getContext());
        paymentCardView.setAfterPayView();
        removeAllViews();
        addView(paymentCardView);
        selectedPaymentType = PAYMENT_TYPE_AFTER_PAY;
    }

    /**
     * The Optional must be present because get() is called on it; the card is shown without
     * needing to be in the stored list.
     */
    public void setPaymentCardForGuest(Optional<CustomerCardModel> paymentCard) {
        if(selectedPaymentCard.isPresent()){
            wasPreviousSelectedCardPLCC = selectedPaymentCard.get().isTypePLCC();
        }

        selectedPaymentType = PAYMENT_TYPE_CARD;
        PaymentCardView paymentCardView = new PaymentCardView(getContext());
        paymentCardView.setCard(paymentCard.get());
        removeAllViews();
        addView(paymentCardView);
        selectedPaymentCard = paymentCard;

        if(onPaymentOptionClickedListener != null){
            onPaymentOptionClickedListener.onPaymentCardClicked(paymentCard.get());
        }
    }

    /**
     * The CVV is written onto the selected card object itself, which after a match is the same
     * instance held in the stored list.
     */
    public void setSelectedPaymentCardByIdAndSetCvv(CustomerCardModel selectedPaymentCard, String cvv){
        setSelectedPaymentCardById(selectedPaymentCard);
        if(this.selectedPaymentCard.isPresent()) {
            this.selectedPaymentCard.get().setCvc(cvv);
        }
    }

    public Optional<CustomerCardModel> getSelectedPaymentCard(){
        return selectedPaymentCard;
    }

    public void setOnPaymentOptionClickedListener(OnPaymentOptionClickedListener listener){
        this.onPaymentOptionClickedListener = listener;
    }

    public String getSelectedPaymentType(){
        return selectedPaymentType;
    }

    /**
     * Leaves an empty PaymentCardView, so its placeholder text shows, and clears both the card and
     * the type.
     */
    public void resetSelectedCard() {
        PaymentCardView paymentCardView = new PaymentCardView(getContext());
        removeAllViews();
        selectedPaymentCard = Optional.absent();
        selectedPaymentType = null;
        addView(paymentCardView);
    }

    public boolean wasPreviousSelectedCardWasPLCC() {
        return wasPreviousSelectedCardPLCC;
    }
}
