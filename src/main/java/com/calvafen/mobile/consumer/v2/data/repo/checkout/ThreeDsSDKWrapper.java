/*
 * Runs an Adyen 3-D Secure 2 step for an order that has already been submitted. start() parses the
 * JSON action string, hands a fingerprint or challenge action to the Adyen component, and
 * registers two observers against the activity's lifecycle. Adyen3DsObserver receives each
 * component result, writes it onto the shared cart request builder and confirms the order through
 * the checkout facade. If the confirm response carries another 3-D Secure action, that action goes
 * back to the same component, so one wrapper can run a fingerprint and then a challenge. Component
 * errors reach the error listener through Adyen3DsErrorObserver.
 */
package com.calvafen.mobile.consumer.v2.data.repo.checkout;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.adyen.checkout.adyen3ds2.Adyen3DS2Component;
import com.adyen.checkout.base.ActionComponentData;
import com.adyen.checkout.base.ComponentError;
import com.adyen.checkout.base.model.payments.response.Action;
import com.adyen.checkout.base.model.payments.response.RedirectAction;
import com.adyen.checkout.base.model.payments.response.Threeds2ChallengeAction;
import com.adyen.checkout.base.model.payments.response.Threeds2FingerprintAction;
import com.adyen.checkout.core.exception.CheckoutException;
import com.adyen.checkout.core.model.ModelObject;
import com.android.volley.Response;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreeDsSDKWrapper {
    private final AppCompatActivity activity;
    private final Adyen3DS2Component adyenThreeDs;
    private final Adyen3DsObserver adyen3DsObserver;
    private final Adyen3DsErrorObserver adyen3DsErrorObserver;
    /**
     * Set on the first fingerprint result so that fingerprint results trigger only one confirm
     * call; the challenge branch does not check it.
     */
    private boolean calledOnSuccess = false;
    private final CheckoutFacade checkoutFacade;
    private final String userId;
    private final String cartId;
    private final String adyenAction;

    public ThreeDsSDKWrapper(AppCompatActivity activity,
                             CheckoutFacade checkoutFacade,
                             String userId,
                             String cartId,
                             String adyenAction,
                             @Nullable String referenceId,
                             String orderId,
                             CartRequestV2.Builder cartRequestV2,
                             Response.Listener<Void> listener,
                             PSErrorListener errorListener) {
        this.activity = activity;
        // One component instance serves both the initial action and any action returned by the
        // confirm call.
        adyenThreeDs = Adyen3DS2Component.PROVIDER.get(this.activity);
        adyen3DsObserver = new Adyen3DsObserver(activity, referenceId, orderId, cartRequestV2, listener, errorListener);
        adyen3DsErrorObserver = new Adyen3DsErrorObserver(errorListener);
        this.checkoutFacade = checkoutFacade;
        this.userId = userId;
        this.cartId = cartId;
        this.adyenAction = adyenAction;
    }

    public void start() {
        // Null when the string is not JSON or its type is not a 3-D Secure 2 fingerprint or
        // challenge; the observers are still registered in that case.
        Action action = getAdyenAction(adyenAction);
        if (action != null) {
            adyenThreeDs.handleAction(activity, action);
        }
        // The activity is passed as the lifecycle owner for both observers.
        adyenThreeDs.observe(activity, adyen3DsObserver);
        adyenThreeDs.observeErrors(activity, adyen3DsErrorObserver);
    }

    /**
     * Holds the order data needed to confirm after each component result; it reads and sets the
     * outer calledOnSuccess, so it cannot be static.
     */
    private final class Adyen3DsObserver implements Observer<ActionComponentData> {
        private final AppCompatActivity activity;
        private final String referenceId;
        private final String orderId;
        private final CartRequestV2.Builder cartRequestV2;
        private final Response.Listener<Void> listener;
        private final PSErrorListener errorListener;

        Adyen3DsObserver(AppCompatActivity activity,
                         @Nullable String referenceId,
                         String orderId,
                         CartRequestV2.Builder cartRequestV2,
                         Response.Listener<Void> listener,
                         PSErrorListener errorListener) {
            this.activity = activity;
            this.referenceId = referenceId;
            this.orderId = orderId;
            this.cartRequestV2 = cartRequestV2;
            this.listener = listener;
            this.errorListener = errorListener;
        }

        @Override
        public void onChanged(ActionComponentData actionComponentData) {
            // Both lookups fall back to "" when the key is absent, so TextUtils.isEmpty below
            // treats a missing key and an empty value the same way.
            String result = actionComponentData.getDetails().optString("threeds2.fingerprint", "");
            String challengeResult = actionComponentData.getDetails().optString("threeds2.challengeResult", "");
            // The whole component output, not only the extracted fields, is sent as the Adyen data
            // on each confirm call.
            String data = ActionComponentData.SERIALIZER.serialize(actionComponentData).toString();
            // The builder is shared and changed in place, so each result overwrites the order id,
            // reference id and Adyen data set by the one before.
            cartRequestV2.setOrderId(orderId);
            cartRequestV2.setReferenceId(referenceId);
            cartRequestV2.setAdyenData(data);
            // A fingerprint result takes priority over a challenge result. A repeated fingerprint
            // result after the first falls through to the challenge check and is dropped if it has
            // no challenge result.
            if (!TextUtils.isEmpty(result) && !calledOnSuccess) {
                calledOnSuccess = true;
                checkoutFacade.confirmOrder(
                        userId,
                        cartId,
                        cartRequestV2,
                        response -> {
                            // No redirect payload means no further authentication step, so the
                            // order counts as done and the success listener fires with null.
                            if (response != null
                                    && response.getRedirectDetails() != null
                                    && response.getRedirectDetails().getPayload() != null
                                    && !response.getRedirectDetails().getPayload().isEmpty()) {
                                // A payload whose type is "threeDS2Challenge" restarts the
                                // component with a challenge. A "redirect" payload or malformed
                                // JSON yields null and reports the generic error with an empty
                                // code.
                                Action adyenAction = getAdyenAction(response.getRedirectDetails().getPayload());
                                if (adyenAction != null) {
                                    adyenThreeDs.handleAction(activity, adyenAction);
                                } else {
                                    errorListener.onError(new PSErrorResponse("", activity.getResources().getString(R.string.ui_misc_generic_err)));
                                }
                            } else {
                                listener.onResponse(null);
                            }
                        },
                        errorListener);

            } else if (!TextUtils.isEmpty(challengeResult)) {
                // This is the second confirm, sent after the challenge completes; success is
                // reported without looking at the response.
                checkoutFacade.confirmOrder(
                        userId,
                        cartId,
                        cartRequestV2,
                        response -> listener.onResponse(null),
                        errorListener);
            }

        }
    }

    /**
     * Static because it needs only the error listener.
     */
    private static final class Adyen3DsErrorObserver implements Observer<ComponentError> {
        private final PSErrorListener listener;

        Adyen3DsErrorObserver(PSErrorListener listener) {
            this.listener = listener;
        }

        @Override
        public void onChanged(ComponentError componentError) {
            if (listener != null) {
                // Every component error is reported with the code "GO_TO_CART" and the component's
                // own message; with a null listener the error is dropped.
                listener.onError(new PSErrorResponse("GO_TO_CART", componentError.getErrorMessage()));
            }
        }
    }

    /**
     * Maps an Adyen action type string to the serializer for that action class; the match is exact
     * and case-sensitive, and any other type throws CheckoutException.
     */
    private static ModelObject.Serializer<? extends Action> getChildSerializer(String type) {
        switch (type) {
            case "redirect":
                return RedirectAction.SERIALIZER;
            case "threeDS2Fingerprint":
                return Threeds2FingerprintAction.SERIALIZER;
            case "threeDS2Challenge":
                return Threeds2ChallengeAction.SERIALIZER;
            default:
                throw new CheckoutException("Action type not found - " + type);
        }
    }

    /**
     * Only fingerprint and challenge types are deserialized; every other type, and any
     * JSONException while parsing, gives null.
     */
    private Action getAdyenAction(String payload){
        try {
            final JSONObject jsonObject = new JSONObject(payload);
            // optString returns "" when "type" is missing, which fails both comparisons and leads
            // to null.
            final String type = jsonObject.optString("type");
            if ("threeDS2Fingerprint".equalsIgnoreCase(type)
                    || "threeDS2Challenge".equalsIgnoreCase(type)) {
                return (Action) getChildSerializer(type).deserialize(new JSONObject(payload));
            }
        } catch (JSONException e) {
            return null;
        }
        return null;
    }
}
