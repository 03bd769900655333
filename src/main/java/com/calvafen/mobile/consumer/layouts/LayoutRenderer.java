/*
 * Builds Android views from a server layout response: its "LayoutJSON" string holds an array of
 * rows, and its optional "EntityGroup" array holds the promotions, products and events that cells
 * refer to. The static updateLayoutView makes a fresh renderer. That renderer loads the entities
 * into lookup maps, then turns each row's "child" cell into a view through renderCell, which
 * dispatches on the cell "type" to a dedicated builder. While rendering, fields gather shared
 * state (radio groups, quiz questions, video players, parallax and scroll effects, a
 * user-specific-content flag), which is returned as LayoutMetadata. Entities load first because
 * entity cells look them up by id.
 */
package com.calvafen.mobile.consumer.layouts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.Player;
import com.google.common.base.Optional;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.deeplinks.InlineDeeplink;
import com.calvafen.mobile.consumer.deeplinks.VideoDeeplink;
import com.calvafen.mobile.consumer.events.Event;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.models.ParallaxModel;
import com.calvafen.mobile.consumer.models.animation.FadeInFadeOutAnimation;
import com.calvafen.mobile.consumer.models.animation.ScrollbaseAnimationLimiter;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ImageFitMode;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTimerModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyCustomerInfo;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyRewardsModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.QuizLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.Type;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.promotions.PromotionDetails;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseActivity;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragment;
import com.calvafen.mobile.consumer.ui.misc.LoyaltyCouponActivity;
import com.calvafen.mobile.consumer.ui.product.v2.ProductElementDeserializer;
import com.calvafen.mobile.consumer.ui.product.v2.ProductImageElement;
import com.calvafen.mobile.consumer.ui.product.v2.ProductTextElement;
import com.calvafen.mobile.consumer.util.FontManager;
import com.calvafen.mobile.consumer.util.IconHelper;
import com.calvafen.mobile.consumer.util.JSONHelper;
import com.calvafen.mobile.consumer.util.MoneyHelper;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.ViewHierarchyUtil;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.Answer;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.Question;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.QuizRequestResponse;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.QuizUtil;
import com.calvafen.mobile.consumer.views.CarouselProductView;
import com.calvafen.mobile.consumer.views.CircularProgressView;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;
import com.calvafen.mobile.consumer.views.ImageCarouselView;
import com.calvafen.mobile.consumer.views.LinearProgressView;
import com.calvafen.mobile.consumer.views.NetworkImageView;
import com.calvafen.mobile.consumer.views.ProductSummaryGridView;
import com.calvafen.mobile.consumer.views.ShippingOptionsView;
import com.calvafen.mobile.consumer.views.TextOverlayNativeConfig;
import com.calvafen.mobile.consumer.views.TextOverlayNativeDeserializer;
import com.calvafen.mobile.consumer.views.TextOverlayNativeView;
import com.calvafen.mobile.consumer.views.accordionview.AccordionView;
import com.calvafen.mobile.consumer.views.accordionview.AccordionViewDeserializer;
import com.calvafen.mobile.consumer.views.basic.StyleableTextView;
import com.calvafen.mobile.consumer.views.form.FormDeserializer;
import com.calvafen.mobile.consumer.views.form.FormElement;
import com.calvafen.mobile.consumer.views.form.button.ButtonConfig;
import com.calvafen.mobile.consumer.views.form.button.ButtonForm;
import com.calvafen.mobile.consumer.views.form.button.StyleConfigModel;
import com.calvafen.mobile.consumer.views.form.checkbox.CheckboxToggleRadioConfig;
import com.calvafen.mobile.consumer.views.form.checkbox.CompoundButtonFormElement;
import com.calvafen.mobile.consumer.views.form.spinner.SpinnerFormElement;
import com.calvafen.mobile.consumer.views.form.textfield.TextFieldFormElement;
import com.calvafen.mobile.consumer.views.loyalty.cashrewards.CashRewardsView;
import com.calvafen.mobile.consumer.views.loyalty.loyaltyProgressbar.LoyaltyProgressbarConfig;
import com.calvafen.mobile.consumer.views.loyalty.loyaltyProgressbar.LoyaltyProgressbarDeserailizer;
import com.calvafen.mobile.consumer.views.loyalty.loyaltyProgressbar.LoyaltyProgressbarView;
import com.calvafen.mobile.consumer.views.loyalty.rewardhistory.RewardHistoryView;
import com.calvafen.mobile.consumer.views.profileimage.ProfileImageDeserializer;
import com.calvafen.mobile.consumer.views.profileimage.ProfileImageView;
import com.calvafen.mobile.consumer.views.ratingview.RatingView;
import com.calvafen.mobile.consumer.views.ratingview.RatingViewDeserializer;
import com.calvafen.mobile.consumer.views.timer.CountDownTimerView;
import com.calvafen.mobile.consumer.views.uploadphotoview.UploadPhotoView;
import com.calvafen.mobile.consumer.views.uploadphotoview.UploadPhotoViewDeserializer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Generates the user-facing layout view, based on the specified layout configuration JSON.
public class LayoutRenderer {

    private static final PsLog log = new PsLog(LayoutRenderer.class);

    /**
     * Set from the response's "HasCellText" before rows render and passed into each
     * LayoutCellViewBuilder made by newLayoutCellViewBuilder. An inline layout rendered by
     * renderInlineLayoutView overwrites it for the cells rendered after it.
     */
    private boolean layoutHasCellText;

    /**
     * Barcode type that addBarCodeView falls back to when the loyalty id is used as the login and
     * the loyalty profile names no barcode type of its own.
     */
    private final String DEFAULT_BAR_CODE_TYPE = "UPC-A";

    /**
     * Context for the created views and the source of assets, resources and strings. The
     * constructor reads its assets and resources directly, so it must not be null there.
     */
    private final Activity activity;
    /**
     * Handed to the promotion and event click listeners built in renderPromotionCellView and
     * renderEventCellView.
     */
    private final AnalyticsHelper analyticsHelper;


    /**
     * Single promotions keyed by their group's "EntityID", filled by loadEntities.
     * renderEntityCell looks them up by the cell's "entityId", and a missing key gives a problem
     * view.
     */
    private Map<String, PromotionDetails> merchandisedPromotions = new HashMap<>();
    /**
     * Single products keyed by "EntityID". An id with no entry reaches renderProductCellView as
     * null, which returns an unbound product view rather than a problem view.
     */
    private Map<String, Product> merchandisedProducts = new HashMap<>();
    /**
     * Single events keyed by "EntityID"; a missing key makes renderEventCellView return a problem
     * view.
     */
    private Map<String, Event> merchandisedEvents = new HashMap<>();
    /**
     * Products of a search group keyed by its "SearchQueryID"; for each key, the linked multimap
     * keeps the order in which the group's "EntityDetails" array lists them.
     */
    private ListMultimap<String, Product> productSearches = LinkedListMultimap.create();
    /**
     * Promotions from groups whose "Cardinality" is above 1, appended in arrival order across all
     * such groups.
     */
    private List<PromotionDetails> promotions = new LinkedList<>();
    /**
     * Events from groups whose "Cardinality" is above 1, appended in arrival order across all such
     * groups.
     */
    private List<Event> events = new LinkedList<>();

    /**
     * Cell margin in pixels from LayoutUiOptions.getCellMargins(). It is the padding of each
     * rendered layout and the cell builders' margin unless zero margins are requested, so it must
     * be set before rendering starts.
     */
    private int internalMarginScaled;

    /**
     * Handed to LayoutMetadata together with the rendered result.
     */
    private final List<WebView> webViews = new ArrayList<>();

    /**
     * Host fragment, checked with instanceof against ButtonForm.Listener and LayoutFragment. When
     * the type does not match, the matching wiring is skipped: buttons, photo upload, profile
     * image, expand refresh and poll saving.
     */
    private final Fragment fragment;

    // for quiz
    private final Map<String, Question> quizQuestions = new HashMap<>();
    /**
     * Turned true when rendered content depends on the signed-in user: filled-in inline tags,
     * wishlist and quiz-answer carousels, inline loyalty views and quiz clicks. Once true it stays
     * true for this renderer, because the one assignment that could write false runs only while
     * the flag is false.
     */
    private boolean hasLoginUserText = false;
    /**
     * Built in the constructor with the application's currency. It creates the transaction,
     * cash-rewards and reward-history views of the loyalty card.
     */
    private final LoyaltyLayoutFactory loyaltyLayoutFactory;

    //Layout ui Options for overriding certain layout options.
    private LayoutUiOptions layoutUiOptions;

    /**
     * Comes from the constructor's showContinueAsGuest. While true, renderForm gives button forms
     * a generated id, and renderLayoutView adds a guest button after the row holding the login
     * action. The posted runnable clears it after creating that button.
     */
    private boolean shouldAddContinueAsGuestButton;

    /* Id of the login button form, used to place the continue as guest button right after it. */
    private Integer loginButtonId = null;

    /**
     * Map key is the quiz option id. Value holds the option's default image and view.
     */
    private Map<String, SingleQuizQuestionDefaultView> cellImageViewQuesMap = new HashMap<>();

    /**
     * List of all the default view of quiz type polling question.
     */
    private ArrayListMultimap<String, SingleQuizQuestionDefaultView> pollingQuestionCellList = ArrayListMultimap.create();


    /**
     * A map between field name and list of radio button form that are in the same group.
     * From all of them only one can be checked.
     */
    private Map<String, List<CompoundButtonFormElement>> radioButtonMap = new HashMap<>();
    /**
     * Video players created while rendering: image cells whose media type is VIDEO, plus
     * play-in-place video deep links. They are returned in LayoutMetadata so the host can drive
     * playback.
     */
    private final List<ExoPlayerVideoView> exoPlayerVideoViews ;

    /**
     *  List of all the parallax views
     */
    private final Map<View, ParallaxModel> parallaxModelMap;
    /**
     * Scroll-driven animations keyed by the cell view they run on. Each value holds the animation
     * name, the trigger string, the end media view and the cell's own media view, as set up by
     * addScrollbaseEffect.
     */
    private final Map<View, ScrollbaseAnimationLimiter> scrollbaseEffectMap;

    /**
     * List of all videos that fade in and out
     */
    private final List<FadeInFadeOutAnimation> pipVideosFadeInFadeOutEffect ;

    /**
     * The four effect and video collections are final and created here; the other maps start from
     * their field initialisers. The currency for LoyaltyLayoutFactory comes from the application
     * object, called with a null argument.
     */
    public LayoutRenderer(Activity activity, AnalyticsHelper analyticsHelper, Fragment fragment, LayoutUiOptions layoutUiOptions, boolean showContinueAsGuest) {
        this.parallaxModelMap = new HashMap<>();
        this.scrollbaseEffectMap = new HashMap<>();
        this.exoPlayerVideoViews = new ArrayList<>();
        this.pipVideosFadeInFadeOutEffect = new ArrayList<>();
        this.activity = activity;
        this.analyticsHelper = analyticsHelper;
        this.fragment = fragment;
        this.layoutUiOptions = layoutUiOptions;
        this.shouldAddContinueAsGuestButton = showContinueAsGuest;

        loyaltyLayoutFactory = new LoyaltyLayoutFactory(activity.getAssets(),
                CalvaFenApplication.getInstance().getCurrency(null), activity.getResources());
    }

    public LayoutUiOptions getLayoutUiOptions() {
        return layoutUiOptions;
    }

    /**
     * Convenient static way to update a FrameLayout with a LayoutRenderer instance.
     *
     * @param frameLayout the existing frame to update with layout elements
     * @return the metadata of the rendered layout; empty metadata if the frame could not be updated.
     */
    public static LayoutMetadata updateLayoutView(Activity activity, AnalyticsHelper analyticsHelper, FrameLayout frameLayout, JSONObject resp, LayoutUiOptions layoutUiOptions, Map cellExpandedMap, LayoutFragment fragment, boolean showCtaForLoggedOutUsers, Product product, String tag) {
        // A new renderer per call means the entity maps, radio groups, quiz questions and video
        // and effect registries start empty for every render. showCtaForLoggedOutUsers becomes the
        // continue-as-guest switch.
        LayoutRenderer renderer = new LayoutRenderer(activity, analyticsHelper, fragment, layoutUiOptions, showCtaForLoggedOutUsers);
        // With a product, "product" cells render its text and image fields; without one,
        // renderCell turns those cells into problem views.
        if (null != product) {
            renderer.setReviewProduct(product);
        }
        // The options are passed again here. The instance method takes the margin from this
        // argument, while row rendering reads the field set in the constructor; on this path both
        // are the same object.
        return renderer.updateLayoutView(frameLayout, resp, layoutUiOptions, cellExpandedMap, tag);
    }

    /**
     * Set only through setReviewProduct from the static entry point; null means "product" cells
     * render as problem views.
     */
    private Product reviewProduct;

    private void setReviewProduct(Product product) {
        this.reviewProduct = product;
    }

    /**
     * @return the metadata of the rendered layout; empty metadata on failure.
     */
    private LayoutMetadata updateLayoutView(FrameLayout frameLayout,
                                            JSONObject resp, LayoutUiOptions layoutUiOptions, Map cellExpandedMap, String tag) {
        // A JSONException can only come from reading or parsing "LayoutJSON", since the render
        // methods declare none. It is logged, sent to Crashlytics with the optional tag and turned
        // into empty metadata. The margin is read first because renderLayoutView and the cell
        // builders use it.
        try {
            // Scale internal margin
            internalMarginScaled = layoutUiOptions.getCellMargins();
            // A detached frame, or a response without "LayoutJSON", gives empty metadata and
            // leaves the frame as it was.
            if (frameLayout == null) {
                log.e("Trying to update a detached view");
                return new LayoutMetadata();
            } else if (!resp.has("LayoutJSON")) {
                log.e("Trying to load incomplete layout");
                return new LayoutMetadata();
            }

            // "LayoutJSON" is a JSON array encoded inside a string, so it is parsed a second time.
            // A malformed string throws before removeAllViews runs, leaving the previous content
            // in the frame.
            JSONArray layout = new JSONArray(resp.getString("LayoutJSON"));

            // Remove View if one exists
            frameLayout.removeAllViews();

            // Entities load before any row renders because entity cells find their promotion,
            // product or event by id in the maps filled here.
            loadEntities(resp.optJSONArray("EntityGroup"));
            // A missing "HasCellText" counts as TRUE; any value other than "true", in any letter
            // case, turns cell text off.
            layoutHasCellText = (resp.optString("HasCellText", "TRUE").equalsIgnoreCase("TRUE"));

            // A null expanded map means no expand/collapse handling: no rows are skipped, and
            // expand links get no toggle listener.
            LinearLayout layoutView = renderLayoutView(layout, cellExpandedMap);

            // Add layout to the frame
            frameLayout.addView(layoutView);
            //Apply Styling
            MobileConfigManager.getInstance().getViewGroupStyler().applyStyles(frameLayout);

            // Radio groups are wired after the whole tree is built, so each listener's group list
            // already holds every radio of its field.
            handleRadioButtonsInsideSingleGroup();

            // Image and form views are collected by walking the finished tree, so those inside
            // inline sub-layouts are included too.
            return new LayoutMetadata(webViews, ViewHierarchyUtil.getAllViewsOfType(layoutView, NetworkImageView.class), ViewHierarchyUtil.getAllViewsOfType(layoutView, FormElement.class), quizQuestions, hasLoginUserText, pollingQuestionCellList,radioButtonMap,exoPlayerVideoViews,parallaxModelMap, scrollbaseEffectMap, pipVideosFadeInFadeOutEffect);
        } catch (JSONException e) {
            // The tag is appended only when given, so untagged failures share one message.
            String msg = "Problem with layout JSON: " + (TextUtils.isEmpty(tag) ? "" : tag);
            log.e(msg, e);
            FirebaseCrashlytics.getInstance().log(msg);
            FirebaseCrashlytics.getInstance().recordException(e);
            return new LayoutMetadata();
        }
    }

    /**
     * For each field's list, every element gets a listener that unchecks the other elements of the
     * same list when its value is set. For a group of A, B and C, setting B calls unCheck on A and
     * C. Calling this method twice would register each listener twice.
     */
    private void handleRadioButtonsInsideSingleGroup() {
        // Handle multiple radio buttons inside same group
        for (Map.Entry<String, List<CompoundButtonFormElement>> entry : radioButtonMap.entrySet()) {
            final List<CompoundButtonFormElement> radioGroup = entry.getValue();
            for (final CompoundButtonFormElement element : entry.getValue()) {
                element.addOnValueSetListener(s -> {
                    for (CompoundButtonFormElement e : radioGroup) {
                        // The equals check keeps the element that fired from unchecking itself.
                        if (!element.equals(e)) {
                            e.unCheck();
                        }
                    }
                });
            }
        }

    }

