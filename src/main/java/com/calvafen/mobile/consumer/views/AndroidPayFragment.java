/*
 * Shows a Google Pay button on a product page and decides whether it can be used. When the view is
 * created, it reads the Android Pay key from the mobile config and builds a Wallet PaymentsClient.
 * For Braintree it also builds a BraintreeFragment, and the Google Pay tokenization parameters
 * that come back are stored on CalvaFenApplication. It then asks Braintree, or the PaymentsClient
 * in the Stripe case, whether the device can pay. Each answer goes through enableAndroidPay, which
 * tells the registered listener and sets the flag that shouldHideAndroidPayButton returns, and a
 * click sends the parent page's product to GooglePayUtil to start payment.
 */
package com.calvafen.mobile.consumer.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.GooglePayment;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailV2Activity;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailsFragment;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.googleplayservices.GooglePayUtil;
import com.stripe.android.PaymentConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

public class AndroidPayFragment extends Fragment {

    private static final PsLog log = new PsLog(AndroidPayFragment.class);

    @BindView(R.id.wallet_instant_buy_area) TouchInterceptingFrameViewGroup androidPayFrameViewGroup;
    @BindView(R.id.googlepay_button) View googlePayButton;

    private BraintreeFragment mBraintreeFragment;
    /**
     * Starts false, so the button counts as shown until a readiness result or a finishing activity
     * changes it. When neither Braintree nor Stripe Google Pay is configured, no readiness check
     * reports anything and the flag stays false.
     */
    private boolean hideAndroidPayButton = false;
    /**
     * Reused on every click: it is cleared and refilled with the single current product before
     * payment starts.
     */
    private List<Product> productsList = new ArrayList<>(1);
    /**
     * Read from config in both onViewCreated and checkIfDeviceReadyToPay, and also passed as the
     * authorization to BraintreeFragment.newInstance.
     */
    private String key;
    /**
     * Must be set before onViewCreated to hear the results reported synchronously there, such as a
     * missing key or a missing BraintreeFragment; the Braintree and Stripe checks answer later
     * through callbacks.
     */
    private Response.Listener<Boolean> isAndroidPayReadyListener;
    private MobileConfig config = MobileConfigManager.getInstance().getMobileConfig();

    private PaymentsClient mPaymentsClient;

    /* Data needed for braintree Payments */
    private PaymentMethodTokenizationParameters braintreeTokenizationParameters;
    private Collection<String> allowedNetworks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_android_pay_button, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        key = config.getAndroidPayKey();
        // With Android Pay off or no key, the listener hears false and the method returns, so no
        // client is built and the button keeps its layout visibility.
        if (!config.hasAndroidPayEnabled() || key == null || key.isEmpty()) {
            enableAndroidPay(false);
            return;
        }

