/*
 * Dagger module wiring payment-card tokenization for an activity scope. The AurusFacade binding
 * builds an AurusRepo from the shared AsyncNetworkManager and the Aurus settings in the activity's
 * MobileConfig. The CardTokenizationWrapper binding then takes that facade, a TokenizeCardFacade
 * and three MobileConfig flags, so one activity's wrapper and facade share the same scoped
 * AurusFacade. The device data binding needs a CartActivity rather than the payment card activity.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.tokenizecard.TokenizeCardFacade;
import com.calvafen.mobile.consumer.ui.account.PaymentCardActivity;
import com.calvafen.mobile.consumer.ui.checkout.CartActivity;
import com.calvafen.mobile.consumer.util.CardTokenizationWrapper;
import com.calvafen.mobile.consumer.util.DeviceDataCollectorWrapper;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;
import com.calvafen.mobile.consumer.v2.data.repo.aurus.AurusFacade;
import com.calvafen.mobile.consumer.v2.data.repo.aurus.AurusRepo;

import dagger.Provides;

@dagger.Module
public class CardTokenizationModule {

    @ActivityScope
    @Provides
    public static CardTokenizationWrapper providesCardTokenizationWrapper(final PaymentCardActivity paymentCardActivity, final TokenizeCardFacade tokenizeCardFacade, final AurusFacade aurusFacade) {
        // Config is read once per scope when the binding is first created, so later changes to the
        // activity's MobileConfig do not reach an existing wrapper.
        MobileConfig mobileConfig = paymentCardActivity.getMobileConfig();
        // The three booleans are positional and in the order CyberSource tokenization, credit card
        // tokenization, Aurus card encryption; swapping them still compiles but changes which path
        // the wrapper takes.
        return new CardTokenizationWrapper(paymentCardActivity,
                mobileConfig.isCyberSourceTokenizationEnabled(),
                mobileConfig.hasCreditCardTokenization(),
                mobileConfig.hasAurusCardEncryption(),
                aurusFacade,
                tokenizeCardFacade);
    }

    @ActivityScope
    @Provides
    public static AurusFacade providesAurusFacade(final PaymentCardActivity paymentCardActivity, final AsyncNetworkManager asyncNetworkManager) {
        MobileConfig mobileConfig = paymentCardActivity.getMobileConfig();
        // Seven Aurus settings are passed positionally to AurusRepo in this order (URL, corporate,
        // merchant, store, terminal, API version, AES key), and all are fixed for the life of the
        // activity scope.
        return new AurusFacade(new AurusRepo(asyncNetworkManager,
                mobileConfig.getAurusUrl(),
                mobileConfig.getAurusCorporateId(),
                mobileConfig.getAurusMerchantId(),
                mobileConfig.getAurusStoreId(),
                mobileConfig.getAurusTerminalId(),
                mobileConfig.getAurusApiVersion(),
                mobileConfig.getAurusAESKey()));
    }

    @ActivityScope
    @Provides
    public static DeviceDataCollectorWrapper providesDeviceDataCollectorWrapper(final CartActivity cartActivity) {
        // Bound from CartActivity, so this binding can only be satisfied in a component that has a
        // CartActivity.
        return new DeviceDataCollectorWrapper(cartActivity);
    }
}