    /**
     * Renders an inline layout into the given frame.
     **/
    private void renderInlineLayoutView(FrameLayout frameLayout, JSONObject resp) {
        // Unlike updateLayoutView, failures here only log and return with the frame unchanged, and
        // no metadata or radio wiring happens. Entities load into the same maps as the parent
        // layout's, so a repeated id replaces the parent's entry.
        if (!resp.has("LayoutJSON")) {
            log.e("Trying to load incomplete layout");
            return;
        }
        JSONArray layout;
        try {
            layout = new JSONArray(resp.getString("LayoutJSON"));
        } catch (JSONException e) {
            log.e("Problem with layout JSON", e);
            return;
        }

        // Remove View if one exists
        frameLayout.removeAllViews();

        loadEntities(resp.optJSONArray("EntityGroup"));
        // The inline response's flag replaces the shared layoutHasCellText, which then also
        // applies to cells the parent renders after this point.
        layoutHasCellText = (resp.optString("HasCellText", "TRUE").equalsIgnoreCase("TRUE"));

        // No expanded map is passed, so expand rows in the inline layout are not skipped, and
        // nested "inline/layout" links render at zero height.
        View layoutView = renderLayoutView(layout, null);
        frameLayout.addView(layoutView);
        //Apply Styling
        MobileConfigManager.getInstance().getViewGroupStyler().applyStyles(frameLayout);
    }

    /**
     * Load promotions, products and events of the layout's entity groups.
     */
    private void loadEntities(JSONArray entityGroup) {
        if (entityGroup == null) {
            return; // no entities
        }

        for (int i = 0; i < entityGroup.length(); i++) {
            JSONObject entityGroupObj = entityGroup.optJSONObject(i);
            // Non-object entries are logged and skipped, so one bad entry does not stop the
            // remaining groups from loading.
            if (entityGroupObj == null) {
                log.wtf("Entity is null");
                continue;
            }
            // The entity type is matched ignoring case; groups of any other type are ignored.
            String entityType = entityGroupObj.optString("EntityType");
            if (entityType.equalsIgnoreCase("PROMOTION")) {
                // Cardinality above 1 means "EntityDetails" is an array appended to the list;
                // otherwise it is one object stored under "EntityID". A missing Cardinality reads
                // as 0 and takes the single-object path. For example, Cardinality 3 with three
                // detail objects adds three promotions.
                if (entityGroupObj.optInt("Cardinality") > 1) {
                    JSONArray entityDetails = entityGroupObj.optJSONArray("EntityDetails");
                    if (entityDetails == null) {
                        log.wtf("EntityDetails is null");
                        continue;
                    }
                    for (int j = 0; j < entityDetails.length(); j++) {
                        JSONObject entityDetailObj = entityDetails.optJSONObject(j);
                        if (entityDetailObj != null) {
                            // Gson maps the detail object onto PromotionDetails by field name and
                            // ignores keys the class does not declare.
                            PromotionDetails promotion = new Gson().fromJson(entityDetailObj.toString(), PromotionDetails.class);
                            promotions.add(promotion);
                        }
                    }
                } else {
                    String entityId = entityGroupObj.optString("EntityID");
                    // An empty id is skipped because it is the key cells use to find the entity.
                    if (entityId.isEmpty()) {
                        log.e("Entity ID is empty");
                        continue;
                    }
                    JSONObject entityDetailObj = entityGroupObj.optJSONObject("EntityDetails");
                    if (entityDetailObj != null) {
                        PromotionDetails promotion = new Gson().fromJson(entityDetailObj.toString(), PromotionDetails.class);
                        merchandisedPromotions.put(entityId, promotion);
                    }
                }
            } else if (entityType.equalsIgnoreCase("PRODUCT")) {
                // Product groups are split by whether "SearchQueryID" is present, not by
                // Cardinality. Search results go into productSearches under that id; single
                // products go into merchandisedProducts under "EntityID".
                if (entityGroupObj.has("SearchQueryID")) {
                    String entityId = entityGroupObj.optString("SearchQueryID");
                    JSONArray entityDetails = entityGroupObj.optJSONArray("EntityDetails");
                    if (entityDetails == null) {
                        log.e("EntityDetails is null");
                        continue;
                    }
                    for (int k = 0; k < entityDetails.length(); k++) {
                        // Each product is built from its detail object by the Product constructor;
                        // the list multimap keeps repeated entries under one search key.
                        Product product = new Product(entityDetails.optJSONObject(k));
                        productSearches.put(entityId, product);

                    }
                } else {
                    String entityId = entityGroupObj.optString("EntityID");
                    if (entityId.isEmpty()) {
                        log.e("Entity ID is empty");
                        continue;
                    }
                    JSONObject entityDetailObj = entityGroupObj.optJSONObject("EntityDetails");
                    if (entityDetailObj != null) {
                        Product product = new Product(entityDetailObj);
                        merchandisedProducts.put(entityId, product);
                    }
                }
            } else if (entityType.equalsIgnoreCase("EVENT")) {
                // Events follow the promotion rule: Cardinality above 1 appends an array to
                // events, otherwise one object is stored under "EntityID".
                if (entityGroupObj.optInt("Cardinality") > 1) {
                    JSONArray entityDetails = entityGroupObj.optJSONArray("EntityDetails");
                    if (entityDetails == null) {
                        log.e("EntityDetails is null");
                        continue;
                    }
                    for (int k = 0; k < entityDetails.length(); k++) {
                        Event event = new Gson().fromJson(entityDetails.optJSONObject(k).toString(), Event.class);
                        events.add(event);
                    }
                } else {
                    String entityId = entityGroupObj.optString("EntityID");
                    if (entityId.isEmpty()) {
                        log.e("Entity ID is empty");
                        continue;
                    }

                    JSONObject entityDetailObj = entityGroupObj.optJSONObject("EntityDetails");
                    if (entityDetailObj != null) {
                        merchandisedEvents.put(entityId, new Gson().fromJson(entityDetailObj.toString(), Event.class));
                    }
                }
            }
        }
    }

    /**
     * Render inner most layout from a JSONArray
     **/
    private LinearLayout renderLayoutView(JSONArray layout, Map cellExpandedMap) {
        // The root is a vertical LinearLayout, padded on all four sides by internalMarginScaled
        // and filled with the options' layout background color. Rows are stacked in array order.
        LinearLayout layoutView = new LinearLayout(activity);
        layoutView.setOrientation(LinearLayout.VERTICAL);
        layoutView.setPadding(internalMarginScaled, internalMarginScaled, internalMarginScaled, internalMarginScaled);

        layoutView.setBackgroundColor(layoutUiOptions.getLayoutBackgroundColor());


        log.d("Rendering layout. Rows: " + layout.length());
        // For transparent navbar, we are adding padding view at the top.
        if (layoutUiOptions.hasTransparentNavBar()) {
            // With a transparent navigation bar, a zero-width spacer as tall as the action bar
            // plus status bar goes first, so the first row starts below the bars. Its fixed id
            // R.id.actionbar_padding lets other code find it.
            View paddingView = new View(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, LayoutUtils.getActionbarAndStatusbarHeight(activity));
            paddingView.setLayoutParams(params);
            paddingView.setId(R.id.actionbar_padding);
            layoutView.addView(paddingView);
        }

        for (int i = 0; i < layout.length(); i++) {
            if (i > 0 && null != cellExpandedMap) {
                JSONObject cellJson = layout.optJSONObject(i - 1).optJSONObject("child");
                if (cellJson.optString("type").equalsIgnoreCase("entity")) {
                    String actionURL = cellJson.optString("actionURL");
                    if (actionURL.contains("expand/")) {
                        String source = "expanded_";
                        Uri uri = Uri.parse(actionURL);
                        if (uri.getPath() != null && uri.getPath().length() > 1) {
                            // Only the leading slash is cut; a path of "/" alone is appended
                            // unchanged, giving "expanded_/".
                            source = source + uri.getPath().substring(1);
                        } else if (uri.getPath() != null) {
                            source = source + uri.getPath();
                        }
                        LayoutItem item = (LayoutItem) cellExpandedMap.get(source);
                        if (!item.expanded) {
                            continue;
                        }
                    }
                }


            }

            // Rows without "height" get "500px", converted to pixels by
            // LayoutUtils.getPxSizeFromJson.
            JSONObject rowJson = layout.optJSONObject(i);
            // Set height for the specific row
            int scaledRowHeight = LayoutUtils.getPxSizeFromJson(rowJson.optString("height", "500px"));
            // The row's "child" cell is rendered with text scaling 1, no overlay flag and the
            // row's pixel height.
            View rowView = renderTopLevelRowView(rowJson, cellExpandedMap, scaledRowHeight);
            LinearLayout.LayoutParams rowParams;
            ViewGroup.LayoutParams existingParams = rowView.getLayoutParams();
            // The cell's own layout params, such as margins set by LayoutUtils.addCellMargin, are
            // carried into the row params so the margins survive. A cell with no params starts as
            // full width and wrap content.
            if (existingParams != null) {
                // Transfer over the child's layout margins
                if (existingParams instanceof ViewGroup.MarginLayoutParams) {
                    rowParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) existingParams);
                    rowParams.setMargins(((ViewGroup.MarginLayoutParams) existingParams).leftMargin, ((ViewGroup.MarginLayoutParams) existingParams).topMargin, ((ViewGroup.MarginLayoutParams) existingParams).rightMargin, ((ViewGroup.MarginLayoutParams) existingParams).bottomMargin);
                } else {
                    rowParams = new LinearLayout.LayoutParams(existingParams);
                }
            } else {
                rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            // Ensure full width (use all horizontal space)
            rowParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

            // Use the row height unless the child cell set its own height.
            rowParams.height = scaledRowHeight;
            // The row height is used unless the cell set a height other than MATCH_PARENT. A
            // zero-height placeholder keeps its 0 and collapses the row. A problem view, being
            // MATCH_PARENT, gets the row's height, 500px by default.
            if (existingParams != null && existingParams.height != LinearLayout.LayoutParams.MATCH_PARENT) {
                log.d("Overriding height based on child cell");
                rowParams.height = existingParams.height;
            }

            JSONObject child = rowJson.optJSONObject("child");
            // Accordion and product cells then override both heights with WRAP_CONTENT. The key
            // read here is "entity_type", and the product match is case-sensitive.
            if (child != null && shouldSetHeightWrapContent(child.optString("type", ""), child.optString("entity_type"))) {
                rowParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }

            layoutView.addView(rowView, rowParams);
            // The guest button is considered only while the flag is set and the mobile config
            // enables guest checkout.
            if (shouldAddContinueAsGuestButton && MobileConfigManager.getInstance().getMobileConfig().isGuestCheckoutEnabled()) {

                // The login row is found by text: the row's serialized JSON, with spaces removed,
                // must contain "action":"login". The guest button then goes into layoutView at
                // position i + 1, taken from the JSON row index.
                if (rowJson.toString().replace(" ", "").contains("\"action\":\"login\"")) {
                    // Add the continue as guest button right after the row holding the login button.
                    View loginButtonSiblingView = rowView.findViewById(loginButtonId);
                    final int position = i + 1;
                    if (loginButtonSiblingView != null) {
                        final LinearLayout.LayoutParams copyParams = rowParams;
                        // Posting waits until the row has been laid out, so the login button's
                        // measured width is known when the guest button is sized.
                        loginButtonSiblingView.post(() -> {
                            MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
                            ButtonConfig buttonConfig = new ButtonConfig.Builder().setDisplay(activity.getString(R.string.ui_login_merchant_sign_in_guest_checkout_button)).setAction(ButtonConfig.Action.CONTINUEGUEST).setDefaultStyleConfig(new StyleConfigModel.Builder().build()).build();
                            if (fragment instanceof ButtonForm.Listener) {
                                ButtonForm buttonForm = new ButtonForm(activity, CalvaFenApplication.getInstance().getNotifyMeFacade(), (ButtonForm.Listener) fragment, buttonConfig, mobileConfig, 18);

                                // Cleared inside the runnable so later login rows add no second
                                // button and renderForm stops tagging buttons.
                                shouldAddContinueAsGuestButton = false;
                                int buttonMargin = LayoutUtils.dpToPx(10, activity);
                                LinearLayout.LayoutParams params;
                                // A login button wider than half the screen is matched in width,
                                // with a 10dp top margin. Otherwise the guest button uses the
                                // row's full width with 20dp side margins. On a 1080px screen, a
                                // 900px login button gives a 900px guest button, and a 400px one
                                // gives a full-width button. The height is the row height.
                                if (loginButtonSiblingView.getWidth() > LayoutUtils.getScreenWidth() / 2) {
                                    params = new LinearLayout.LayoutParams(loginButtonSiblingView.getWidth(), copyParams.height);
                                    params.setMargins(0, buttonMargin, 0, 0);
                                } else {
                                    params = new LinearLayout.LayoutParams(copyParams.width, copyParams.height);
                                    params.setMargins(buttonMargin * 2, buttonMargin, buttonMargin * 2, 0);
                                }
                                params.gravity = Gravity.CENTER;
                                layoutView.addView(buttonForm, position, params);
                            }
                        });
                    }
                }
            }
        }
        //add KeyboardListener

        View contentView = null;
        // There is one keyboard listener per renderer. The first renderLayoutView call to reach
        // this point attaches it to its own layout; for nested inline layouts that is the inner
        // call, which finishes before the outer loop ends.
        if (null != activity) {
            contentView = activity.findViewById(android.R.id.content);
        }
        if (null != contentView && null == keyboardListener) {
            keyboardListener = new KeyboardListener(contentView, layoutView);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }

        return layoutView;
    }

    /**
     * The type check ignores case; the entity type must be exactly "product".
     */
    private boolean shouldSetHeightWrapContent(String type, String entityType) {
        //Accordion and Product cells size themselves to their content.
        return (type.equalsIgnoreCase("accordionview") || entityType.equals("product"));
    }

    /**
     * Null until the first renderLayoutView call that finds the activity's content view.
     */
    private KeyboardListener keyboardListener;

    /**
     * A helper class that adds a blank view of half the keyboard height at the end of the
     * layout while the soft keyboard is shown, and removes it when the keyboard is hidden.
     */
    private static class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final View root;
        private final ViewGroup parentView;
        private View blankView;

        KeyboardListener(View root, ViewGroup parentViewGroup) {
            this.root = root;
            this.parentView = parentViewGroup;
        }

        @Override
        public void onGlobalLayout() {
            // The keyboard height is the root view's height minus the bottom of the visible window
            // frame; above 200dp it counts as a shown keyboard. For example, a 2000px root with a
            // visible bottom of 1200px gives 800px, and the blank view added is 400px tall.
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            int heightOfSoftKeyboard = root.getRootView().getHeight() - (r.bottom);
            // A blank view is added only when none is attached; attachment is checked through the
            // blank view's generated id.
            if (heightOfSoftKeyboard > LayoutUtils.dpToPx(200, root.getContext()) && (blankView == null || parentView.findViewById(blankView.getId()) == null)) {
                // The listener removes itself before changing the layout and re-adds itself in a
                // posted runnable. This stops the layout pass caused by addView and requestLayout
                // from calling it again mid-change.
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                blankView = new View(parentView.getContext());
                blankView.setLayoutParams(new ViewGroup.LayoutParams(0, heightOfSoftKeyboard / 2));
                blankView.setId(View.generateViewId());
                parentView.addView(blankView, parentView.getChildCount());
                parentView.requestLayout();
                parentView.post(() -> root.getViewTreeObserver().addOnGlobalLayoutListener(this));
            } else if ((blankView != null && parentView.findViewById(blankView.getId()) != null)) {
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                parentView.removeView(blankView);
                parentView.requestLayout();
                parentView.post(() -> root.getViewTreeObserver().addOnGlobalLayoutListener(this));
            }
        }
    }

    /**
     * Public entry for rendering one row's child cell. When the renderer has no LayoutUiOptions,
     * defaults are built from the mobile config and an empty JSON object, and the margin is taken
     * from them.
     */
    public View renderTopLevelRowView(JSONObject row, Map cellExpandedMap, Integer height) {
        if (layoutUiOptions == null) {
            layoutUiOptions = new LayoutUiOptions(MobileConfigManager.getInstance().getMobileConfig(), new JSONObject());
            internalMarginScaled = layoutUiOptions.getCellMargins();
        }
        return renderCell(row.optJSONObject("child"), 1F, cellExpandedMap, height, false);
    }

    /**
     * Renders a single cell according to its type. Also used for the children of
     * split cells and overlay cells, which pass their own text scaling.
     *
     * @param height Optional
     */
    public View renderCell(JSONObject cell, float textScaling, Map cellExpandedMap, Integer height, boolean isOverlay) {
        View childView = null;

        // A missing cell becomes a problem view, a blank MATCH_PARENT TextView hidden from
        // accessibility, so a bad cell does not break the row loop.
        if (cell == null) {
            log.e("Cell JSON null");
            return renderProblemView();
        }

        // The type is lowercased before matching. A missing type ("") goes with "entity" to
        // renderEntityView, which gives an empty cell plus the cell's overlays.
        String type = cell.optString("type");
        switch (type.toLowerCase()) {
            case "entity":
            case "":
                childView = renderEntityView(type, cell, textScaling, cellExpandedMap, isOverlay);
                break;
            case "text":
                // A text cell with both "html" and "text" ends up with the native view, because
                // the second assignment replaces the WebView. The html update may still have set
                // hasLoginUserText.
                if (!TextUtils.isEmpty(cell.optString("html"))) {
                    childView = renderTextOverlayHtml(cell, textScaling);
                }
                if (!TextUtils.isEmpty(cell.optString("text"))) {
                    childView = renderTextOverlayNative(cell);
                }

                break;
            case "carousel":
                childView = renderCarouselCellView(cell, height, isOverlay);
                break;
            case "splitvertical":
            case "splithorizontal":
                childView = renderSplitCell(cell, textScaling, height);
                break;
            case "accordionview":
                childView = renderAccordionView(cell, textScaling, cellExpandedMap, height);
                break;
            case "loyaltylinearprogressbar":
                childView = renderLoyaltyProgressbar(cell);
                break;
            case "deeplink":
                childView = renderDeeplinkView(cell, textScaling, cellExpandedMap, height);
                break;
            case "timer":
                childView = renderTimer(cell);
                break;
            case "quizoption":
                childView = renderQuizOptionView(cell, textScaling, cellExpandedMap, isOverlay);
                break;
            case "profilepicture":
                childView = renderProfileImageView(cell, textScaling, cellExpandedMap);
                break;
            case "form":
                childView = renderForm(cell);
                break;
            case "entity_list":
                childView = renderEmptyCell();
                break;
            // Product cells need the review product from setReviewProduct; without it childView
            // stays null and a problem view is used.
            case "product":
                if (this.reviewProduct != null) {
                    childView = renderProductView(cell);
                }
                break;
            default:
                childView = renderProblemView();

        }
        // Every case that yields null falls back to a problem view, so the steps below always
        // receive a view.
        if (childView == null) {
            childView = renderProblemView();
        }
        // A "cellBackgroundColor" object replaces whatever background the cell's renderer set.
        if (cell.optJSONObject("cellBackgroundColor") != null && childView != null) {
            childView.setBackgroundColor(JSONHelper.getColorFromJson(cell.optJSONObject("cellBackgroundColor")));
        }
        // Margins and accessibility text are applied to whatever view came out, including problem
        // views and empty cells.
        LayoutUtils.addCellMargin(cell, childView);
        addADAText(cell, childView);
        return childView;
    }

    /**
     * Overlay frames are added after the cell, so they draw above it, with later entries above
     * earlier ones.
     */
    private void renderAllOverlays(FrameLayout layoutView, JSONObject cell, float textScalingFactor, Map expandMap) {
        List<View> overlays = renderOverlayCells(cell, textScalingFactor, expandMap);
        if (!overlays.isEmpty()) {
            for (View v : overlays) {
                layoutView.addView(v);
            }
        }
    }

    /**
     * With "doesntNeedAltText" true, the view is hidden from accessibility and its description is
     * cleared. Otherwise a non-empty "mediaAltText" becomes the content description, and an empty
     * one leaves any description already set.
     */
    private void addADAText(JSONObject cell, View view) {
        String textToReadForA11y = getMediaAltText(cell);
        boolean readableForA11y = isImportantForAccessibility(cell);
        if (readableForA11y && !TextUtils.isEmpty(textToReadForA11y)) {
            view.setContentDescription(textToReadForA11y);
        }

        if (!readableForA11y) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            view.setContentDescription(null);
        }
    }

    /**
     * Needs a "scrollbaseEffect" object whose "trigger", "endMediaCell" and "animationEffect" are
     * all non-empty. "endMediaCell" is a JSON string parsed here; it must name a "mediaType", and
     * it is rendered with renderImageCellView, so any scroll effect it carries registers too. An
     * unparsable string silently skips the effect, which is keyed by the view passed as
     * transparentCell.
     */
    private void addScrollbaseEffect(JSONObject cellJson, View transparentCell, View mainCell, boolean canAutoPlayVideo, Map cellExpandedMap, boolean isOverlay) {
        if (null != cellJson && null != cellJson.optJSONObject("scrollbaseEffect") &&
                null != transparentCell) {
            JSONObject scrollbaseEffect = cellJson.optJSONObject("scrollbaseEffect");
            String scrollbaseTriggerPoints = scrollbaseEffect.optString("trigger");
            String scrollbaseEndMediaCell = scrollbaseEffect.optString("endMediaCell");
            String scrollbaseEffectAnimationName = scrollbaseEffect.optString("animationEffect");

            if (TextUtils.isEmpty(scrollbaseTriggerPoints) || TextUtils.isEmpty(scrollbaseEndMediaCell) || TextUtils.isEmpty(scrollbaseEffectAnimationName)) {
                return;
            }

            View endView = null;
            try {
                JSONObject scrollbaseEndMediaCellJSON = new JSONObject(scrollbaseEndMediaCell);

                //if there is no Media type then it is not a valid Media Cell.
                if (TextUtils.isEmpty(scrollbaseEndMediaCellJSON.optString("mediaType"))) {
                    return;
                }

                //Render cells ignoring the overlay cells.
                endView = renderImageCellView(scrollbaseEndMediaCellJSON, canAutoPlayVideo, cellExpandedMap, isOverlay);
            } catch (JSONException e) {
                //invalid JSON for the media cell. ignore the Scrollbase Effect.
            }

            if (null != endView) {
                scrollbaseEffectMap.put(transparentCell, new ScrollbaseAnimationLimiter(scrollbaseEffectAnimationName, scrollbaseTriggerPoints, endView, mainCell));
            }

        }

    }

    /**
     * Parallax is registered only when both "y" and "parallaxDestinationY" are present. Both are
     * converted to pixels, while "parallaxScrollSpeed" is passed on as raw text, possibly empty.
     */
    private void addParallaxView(JSONObject cell, View view) {
        String parallaxEndPointY = cell.optString("parallaxDestinationY");
        String startingPointY = cell.optString("y");

        if (TextUtils.isEmpty(parallaxEndPointY) || TextUtils.isEmpty(startingPointY)) {
            return;
        }

        int parallaxEndPointYPx = LayoutUtils.getPxSizeFromJson(parallaxEndPointY);
        int startingPointYPx = LayoutUtils.getPxSizeFromJson(startingPointY);
        String parallaxScrollSpeed = cell.optString("parallaxScrollSpeed");
        parallaxModelMap.put(view, new ParallaxModel(startingPointYPx, parallaxEndPointYPx, parallaxScrollSpeed));
    }

    /**
     * Each entry of "overlayCellsV2" becomes a FrameLayout positioned by
     * LayoutCellViewBuilder.setProp. It holds the entry's "child", rendered with isOverlay true,
     * the shared text scaling and the entry's own height. The list is empty when the array is
     * missing.
     */
    public List<View> renderOverlayCells(JSONObject cell, float textScalingFactor, Map cellExpandedMap) {
        List<View> overlayCells = new ArrayList<>();
        JSONArray overlayCellsArray = cell.optJSONArray("overlayCellsV2");
        if (overlayCellsArray != null) {
            for (int i = 0; i < overlayCellsArray.length(); i++) {
                JSONObject overlayCell = overlayCellsArray.optJSONObject(i);
                FrameLayout overlayRowView = new FrameLayout(activity);
                LayoutCellViewBuilder.setProp(overlayRowView, overlayCell, textScalingFactor);
                View overCell = renderCell(overlayCell.optJSONObject("child"), textScalingFactor, cellExpandedMap, LayoutUtils.getPxSizeFromJson(overlayCell.optString("height")), true);
                overlayRowView.addView(overCell);
                overlayCells.add(overlayRowView);
                // Parallax is keyed by the overlay frame rather than the inner cell, so the whole
                // positioned overlay is what moves.
                addParallaxView(overlayCell, overlayRowView);
            }
        }

        return overlayCells;
    }

    /**
     * The header reuses the accordion JSON as an entity cell, wrapped with its overlays, and gets
     * the row height. "expandedCell" with a "child" is required; a missing one throws
     * JSONException and yields a problem view.
     */
    private View renderAccordionView(JSONObject accordionViewJSON,
                                     float textScaling, Map cellExpandedMap, int height) {
        try {
            AccordionView accordionView = new AccordionView(activity, new AccordionViewDeserializer().deserializeAccordionView(accordionViewJSON.toString()));
            // textScaling == 1.0 is true for cells not narrowed by a side-by-side split; through
            // renderEntityCell it becomes the builder's top-level flag.
            View clickView = renderEntityCell(accordionViewJSON, textScaling == 1.0, cellExpandedMap, false);
            FrameLayout layoutView = new FrameLayout(activity);
            layoutView.addView(clickView);
            accordionView.setClickView(layoutView);
            renderAllOverlays(layoutView, accordionViewJSON, textScaling, cellExpandedMap);
            accordionView.setClickViewHeight(height);

            JSONObject expandedCell = accordionViewJSON.getJSONObject("expandedCell");
            JSONObject expandedChildJSON = expandedCell.getJSONObject("child");
            int expandedViewHeight = LayoutUtils.getPxSizeFromJson(expandedCell.optString("height", "500px"));
            // An expanded child of type "product" gets no expanded view. Other children render
            // with the expanded cell's height, "500px" by default.
            if (!"product".equalsIgnoreCase(expandedChildJSON.getString("type")))
                accordionView.setExpandedView(renderCell(expandedChildJSON, textScaling, cellExpandedMap, expandedViewHeight, false), expandedViewHeight);
            return accordionView;
        } catch (JSONException e) {
            return renderProblemView();
        }
    }

    private View renderEntityView(String type, JSONObject cell, float textScaling, Map cellExpandedMap, boolean isOverlay) {

        // Only the "entity" type, in any case, renders an entity; the empty-type case gets a blank
        // cell. Both are wrapped in a FrameLayout that also takes the overlays.
        View v = "ENTITY".equalsIgnoreCase(type) ?
                renderEntityCell(cell, textScaling == 1.0, cellExpandedMap, isOverlay) : renderEmptyCell();

        FrameLayout layout = new FrameLayout(activity);
        layout.addView(v);
        renderAllOverlays(layout, cell, textScaling, cellExpandedMap);
        return layout;
    }

    private View renderDeeplinkView(JSONObject cell, float textScaling, Map cellExpandedMap, Integer height) {
        // The deep link is checked for "inline/" before "expand/", so a link containing both
        // renders inline. Expand links render as zero-height placeholders because expansion works
        // by skipping rows.
        String deepLink = cell.optString("deepLink");
        if (TextUtils.isEmpty(deepLink)) {
            return renderProblemView();
        }
        if (deepLink.contains("inline/")) {
            return renderInlineCellView(cell, textScaling == 1.0, cellExpandedMap, height);
        } else if (deepLink.contains("expand/")) {
            return renderExpandCellView();
        } else {
            return renderProblemView();
        }
    }

    /**
     * The option renders like an entity cell, with an optional "textOverlay" WebView stacked on
     * top; an update returning true marks user-specific content.
     */
    private View renderQuizOptionView(JSONObject cell, float textScaling, Map cellExpandedMap, boolean isOverlay) {
        View v = renderEntityCell(cell, textScaling == 1.0, cellExpandedMap, isOverlay);
        FrameLayout layout = new FrameLayout(activity);
        layout.addView(v);

        if (cell.optJSONObject("textOverlay") != null) {
            TextOverlayWebView htmlView = new TextOverlayWebView(activity);
            if (htmlView.update(cell.optJSONObject("textOverlay"), textScaling)) {
                hasLoginUserText = true;
            }
            layout.addView(htmlView);
        }
        return layout;
    }

    private WebView renderTextOverlayHtml(JSONObject overlayJson, float textScaling) {
        TextOverlayWebView view = new TextOverlayWebView(activity);
        // A true result from update marks the layout as holding user-specific text.
        if (view.update(overlayJson, textScaling)) {
            hasLoginUserText = true;
        }
        return view;
    }

    /**
     * The text's inline deep-link tags are filled before display. If filling changed the string,
     * the text depends on the user and the flag is set.
     */
    private View renderTextOverlayNative(JSONObject overlayNativeJson) {
        TextOverlayNativeDeserializer textOverlayNativeDeserializer = new TextOverlayNativeDeserializer();
        TextOverlayNativeConfig.Builder textOverlayNativeConfigBuilder = textOverlayNativeDeserializer.deserializeTextOverlayNative(overlayNativeJson.toString());
        TextOverlayNativeView view = new TextOverlayNativeView(activity);
        String beforeText = textOverlayNativeConfigBuilder.getText();
        String afterText = UserAccountController.fillInlineDeeplinkTags(beforeText, view);
        // Guarded so that a later cell with unchanged text cannot reset a flag an earlier cell
        // set.
        if (!hasLoginUserText) {
            hasLoginUserText = beforeText != null && !beforeText.equalsIgnoreCase(afterText);
        }
        view.update(textOverlayNativeConfigBuilder.withText(afterText).build());
        return view;
    }

    /**
     * Builds the rating view straight from the form's "actionJSON" string.
     */
    private View renderRatingView(String ratingJson){
        RatingViewDeserializer ratingViewDeserializer = new RatingViewDeserializer();
        return new RatingView(activity, ratingViewDeserializer.deserializeRatingView(ratingJson).build());
    }

    /**
     * With a LayoutFragment host, the upload view reports photo uploads to the fragment, and the
     * fragment notifies the view when an upload succeeds. The fragment must implement
     * ReviewPhotoUploadListener for the cast to hold.
     */
    private View renderUploadPhotoView(String uploadPhotoJson){
        UploadPhotoViewDeserializer uploadPhotoViewDeserializer = new UploadPhotoViewDeserializer();
        UploadPhotoView uploadPhotoView = new UploadPhotoView(activity, uploadPhotoViewDeserializer.deserializeUploadPhotoView(uploadPhotoJson).build());
        if(fragment instanceof LayoutFragment){
            uploadPhotoView.setReviewPhotoUploadListener((UploadPhotoView.ReviewPhotoUploadListener)fragment);
            ((LayoutFragment)fragment).setUploadImageSucessListener(uploadPhotoView);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        uploadPhotoView.setLayoutParams(layoutParams);
        return uploadPhotoView;
    }

    /**
     * "entityType" picks a text or image field of the review product, ignoring case. Each element
     * is filled from reviewProduct at once; other types give a problem view.
     */
    private View renderProductView(JSONObject cell){
        String entityType = cell.optString("entityType", "");
        if("TEXT".equalsIgnoreCase(entityType)){
            ProductElementDeserializer deserializer = new ProductElementDeserializer();
            String json = cell.toString();
            ProductTextElement pte = new ProductTextElement(activity, deserializer.deserializeProductTextField(json).build());
            pte.update(reviewProduct);
            return pte;
        } else if("IMAGE".equalsIgnoreCase(entityType)){
            ProductElementDeserializer deserializer = new ProductElementDeserializer();
            String json = cell.toString();
            ProductImageElement pie = new ProductImageElement(activity, deserializer.deserializeProductImageField(json).build());
            pie.update(reviewProduct);
            return pie;

        }
        return renderProblemView();
    }

    private View renderProfileImageView(JSONObject cell, float textScaling, Map expandMap) {
        // Rendering the profile picture clears the application's refreshProfileLayout flag, which
        // updateQuizCellWithMediaUrl sets when a quiz answer changes.
        CalvaFenApplication.getInstance().refreshProfileLayout = false;
        String height = cell.optString("height", "500px");
        // The frame is sized from the cell's "height", 500px when missing, and holds the profile
        // image with the cell's overlays above it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, LayoutUtils.getPxSizeFromJson(height));
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setLayoutParams(params);
        ProfileImageDeserializer profileImageDeserializer = new ProfileImageDeserializer();

        ProfileImageView profileImageView = new ProfileImageView(activity, profileImageDeserializer.deserializeProfileImageView(cell.toString()), CalvaFenApplication.getInstance().getCustomerProfile());
        // The fragment keeps the view as its profile-image-changed listener, so a new picture can
        // be pushed to it.
        if (fragment instanceof LayoutFragment) {
            ((LayoutFragment) fragment).setProfileImageChangedListener(profileImageView);
        }

        frameLayout.addView(profileImageView);

        List<View> overlays = renderOverlayCells(cell, textScaling, expandMap);
        if (!overlays.isEmpty()) {
            for (View v : overlays) {
                frameLayout.addView(v);
            }
        }

        // The alt text goes on the inner image view; renderCell applies it again to the returned
        // frame.
        addADAText(cell, profileImageView);

        return frameLayout;
    }

    public View renderTimer(JSONObject cell) {
        Gson gson = new Gson();
        // Gson maps the cell onto LayoutTimerModel; a cell without an expiry time renders as an
        // empty cell instead of a timer.
        LayoutTimerModel layoutTimerModel = gson.fromJson(cell.toString(), LayoutTimerModel.class);
        if (null == layoutTimerModel.getExpireTime()) {
            return renderEmptyCell();
        }
        CountDownTimerView timerView = new CountDownTimerView(activity, layoutTimerModel);
        addADAText(cell, timerView);
        return timerView;

    }

    /**
     * A progress bar is shown only when a loyalty profile is present and the deserializer returns
     * a config; otherwise the cell is empty.
     */
    private View renderLoyaltyProgressbar(JSONObject cell) {

        LoyaltyProfileModel profileModel;
        LoyaltyProgressbarConfig loyaltyProgressbarConfig;
        if (CalvaFenApplication.getInstance().getLoyaltyProfile().isPresent()) {
            profileModel = CalvaFenApplication.getInstance().getLoyaltyProfile().get();
            LoyaltyProgressbarDeserailizer loyaltyProgressbarDeserailizer = new LoyaltyProgressbarDeserailizer();
            loyaltyProgressbarConfig = loyaltyProgressbarDeserailizer.deserializeTextField(cell.toString(), MobileConfigManager.getInstance().getMobileConfig(), profileModel);

        } else {
            loyaltyProgressbarConfig = null;
        }
        if (loyaltyProgressbarConfig == null) {
            return renderEmptyCell();
        } else {
            return new LoyaltyProgressbarView(activity, loyaltyProgressbarConfig);
        }

    }

    /**
     * A form needs "entityType" and an "actionJSON" string. If either is missing, the type is
     * unknown, or a button has no ButtonForm.Listener host, the result is a problem view.
     */
    private View renderForm(JSONObject cell) {
        String entityType = null;
        try {
            entityType = cell.getString("entityType");
        } catch (JSONException e) {
            log.e("problem getting entity type");
        }
        View formView = null;
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();

        FormDeserializer deserializer = new FormDeserializer();

        String json = null;
        try {
            json = cell.getString("actionJSON");
        } catch (
                JSONException e) {
            //Ignore
        }
        if (json != null) {
            if ("textfield".equalsIgnoreCase(entityType)) {
                // Text fields are drawn in black with the layout cell display font from the mobile
                // config.
                TextFieldFormElement view = new TextFieldFormElement(activity, deserializer.deserializeTextField(json, null).build(), Color.BLACK, 0, mobileConfig.getLayoutCellDisplayTextFont());
                formView = view;
            } else if ("checkbox".equalsIgnoreCase(entityType) || "radio".equalsIgnoreCase(entityType)) {
                CheckboxToggleRadioConfig builder = deserializer.deserializeCheckbox(json, entityType);
                CompoundButtonFormElement view = new CompoundButtonFormElement(activity, builder, Color.BLACK, 0, mobileConfig.getLayoutCellDisplayTextFont(), mobileConfig.getPrimaryButtonColor());
                // Only elements displayed as radios join a group; checkboxes stand alone.
                if (CheckboxToggleRadioConfig.DISPLAY_TYPE_RADIO.equalsIgnoreCase(builder.getDisplayType()) ) {
                    List<CompoundButtonFormElement> list;
                    // Gets or creates the group list for this field name, so radios sharing a
                    // "field" end up in one list even across rows.
                    if (radioButtonMap.get(builder.getField()) == null) {
                        list = new ArrayList<>();
                    } else {
                        list = radioButtonMap.get(builder.getField());
                    }
                    list.add(view);
                    radioButtonMap.put(builder.getField(), list);
                }
                formView = view;
            } else if ("button".equalsIgnoreCase(entityType) && fragment instanceof ButtonForm.Listener) {
                ButtonConfig buttonConfig = deserializer.deserializeButton(json);
                // Button text defaults to 18sp unless the default style gives a text size.
                int fontSizeSp = 18;
                if (null != buttonConfig.getDefaultStyleConfig() && null != buttonConfig.getDefaultStyleConfig().getTextSize()) {
                    fontSizeSp = buttonConfig.getDefaultStyleConfig().getTextSize().getSizeInSp();
                }
                ButtonForm buttonForm = new ButtonForm(activity, CalvaFenApplication.getInstance().getNotifyMeFacade(), (ButtonForm.Listener) fragment, buttonConfig, mobileConfig,
                        fontSizeSp);
                formView = buttonForm;
                // While the guest option is on, every button gets a fresh id, and loginButtonId
                // keeps the latest one. renderLayoutView searches the row it has just rendered, so
                // when a login row is checked, the latest id is that row's button if the row has
                // one.
                if (shouldAddContinueAsGuestButton) {
                    int generateViewId = View.generateViewId();
                    buttonForm.setId(generateViewId);
                    loginButtonId = generateViewId;
                }
            } else if ("selector".equalsIgnoreCase(entityType)) {
                SpinnerFormElement spinnerFormElement = new SpinnerFormElement(activity, deserializer.deserializeSpinner(json), 0);
                formView = spinnerFormElement;
            } else if ("uploadphoto".equalsIgnoreCase(entityType)){
                formView = renderUploadPhotoView(json);
            } else if ("rating".equalsIgnoreCase(entityType)){
                formView = renderRatingView(json);
            }
        }
        if (null != formView) {
            addADAText(cell, formView);
            return formView;
        }
        return renderProblemView();
    }

    /**
     * An empty cell is a blank TextView with LinearLayout MATCH_PARENT params, hidden from
     * accessibility, so it fills the row height.
     */
    private View renderEmptyCell() {
        View emptyView = new TextView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        emptyView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        return emptyView;
    }

    /**
     * A problem view looks like an empty cell but carries MarginLayoutParams, so renderLayoutView
     * copies its zero margins; being MATCH_PARENT, it takes the row height.
     */
    private View renderProblemView() {
        TextView view = new TextView(activity);
        ViewGroup.LayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        return view;
    }

    /**
     * renderLayoutView keeps this height of 0 because it overrides only MATCH_PARENT, so the row
     * takes no space. It is used for expand placeholders and inline links that cannot render.
     */
    private View renderZeroHeightView() {
        TextView view = new TextView(activity);
        ViewGroup.LayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        view.setLayoutParams(params);
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        return view;
    }

    private String getMediaAltText(JSONObject cell) {
        // Returns an empty string when "mediaAltText" is missing.
        return cell.optString("mediaAltText");
    }

    private boolean isImportantForAccessibility(JSONObject cell) {
        // A cell is readable by accessibility services unless "doesntNeedAltText" is true.
        return !cell.optBoolean("doesntNeedAltText", false);
    }

    private boolean hideAndMuteIcon(JSONObject cell) {
        // Defaults to false; passed to the builder as the hide-and-mute-icon option.
        return cell.optBoolean("hideAndMuteIcon", false);
    }

    private boolean shouldPlaySoundWhenFullyVisible(JSONObject cell) {
        // Defaults to false; passed to the builder as the play-sound-when-fully-visible option.
        return cell.optBoolean("playSoundWhenFullyVisible", false);
    }

    /**
     * Promotions & products that were loaded at the beginning
     **/
    private View renderEntityCell(JSONObject cell, boolean usePaddingIfApi16, Map cellExpandedMap, boolean isOverlay) {
        // Dispatches on "entityType", ignoring case. For promotions and events, margins are zero
        // when no expanded map was given. Product cells ignore the accessibility fields. Unknown
        // types log an error and give a problem view.
        String entityType = cell.optString("entityType");
        if (entityType.equalsIgnoreCase("PROMOTION")) {
            return renderPromotionCellView(
                    merchandisedPromotions.get(cell.optString("entityId")),
                    usePaddingIfApi16, cellExpandedMap == null, getMediaAltText(cell), isImportantForAccessibility(cell)
            );
        } else if (entityType.equalsIgnoreCase("PRODUCT")) {
            return renderProductCellView(merchandisedProducts.get(cell.optString("entityId")));
        } else if (entityType.equalsIgnoreCase("EVENT")) {
            return renderEventCellView(merchandisedEvents.get(cell.optString("entityId")),
                    usePaddingIfApi16, cellExpandedMap == null, getMediaAltText(cell), isImportantForAccessibility(cell)
            );
        } else if (entityType.equalsIgnoreCase("IMAGE")) {
            return renderImageCellView(cell, usePaddingIfApi16, cellExpandedMap, isOverlay);
        } else {
            log.e("renderEntityCell(): unknown EntityType: " + entityType);
            return renderProblemView();
        }
    }

    private View renderCarouselCellView(JSONObject carouselJSON, Integer cellHeight, boolean isOverlay) {
        // A non-carousel type or missing "children" gives a problem view. itemCount is read as a
        // double, so a value such as 1.5 is kept rather than rounded.
        if (!carouselJSON.optString("type").equalsIgnoreCase("carousel")) {
            return renderProblemView();
        }
        double numVisibleCells = carouselJSON.optDouble("itemCount", 1);
        JSONArray cellArray = carouselJSON.optJSONArray("children");
        if (cellArray == null) {
            return renderProblemView();
        }
        // The carousel receives the raw children array, the cell height, the overlay flag, the
        // layout options, this renderer and the page indicator color from the mobile config.
        ImageCarouselView imageCarouselView = new ImageCarouselView.Builder()
                .setActivity(activity)
                .setCellHeight(cellHeight)
                .setChildrenJson(cellArray).setOverlay(isOverlay)
                .setNumVisibleCells(numVisibleCells)
                .setLayoutUiOptions(layoutUiOptions)
                .setLayoutRenderer(this)
                .setIndicatorColor(MobileConfigManager.getInstance().getMobileConfig().getPageIndicatorColor())
                .build();
        addADAText(carouselJSON, imageCarouselView);
        return imageCarouselView;
    }

    private View renderSplitCell(JSONObject cell, float textScaling, final Integer height) {
        // "splitVertical" puts the children side by side (HORIZONTAL) and "splitHorizontal" stacks
        // them (VERTICAL); matching ignores case.
        int orientation;
        if (cell.optString("type").equalsIgnoreCase("splitVertical")) {
            orientation = LinearLayout.HORIZONTAL;
        } else if (cell.optString("type").equalsIgnoreCase("splitHorizontal")) {
            orientation = LinearLayout.VERTICAL;
        } else {
            return renderProblemView();
        }

        // Split children
        int firstChildSize = getWeightFromPercent(cell.optString("firstSize"));
        // Sizes are percent strings such as "40%" and "60%", turned into weights 40 and 60.
        int secondChildSize = getWeightFromPercent(cell.optString("secondSize"));

        /*
         * For side by side children the text scaling of each child is multiplied by
         * the percentage of the width it takes.
         */
        View firstChildView;
        View secondChildView;
        // Side by side, each child's text scale is its percent times the parent's: 40% of a 1.0
        // cell gives 0.4, which also makes its top-level flag false. Stacked children keep the
        // parent's scaling. Children render without an expanded map.
        if (orientation == LinearLayout.HORIZONTAL) {
            firstChildView = renderCell(cell.optJSONObject("firstChild"), (float) (firstChildSize * 0.01 * textScaling), null, height, false);
            secondChildView = renderCell(cell.optJSONObject("secondChild"), (float) (secondChildSize * 0.01 * textScaling), null, height, false);
        } else {
            firstChildView = renderCell(cell.optJSONObject("firstChild"), textScaling, null, height, false);
            secondChildView = renderCell(cell.optJSONObject("secondChild"), textScaling, null, height, false);
        }
        return renderSplitCell(firstChildView, firstChildSize, secondChildView, secondChildSize, orientation);
    }

    /**
     * Children are weighted along the orientation with zero size on that axis, so free space
     * divides by weight: weights 40 and 60 share 1000px as 400 and 600.
     */
    private View renderSplitCell(final View firstChildView, int firstChildWeight, final View secondChildView, int secondChildWeight, int orientation) {

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(orientation);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        layout.addView(firstChildView, getSplitLayoutChildParams(firstChildView.getLayoutParams(), firstChildWeight, orientation));
        layout.addView(secondChildView, getSplitLayoutChildParams(secondChildView.getLayoutParams(), secondChildWeight, orientation));
        return layout;
    }

    /**
     * Drops the last character, expected to be "%", parses the rest as a double and truncates:
     * "33.3%" gives 33.
     */
    private static int getWeightFromPercent(String p) {
        return (int) (Double.parseDouble(p.substring(0, p.length() - 1)));
    }

    private static LinearLayout.LayoutParams getSplitLayoutChildParams(ViewGroup.LayoutParams existingParams, int weight, int orientation) {

        LinearLayout.LayoutParams defaultParams;
        // A child without params starts as full width and wrap content. Otherwise its params and
        // margins are copied, so split children keep their cell margins.
        if (existingParams == null) {
            defaultParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            // Make sure existing margins are honored in the split cell child.
            defaultParams = new LinearLayout.LayoutParams(existingParams);
            if (existingParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = ((ViewGroup.MarginLayoutParams) existingParams);
                defaultParams.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
            }
        }
        // Weight is set and the size along the split axis is zeroed, so LinearLayout sizes the
        // child by weight alone.
        defaultParams.weight = weight;
        if (orientation == LinearLayout.HORIZONTAL) {
            defaultParams.width = 0;
        } else {
            defaultParams.height = 0;
        }
        return defaultParams;
    }

    private LayoutCellViewBuilder newLayoutCellViewBuilder(boolean isTopLevel, boolean zeroMargins) {
        // WebP use comes from the mobile config. With zeroMargins both builder margins are 0,
        // otherwise internalMarginScaled. The first argument becomes the builder's top-level flag.
        boolean useWebP = MobileConfigManager.getInstance().getMobileConfig().isWebPEnabledForLayouts();
        return zeroMargins ?
                new LayoutCellViewBuilder(useWebP, activity, 0, 0, layoutHasCellText, LayoutUtils.getScalingFactor(), isTopLevel, layoutUiOptions) :
                new LayoutCellViewBuilder(useWebP, activity, internalMarginScaled, internalMarginScaled, layoutHasCellText, LayoutUtils.getScalingFactor(), isTopLevel, layoutUiOptions);
    }

    private View renderImageCellView(JSONObject imageCellJSON, boolean canAutoPlayVideo, Map cellExpandedMap, boolean isOverlay) {
        // The image URL is "fullImageUrl" when present. Otherwise it is the image base URL setting
        // with "imageURL" appended directly, with no separator added.
        String imageBaseURL = CalvaFenSettings.getString(CalvaFenSettings.Setting.URL_PRODUCT_IMAGE_BASE);
        String mediaType = imageCellJSON.optString("mediaType");

        String cellType = imageCellJSON.optString("type");
        String imageUrl = imageCellJSON.optString("fullImageUrl", "");
        if (imageUrl.isEmpty()) {
            imageUrl =
                    imageBaseURL + imageCellJSON.optString("imageURL", "");
        }
        String actionUrl = imageCellJSON.optString("actionURL");
        // videoBuilder stays null unless the action link is a play-in-place video.
        LayoutCellViewBuilder layoutCellViewBuilder, videoBuilder = null;
        View cellView;

        // Quiz options and ordinary image cells take separate paths; the quiz path never sets
        // videoBuilder.
        if (cellType.equalsIgnoreCase("QuizOption")) {
            LayoutCellViewBuilder quizLayoutCellViewBuilder = newLayoutCellViewBuilder(canAutoPlayVideo, false);
            QuizRequestResponse quizRequestResponse = CalvaFenApplication.getInstance().getCurrentQuizProfile();
            QuizLayoutModel quizLayoutModel = MobileConfigManager.getInstance().getMobileConfig().getQuizLayoutModel();
            String questionId = QuizUtil.getQuizQuestionId(imageCellJSON);
            String optionId = QuizUtil.getQuizOptionId(imageCellJSON);
            boolean isPollingQuestion = QuizUtil.isQuestionPollingType(imageCellJSON);
            String quizSelectedImage = (imageUrl);
            // If the saved quiz profile already marks this option as selected, the selected-state
            // image is shown instead of the default.
            if (quizRequestResponse != null && quizRequestResponse.getQuestionWithId(questionId) != null
                    && quizRequestResponse.getQuestionWithId(questionId).isOptionSelected(optionId)) {
                quizSelectedImage = QuizUtil.getQuizSelectedImageUrl(imageCellJSON);
            }

            layoutCellViewBuilder = quizLayoutCellViewBuilder
                    .withText(imageCellJSON.optString("headerText", null), imageCellJSON.optString("displayText", null))
                    .withImageUrl(
                            quizSelectedImage, mediaType, getMediaAltText(imageCellJSON), isImportantForAccessibility(imageCellJSON),
                            hideAndMuteIcon(imageCellJSON), !TextUtils.isEmpty(actionUrl), shouldPlaySoundWhenFullyVisible(imageCellJSON),
                            (isOverlay && layoutUiOptions.overlayImageFitMode() == ImageFitMode.CENTER_FIT))
                    .withTag("IMAGE " + imageCellJSON.optString("actionURL"));
            // The image area is kept so that clicks can later swap its picture without
            // re-rendering.
            View imageAreaView = layoutCellViewBuilder.getImageAreaView();
            // The default view records the unselected URL, letting a single-choice click restore
            // this option when another is picked; a repeated option id replaces the earlier entry.
            SingleQuizQuestionDefaultView defaultView = new SingleQuizQuestionDefaultView(imageUrl, imageAreaView, optionId);
            cellImageViewQuesMap.put(optionId, defaultView);
            Question question = quizRequestResponse != null ? quizRequestResponse.getQuestionWithId(questionId) : null;

            // Polling options are grouped by question id for the metadata.
            if(isPollingQuestion) {
                pollingQuestionCellList.put(questionId, defaultView);
            }

            // A polling question that already has results shows them and gets no click listener;
            // otherwise the result text is empty and a click toggles the option.
            if (isPollingQuestion && question != null &&  question.isPollingResponseExist() ) {
                layoutCellViewBuilder = layoutCellViewBuilder.withPollingResultView(question.getPollingResultforOptionId(optionId), quizLayoutModel.getPollResultsText());

            } else {
                layoutCellViewBuilder = layoutCellViewBuilder.withPollingResultView("",quizLayoutModel.getPollResultsText());
                final String qId = questionId;

                layoutCellViewBuilder = layoutCellViewBuilder.withClickListener(v -> {
                    updateQuizCellWithMediaUrl(imageCellJSON, imageAreaView, qId, optionId);

                });
            }
            // The first option of a question creates a Question seeded with the profile's saved
            // selections, answers, other-text and poll response, and registers it in the profile's
            // map. Later options add their id and re-add the profile's answers.
            if (quizQuestions.get(questionId) != null) {
                question = quizQuestions.get(questionId);
                question.addOption(optionId);
                List<Answer> answers = QuizUtil.getAnswersMetaDataAsList(questionId, CalvaFenApplication.getInstance().getCurrentQuizProfile());
                if (answers != null) {
                    for (Answer answer : answers) {
                        question.addSelections(answer.getAnswerId(), answer.getAnswer());
                    }
                }
            } else {
                question = new Question(questionId, optionId);
                if (quizRequestResponse != null && quizRequestResponse.getQuestionWithId(questionId) != null) {
                    Question oldQuestion = quizRequestResponse.getQuestionWithId(questionId);
                    question.addSelections(oldQuestion.getSelections(), oldQuestion.getSelectedOptionMap(), oldQuestion.getAnswerList());
                    question.setOtherText(oldQuestion.getOtherText());
                    question.setPollResponse(oldQuestion.getPollResponse());
                }
                if (quizRequestResponse != null) {
                    // Registering in the profile's map lets updateQuizCellWithMediaUrl find the
                    // question when an option is clicked.
                    quizRequestResponse.getQuestionMap().put(question.getQuestionId(), question);
                }
            }
            quizQuestions.put(questionId, question);
            cellView = layoutCellViewBuilder.build();
            // The builder's foreground is cleared on quiz cells whose root is a FrameLayout.
            if (cellView instanceof FrameLayout) {
                ((FrameLayout) cellView).setForeground(null);
            }

        } else {

            // On this path the margins are zero when an expanded map is given.
            boolean isExpanded = null != cellExpandedMap;
            layoutCellViewBuilder = newLayoutCellViewBuilder(canAutoPlayVideo, isExpanded)
                    .withText(imageCellJSON.optString("headerText", null),
                            imageCellJSON.optString("displayText", null))
                    .withImageUrl(imageUrl, mediaType, getMediaAltText(imageCellJSON), isImportantForAccessibility(imageCellJSON), hideAndMuteIcon(imageCellJSON), !TextUtils.isEmpty(actionUrl), shouldPlaySoundWhenFullyVisible(imageCellJSON),
                            (isOverlay && layoutUiOptions.overlayImageFitMode() == ImageFitMode.CENTER_FIT))
                    .withTag("IMAGE " + imageCellJSON.optString("actionURL"));

            if (!actionUrl.isEmpty()) {
                // An "expand/" link gets a toggle only in expand mode. The click flips the
                // LayoutItem's expanded flag, stored under "expanded_" plus the path, and asks a
                // LayoutFragment host to refresh; renderLayoutView then skips or shows the
                // following row based on that flag.
                if (actionUrl.contains("expand/")) {
                    String source = "expanded_";
                    Uri uri = Uri.parse(actionUrl);
                    if (uri.getPath() != null && uri.getPath().length() > 1) {
                        source = source + uri.getPath().substring(1);
                    } else if (uri.getPath() != null) {
                        source = source + uri.getPath();
                    }
                    if (null != cellExpandedMap) {
                        LayoutItem item = (LayoutItem) cellExpandedMap.get(source);
                        layoutCellViewBuilder = layoutCellViewBuilder.withExpandedConfig(true, item.expanded).withClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        item.expanded = !item.expanded;
                                        if (fragment instanceof LayoutFragment) {
                                            ((LayoutFragment) fragment).refreshView();
                                        }
                                    }
                                }
                        );
                    }
                } else {

                    // Other links go through DeepLink.fromUri. A play-in-place video gets a second
                    // builder for the video shown over the still image, with audio and unmute
                    // settings taken from the link, and no click listener here.
                    DeepLinkClickListener link = null;
                    Uri uri = Uri.parse(actionUrl);
                    DeepLink deepLink = DeepLink.fromUri(uri);
                    if (deepLink instanceof VideoDeeplink) {
                        VideoDeeplink videoDeeplink = (VideoDeeplink) deepLink;
                        if (videoDeeplink.isPlayInPlace()) {
                            videoBuilder = newLayoutCellViewBuilder(canAutoPlayVideo, isExpanded)
                                    .withText(imageCellJSON.optString("headerText", null),
                                            imageCellJSON.optString("displayText", null))
                                    .withImageUrl(videoDeeplink.getVideoUrl(), "VIDEO", getMediaAltText(imageCellJSON),
                                            isImportantForAccessibility(imageCellJSON), videoDeeplink.isAudioDisabled(), false, videoDeeplink.isUnmuteWhenViewIsVisible(),
                                            (isOverlay && layoutUiOptions.overlayImageFitMode() == ImageFitMode.CENTER_FIT));
                            videoBuilder = videoBuilder.withTag("IMAGE " + imageCellJSON.optString("actionURL"));
                        } else {
                            link = new DeepLinkClickListener(activity, uri, imageUrl);
                        }
                    } else {
                        link = new DeepLinkClickListener(activity, uri, imageUrl);
                    }
                    if (link != null) {
                        layoutCellViewBuilder = layoutCellViewBuilder.withClickListener(link);
                    }
                }
            }

            cellView = layoutCellViewBuilder.build();
            // Cells whose own media is video register their player for the host.
            if("VIDEO".equalsIgnoreCase(mediaType) && layoutCellViewBuilder.getMediaView() instanceof ExoPlayerVideoView){
                exoPlayerVideoViews.add((ExoPlayerVideoView) layoutCellViewBuilder.getMediaView());
            }
        }


        //Now we initialize PIP video.
        if(videoBuilder != null && videoBuilder.getMediaView() instanceof ExoPlayerVideoView) {

            // For play-in-place video, the still cell and the built video view are paired in a
            // FadeInFadeOutAnimation. Its callbacks do three things: start the player with repeat
            // off; resume it on the view's queue and unmute it when the link asks and the user has
            // not muted it; and release it.
            ExoPlayerVideoView mediaView = (ExoPlayerVideoView) videoBuilder.getMediaView();

            View videoView = videoBuilder.build();

            FadeInFadeOutAnimation fadeInFadeOutAnimation = new FadeInFadeOutAnimation(videoView, cellView, 1000, () -> {
                mediaView.initializePlayer();
                mediaView.setExoPlayerRepeatMode(Player.REPEAT_MODE_OFF);
            }, () -> {
                mediaView.post(() -> {
                    mediaView.resume();
                });

                if(mediaView.shouldUnmuteVideoWhenFullyVisible() && !mediaView.hasExplicitlyBeenMuted()) {
                    mediaView.unmute();
                }
            }, null, () ->{
                mediaView.releasePlayer();
            });

            pipVideosFadeInFadeOutEffect.add(fadeInFadeOutAnimation);
            // The player is released right after setup, so nothing plays until the animation's
            // start callback initializes it again.
            mediaView.releasePlayer();
            mediaView.setListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                    // When playback ends, the animation runs with true; a tap on the still cell,
                    // set below, runs it with false.
                    if(playbackState == Player.STATE_ENDED) {
                        fadeInFadeOutAnimation.startFadeOutFadeInAnimation(true);
                    }
                }
            });
            exoPlayerVideoViews.add(mediaView);

            cellView.setOnClickListener(v -> {
                fadeInFadeOutAnimation.startFadeOutFadeInAnimation(false);
            });

        }

        //Check and Add Scrollbase Effect
        addScrollbaseEffect(imageCellJSON, cellView, layoutCellViewBuilder.getMediaView(), canAutoPlayVideo, cellExpandedMap, isOverlay);
        return cellView;
    }

    /**
     * Toggles the selection of a quiz option and updates the option images accordingly.
     */
    private void updateQuizCellWithMediaUrl(JSONObject jsonImageObj, View imageAreaView, String questionId, String optionId) {
        // Mark the profile layout for refresh
        CalvaFenApplication.getInstance().refreshProfileLayout = true;
        // Any quiz click marks user-specific content, and the refresh flag set above tells the
        // profile layout to redraw.
        hasLoginUserText = true;
        QuizRequestResponse quizProfile = CalvaFenApplication.getInstance().getCurrentQuizProfile();
        // For single-choice questions, the other selected options are deselected first and their
        // cells get their default images back. Removals are collected and applied after the loop,
        // so the selections are not changed while being iterated.
        boolean isSingleChoiceQuiz = QuizUtil.isQuizSingleChoice(jsonImageObj);
        boolean isPollType = QuizUtil.isQuestionPollingType(jsonImageObj);
        if (isSingleChoiceQuiz && quizProfile.getQuestionWithId(questionId) != null) {
            Question oldQuestion = quizProfile.getQuestionMap().get(questionId);
            if (oldQuestion != null && oldQuestion.getSelections() != null) {
                List<String> removeList = new ArrayList<>();
                for (String sel : oldQuestion.getSelections()) {
                    if (!optionId.equals(sel)) {
                        SingleQuizQuestionDefaultView singleQuizQuestionDefaultView = cellImageViewQuesMap.get(sel);
                        if (singleQuizQuestionDefaultView != null) {
                            View removeImageView = singleQuizQuestionDefaultView.getView();
                            String removeImage = singleQuizQuestionDefaultView.getDefaultImage();
                            updateQuizImageCell(removeImageView, removeImage);
                        }
                        removeList.add(sel);
                    }
                }
                for (String selection : removeList) {
                    oldQuestion.removeOptionFromSelections(selection);
                }
            }
        }

        Question question;
        // The unselected image is the "fullImageUrl" value alone; selected states switch to
        // QuizUtil's selected image URL.
        String url = jsonImageObj.optString("fullImageUrl");
        String answerText = QuizUtil.getQuizOptionText(jsonImageObj);
        // The click toggles the option. A selected option is removed, and if removal reports false
        // the method returns without changing the image or saving polls. An unselected option is
        // added with its answer text. A question not yet in the profile is created with this
        // option selected.
        if (quizProfile.getQuestionWithId(questionId) != null) {
            question = quizProfile.getQuestionMap().get(questionId);
            if (quizProfile.getQuestionWithId(questionId).isOptionSelected(optionId)) {
                if (!question.removeOptionFromSelections(optionId)) {
                    return;
                }
            } else {
                question.addSelections(optionId, answerText);
                url = QuizUtil.getQuizSelectedImageUrl(jsonImageObj);
            }
            quizProfile.getQuestionMap().put(question.getQuestionId(), question);
        } else {
            question = new Question(questionId, optionId);
            question.addSelections(optionId, answerText);
            url = QuizUtil.getQuizSelectedImageUrl(jsonImageObj);
            quizProfile.getQuestionMap().put(question.getQuestionId(), question);
        }
        updateQuizImageCell(imageAreaView, url);

        // Poll questions are saved through a LayoutFragment host right after each toggle.
        if ((isPollType) && fragment instanceof LayoutFragment) {
            ((LayoutFragment) fragment).savePollQuestionResults(questionId);
        }
    }

    private void updateQuizImageCell(View imageAreaView, String defaultImage) {
        // The image is found through the R.id.cell_image_tag tag, and only a non-empty, valid URL
        // replaces it.
        if(imageAreaView == null) {
            return;
        }
        NetworkImageView cellImage = ((NetworkImageView) imageAreaView.findViewWithTag(R.id.cell_image_tag));
        if (cellImage != null) {
            if (!TextUtils.isEmpty(defaultImage) && URLUtil.isValidUrl(defaultImage)) {
                cellImage.setImageUrl(defaultImage);
            }
        }
    }

    private View renderInlineCellView(JSONObject inlineJSON, boolean canAutoPlayVideo, Map cellExpandedMap, Integer inheritedHeight) {
        String deepLink = inlineJSON.optString("deepLink");
        if (deepLink.isEmpty()) {
            return renderProblemView();
        }

        deepLink = deepLink.replace("inline/", "");

        Uri uri = Uri.parse(deepLink);
        InlineDeeplink inlineDeeplink = new InlineDeeplink(uri);
        Uri innerlink = Uri.parse(deepLink);
        String path = innerlink.getHost();
        String id = inlineDeeplink.resourceID;


        // An inline layout needs expand mode and an entry in the expanded map under the link's
        // resource id; it renders that LayoutItem's layout into a wrap-content frame. Other cases
        // reach the zero-height view at the end.
        if (path.equals("layout")) {
            if (null == cellExpandedMap) {
                return renderZeroHeightView();
            }
            if (cellExpandedMap.containsKey(id)) {
                FrameLayout layoutContainer = new FrameLayout(activity);
                layoutContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                renderInlineLayoutView(layoutContainer, ((LayoutItem) cellExpandedMap.get(id)).layout);
                return layoutContainer;
            }
        } else {
            // Host matching ignores case for "shippingoptions", "wishlist" and "quizanswer", and
            // is exact for the others.
            if ("shippingoptions".equalsIgnoreCase(path)) {
                return new ShippingOptionsView(activity);
            }
            if (path.equals("loyalty")) {
                return renderInlineLoyaltyView(id);
            } else if (path.equals("products")) {

                // Product carousels get the resource id, while bundles, search and wishlist
                // carousels get the whole stripped deep link. Wishlists mark user-specific
                // content.
                return new CarouselProductView((AbstractBaseActivity) activity, ((CalvaFenApplication) activity.getApplication()).getProductSearchFacade(), id, path, CalvaFenApplication.getInstance().getProductWishListFacade(), CalvaFenApplication.getInstance().getCheckoutFacade());

            } else if (path.equals("bundles") || path.equals("search") || "wishlist".equalsIgnoreCase(path)) {
                if ("wishlist".equalsIgnoreCase(path)) {
                    hasLoginUserText = true;
                }
                return new CarouselProductView((AbstractBaseActivity) activity, ((CalvaFenApplication) activity.getApplication()).getProductSearchFacade(), deepLink, path, CalvaFenApplication.getInstance().getProductWishListFacade(), CalvaFenApplication.getInstance().getCheckoutFacade());

            } else if (path.equalsIgnoreCase("quizanswer")) {
                hasLoginUserText = true;
                // quizanswer reads quizId, qid, style, image and text from the query string; image
                // and text must read "true", in any case, to be turned on.
                String quizId = innerlink.getQueryParameter("quizId");
                String questionId = innerlink.getQueryParameter("qid");
                QuizRequestResponse quizRequestResponse = CalvaFenApplication.getInstance().getCustomerQuizProfile(quizId);
                int size = QuizUtil.getAnswersMetada(questionId, quizRequestResponse).size();
                final String style = innerlink.getQueryParameter("style");
                boolean showImages = innerlink.getQueryParameter("image").equalsIgnoreCase("true");
                boolean showTitle = innerlink.getQueryParameter("text").equalsIgnoreCase("true");
                // Unknown styles fall to the default case and use one column.
                int columns = 1;
                switch (style) {
                    case "oneColumn":
                    default:
                        columns = 1;
                        break;
                    case "twoColumn":
                        columns = 2;
                        break;
                    case "threeColumn":
                        columns = 3;
                        break;

                }
                // Rows are the answer count divided by columns, rounded up, with a minimum of 1:
                // five answers in three columns give two rows, and the second row is padded with
                // one blank.
                int rows = (int) Math.ceil(size / (double) columns);
                if (0 >= rows) {
                    rows = 1;
                }
                int itemHeight = inheritedHeight;
                List<Answer> answerList = QuizUtil.getAnswersMetaDataAsList(questionId, quizRequestResponse);
                // && binds first: the row wraps its content for text-only answers, or when there
                // are no answers and no custom text; otherwise it takes the inherited height.
                if (showTitle && !showImages || answerList.isEmpty() && !QuizUtil.isCustomTextAvailable(questionId, quizRequestResponse)) {
                    itemHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
                }


                AssetManager assetManager = activity.getAssets();
                QuizLayoutModel quizSettings = MobileConfigManager.getInstance().getMobileConfig().getQuizLayoutModel();

                final android.view.ViewGroup.LayoutParams layoutParamsMatchParent = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                final android.view.ViewGroup.LayoutParams layoutParamsMatchParentWrapContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout layoutView = new LinearLayout(activity);
                layoutView.setLayoutParams(layoutParamsMatchParent);
                layoutView.setOrientation(LinearLayout.VERTICAL);

                LinearLayout rowContainer = new LinearLayout(activity);
                rowContainer.setLayoutParams(layoutParamsMatchParentWrapContent);
                rowContainer.setOrientation(LinearLayout.VERTICAL);

                LayoutCellViewBuilder layoutCellViewBuilder = newLayoutCellViewBuilder(canAutoPlayVideo, false);

                int index = 0;
                for (int i = 0; i < rows; i++) {
                    LinearLayout rowView = new LinearLayout(activity);

                    rowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
                    rowView.setOrientation(LinearLayout.HORIZONTAL);

                    // A single answer with an odd column count is centred between columns / 2
                    // blanks on each side. Three columns give blank, answer, blank; one column
                    // gives the answer alone.
                    if (answerList.size() == 1 && columns % 2 == 1) {
                        addHalfColumns(columns, showImages, showTitle, layoutCellViewBuilder, rowView, inheritedHeight);
                        Answer answer = answerList.get(index);
                        if (showImages) {
                            addQuizImage(layoutCellViewBuilder, inlineJSON, answer.getSelectedImageURL(), rowView, inheritedHeight);
                        } else if (showTitle) {
                            addQuizText(answer.getAnswer(), quizSettings.getAnswerFont(), rowView);
                        }
                        addHalfColumns(columns, showImages, showTitle, layoutCellViewBuilder, rowView, inheritedHeight);

                    } else if (columns == 2 && answerList.size() == 1) {
                        // With two columns and one answer, the answer is placed alone in the row.
                        Answer answer = answerList.get(index);
                        if (showImages) {
                            addQuizImage(layoutCellViewBuilder, inlineJSON, answer.getSelectedImageURL(), rowView, inheritedHeight);
                        } else if (showTitle) {
                            addQuizText(answer.getAnswer(), quizSettings.getAnswerFont(), rowView);
                        }

                    } else {
                        // Cells after the last answer are filled with blanks so the row keeps its
                        // column count; index runs on across rows.
                        for (int j = 0; j < columns; j++) {
                            if (index < answerList.size()) {
                                Answer answer = answerList.get(index);
                                if (showImages) {
                                    addQuizImage(layoutCellViewBuilder, inlineJSON, answer.getSelectedImageURL(), rowView, inheritedHeight);
                                } else if (showTitle) {
                                    addQuizText(answer.getAnswer(), quizSettings.getAnswerFont(), rowView);
                                }
                            } else {
                                if (showImages) {
                                    addQuizBlankImage(layoutCellViewBuilder, rowView, inheritedHeight);
                                } else if (showTitle) {
                                    addQuizBlankTextView(rowView);
                                }
                            }
                            index++;
                        }
                    }
                    rowContainer.addView(rowView);
                }

                layoutView.addView(rowContainer);

                // Custom "other" text goes under the grid, styled with the custom option font.
                if (QuizUtil.isCustomTextAvailable(questionId, quizRequestResponse)) {
                    StyleableTextView text = new StyleableTextView(activity);
                    text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    text.setText(QuizUtil.getCustomText(questionId, quizRequestResponse));
                    LayoutUtils.applyTextStyles(assetManager, text, quizSettings.getCustomOptionFont());
                    layoutView.addView(text);
                }

                // With neither answers nor custom text, the configured no-answer message is shown
                // with 5px vertical margins.
                if (answerList.isEmpty() && !QuizUtil.isCustomTextAvailable(questionId, quizRequestResponse)) {
                    StyleableTextView text = new StyleableTextView(activity);

                    android.view.ViewGroup.LayoutParams layoutParamsMatchParentWithMargin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ((LinearLayout.LayoutParams) layoutParamsMatchParentWithMargin).setMargins(0, 5, 0, 5);

                    text.setLayoutParams(layoutParamsMatchParentWithMargin);
                    text.setText(quizSettings.getNoAnswerText());
                    LayoutUtils.applyTextStyles(assetManager, text, quizSettings.getNoAnswerFont());
                    layoutView.addView(text);
                }

                return layoutView;
            }
        }
        return renderZeroHeightView();
    }

    private void addHalfColumns(int columns, boolean showImages, boolean showTitle, LayoutCellViewBuilder layoutCellViewBuilder, ViewGroup view, Integer inheritedHeight) {
        // columns / 2 truncates, so three columns add one blank per side and one column adds none.
        for (int j = 0; j < columns / 2; j++) {
            if (showImages) {
                addQuizBlankImage(layoutCellViewBuilder, view, inheritedHeight);
            } else if (showTitle) {
                addQuizBlankTextView(view);
            }
        }
    }

    private void addQuizBlankImage(LayoutCellViewBuilder layoutCellViewBuilder, ViewGroup view, Integer inheritedHeight) {
        // The blank is built as an image cell from text that is not a URL, at the inherited
        // height, so it takes an image cell's place in the row.
        View gapImage = layoutCellViewBuilder.withImageUrl("invalid url to fill space", "IMAGE", inheritedHeight, null, false).build();
        view.addView(gapImage);
    }

    private void addQuizBlankTextView(ViewGroup view) {
        // The blank uses zero width and weight 5, like addQuizText, so text answers and blanks
        // share the row equally.
        View blankTextView = new View(activity);
        android.view.ViewGroup.LayoutParams blankLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) blankLayoutParams).weight = 5;
        blankTextView.setLayoutParams(blankLayoutParams);
        view.addView(blankTextView);

    }

    private void addQuizImage(LayoutCellViewBuilder layoutCellViewBuilder, JSONObject imageCellJSON, String selectedImageURL, ViewGroup view, Integer inheritedHeight) {
        // Answer images reuse the shared builder with the answer's selected image, the inline
        // cell's texts and accessibility fields, and the inherited height.
        LayoutCellViewBuilder optionImage = layoutCellViewBuilder
                .withText(imageCellJSON.optString("headerText", null), imageCellJSON.optString("displayText", null))
                .withImageUrl(selectedImageURL, "IMAGE", inheritedHeight, getMediaAltText(imageCellJSON), isImportantForAccessibility(imageCellJSON))
                .withTag("IMAGE " + imageCellJSON.optString("actionURL"));
        View build = optionImage.build();
        view.addView(build);
    }

    private void addQuizText(String text, LayoutTextModel quizLayoutModel, ViewGroup view) {
        // Answer text gets weight 5, is centred with 10px vertical padding, and is styled with the
        // quiz answer font.
        StyleableTextView textView = new StyleableTextView(activity);
        android.view.ViewGroup.LayoutParams blankLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) blankLayoutParams).weight = 5;
        textView.setLayoutParams(blankLayoutParams);
        textView.setText(text);
        textView.setPadding(0, 10, 0, 10);
        textView.setGravity(Gravity.CENTER);
        LayoutUtils.applyTextStyles(activity.getAssets(), textView, quizLayoutModel);
        view.addView(textView);
    }

    private View renderExpandCellView() {
        // Expand links need no view of their own; toggling happens on the image cell's click and
        // through row skipping.
        return renderZeroHeightView();

    }


    private View renderInlineLoyaltyView(String id) {

        // With no valid backend session and no stored loyalty id, a zero-height container is
        // returned instead of the card.
        if (!BackendSessionController.hasValidBackendSession()
                && TextUtils.isEmpty(CalvaFenSettings.getString(CalvaFenSettings.Setting.LOYALTY_ID))) {
            LinearLayout loyaltyContainer = new LinearLayout(activity);
            loyaltyContainer.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return loyaltyContainer;
        } else {
            final LinearLayout.LayoutParams layoutParamsMatchParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout layoutView = new LinearLayout(activity);
            layoutView.setOrientation(LinearLayout.VERTICAL);
            layoutView.setLayoutParams(layoutParamsMatchParent);

            LoyaltyLayoutModel loyaltyLayoutModel = MobileConfigManager.getInstance().getMobileConfig().getLoyaltyLayoutModel();
            LoyaltyProfileModel loyaltyProfileModel;
            Optional<LoyaltyProfileModel> loyaltyProfile = CalvaFenApplication.getInstance().getLoyaltyProfile();
            // A missing or absent profile falls back to an empty LoyaltyProfileModel, so the card
            // still renders.
            if (loyaltyProfile == null || !loyaltyProfile.isPresent()) {
                loyaltyProfileModel = new LoyaltyProfileModel();
            } else {
                loyaltyProfileModel = loyaltyProfile.get();

            }
            // The id from the link names the card template that updateLoyaltyCard switches on.
            layoutView = updateLoyaltyCard(layoutView, loyaltyLayoutModel, loyaltyProfileModel, id);

            hasLoginUserText = true;
            return layoutView;
        }

    }

    private void setUpLoyaltyProgressBar(LoyaltyCustomerInfo customerInfo, final LoyaltyProfileModel loyaltyProfileModel, final double totalPoints, final String pointsNeeded, LinearLayout tierTemplateView) {
        // Inflates one bar template into the container. Its maximum is totalPoints truncated, and
        // its progress is current points capped at that total.
        LayoutInflater inflater = activity.getLayoutInflater();
        View tierTemplate = inflater.inflate(R.layout.layout_loyalty_progressbar_old, tierTemplateView, false);
        tierTemplateView.addView(tierTemplate);
        final ProgressBar progressBar = (ProgressBar) tierTemplate.findViewById(R.id.loyalty_progressbar);
        progressBar.setMax((int) (totalPoints));

        progressBar.setProgress((int) (loyaltyProfileModel.getCurrentPoints() > totalPoints ? totalPoints : loyaltyProfileModel.getCurrentPoints()));

        Drawable progressDrawable = CalvaFenApplication.getInstance().getProgressBarDrawable();
        Bitmap mp;
        // The progress drawable is cached on the application object. The first call picks the
        // rounded or sharp drawable from this customer info, and later calls, in any renderer,
        // reuse the cached one.
        if (progressDrawable == null) {
            if (!customerInfo.hasSharpCorner()) {
                CalvaFenApplication.getInstance().setProgressBarDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.progressbar_loyalty_rounded, null));

            } else {
                CalvaFenApplication.getInstance().setProgressBarDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.progressbar_loyalty, null));

            }
        }

        progressBar.setProgressDrawable(CalvaFenApplication.getInstance().getProgressBarDrawable());
        LayerDrawable progressLayerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable progressDrawableInner = progressLayerDrawable.findDrawableByLayerId(android.R.id.progress);
        // The progress layer is tinted with the bar tint color.
        progressDrawableInner.setColorFilter(customerInfo.getBarTintColor().toAndroidColor(), PorterDuff.Mode.SRC_IN);

        // The track layer becomes the loyalty_stripe.jpg asset as a rounded bitmap, with a 20px
        // radius unless corners are sharp. If the asset cannot be read, the existing track is
        // tinted with the track color instead.
        try {
            mp = BitmapFactory
                    .decodeStream(CalvaFenApplication.getInstance().getAssets()
                            .open("loyalty_stripe.jpg"));
            RoundedBitmapDrawable roundProgressDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), mp);
            if (!customerInfo.hasSharpCorner()) {
                roundProgressDrawable.setCornerRadius(20.0f);
            }

            progressDrawable = roundProgressDrawable;
        } catch (IOException e) {
            progressDrawable = null;
        }

        if (progressDrawable != null) {
            progressLayerDrawable.setDrawableByLayerId(android.R.id.background, progressDrawable);
        } else {
            Drawable progressDrawableTrack = progressLayerDrawable.findDrawableByLayerId(android.R.id.background);
            progressDrawableTrack.setColorFilter(customerInfo.getBarTrackColor().toAndroidColor(), PorterDuff.Mode.SRC_IN);
        }
        final TextView tvProgress = (TextView) tierTemplate.findViewById(R.id.loyalty_progressbar_progress_label);
        final TextView tvNext = (TextView) tierTemplate.findViewById(R.id.loyalty_progressbar_end_label);
        final TextView tvPrevious = (TextView) tierTemplate.findViewById(R.id.loyalty_progressbar_start_label);

        progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // After the first layout, the points label is moved along the bar by the share of
                // points earned, then pulled back so its right edge stays inside the bar. With 300
                // of 1000 points on an 800px bar, it shifts 240px right of its own position.
                progressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                double percentage = (loyaltyProfileModel.getCurrentPoints()) / totalPoints;
                double posX = tvProgress.getX() + (percentage * progressBar.getWidth());
                double txtRight = posX + tvProgress.getWidth();

                if (txtRight >= (progressBar.getX() + progressBar.getWidth())) {
                    posX = (progressBar.getX() + progressBar.getWidth()) - tvProgress.getWidth();
                }
                tvProgress.setX((float) posX);
            }
        });
        tvPrevious.setText(R.string.loyalty_progressbar_base_points);
        if (pointsNeeded != null) {
            String filledPointsNeeded = UserAccountController.fillInlineDeeplinkTags(pointsNeeded, tvNext);
            // A points-needed label containing "-1" is not shown, and tvNext keeps its inflated
            // text.
            if (!pointsNeeded.contains("-1")) {
                tvNext.setText(filledPointsNeeded);

            }
        }
        tvProgress.setText(Integer.toString(loyaltyProfileModel.getCurrentPoints()));
        LayoutUtils.applyTextStyles(activity.getAssets(), tvProgress, customerInfo.getCurrentPointsLabelFont());
        LayoutUtils.applyTextStyles(activity.getAssets(), tvProgress, customerInfo.getCurrentPointsLabelFont());
        LayoutUtils.applyTextStyles(activity.getAssets(), tvNext, customerInfo.getNextPointsFont());

    }


    /**
     * Inflates three parts (the profile card, the rewards card and the activity list) and fills
     * the profile card from the profile. It then hides parts according to the profileTemplate name
     * and adds all three to layoutView, followed by a redeem button when the points allow. The
     * passed layoutView is returned.
     */
    private LinearLayout updateLoyaltyCard(LinearLayout layoutView, LoyaltyLayoutModel loyaltyLayoutModel, LoyaltyProfileModel loyaltyProfileModel, String profileTemplate) {
        final ViewGroup.LayoutParams layoutParamsMatchParent = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout loyaltyLayout = (LinearLayout) inflater.inflate(R.layout.view_loyalty_profile, null, false);
        loyaltyLayout.setLayoutParams(layoutParamsMatchParent);

        CardView profileCardView = (CardView) loyaltyLayout.findViewById(R.id.profile_card);

        ImageView merchantLoyaltyImage = (ImageView) loyaltyLayout.findViewById(R.id.merchant_loyalty_image);
        LinearLayout llName = (LinearLayout) loyaltyLayout.findViewById(R.id.name);
        TextView tvFName = (TextView) loyaltyLayout.findViewById(R.id.tv_first_name);
        TextView tvLName = (TextView) loyaltyLayout.findViewById(R.id.tv_last_name);
        TextView tvAccountId = (TextView) loyaltyLayout.findViewById(R.id.tv_account_no);
        TextView tvTierMembershipDate = (TextView) loyaltyLayout.findViewById(R.id.tv_tier_membership_date);
        ImageView barcodeImage = (ImageView) loyaltyLayout.findViewById(R.id.barcode_image);
        FrameLayout layoutCircularProgress = (FrameLayout) loyaltyLayout.findViewById(R.id.layout_circular_progress);
        CircularProgressView rewardsArc = (CircularProgressView) layoutCircularProgress.findViewById(R.id.rewards_arc);
        TextView tvCurrentAvailablePoints = (TextView) loyaltyLayout.findViewById(R.id.tv_current_available_points);
        TextView tvLifeTimeEarnedPoints = (TextView) loyaltyLayout.findViewById(R.id.tv_lifetime_earned_points);
        TextView tvStatus = (TextView) loyaltyLayout.findViewById(R.id.tv_tier_status);
        TextView tvTierValue = (TextView) loyaltyLayout.findViewById(R.id.tv_tier_value);
        TextView currentPointsText = (TextView) loyaltyLayout.findViewById(R.id.current_points_label);
        TextView totalPointsText = (TextView) loyaltyLayout.findViewById(R.id.total_points_label);
        ImageView infoURL = (ImageView) loyaltyLayout.findViewById(R.id.info_url);
        TextView btnRedeem = (TextView) loyaltyLayout.findViewById(R.id.btn_redeem);
        FrameLayout layoutLinearProgress = (FrameLayout) loyaltyLayout.findViewById(R.id.layout_linear_progress);
        View rewardsArcContainer = loyaltyLayout.findViewById(R.id.rewards_bar_container);
        TextView tvTierTitle = (TextView) loyaltyLayout.findViewById(R.id.tv_tier_title);
        TextView tvTierSubTitle = (TextView) loyaltyLayout.findViewById(R.id.tv_tier_sub_title);
        LinearProgressView tierBar = (LinearProgressView) loyaltyLayout.findViewById(R.id.tier_bar);
        TextView tvTierLinearPointsText = (TextView) loyaltyLayout.findViewById(R.id.tier_points_text);
        TextView tvTierSubTitleText = (TextView) loyaltyLayout.findViewById(R.id.linear_tier_text);
        LinearProgressView rewardsBar = (LinearProgressView) loyaltyLayout.findViewById(R.id.rewards_bar);
        TextView tvRewardLinearPointsText = (TextView) loyaltyLayout.findViewById(R.id.reward_points_text);
        TextView tvLinearRewardText = (TextView) loyaltyLayout.findViewById(R.id.linear_reward_text);


        LinearLayout loyaltyRewards = (LinearLayout) inflater.inflate(R.layout.view_loyalty_rewards, null, false);
        loyaltyLayout.setLayoutParams(layoutParamsMatchParent);
        CardView cvRewards = (CardView) loyaltyRewards.findViewById(R.id.rewards_card);
        TextView tvRewardsHeaderText = (TextView) loyaltyRewards.findViewById(R.id.rewards_label);
        TextView tvNoRewards = (TextView) loyaltyRewards.findViewById(R.id.tv_no_rewards);
        LinearLayout llRewards = (LinearLayout) loyaltyRewards.findViewById(R.id.rewards_layout);


        LinearLayout loyaltyActivity = (LinearLayout) inflater.inflate(R.layout.view_loyalty_activity, null, false);
        loyaltyLayout.setLayoutParams(layoutParamsMatchParent);
        TextView tvNoActivity = (TextView) loyaltyActivity.findViewById(R.id.tv_no_points);
        LinearLayout llPoints = (LinearLayout) loyaltyActivity.findViewById(R.id.points_layout);


        loyaltyLayout.setBackgroundColor(layoutUiOptions.getLayoutBackgroundColor());
        loyaltyRewards.setBackgroundColor(layoutUiOptions.getLayoutBackgroundColor());
        loyaltyActivity.setBackgroundColor(layoutUiOptions.getLayoutBackgroundColor());
        //set card background color to transparent
        profileCardView.setBackgroundColor(Color.TRANSPARENT);

        IconHelper.setColor(infoURL, MobileConfigManager.getInstance().getMobileConfig().getTintColor());

        AssetManager assetManager = activity.getAssets();


        if (!loyaltyLayoutModel.showProfileCard()) {
            profileCardView.setVisibility(View.GONE);
        } else {
            profileCardView.setVisibility(View.VISIBLE);

            // If both names are empty, both views are hidden; otherwise the first name gets a
            // trailing space to separate it from the last name.
            if ((loyaltyProfileModel.getFirstName() == null || loyaltyProfileModel.getFirstName().isEmpty())
                    && (loyaltyProfileModel.getLastName() == null || loyaltyProfileModel.getLastName().isEmpty())) {
                tvFName.setVisibility(View.GONE);
                tvLName.setVisibility(View.GONE);
            } else {
                tvFName.setText(loyaltyProfileModel.getFirstName() + " ");
                tvLName.setText(loyaltyProfileModel.getLastName());
            }

            LayoutUtils.applyTextStyles(assetManager, tvFName, loyaltyLayoutModel.getCustomerInfo().getNameFont());
            LayoutUtils.applyTextStyles(assetManager, tvLName, loyaltyLayoutModel.getCustomerInfo().getNameFont());
            LinearLayout.LayoutParams llNameLayoutParams = (LinearLayout.LayoutParams) llName.getLayoutParams();

            // The name font's alignment sets the gravity of the name row inside its parent.
            switch (loyaltyLayoutModel.getCustomerInfo().getNameFont().getAlignment()) {
                case LEFT:
                    llNameLayoutParams.gravity = Gravity.START;
                    break;
                case RIGHT:
                    llNameLayoutParams.gravity = Gravity.END;
                    break;
                case CENTER:
                    llNameLayoutParams.gravity = Gravity.CENTER;
                    break;
                default:
                    break;
            }
            llName.setLayoutParams(llNameLayoutParams);

            LayoutUtils.applyTextStyles(assetManager, tvAccountId, loyaltyLayoutModel.getCustomerInfo().getAccountFont());
            LayoutUtils.applyTextStyles(assetManager, tvTierMembershipDate, loyaltyLayoutModel.getCustomerInfo().getTierMembershipDateFont());

            // Hidden point widgets still get their texts set below.
            if (loyaltyLayoutModel.getCustomerInfo().getHidePoints()) {
                tvCurrentAvailablePoints.setVisibility(View.GONE);
                currentPointsText.setVisibility(View.GONE);
                tvLifeTimeEarnedPoints.setVisibility(View.GONE);
                totalPointsText.setVisibility(View.GONE);
                tvStatus.setVisibility(View.GONE);
                tvTierValue.setVisibility(View.GONE);
                infoURL.setVisibility(View.GONE);
                btnRedeem.setVisibility(View.GONE);
                layoutCircularProgress.setVisibility(View.GONE);
                layoutLinearProgress.setVisibility(View.GONE);
            }

            tvCurrentAvailablePoints.setText(Integer.toString(loyaltyProfileModel.getCurrentPoints()));
            tvLifeTimeEarnedPoints.setText(Integer.toString(loyaltyProfileModel.getLifetimePoints()));

            tvStatus.setText(loyaltyProfileModel.getTierLevelLabel());
            tvTierValue.setText(loyaltyProfileModel.getTierLevelValue());

            LayoutUtils.applyTextStyles(assetManager, currentPointsText, loyaltyLayoutModel.getCustomerInfo().getCurrentPointsLabelFont());
            LayoutUtils.applyTextStyles(assetManager, tvCurrentAvailablePoints, loyaltyLayoutModel.getCustomerInfo().getCurrentPointsValFont());

            LayoutUtils.applyTextStyles(assetManager, totalPointsText, loyaltyLayoutModel.getCustomerInfo().getTotalPointsLabelFont());
            LayoutUtils.applyTextStyles(assetManager, tvLifeTimeEarnedPoints, loyaltyLayoutModel.getCustomerInfo().getTotalPointsLabelFont());

            LayoutUtils.applyTextStyles(assetManager, tvStatus, loyaltyLayoutModel.getCustomerInfo().getStatusLabelFont());
            LayoutUtils.applyTextStyles(assetManager, tvTierValue, loyaltyLayoutModel.getCustomerInfo().getStatusValFont());

            if (!loyaltyProfileModel.getCurrentTier().getTitle().isEmpty()) {
                tvTierTitle.setText(loyaltyProfileModel.getCurrentTier().getTitle());
            } else {
                tvTierTitle.setVisibility(View.GONE);
            }

            if (!loyaltyProfileModel.getCurrentTier().getSubTitle().isEmpty()) {
                tvTierSubTitle.setText(loyaltyProfileModel.getCurrentTier().getSubTitle());
            } else {
                tvTierSubTitle.setVisibility(View.GONE);
            }


            LayoutUtils.applyTextStyles(assetManager, tvTierTitle, loyaltyLayoutModel.getCustomerInfo().getTieritleFont());
            LayoutUtils.applyTextStyles(assetManager, tvTierSubTitle, loyaltyLayoutModel.getCustomerInfo().getTierSubTitleFont());

            // The reward total is current points plus the points to the next reward when that is 0
            // or more; otherwise it is the configured maximum. The percentage truncates and caps
            // at 100. With 150 points and 50 to go, the total is 200 and the arc shows 75; with -1
            // and a maximum of 1000, it shows 15.
            int currentPointsBar = loyaltyProfileModel.getCurrentPoints();
            int totalPointsBar = loyaltyLayoutModel.getCustomerInfo().getMaxPoints();
            int nextReward = loyaltyProfileModel.getNextRewardPoints();
            if (nextReward >= 0) {
                totalPointsBar = currentPointsBar + nextReward;
            }
            int totalPercentage = (int) ((currentPointsBar / (double) totalPointsBar) * 100);
            if (currentPointsBar > totalPointsBar) {
                totalPercentage = 100;
            }

            rewardsArc.setProgress(totalPercentage);
            rewardsArc.setCurrentPoints(currentPointsBar);
            rewardsArc.setNextPoints(nextReward);

            // Without configured arc text, the arc shows "NEXT REWARD" and a formatted remaining
            // count, which is 0 when the next reward is -1. Configured text replaces the first
            // line and clears the second.
            if (TextUtils.isEmpty(loyaltyLayoutModel.getReward().getRewardsArcText())) {
                rewardsArc.setNextRewardText("NEXT REWARD");
                if (nextReward == -1) {
                    rewardsArc.setNextRewardTextTwo(activity.getString(R.string.loyalty_profile_next_reward, 0));
                } else {
                    rewardsArc.setNextRewardTextTwo(activity.getString(R.string.loyalty_profile_next_reward, nextReward));
                }
            } else {
                rewardsArc.setNextRewardText(loyaltyLayoutModel.getReward().getRewardsArcText());
                rewardsArc.setNextRewardTextTwo("");
            }

            rewardsArc.setStrokeWidth(30);
            rewardsArc.setFinishedStrokeColor(loyaltyLayoutModel.getCustomerInfo().getBarTintColor().toAndroidColor());

            rewardsArc.setUnfinishedStrokeColor(loyaltyLayoutModel.getCustomerInfo().getBarTrackColor().toAndroidColor());
            rewardsArc.setTextColor(loyaltyLayoutModel.getCustomerInfo().getCurrentPointsValFont().getColor().toAndroidColor());
            rewardsArc.setProgressTextColor(loyaltyLayoutModel.getCustomerInfo().getCurrentPointsLabelFont().getColor().toAndroidColor());

            String currentFont = loyaltyLayoutModel.getCustomerInfo().getCurrentPointsValFont().getAndroidFont();
            // The custom font is used only if it is available in assets; bold or italic comes from
            // the points label font type.
            if (FontManager.isAvailableCustomFont(assetManager, currentFont)) {
                Typeface typeface = FontManager.getCustomFont(assetManager, currentFont);

                if (loyaltyLayoutModel.getCustomerInfo().getCurrentPointsLabelFont().getType() == Type.BOLD) {
                    typeface = Typeface.create(typeface, Typeface.BOLD);
                } else if (loyaltyLayoutModel.getCustomerInfo().getCurrentPointsLabelFont().getType() == Type.ITALIC) {
                    typeface = Typeface.create(typeface, Typeface.ITALIC);
                }
                rewardsArc.setTextTypeFace(typeface);
            }

            rewardsBar.setStrokeWidth(40);
            rewardsBar.setFinishedStrokeColor(loyaltyLayoutModel.getCustomerInfo().getBarTintColor().toAndroidColor());
            rewardsBar.setUnfinishedStrokeColor(loyaltyLayoutModel.getCustomerInfo().getBarTrackColor().toAndroidColor());
            rewardsBar.setProgress(totalPercentage);
            rewardsBar.setCurrentPoints(totalPercentage);
            rewardsBar.setNextPoints(nextReward);

            // The label text is written into its view by the inline tag filler.
            UserAccountController.fillInlineDeeplinkTags(loyaltyLayoutModel.getCustomerInfo().getNextRewardPointsLabel(), tvLinearRewardText);

            tvRewardLinearPointsText.setText(activity.getString(R.string.points_earned, currentPointsBar, totalPointsBar));
            LayoutUtils.applyTextStyles(assetManager, tvLinearRewardText, loyaltyLayoutModel.getCustomerInfo().getNextPointsFont());
            LayoutUtils.applyTextStyles(assetManager, tvRewardLinearPointsText, loyaltyLayoutModel.getCustomerInfo().getNextPointsFont());

            // The tier bar shows only when a next tier is named. Its value is lifetime points over
            // next-tier points, truncated and capped at 100. With 2500 of 5000 it shows 50 and
            // passes 2500 as the remaining points.
            if (!loyaltyProfileModel.getNextTier().getName().isEmpty()) {
                int totalPercentageTier;
                int currentPointsTier = loyaltyProfileModel.getLifetimePoints();
                int nextTierReward = loyaltyProfileModel.getNextTier().getPoints();
                int nextTierPoints = nextTierReward - currentPointsTier;

                if (currentPointsTier > nextTierReward) {
                    totalPercentageTier = 100;
                } else {
                    totalPercentageTier = (int) ((currentPointsTier / (double) nextTierReward) * 100);
                }
                tierBar.setStrokeWidth(40);
                tierBar.setFinishedStrokeColor(loyaltyLayoutModel.getCustomerInfo().getBarTintColor().toAndroidColor());
                tierBar.setUnfinishedStrokeColor(loyaltyLayoutModel.getCustomerInfo().getBarTrackColor().toAndroidColor());
                tierBar.setProgress(totalPercentageTier);
                tierBar.setCurrentPoints(totalPercentageTier);
                tierBar.setNextPoints(nextTierPoints);

                UserAccountController.fillInlineDeeplinkTags(loyaltyLayoutModel.getCustomerInfo().getNextTierPointsLabel(), tvTierSubTitleText);

                tvTierLinearPointsText.setText(activity.getString(R.string.points_earned, currentPointsTier, nextTierReward));
                LayoutUtils.applyTextStyles(assetManager, tvTierSubTitleText, loyaltyLayoutModel.getCustomerInfo().getNextPointsFont());
                LayoutUtils.applyTextStyles(assetManager, tvTierLinearPointsText, loyaltyLayoutModel.getCustomerInfo().getNextPointsFont());

            } else {
                tierBar.setVisibility(View.GONE);
                tvTierSubTitleText.setVisibility(View.GONE);
                tvTierLinearPointsText.setVisibility(View.GONE);
            }

        }

        // The template name decides which parts stay visible: barcode, linearpoints, gaugePoints,
        // profile, rewards, activity, cashRewardsHistory and rewardHistory, each matched ignoring
        // case. Any other name shows the full profile card, with the barcode and the point display
        // type.
        if (profileTemplate.equalsIgnoreCase("barcode")) {
            addBarCodeView(loyaltyLayoutModel, loyaltyProfileModel, tvAccountId, tvTierMembershipDate, barcodeImage);
            merchantLoyaltyImage.setVisibility(View.GONE);
            llName.setVisibility(View.GONE);
            layoutCircularProgress.setVisibility(View.GONE);
            tvCurrentAvailablePoints.setVisibility(View.GONE);
            currentPointsText.setVisibility(View.GONE);
            tvLifeTimeEarnedPoints.setVisibility(View.GONE);
            totalPointsText.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
            tvTierValue.setVisibility(View.GONE);
            infoURL.setVisibility(View.GONE);
            btnRedeem.setVisibility(View.GONE);
            layoutLinearProgress.setVisibility(View.GONE);
            cvRewards.setVisibility(View.GONE);
            llPoints.setVisibility(View.GONE);
        } else if (profileTemplate.equalsIgnoreCase("linearpoints")) {
            merchantLoyaltyImage.setVisibility(View.GONE);
            llName.setVisibility(View.GONE);
            tvAccountId.setVisibility(View.GONE);
            barcodeImage.setVisibility(View.GONE);
            tvTierMembershipDate.setVisibility(View.GONE);
            layoutCircularProgress.setVisibility(View.GONE);
            tvCurrentAvailablePoints.setVisibility(View.GONE);
            currentPointsText.setVisibility(View.GONE);
            tvLifeTimeEarnedPoints.setVisibility(View.GONE);
            totalPointsText.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
            tvTierValue.setVisibility(View.GONE);
            infoURL.setVisibility(View.GONE);
            btnRedeem.setVisibility(View.GONE);
            cvRewards.setVisibility(View.GONE);
            llPoints.setVisibility(View.GONE);

            // The tier bar appears when the config names a next tier or uses linear template 2;
            // its total is the remaining tier points plus current points. The reward bar appears
            // when points are shown and the template is not 1. Both can be added, tier bar first,
            // above the card.
            if (!(loyaltyLayoutModel.getCustomerInfo().getNextTier() == null) || loyaltyLayoutModel.getCustomerInfo().getLinearTemplate()==2) {
                double totalProgressBarPointsValue = loyaltyProfileModel.getRemainingNextTierPoints() + loyaltyProfileModel.getCurrentPoints();
                String pointsNeeded = loyaltyLayoutModel.getCustomerInfo().getNextTierPointsLabel();
                setUpLoyaltyProgressBar(loyaltyLayoutModel.getCustomerInfo(), loyaltyProfileModel, totalProgressBarPointsValue, pointsNeeded, layoutView);
            }
            if (!loyaltyLayoutModel.getCustomerInfo().getHidePoints() && loyaltyLayoutModel.getCustomerInfo().getLinearTemplate()!=1) {
                double totalProgressBarPointsValue = loyaltyProfileModel.getNextRewardPoints() + loyaltyProfileModel.getCurrentPoints();
                setUpLoyaltyProgressBar(loyaltyLayoutModel.getCustomerInfo(), loyaltyProfileModel, totalProgressBarPointsValue, null, layoutView);
                rewardsArcContainer.setVisibility(View.GONE);
            }
        } else if (profileTemplate.equalsIgnoreCase("gaugePoints")) {
            merchantLoyaltyImage.setVisibility(View.GONE);
            llName.setVisibility(View.GONE);
            tvAccountId.setVisibility(View.GONE);
            tvTierMembershipDate.setVisibility(View.GONE);
            barcodeImage.setVisibility(View.GONE);
            tvCurrentAvailablePoints.setVisibility(View.GONE);
            currentPointsText.setVisibility(View.GONE);
            tvLifeTimeEarnedPoints.setVisibility(View.GONE);
            totalPointsText.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
            tvTierValue.setVisibility(View.GONE);
            infoURL.setVisibility(View.GONE);
            btnRedeem.setVisibility(View.GONE);
            layoutLinearProgress.setVisibility(View.GONE);
            cvRewards.setVisibility(View.GONE);
            llPoints.setVisibility(View.GONE);

        } else if (profileTemplate.equalsIgnoreCase("profile")) {
            cvRewards.setVisibility(View.GONE);
            llPoints.setVisibility(View.GONE);

        } else if (profileTemplate.equalsIgnoreCase("rewards")) {
            // The header and no-rewards texts are replaced only by non-empty configured values;
            // otherwise the inflated text stays.
            if (!loyaltyLayoutModel.getReward().getRewardsHeaderText().isEmpty()) {
                tvRewardsHeaderText.setText(loyaltyLayoutModel.getReward().getRewardsHeaderText());
            }
            LayoutUtils.applyTextStyles(assetManager, tvRewardsHeaderText, loyaltyLayoutModel.getReward().getRewardsHeaderFont());
            if (!loyaltyLayoutModel.getReward().getNoRewardsMessage().isEmpty()) {
                tvNoRewards.setText(loyaltyLayoutModel.getReward().getNoRewardsMessage());
            }
            LayoutUtils.applyTextStyles(assetManager, tvNoRewards, loyaltyLayoutModel.getReward().getNoRewardsMsgFont());

            // One row is added per reward, and the no-rewards text is hidden when any rewards
            // exist.
            for (LoyaltyRewardsModel loyaltyRewardsModel : loyaltyProfileModel.getRewardsList()) {
                llRewards.addView(renderRewardsRow(loyaltyRewardsModel, loyaltyLayoutModel));
            }
            if (loyaltyProfileModel.getRewardsList().size() > 0) {
                tvNoRewards.setVisibility(View.GONE);
            }
            profileCardView.setVisibility(View.GONE);
            llPoints.setVisibility(View.GONE);

        } else if (profileTemplate.equalsIgnoreCase("activity")) {
            if (!loyaltyLayoutModel.getUserActivity().getNoTransactionMsg().isEmpty()) {
                tvNoActivity.setText(loyaltyLayoutModel.getUserActivity().getNoTransactionMsg());
            }
            LayoutUtils.applyTextStyles(assetManager, tvNoActivity, loyaltyLayoutModel.getUserActivity().getNoTransactionMsgFont());

            // Transactions are added only when there is activity; otherwise the no-activity
            // message stays.
            if (loyaltyProfileModel.getTransactions().getActivityList().size() > 0) {
                tvNoActivity.setVisibility(View.GONE);
                llPoints.addView(loyaltyLayoutFactory.createOrAddTransactionLoyaltyView(activity, loyaltyProfileModel.getTransactions(), loyaltyLayoutModel.getUserActivity(),null));
            }
            cvRewards.setVisibility(View.GONE);
            profileCardView.setVisibility(View.GONE);

        } else if ("cashRewardsHistory".equalsIgnoreCase(profileTemplate) || "rewardHistory".equalsIgnoreCase(profileTemplate)) {

            profileCardView.setVisibility(View.GONE);
            cvRewards.setVisibility(View.GONE);
            llPoints.setVisibility(View.GONE);
            llPoints.setVisibility(View.GONE);

            // History views are added straight to layoutView, above the three inflated parts added
            // later, and only when the factory returns one.
            if ("cashRewardsHistory".equalsIgnoreCase(profileTemplate)) {
                CashRewardsView cashRewardsView = loyaltyLayoutFactory.createCashRewardsView(activity, loyaltyProfileModel.getCashRewardsList(), true);
                if (cashRewardsView != null) {
                    layoutView.addView(cashRewardsView);
                }
            } else if ("rewardHistory".equalsIgnoreCase(profileTemplate)) {
                RewardHistoryView rewardHistoryView = loyaltyLayoutFactory.createRewardHistoryView(activity, loyaltyProfileModel.getRewardsList(), true);
                if (rewardHistoryView != null) {
                    layoutView.addView(rewardHistoryView);
                }
            }
        } else {

            // The default template shows the barcode and the points as text, a linear bar or a
            // circular graph, according to the point display type. TEXT and UNKNOWN hide both
            // progress layouts.
            addBarCodeView(loyaltyLayoutModel, loyaltyProfileModel, tvAccountId, tvTierMembershipDate, barcodeImage);
            //render circular or linear progressbar
            switch (loyaltyLayoutModel.getCustomerInfo().getPointDispType()) {
                case TEXT:
                    layoutCircularProgress.setVisibility(View.GONE);
                    layoutLinearProgress.setVisibility(View.GONE);
                    break;
                case LINEAR:
                    tvCurrentAvailablePoints.setVisibility(View.GONE);
                    currentPointsText.setVisibility(View.GONE);
                    tvLifeTimeEarnedPoints.setVisibility(View.GONE);
                    totalPointsText.setVisibility(View.GONE);
                    break;
                case GRAPH:
                    tvCurrentAvailablePoints.setVisibility(View.GONE);
                    currentPointsText.setVisibility(View.GONE);
                    tvLifeTimeEarnedPoints.setVisibility(View.GONE);
                    totalPointsText.setVisibility(View.GONE);
                    layoutLinearProgress.setVisibility(View.GONE);
                    break;
                case UNKNOWN:
                    layoutCircularProgress.setVisibility(View.GONE);
                    layoutLinearProgress.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }

        // Order matters here: progress bars or history views added earlier come first, followed by
        // the profile, rewards and activity parts.
        layoutView.addView(loyaltyLayout);
        layoutView.addView(loyaltyRewards);
        layoutView.addView(loyaltyActivity);

        //check for redemption;
        if (loyaltyLayoutModel.getCustomerInfo().getHasRedeem() && loyaltyProfileModel.getCurrentPoints() >= loyaltyLayoutModel.getCustomerInfo().getPointsToRedeemRewards()) {
            // A redeem button is added when redemption is enabled, current points reach the
            // redemption threshold and the host is a ButtonForm.Listener; it uses 14sp text.
            MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();

            String display = activity.getString(R.string.redeem_loyalty);
            ButtonConfig buttonConfig = new ButtonConfig.Builder().setDisplay(display).setAction(ButtonConfig.Action.REDEEMPOINTS).setDefaultStyleConfig(new StyleConfigModel.Builder().build()).build();
            if (fragment instanceof ButtonForm.Listener) {
                ButtonForm buttonForm = new ButtonForm(activity, CalvaFenApplication.getInstance().getNotifyMeFacade(), (ButtonForm.Listener) fragment, buttonConfig, mobileConfig, 14);
                layoutView.addView(buttonForm);
            }
        }
        return layoutView;
    }

    private void addBarCodeView(LoyaltyLayoutModel loyaltyLayoutModel, LoyaltyProfileModel loyaltyProfileModel, TextView tvAccountId, TextView tvTierMembershipDate, ImageView barcodeImage) {
        String accId = "";
        String barCodeType = "";
        // With the loyalty id as login, the id comes from settings, and the barcode defaults to
        // UPC-A unless the profile names a type. Otherwise the account number is shown, and a
        // barcode is drawn only when the profile has a type and the config enables showing it.
        boolean isLoyaltyIdEnabled = CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.USE_LOYALTY_ID_AS_LOGIN);
        if (!isLoyaltyIdEnabled) {
            if (!loyaltyProfileModel.getAccountNumber().isEmpty()) {
                UserAccountController.fillInlineDeeplinkTags(loyaltyLayoutModel.getCustomerInfo().getAccountNumberText(), tvAccountId);
                if ((loyaltyProfileModel.getLoyaltyIdBardCodeType() == null || loyaltyProfileModel.getLoyaltyIdBardCodeType().isEmpty()) || !loyaltyLayoutModel.getCustomerInfo().getShowIdBarCode()) {
                    barCodeType = "";
                } else {
                    barCodeType = loyaltyProfileModel.getLoyaltyIdBardCodeType();
                    accId = loyaltyProfileModel.getAccountNumber();
                }
            } else {
                tvAccountId.setVisibility(View.GONE);
            }

        } else {
            accId = CalvaFenSettings.getString(CalvaFenSettings.Setting.LOYALTY_ID);
            if (!TextUtils.isEmpty(accId)) {
                tvAccountId.setText(accId);
            } else {
                tvAccountId.setVisibility(View.GONE);
            }

            barCodeType = DEFAULT_BAR_CODE_TYPE;
            if(!TextUtils.isEmpty(loyaltyProfileModel.getLoyaltyIdBardCodeType())){
                barCodeType = loyaltyProfileModel.getLoyaltyIdBardCodeType();
            }

        }

        // If there is no id or no type, the barcode image is hidden.
        if (TextUtils.isEmpty(accId) || TextUtils.isEmpty(barCodeType)) {
            barcodeImage.setVisibility(View.GONE);
        } else {
            barcodeImage.setVisibility(View.VISIBLE);
            // The barcode is rendered on an IO thread and delivered on the main thread; a null
            // bitmap or an error hides the image.
            CalvaFenApplication.renderBarcode(barCodeType,accId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(bitmap -> {
                        if (null == bitmap) {
                            barcodeImage.setVisibility(View.GONE);
                        } else {
                            barcodeImage.setImageBitmap(bitmap);
                        }
                    }, throwable -> {
                        barcodeImage.setVisibility(View.GONE);
                    });
        }

        // The membership date is formatted from the current tier's member-since value; an empty
        // result hides its view.
        if (!CalvaFenApplication.getInstance().getDateFromLong(loyaltyProfileModel.getCurrentTier().getMemberSinceDate()).isEmpty()) {
            UserAccountController.fillInlineDeeplinkTags(CalvaFenApplication.getInstance().getDateFromLong(loyaltyProfileModel.getCurrentTier().getMemberSinceDate()), tvTierMembershipDate);

        } else {
            tvTierMembershipDate.setVisibility(View.GONE);
        }
    }

    /**
     * A row is image-only when it is flagged so and has an image URL; otherwise it is a text row
     * with an optional expiry date, a name and an amount.
     */
    private View renderRewardsRow(final LoyaltyRewardsModel loyaltyRewardsModel, LoyaltyLayoutModel loyaltyLayoutModel) {
        View rowView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loyalty_rewards_row, null);
        LinearLayout llContainer = (LinearLayout) rowView.findViewById(R.id.reward_layout);
        NetworkImageView rewardsImage = rowView.findViewById(R.id.reward_image);

        //Rewards Row With image Only
        if (loyaltyRewardsModel.isImageOnly() && !TextUtils.isEmpty(loyaltyRewardsModel.getRewardImageURL())) {
            llContainer.setVisibility(View.GONE);
            rewardsImage.setDefaultImageResId(R.drawable.image_placeholder);
            rewardsImage.setImageUrl(loyaltyRewardsModel.getRewardImageURL());
        } else {
            //Rewards Row with Text Only
            TextView tvDate = (TextView) rowView.findViewById(R.id.tv_expires);
            TextView tvName = (TextView) rowView.findViewById(R.id.tv_rewardname);
            TextView tvAmount = (TextView) rowView.findViewById(R.id.tv_amount);

            rewardsImage.setVisibility(View.GONE);

            AssetManager assetManager = activity.getAssets();

            if (loyaltyLayoutModel != null && loyaltyLayoutModel.getReward().getHasDate()) {
                tvDate.setText(loyaltyLayoutModel.getReward().getDatePrefixLabel() +
                        " " + CalvaFenApplication.getInstance().getDateFromLong(loyaltyRewardsModel.getExpiryDate()));
                LayoutUtils.applyTextStyles(assetManager, tvDate, loyaltyLayoutModel.getReward().getExpDatePrefixFont());
                // Set after the styles, so 10sp overrides the configured size.
                tvDate.setTextSize(10.0f);
            } else {
                tvDate.setVisibility(View.GONE);
            }
            tvName.setText(loyaltyRewardsModel.getLabelText());
            // A zero amount leaves the amount view with its inflated text; other amounts are
            // formatted in the merchant currency.
            if (loyaltyRewardsModel.getAmount() != 0) {
                tvAmount.setText(MoneyHelper.bigDecimalToMoneyString(new BigDecimal(loyaltyRewardsModel.getAmount()), Currency.getInstance(CalvaFenApplication.getMerchantCurrency())));
            }

            Optional<LoyaltyProfileModel> loyaltyProfileModel = CalvaFenApplication.getInstance().getLoyaltyProfile();
            FrameLayout rewardsViewFrame = (FrameLayout) rowView.findViewById(R.id.rewards_view_frame);
            TextView viewButton = rowView.findViewById(R.id.barcode_image);
            // The view button shows only when a reward view is enabled and a loyalty profile is
            // present. It opens LoyaltyCouponActivity with the reward under "loyalty_reward".
            if (loyaltyLayoutModel == null || !loyaltyLayoutModel.getReward().showRewardView() || loyaltyProfileModel == null || !loyaltyProfileModel.isPresent()) {
                rewardsViewFrame.setVisibility(View.GONE);
            } else {
                rewardsViewFrame.setVisibility(View.VISIBLE);
                viewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, LoyaltyCouponActivity.class);
                        intent.putExtra("loyalty_reward", loyaltyRewardsModel);
                        activity.startActivity(intent);
                    }
                });
            }
            if (loyaltyLayoutModel != null) {
                LayoutUtils.applyTextStyles(assetManager, tvName, loyaltyLayoutModel.getReward().getRewardIdFont());
            }
        }

        return rowView;
    }

    private View renderEventCellView(Event event, boolean addDropShadow, boolean zeroMargins, String mediaAltText, boolean isImportantForAccessibility) {
        // A missing event gives a problem view. Otherwise the result is a builder cell with the
        // event name and image, tagged "EVENT" plus the id, whose click goes to
        // ViewEventClickListener.
        if (event == null) {
            return renderProblemView();
        }
        return newLayoutCellViewBuilder(addDropShadow, zeroMargins)
                .withText(event.getEventName())
                .withImageUrl(event.getImageUrl(), "IMAGE", mediaAltText, isImportantForAccessibility, false, true, false, false)
                .withClickListener(new ViewEventClickListener(activity, analyticsHelper, event))
                .withTag("EVENT " + event.getEventId()).build();
    }

    private View renderProductCellView(Product product) {
        // The product view is built even for a missing or invalid product; in that case it gets no
        // product, click listener or tag.
        ProductSummaryGridView productView = new ProductSummaryGridView.Builder()
                .setContext(activity)
                .setMc(MobileConfigManager.getInstance().getMobileConfig())
                .setSearchLayoutModel(MobileConfigManager.getInstance().getMobileConfig().getSearchLayoutModel())
                .setIsInline(true)
                .setProductWishlistFacade(CalvaFenApplication.getInstance().getProductWishListFacade())
                .setCheckoutFacade(CalvaFenApplication.getInstance().getCheckoutFacade())
                .build();

        if ((product != null) && product.isValid()) {
            View.OnClickListener productQuickViewListener = new ViewProductClickListener(activity, product);
            productView.setProduct(product);
            productView.setOnClickListener(productQuickViewListener);
            productView.setTag("PRODUCT " + product.getProductID());
        }

        return productView;
    }

    private View renderPromotionCellView(PromotionDetails promotion, boolean addDropShadow, boolean zeroMargins, String mediaAltText, boolean isImportantForAccessibility) {
        // Built the same way as event cells: tagged "PROMOTION" plus the id, with a
        // ViewPromotionClickListener.
        if (promotion == null) {
            return renderProblemView();
        }
        return newLayoutCellViewBuilder(addDropShadow, zeroMargins)
                .withText(promotion.getTitle())
                .withImageUrl(promotion.getImageUrl(), "IMAGE", mediaAltText, isImportantForAccessibility, false, true, false, false)
                .withClickListener(new ViewPromotionClickListener(activity, analyticsHelper, promotion))
                .withTag("PROMOTION " + promotion.getId()).build();
    }

    /**
     * Pairs a quiz option id with its unselected image URL and its image area, so a later
     * deselection can put the default image back.
     */
    public static class SingleQuizQuestionDefaultView {
        private final String defaultImage;
        private final View view;
        private final String optionId;

        public SingleQuizQuestionDefaultView(String defaultImage, View view, String optionId) {
            this.defaultImage = defaultImage;
            this.view = view;
            this.optionId = optionId;
        }

        public String getDefaultImage() {
            return defaultImage;
        }

        public View getView() {
            return view;
        }

        public String getOptionId() {
            return optionId;
        }

    }
}