        // Past the check above, hasAndroidPayEnabled() is already true, so this branch is entered
        // whenever control gets here.
        if (CalvaFenSettings.isGooglePayEnabled() || config.hasAndroidPayEnabled()){
            mPaymentsClient = Wallet.getPaymentsClient(getActivity(),
                new Wallet.WalletOptions.Builder()
                    .setEnvironment(GooglePayUtil.getEnviornment())
                    .build());

            if (CalvaFenSettings.hasBraintree()){
                try {
                    // This return leaves onViewCreated entirely, so for a host that is not an
                    // AppCompatActivity neither the readiness check nor the button setup runs.
                    if (!(getActivity() instanceof AppCompatActivity)){
                        log.e("Activity is not instance of AppCompactActvity. Cannot create BrainTreeFragment");
                        return;
                    }

                    mBraintreeFragment = BraintreeFragment.newInstance((AppCompatActivity)getActivity(), key);
                    // The parameters arrive asynchronously through this callback; the
                    // allowed-networks argument is not used.
                    GooglePayment.getTokenizationParameters(mBraintreeFragment,
                        (googleTokenizationParameters, googleAllowedNetworks) -> {
                        braintreeTokenizationParameters = googleTokenizationParameters;
                        CalvaFenApplication.getInstance().setBraintree(mBraintreeFragment, braintreeTokenizationParameters);
                    });
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // Runs after the clients are built, because each readiness branch needs mBraintreeFragment
        // or mPaymentsClient.
        checkIfDeviceReadyToPay();

        if (CalvaFenSettings.isGooglePayEnabled() || MobileConfigManager.getInstance().getMobileConfig().hasAndroidPayEnabled()){
            showGooglePayButtonFrame();
            // The click handler casts the parent fragment to ProductDetailsFragment, so it is
            // wired only when the host is one of the two product detail activities.
            if (getContext() instanceof ProductDetailActivity || getContext() instanceof ProductDetailV2Activity) {
                googlePayButton.setOnClickListener(v -> onGooglePayButtonClicked());
            }
        }

    }

    private void onGooglePayButtonClicked(){
        try {
            // The page's product (the chosen variant) is the one paid for; this fragment sits
            // inside the product page's ProductDetailsFragment.
            productsList.clear();
            productsList.add(((ProductDetailsFragment) getParentFragment()).getProduct());
            // The last argument is false only for the SHIP_TO_STORE shipping option. A
            // JSONException is swallowed, so the click then does nothing.
            GooglePayUtil.initatePaymentWithGooglePay(
                CalvaFenSettings.hasBraintree(),
                CalvaFenSettings.hasStripeGooglePay(),
                mPaymentsClient,
                getActivity(),
                productsList,
                config.getShippingOption() != MobileConfig.ShippingOption.SHIP_TO_STORE
            );
        } catch (JSONException ignored) {}
    }

    public void setAndroidPayFrameEnabled(boolean isEnabled) {
        // The flag is inverted: enabled stops touch interception, and disabled turns it on.
        androidPayFrameViewGroup.setShouldInterceptTouchEvents(!isEnabled);
    }

    public boolean shouldHideAndroidPayButton() {
        return hideAndroidPayButton;
    }

    public void setIsAndroidPayReadyListener(Response.Listener<Boolean> listener) {
        isAndroidPayReadyListener = listener;
    }

    private void checkIfDeviceReadyToPay() {

        key = config.getAndroidPayKey();
        if (!config.hasAndroidPayEnabled() || key == null || key.isEmpty()) {
            enableAndroidPay(false);
            return;
        }

        // Braintree comes first: when both Braintree and Stripe Google Pay are set, only the
        // Braintree check runs.
        if (CalvaFenSettings.hasBraintree())  { // when running braintree
            if (mBraintreeFragment == null) {
                enableAndroidPay(false);
                return;
            }
            GooglePayment.isReadyToPay(mBraintreeFragment, isReadyToPay -> {
                if (isReadyToPay) {
                    enableAndroidPay(true);
                } else {
                    log.e("Error while enabling android pay");
                    enableAndroidPay(false);
                }
            });
        } else if (CalvaFenSettings.hasStripeGooglePay() && mPaymentsClient != null){ // when running stripe
            // Stripe is initialised with the tokenization key from config before the readiness
            // request is sent.
            PaymentConfiguration.init(getContext(),
                config.getStripeTokenizationKey());
            IsReadyToPayRequest request = GooglePayUtil.createIsReadyToPayRequest();
            Task<Boolean> task = mPaymentsClient.isReadyToPay(request);
            task.addOnCompleteListener(
                new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        try {
                            // getResult rethrows a failed task as ApiException, which is reported
                            // as false.
                            boolean result = task.getResult(ApiException.class);
                            if (result) {
                                enableAndroidPay(true);
                            } else {
                                enableAndroidPay(true);
                            }
                        } catch (ApiException exception) {
                            log.e("Error while enabling android pay");
                            enableAndroidPay(false);
                        }
                    }
                });
        }

    }

    private void enableAndroidPay(boolean enable) {
        // The listener is told before the flag changes, so a listener that calls
        // shouldHideAndroidPayButton inside onResponse still sees the previous value.
        if (isAndroidPayReadyListener != null) {
            isAndroidPayReadyListener.onResponse(enable);
        }
        hideAndroidPayButton = !enable;
    }

    private void showGooglePayButtonFrame(){
        // If the activity is already finishing, the button is not made visible and is marked
        // hidden instead.
        if (this.getActivity().isFinishing()){
            hideAndroidPayButton = true;
        } else {
            googlePayButton.setVisibility(View.VISIBLE);
        }

    }
}
