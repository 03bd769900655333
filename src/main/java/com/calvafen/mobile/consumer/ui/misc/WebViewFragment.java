/*
 * Hosts a JavaScript-enabled WebView that loads a URL with added tracking query parameters and
 * injected cookies, and gives pages on the starting host a bridge object named "CalvaFen".
 * Arguments go through makeInstance into a Bundle (cookies as JSON strings) and are read back in
 * onCreate. onCreateView then configures the view and its clients, and onActivityCreated sets
 * cookies and starts the load. After each finished page the cookie header is parsed into
 * webViewCookieList, and onPause hands that list and the argument cookies to CartManager,
 * refreshing login cookie values first when asked. A page URL containing "CalvaFenClose" triggers
 * the close handling, which also completes a CYO request started by addViaCyo.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.deeplinks.OpenPlayStoreDeeplink;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CookieModel;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PsLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class WebViewFragment extends AbstractBaseFragment {
    private static final String ARG_URL = "url";
    private static final String ARG_CLEAR_COOKIES = "clearCookies";
    private static final String ARG_COOKIE_LIST = "cookieList";
    private static final String ARG_SHOULD_UPDATE_LOGIN_COOKIES = "shouldUpdateLoginCookies";
    private static final String ARG_SHOULD_HIDE_DEFAULT_UTM = "shouldHideDefaultUTM";
    private static final PsLog log = new PsLog(WebViewFragment.class);

    private String url;
    private boolean shouldClearCookies;
    private boolean shouldUpdateLoginCookies;
    private boolean shouldHideDefaultUTM;
    private List<CookieModel> cookieList;
    /**
     * Rebuilt from the WebView's cookie header each time a page finishes loading, so it holds only
     * the cookies seen for the last finished page.
     */
    private List<CookieModel> webViewCookieList = new ArrayList<>();
    private ProgressBar progressBar;
    private WebView webView;
    private AddCYOListener addCYOListener;
    private CyoJavascriptInterface cyoJavascriptInterface;
    private WebViewCloseListener webViewCloseListener;
    /**
     * Only the CYO timeout runnable is posted here, so removeCallbacksAndMessages(null) in
     * stopCyoTimeout cancels every pending timeout at once.
     */
    private final Handler cyoTimeoutHandler = new Handler();

    /**
     * Cookies are stored as JSON strings through serializeCookieList, and a null list becomes an
     * empty array, so onCreate always gets a list back.
     */
    public static WebViewFragment makeInstance(
            String url,
            boolean shouldClearCookies,
            List<CookieModel> cookies,
            boolean shouldUpdateLoginCookies,
            boolean shouldHideDefaultUTM
    ) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putBoolean(ARG_CLEAR_COOKIES, shouldClearCookies);
        args.putStringArray(ARG_COOKIE_LIST, serializeCookieList(cookies));
        args.putBoolean(ARG_SHOULD_UPDATE_LOGIN_COOKIES, shouldUpdateLoginCookies);
        args.putBoolean(ARG_SHOULD_HIDE_DEFAULT_UTM, shouldHideDefaultUTM);

        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the URL with no cookie clearing, no cookies and no login refresh, and with the
     * tracking parameters added.
     */
    public static WebViewFragment makeInstance(String url) {
        return makeInstance(url, false, new ArrayList<>(), false, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that implements the listener is picked up automatically;
        // setWebViewCloseListener can replace it later.
        if (context instanceof WebViewCloseListener) {
            webViewCloseListener = (WebViewCloseListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle(); // In case anything tries to get called off the null args
        }

        url = args.getString(ARG_URL);
        shouldClearCookies = args.getBoolean(ARG_CLEAR_COOKIES, false);
        // deserializeCookieList turns a missing array into an empty list, so cookieList is never
        // null for the loops in setCookies and updateLoginCookies.
        cookieList = deserializeCookieList(args.getStringArray(ARG_COOKIE_LIST));
        shouldUpdateLoginCookies = args.getBoolean(ARG_SHOULD_UPDATE_LOGIN_COOKIES, false);
        shouldHideDefaultUTM = args.getBoolean(ARG_SHOULD_HIDE_DEFAULT_UTM, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_misc_web_view, container, false);
        findAllViews(rootView);


        // The bar starts determinate at 0 of 100, the same range the WebChromeClient reports in
        // onProgressChanged.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(false);
        progressBar.setMax(100);
        progressBar.setProgress(0);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        // The bridge is built with the configured CYO cookie name and registered under "CalvaFen",
        // the same name shouldOverrideUrlLoading adds or removes by host.
        cyoJavascriptInterface = new CyoJavascriptInterface(this, getMobileConfig().getCYODetailsCookie());
        webView.addJavascriptInterface(cyoJavascriptInterface, "CalvaFen");

        final CookieManager cookieManager = CookieManager.getInstance();
        // Clearing runs here, before onActivityCreated calls setCookies, so the argument cookies
        // are injected after the wipe and survive it.
        if (shouldClearCookies) {
            cookieManager.removeAllCookie();
            CartManager.clearCookies();
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                log.d("Finished loading page: " + url);
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // Cookies are captured only when a mobile config is loaded and it reports
                // hasSetCart; otherwise webViewCookieList keeps its previous contents.
                if (MobileConfigManager.getInstance().getMobileConfig() != null && MobileConfigManager.getInstance().getMobileConfig().hasSetCart()) {
                    saveCookies(cookieManager.getCookie(url), url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Close URLs fall through to the else branch and load normally, because the close
                // work is done in onPageStarted through callCalvaFenClose.
                if (!url.contains("CalvaFenClose") && getActivity() != null) {
                    if (url.startsWith("market://")) {
                        Intent intent = new OpenPlayStoreDeeplink(Uri.parse(url)).getIntent(getActivity());
                        if (intent != null) {
                            startActivity(intent);
                            return true;
                        } else {
                            // If we don't have a valid Intent, let the WebView handle the URL
                            return false;
                        }
                    }

                    // The CalvaFen bridge is for the site this view was opened on: a page of
                    // another site, which the link opens here, loads without it.
                    if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebViewFragment.this.url).getHost())) {
                        // TextUtils.equals treats two null hosts as equal, so a link without a
                        // host keeps the bridge only when the starting URL also has none.
                        view.addJavascriptInterface(cyoJavascriptInterface, "CalvaFen");
                    } else {
                        view.removeJavascriptInterface("CalvaFen");
                    }
                    return false;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A close URL does not show the progress bar, since the view is being dismissed.
                if (!callCalvaFenClose(url)) {
                    progressBar.setIndeterminate(true);
                    progressBar.setVisibility(View.VISIBLE);
                    log.d("Started: " + url);
                }
                super.onPageStarted(view, url, favicon);
            }

            // Reads the cookies for the close URL: a pixel cookie becomes the device fingerprint,
            // a CYO details cookie goes to the CYO listener, and then the close listener is told.
            // Returns true only for URLs containing "CalvaFenClose".
            private boolean callCalvaFenClose(String url) {
                if (url.contains("CalvaFenClose")) {

                    String pixelCookie = getSinglePixelCookie(cookieManager.getCookie(url));
                    if (!TextUtils.isEmpty(pixelCookie)) {
                        CartManager.setDeviceFingerPrint(pixelCookie);
                    }

                    String cyoDetails = getCYODetails(cookieManager.getCookie(url));
                    if (!TextUtils.isEmpty(cyoDetails) && addCYOListener != null) {

                        // The timeout is cancelled before the details are delivered, so the error
                        // alert posted by addViaCyo cannot follow a successful result.
                        stopCyoTimeout();
                        addCYOListener.cyoDetails(cyoDetails);
                    }

                    if (webViewCloseListener != null) {
                        webViewCloseListener.onCalvaFenClose();
                    }
                    return true;
                }
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Any progress report switches the bar back to determinate after onPageStarted set
                // it to indeterminate.
                progressBar.setIndeterminate(false);
                progressBar.setProgress(newProgress);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is resumed only under these two host activities; onStop uses the same check
        // to pause it, so the pair stays matched.
        if (webView != null && (getActivity() instanceof WebViewActivity
                || getActivity() instanceof MainActivity)) {
            webView.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The login refresh runs first because it updates the CookieModel objects inside
        // cookieList in place, so CartManager receives the refreshed values.
        if (shouldUpdateLoginCookies) {
            updateLoginCookies();
        }
        if (webViewCookieList != null) {
            CartManager.setWebViewCookieList(webViewCookieList);
            CartManager.setCookieList(cookieList);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webView != null && (getActivity() instanceof WebViewActivity || getActivity() instanceof MainActivity)) {
            // The WebView is paused in onStop rather than onPause, so it keeps running while the
            // fragment is only paused.
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (this.webView != null) {
            this.webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Stores the listener, passes it to the bridge and runs the configured CYO script through a
     * javascript: URL. A 10-second timeout (converted to 10000 ms) then alerts the user and calls
     * cyoError unless stopCyoTimeout runs first. Each call posts another timeout; with no WebView,
     * no script runs and no timeout is armed.
     */
    public void addViaCyo(AddCYOListener listener) {
        addCYOListener = listener;
        if (cyoJavascriptInterface != null) {
            cyoJavascriptInterface.setCyoListener(listener);
        }
        if (webView != null) {
            webView.loadUrl("javascript:" + getMobileConfig().getCYOJavascriptFunction());
            Runnable runnable = () -> {
                ErrorHelper.alertUser(R.string.ui_cyo_timeout_error);
                listener.cyoError();
            };
            cyoTimeoutHandler.postDelayed(runnable, TimeUnit.MILLISECONDS.convert(10L,
                    TimeUnit.SECONDS));
        }
    }

    public void stopCyoTimeout() {
        cyoTimeoutHandler.removeCallbacksAndMessages(null);
    }

    private void updateLoginCookies() {
        log.d("Updating login cookies");
        final Splitter cookieSplit = Splitter.on(';').trimResults();
        final Splitter keyValSplitter = Splitter.on('=').limit(2);

        CookieManager cookieManager = CookieManager.getInstance();

        for (CookieModel cookieModel : cookieList) {
            String cookies = cookieManager.getCookie("https://" + cookieModel.getDomain());
            if (cookies == null) {
                // No cookies for this domain
                continue;
            }

            for (String cookie : cookieSplit.splitToList(cookies)) {
                List<String> keyVal = keyValSplitter.splitToList(cookie);
                // An entry with no '=' at all, such as "flag", splits into one part and is
                // skipped.
                if (keyVal.size() != 2) {
                    // This is a bogus cookie
                    continue;
                }
                String key = keyVal.get(0);
                String val = keyVal.get(1);
                if (cookieModel.getKey().equals(key)) {
                    cookieModel.setValue(val);
                }
            }
        }

        // Update the list of freshly refreshed cookies
        UserAccountController.setAccountManagementCookies(cookieList);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The sync manager must exist before setCookies calls
        // CookieSyncManager.getInstance().sync() for each cookie.
        android.webkit.CookieSyncManager.createInstance(getActivity());
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);

        // Load the webview with the right URL and contents
        Uri referredUrl = Uri.parse(url);
        // Parameters are added before setCookies so the cookies are set on the host of the URL
        // that is actually loaded; the headers map passed to loadUrl is empty.
        referredUrl = addReferrerParameters(referredUrl);

        HashMap<String, String> headers = Maps.newHashMap();

        setCookies(referredUrl.getHost());
        webView.loadUrl(referredUrl.toString(), headers);
    }

    private void findAllViews(View view) {
        progressBar = view.findViewById(R.id.progress_bar);
        webView = view.findViewById(R.id.web_view);
    }

    /**
     * The parameter receives a host, not a full URL. Models with a null key or value are skipped.
     * A cookie goes to the model's own domain only when that domain is non-empty and the config
     * flag allows it; otherwise it goes to the host. The store is synced after each cookie.
     */
    @SuppressWarnings("deprecation")
    private void setCookies(String url) {
        if (url == null) {
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();

        MobileConfig config = MobileConfigManager.getInstance().getMobileConfig();

        for (CookieModel cookieModel : cookieList) {
            log.d("Adding cookie for url: " + url);
            if (cookieModel.getKey() != null && cookieModel.getValue() != null) {
                log.d("Cooke Key: " + cookieModel.getKey());
                // Only the byte length of the value is logged, not the value itself.
                log.d("Cooke Value Byte Size: " + cookieModel.getValue().getBytes().length);
                if (!TextUtils.isEmpty(cookieModel.getDomain()) && config.shouldIngestDomainInHybirdCheckout()) {
                    cookieManager.setCookie(cookieModel.getDomain(), cookieModel.getKey() + "="
                            + cookieModel.getValue());
                } else {
                    cookieManager.setCookie(url, cookieModel.getKey() + "="
                            + cookieModel.getValue());
                }

                CookieSyncManager.getInstance().sync();
            }
        }
    }

    /**
     * Clears the list and rebuilds it from the raw header: each part with an '=' becomes a model
     * whose domain is the full page URL. For example, "a=1" gives key "a" and value "1". Parts
     * without an '=' are dropped. A null header or URL leaves the list untouched.
     */
    private void saveCookies(String cookiesRaw, String url) {
        if (cookiesRaw != null && url != null) {
            webViewCookieList.clear();
            String[] cookies = cookiesRaw.split(";");

            for (String cookie : cookies) {

                int seperatorIndex = cookie.indexOf("=");

                if (seperatorIndex != -1) {
                    String key = cookie.substring(0, seperatorIndex);
                    String value = cookie.replace(key + "=", "").trim();

                    CookieModel cookieModel = new CookieModel();
                    cookieModel.setDomain(url);
                    cookieModel.setValue(value);
                    cookieModel.setKey(key);

                    webViewCookieList.add(cookieModel);
                }

            }
        }
    }

    private Uri addReferrerParameters(Uri referredUrl) {
        // With UTM hiding on, the URL is loaded exactly as given.
        if (shouldHideDefaultUTM) {
            return referredUrl;
        }

        referredUrl.buildUpon();

        Map<String, String> additionalUrlParams = MobileConfigManager.getInstance().getMobileConfig().getTrackingUrlParams();

        Set<String> existingParams = referredUrl.getQueryParameterNames();
        // The query is rebuilt with the config parameters first, then each existing parameter the
        // config does not define. For example, ?utm_source=x&id=5 with config {utm_source: app}
        // becomes ?utm_source=app&id=5.
        Uri.Builder modifiedUriBuilder = referredUrl.buildUpon().clearQuery();

        // Append our custom params, overwriting if necessary
        for (String param : additionalUrlParams.keySet()) {
            modifiedUriBuilder.appendQueryParameter(param, additionalUrlParams.get(param));
        }

        // Append the other params
        for (String param : existingParams) {
            if (!additionalUrlParams.keySet().contains(param)) {
                modifiedUriBuilder.appendQueryParameter(param, referredUrl.getQueryParameter(param));
            }
        }

        return modifiedUriBuilder.build();
    }

    /**
     * Each model becomes its own JSON string, so the list fits in a Bundle string array.
     */
    private static String[] serializeCookieList(List<CookieModel> cookieList) {

        if (cookieList == null) {
            return new String[0]; // Empty return value
        }

        Gson gson = new Gson();
        List<String> list = Lists.newLinkedList();
        for (CookieModel cookie : cookieList) {
            list.add(gson.toJson(cookie));
        }

        return list.toArray(new String[list.size()]);
    }

    /**
     * Returns a new, modifiable list, empty when the array is null, so later code can rely on a
     * non-null list.
     */
    private static List<CookieModel> deserializeCookieList(String[] serializedCookieList) {
        Gson gson = new Gson();
        List<CookieModel> list = Lists.newLinkedList();
        if (serializedCookieList == null) {
            return list;
        }
        for (String jsonCookie : serializedCookieList) {
            list.add(gson.fromJson(jsonCookie, CookieModel.class));
        }

        return list;
    }

    @Override
    public PsLog getLog() {
        return log;
    }

    /**
     * Returns the value after the first '=' of the first cookie entry whose text contains the
     * configured CYO cookie name, or "" when none matches. Matching entries without an '=' are
     * skipped.
     */
    private String getCYODetails(String cookies) {
        if (cookies != null) {
            String[] multipleCookies = cookies.split(";");

            for (String cookie : multipleCookies) {
                if (cookie.contains(getMobileConfig().getCYODetailsCookie())) {

                    String[] cookieData = cookie.split("=", 2);
                    if (cookieData.length < 2) {
                        continue;
                    }

                    log.d("WebViewFragment cookie " + cookieData[1]);

                    return cookieData[1];

                }
            }
        }

        return "";
    }

    /**
     * Works the same way with the single-pixel cookie name; close handling stores a non-empty
     * result as the device fingerprint.
     */
    private String getSinglePixelCookie(String cookies) {
        if (cookies != null) {
            String[] multipleCookies = cookies.split(";");

            for (String cookie : multipleCookies) {
                if (cookie.contains(getMobileConfig().getSinglePixelCookieName())) {

                    String[] cookieData = cookie.split("=", 2);
                    if (cookieData.length < 2) {
                        continue;
                    }

                    log.d("WebViewFragment cookie " + cookieData[1]);

                    return cookieData[1];

                }
            }
        }

        return "";
    }

    public void setWebViewCloseListener(WebViewCloseListener webViewCloseListener) {
        this.webViewCloseListener = webViewCloseListener;
    }

    /**
     * cyoDetails receives the cookie value found at close time; cyoError is called by the
     * addViaCyo timeout.
     */
    public interface AddCYOListener {
        void cyoDetails(String cyoCookie);
        void cyoError();
    }

    /**
     * Called by the close handling after any pixel and CYO cookies have been processed.
     */
    public interface WebViewCloseListener {
        void onCalvaFenClose();
    }
}
