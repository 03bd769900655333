/*
 * Base type for in-app navigation links, with a factory that maps a URI host to a concrete link
 * type. Each subtype supplies an intent for its destination and a URI part. getUri prefixes that
 * part with the app scheme, so a link can be turned back into a URI and parsed again by fromUri.
 * Subtypes reuse the static helpers to split a URI into resource, id and action. Tab-aware
 * subtypes call fromUri on tab links, so their type checks depend on this mapping.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.deeplinks.kotlin.DeliveryDeeplink;
import com.calvafen.mobile.consumer.deeplinks.kotlin.OrderSubscriptionDeeplink;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;

public abstract class DeepLink {
    /**
     * Dispatches on the URI host, ignoring case, in a fixed if-else order; the first matching host
     * wins. Any unknown or null host falls back to a MainActivityDeepLink. Subtype constructors
     * may throw when the URI does not suit them.
     */
    public static final DeepLink fromUri(Uri uri) {
        Preconditions.checkNotNull(uri);

        // The mobile config is read before dispatch because the "startquiz" and "styleprofile"
        // branches take their layout ids from it. When it is null, those hosts skip their branches
        // and end at the main-activity fallback.
        final MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        final String host = uri.getHost();
        if ("product".equalsIgnoreCase(host)) {
            return new ProductDeepLink(uri);
        } else if ("products".equalsIgnoreCase(host)) {
            return new ProductsDeepLink(uri);
        } else if ("promotion".equalsIgnoreCase(host)) {
            return new PromotionDeepLink(uri);
        } else if ("search".equalsIgnoreCase(host)) {
            return new SearchDeepLink(uri);
        } else if ("layout".equalsIgnoreCase(host)) {
            return new LayoutDeepLink(uri);
        } else if ("event".equalsIgnoreCase(host)) {
            return new EventDeepLink(uri);
        } else if ("url".equalsIgnoreCase(host)) {
            return new UrlDeepLink(uri);
        } else if ("youtube".equalsIgnoreCase(host)) {
            return new YoutubeDeepLink(uri);
        } else if ("storesearch".equalsIgnoreCase(host)) {
            return new StoreSearchDeepLink(uri);
        } else if ("signin".equalsIgnoreCase(host)) {
            return new SignInDeepLink();
        } else if ("signout".equalsIgnoreCase(host)) {
            return new SignOutDeepLink();
        } else if ("signup".equalsIgnoreCase(host)) {
            return new SignUpDeepLink();
        } else if ("orderhistory".equalsIgnoreCase(host)) {
            return new OrderHistoryDeepLink();
        } else if ("paymentoptions".equalsIgnoreCase(host)) {
            return new PaymentOptionsDeepLink();
        } else if ("shippingoptions".equalsIgnoreCase(host)) {
            return new ShippingOptionsDeepLink();
        } else if ("wishlist".equalsIgnoreCase(host)) {
            return new WishlistDeepLink();
        } else if ("notifications".equalsIgnoreCase(host)) {
            return new NotificationsDeepLink();
        } else if ("licenses".equalsIgnoreCase(host)) {
            return new LicensesDeepLink();
        } else if ("newproductsearch".equalsIgnoreCase(host)) {
            return new EmptyProductSearchDeepLink();
        } else if ("category".equalsIgnoreCase(host)) {
            return new CategoryBrowseDeepLink(uri);
        } else if ("cart".equalsIgnoreCase(host)) {
            return new ShoppingCartDeepLink();
        } else if ("instagram".equalsIgnoreCase(host)) {
            return new InstagramDeepLink();
        } else if ("loyalty".equalsIgnoreCase(host)) {
            return new LoyaltyDeepLink(uri);
        } else if ("adsloyalty".equalsIgnoreCase(host)) {
            return new AdsLoyaltyDeeplink();
        } else if ("mycloset".equalsIgnoreCase(host)) {
            return new MyClosetDeeplink(uri);
        } else if ("scanbarcode".equalsIgnoreCase(host)) {
            return new ScanBarcodeDeeplink();
        } else if ("inappratings".equalsIgnoreCase(host)) {
            return new RatingsDeeplink();
        } else if ("regionpicker".equalsIgnoreCase(host)) {
            return new RegionDeepLink();
        } else if ("inline".equalsIgnoreCase(host)) {
            return new InlineDeeplink(uri);
        } else if ("expand".equalsIgnoreCase(host)) {
            return new ExpandedDeeplink(uri);
        } else if ("messagecenter".equalsIgnoreCase(host)) {
            return new MessageCenterDeepLink();
        } else if ("chat".equalsIgnoreCase(host)) {
            // "chat" shares the message center type with "messagecenter" but passes along the "id"
            // query value, which may be null.
            return new MessageCenterDeepLink(uri.getQueryParameter("id"));
        } else if ("quiz".equalsIgnoreCase(host)) {
            return new QuizDeeplink(uri);
        } else if ("startquiz".equalsIgnoreCase(host) && mobileConfig != null) {
            return new QuizDeeplink(mobileConfig.getQuizStartLayoutId());
        } else if ("styleprofile".equalsIgnoreCase(host) && mobileConfig != null) {
            return new QuizDeeplink(mobileConfig.getStyleProfileLayoutId());
        } else if ("home".equalsIgnoreCase(host)) {
            return new HomeDeeplink();
        } else if ("back".equalsIgnoreCase(host)) {
            return new BackDeeplink();
        } else if ("bundles".equalsIgnoreCase(host)) {
            return new ProductBundleDeepLink(uri);
        } else if ("messageinbox".equalsIgnoreCase(host)) {
            return new MessageInboxDeepLink();
        } else if ("three60video".equalsIgnoreCase(host)) {
            return new Three60DeepLink(uri);
        } else if ("setmystore".equalsIgnoreCase(host)) {
            return new SetStoreDeeplink(uri);
        } else if ("unlinkLoyalty".equalsIgnoreCase(host)) {
            return new UnLinkLoyaltyDeepLink();
        } else if ("forgotpassword".equalsIgnoreCase(host)) {
            return new ForgotPasswordDeeplink();
        } else if ("collections".equalsIgnoreCase(host)) {
            return new CollectionOverviewListDeeplink();
        } else if ("app".equalsIgnoreCase(host)) {
            return new OpenPlayStoreDeeplink(uri);
        } else if ("vimeo".equalsIgnoreCase(host)) {
            return new VimeoDeeplink(uri);
        } else if ("delivery".equalsIgnoreCase(host)) {
            return new DeliveryDeeplink(uri);
        } else if ("ordersubscription".equalsIgnoreCase(host)) {
            return new OrderSubscriptionDeeplink(uri);
        } else if ("video".equalsIgnoreCase(host)) {
            return new VideoDeeplink(uri);
        }
        return new MainActivityDeepLink();
    }

   /**
    * uri is in format <scheme>://<resource>/<id>#<action>
    */
    protected static final String getResource(Uri uri) {
        // Never returns null, so callers can call equalsIgnoreCase on the result directly.
        return Strings.nullToEmpty(uri.getHost());
    }

    protected static final String getAction(Uri uri) {
        // A URI without a fragment defaults to the "view" action, so getUriPart values built from
        // it always carry an action after '#'.
        String fragment = uri.getFragment();
        if (fragment == null) {
            fragment = "view";
        }
        return fragment;
    }

    protected static final String getResourceID(Uri uri) {
        // Strips the leading slash of a path longer than one character. Example: path "/42" gives
        // "42". A one-character path is returned as is, for example "/". A null path gives null,
        // which constructors such as EventDeepLink reject.
        if (uri.getPath() != null && uri.getPath().length() > 1) {
            return uri.getPath().substring(1);
        } else if (uri.getPath() != null){
            return uri.getPath();
        } else {
            return null;
        }
    }

    public static Uri generateUri(String subPath) {
        // TextUtils.isEmpty treats both null and "" as empty, so either returns the bare scheme
        // URI.
        if (TextUtils.isEmpty(subPath)) {
            return Uri.parse("com.example.mobile://");
        } else {
            return Uri.parse("com.example.mobile://" + subPath);
        }
    }

    public Uri getUri() {
        // The result is a URI that fromUri can dispatch on again. Subtypes rely on this round trip
        // through tab link strings.
        return Uri.parse("com.example.mobile://" + getUriPart());
    }

    public abstract Intent getIntent(Context context);

    protected abstract String getUriPart();

    public int getDefaultMenuIcon() {
        // Default menu icon for subtypes that do not override it.
        return R.drawable.ic_gear_white;
    }

    public boolean wouldGoTo(Activity activity) {
        // Default for links with no notion of a current destination; subtypes override it to check
        // tabs or activity classes.
        return false;
    }
}
