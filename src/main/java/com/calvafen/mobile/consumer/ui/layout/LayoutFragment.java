package com.calvafen.mobile.consumer.ui.layout;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calvafen.mobile.consumer.MainActivitySectionsPagerAdapter;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.DevSettingsController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.controllers.util.LoyaltyListener;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.deeplinks.MessageCenterDeepLink;
import com.calvafen.mobile.consumer.layouts.LayoutItem;
import com.calvafen.mobile.consumer.layouts.LayoutMetadata;
import com.calvafen.mobile.consumer.layouts.LayoutRenderer;
import com.calvafen.mobile.consumer.layouts.LayoutUiOptions;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.mobileconfig.Tab;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.ConversationResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ForgotPasswordResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyProfileMobileConfig;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SubmitReviewResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.UpdateProfileResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.UploadProfileImageRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.UploadProfileImageResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.account.VerifyAddressDialogFragment;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.QuizLayoutActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.RegistrationHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.util.analytics.mapping.Variable;
import com.calvafen.mobile.consumer.v2.data.repo.LayoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.conversations.ConversationFacade;
import com.calvafen.mobile.consumer.v2.data.repo.loyalty.LoyaltyFacade;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.PollResponse;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.Question;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.QuizFacade;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.QuizRequestResponse;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;
import com.calvafen.mobile.consumer.views.NetworkImageView;
import com.calvafen.mobile.consumer.views.form.FormElement;
import com.calvafen.mobile.consumer.views.form.FormElementValidator;
import com.calvafen.mobile.consumer.views.form.FormGroupLabels;
import com.calvafen.mobile.consumer.views.form.button.ButtonConfig;
import com.calvafen.mobile.consumer.views.form.button.ButtonForm;
import com.calvafen.mobile.consumer.views.form.checkbox.CheckboxToggleRadioConfig;
import com.calvafen.mobile.consumer.views.form.checkbox.CompoundButtonFormElement;
import com.calvafen.mobile.consumer.views.form.textfield.TextFieldFormElement;
import com.calvafen.mobile.consumer.views.uploadphotoview.UploadImageSuccessListener;
import com.calvafen.mobile.consumer.views.uploadphotoview.UploadPhotoView;

import dagger.android.support.AndroidSupportInjection;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides rendering, the fragment fills three callback roles: ButtonForm.Listener delivers form
 * button taps to onClicked, VerifyAddressCallbacks delivers the address picked in
 * VerifyAddressDialogFragment to addressChosen, and ReviewPhotoUploadListener delivers the
 * add-photo tap to onAddPhotoClick. updateView passes this instance to LayoutRenderer.
 */
public class LayoutFragment extends AbstractBaseFragment implements ButtonForm.Listener,
        VerifyAddressDialogFragment.VerifyAddressCallbacks, UploadPhotoView.ReviewPhotoUploadListener{

    /**
     * Key used for arguments to this fragment. Argument should be a layout ID.
     */
    private static final String ARG_LAYOUT_ID = "layoutId";
    /**
     * Argument keys read back in onCreateView. A key that a factory leaves out falls to the
     * default given at the read, for example false for ARG_CONTINUE_AS_GUEST_KEY and an empty
     * string for ARG_QUIZ_ID. ARG_CHANNEL and ARG_EVENT are read later, in sendScreenLoadAnalytic,
     * rather than in onCreateView.
     */
    private static final String ARG_LAYOUT_TITLE = "layoutTitle";
    private static final String ARG_QUIZ_START = "ARG_QUIZ_START";
    private static final String ARG_SINGLE_PAGE_QUIZ = "ARG_SINGLE_PAGE_QUIZ";
    private static final String ARG_IS_QUIZ = "ARG_IS_QUIZ";
    private static final String ARG_QUIZ_ID = "ARG_QUIZ_ID";
    private static final String ARG_CHANNEL = "ARG_CHANNEL";
    private static final String ARG_EVENT = "ARG_EVENT";
    private static final String ARG_CONTINUE_AS_GUEST_KEY = "ARG_CONTINUE_AS_GUEST_KEY";
    /**
     * Key for a layout JSON string in fragment args. Only used if there is no layout ID defined.
     */
    private static final String ABS_LAYOUT_JSON = "layoutJson";
    /**
     * When this holds a non-empty id, getQuizV2Details sets the current quiz profile to null
     * instead of loading one, and a successful quiz save clears the stored quiz profiles instead
     * of keeping the response.
     */
    private static final String ARG_ORDER_ID = "ARG_ORDER_ID";
    /**
     * Parsed into reviewProduct, which the SUBMITREVIEW action needs.
     */
    private static final String ARG_REVIEW_PRODUCT_JSON = "ARG_PRODUCT_JSON";
    /**
     * Defaults to true when absent. An explicit false pre-marks the screen-load analytic as sent,
     * so sendScreenLoadAnalytic returns at once.
     */
    private static final String ARG_SHOULD_FIRE_ANALYTICS = "ARG_SHOULD_FIRE_ANALYTICS";

    /**
     * Returned by getLog, so the base class logs under this class name.
     */
    private static final PsLog log = new PsLog(LayoutFragment.class);

    /**
     * The ID of the layout this fragment is loading, passed in fragment arguments.
     */
    private String layoutId;
    /**
     * Fallback title. getLayoutDisplayName prefers the LayoutName value of the layout JSON and
     * uses this only when that key is missing or no layout is held yet.
     */
    private String layoutTitle;

    /**
     * The progress bar displayed while loading.
     */
    private SmoothProgressBar progressBar;
    /**
     * Set in updateView to the number of network image views and lowered by one on each load or
     * failure callback; the progress bar hides when it reaches zero or below. With three images,
     * the third callback of either kind hides it.
     */
    private int countOfRemainingImageViews = 0;
    /**
     * The layout JSON being shown, taken from the ABS_LAYOUT_JSON argument or from layoutRepo. Its
     * LayoutJSON string is replaced by the rewritten cell array. REDEEMPOINTS sets it back to null
     * so that refreshView fetches it again.
     */
    private JSONObject layout = null;
    /**
     * True once updateView has rendered. updateView returns at once while it is set, so another
     * render happens only through refreshView, through refreshViewIfNeeded after a refresh
     * request, or through the quiz fetch callback.
     */
    private boolean initialized = false;
    /**
     * Becomes true when every tracked image has finished; later renders then skip the image
     * counting and hide the progress bar straight away.
     */
    private boolean imagesLoaded = false;
    /**
     * A single callback shared by every network image view, for both success and failure.
     */
    private Runnable onImageFinishedRunnable = null;

    /**
     * Raw map from cache key to LayoutItem, filled by handleExpandCells and handleInlineCells.
     * downloadAllLayouts fetches a layout for each key and stores it on the item before rendering.
     */
    private Map cellMap = new HashMap();
    /**
     * Rebuilt cell array: each original cell in order, with a synthetic DEEPLINK cell appended
     * after each expand cell while the layout has not been expanded yet.
     */
    private JSONArray newLayoutData;
    /**
     * Set when handleExpandCells adds a synthetic cell. It makes updateLayoutWithLayoutJson mark
     * the layout LayoutExpanded and write it to the repo cache. Nothing here sets it back to
     * false.
     */
    private boolean modifiedJson = false;
    @Nonnull
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    @Inject
    LayoutRepo layoutRepo;

    @Inject
    AccountMgmtFacade accountMgmtFacade;

    @Inject
    LoyaltyFacade loyaltyFacade;

    @Inject
    AddressFacade addressFacade;

    @Inject
    ProductReviewFacade productReviewFacade;

    @Inject
    NotifyMeFacade notifyMeFacade;

    @Inject
    QuizFacade quizFacade;

    @Inject
    ConversationFacade conversationFacade;

    /**
     * Consulted after a successful LOGIN to decide whether to offer fingerprint enrollment.
     */
    @Inject
    BiometricManager biometricManager;

    /**
     * The nested scroll view parent of the VAC cell container.
     */
    private NestedScrollView nestedScrollView;

    /**
     * Container that LayoutRenderer draws into; it is emptied at the start of every render.
     */
    private FrameLayout layoutFrame;
    /**
     * The host activity, when it implements LoyaltyListener; it is told about successful point
     * redemptions.
     */
    private @Nullable
    LoyaltyListener loyaltyListener;
    /**
     * Scroll position saved in onPause and restored in onResume.
     */
    private int lastScrolledX = 0;
    private int lastScrolledY = 0;
    /**
     * Result of the last render, listing the views it created. It is null until updateView first
     * runs, and most lifecycle and click code checks for that.
     */
    private LayoutMetadata layoutMetadata;
    /**
     * Built from the layout's LayoutOptions; it supplies the background colour, the action bar
     * styling and an optional quiz id.
     */
    private LayoutUiOptions layoutUIOptions;
    /**
     * Makes sendScreenLoadAnalytic fire at most once per fragment; onResume also requires it
     * before recording the previous page.
     */
    private boolean hasSentScreenLoadAnalytics = false;

    /**
     * Comes from the ARG_CONTINUE_AS_GUEST_KEY argument and is passed to LayoutRenderer.
     */
    private boolean addGuestButton = false;
    /**
     * The host activity, when it implements LoginResponseActionListener; loginSuccess forwards
     * results to it.
     */
    private @Nullable
    LoginResponseActionListener loginResponseActionListener;
    /**
     * Created in updateView. The pager listener from addOnPageChangeListener calls it to mute,
     * unmute and clear images when tabs change.
     */
    private @Nullable LayoutNestedScrollViewListener layoutNestedScrollViewListener;
    /**
     * Set through setProfileImageChangedListener; it is told the picked image's URI right after a
     * profile image is decoded.
     */
    private @Nullable ProfileImageChangedListener profileImageChangedListener;
    /**
     * Receives the URI and encoded image of a cropped review photo.
     */
    private @Nullable
    UploadImageSuccessListener uploadImageSucessListener;

    /**
     * Request codes, also reused as permission request codes by launchImagePickerIntent, so
     * onRequestPermissionsResult can resume the same photo flow.
     */
    private static final int RESULT_UPLOAD_PROFILE_IMAGE = 100;
    private static final int RESULT_UPLOAD_REVIEW_PHOTO_IMAGE = 101;
    private static final int RESULT_UPLOAD_REVIEW_IMAGE_CROP = 102;

    /**
     * Crop ratio 2:3, with an output size of the same ratio: 1000 × 3 / 2 = 1500.
     */
    private static final int CROP_ASPECT_X = 2;
    private static final int CROP_ASPECT_Y = 3;
    private static final int CROP_OUTPUT_WIDTH = 1000;
    private static final int CROP_OUTPUT_HEIGHT = 1500;
    /**
     * Set through setShouldRefreshView and consumed by refreshViewIfNeeded.
     */
    private boolean shouldRefreshView = false;

    /**
     * Comes from the arguments; it chooses between BACK_QUIZ and SAVE_EXIT_QUIZ in
     * callAnalyticsAfterQuizSubmit.
     */
    private boolean isSinglePageQuiz;

    /**
     * Starts as the argument value or an empty string. It is filled from the layout options when
     * the argument was empty, or from the current quiz profile when a save needs it.
     */
    private String quizId;
    /**
     * Quiz id named in LayoutOptions, read again on each updateLayoutWithLayoutJson pass.
     */
    private String quizIdFromLayoutOptions;

    /**
     * The product being reviewed. It stays null when its JSON is absent or fails to parse, and
     * SUBMITREVIEW then does nothing.
     */
    private @Nullable
    Product reviewProduct;
    /**
     * This field and the ones through answerTextSet keep a tapped form's data while
     * VerifyAddressDialogFragment is open. inMemoryVariablesForPerformAction fills them,
     * addressChosen reads them to resume, and unsetInMemoryVariablesForPerformAction clears them
     * on each new tap. onClicked itself works with locals of the same names.
     */
    final Map<Integer, CustomerAddressModel.Builder> addressBuilderMap = new HashMap<>();
    private @Nullable ButtonConfig.Action action;
    private String deepLinkString;
    private boolean isClearFormOnSuccess;
    private String finalEmail;
    private boolean isCheckboxChecked;
    private final Map<String, Object> body = new HashMap<>();
    private Set<String> answerTextSet;
    private String orderId;
    /**
     * The inflated view is kept so that setUpQuizLayout can find its child views again when a quiz
     * fetch completes.
     */
    private View rootView;
    /**
     * Pending image URI: the camera or crop output file while the picker or crop activity is open.
     * onActivityResult falls back to it when the result carries no data URI, then clears it.
     */
    private Uri imageUrl;

    /**
     * Create a quiz instance of this fragment, and supply the layout ID.
     *
     * @return A new quiz fragment wrapping the layout.
     */
    public static LayoutFragment createQuizInstance(final String layoutId, String layoutTitle, final boolean quizStart, final boolean isSinglePageQuiz,
                                                    final String event, final String channel, final String quizId) {
        // Writes ARG_IS_QUIZ as true and leaves out ARG_SHOULD_FIRE_ANALYTICS, so the screen-load
        // analytic fires. A true quizStart or isSinglePageQuiz makes onCreateView load the quiz
        // profile for quizId.
        final Bundle bundle = new Bundle();
        bundle.putString(ARG_LAYOUT_ID, layoutId);
        bundle.putString(ARG_LAYOUT_TITLE, layoutTitle);
        bundle.putBoolean(ARG_QUIZ_START, quizStart);
        bundle.putBoolean(ARG_SINGLE_PAGE_QUIZ, isSinglePageQuiz);
        bundle.putBoolean(ARG_IS_QUIZ, true);
        bundle.putString(ARG_CHANNEL, channel);
        bundle.putString(ARG_EVENT, event);
        bundle.putString(ARG_QUIZ_ID, quizId);
        final LayoutFragment fragment = new LayoutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static LayoutFragment makeInstance(final String layoutId, @Nullable final String event,
                                              boolean shouldFireAnalytics, boolean addGuestButton) {
        // A false shouldFireAnalytics suppresses the screen-load analytic; addGuestButton reaches
        // LayoutRenderer.
        final Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SHOULD_FIRE_ANALYTICS, shouldFireAnalytics);
        bundle.putString(ARG_LAYOUT_ID, layoutId);
        bundle.putString(ARG_EVENT, event);
        bundle.putBoolean(ARG_CONTINUE_AS_GUEST_KEY, addGuestButton);
        final LayoutFragment fragment = new LayoutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static LayoutFragment makeInstance(final String layoutId,
                                              final String layoutTitle,
                                              @Nullable final String event,
                                              @Nullable final String orderId) {
        // A non-empty orderId changes how quiz profiles are loaded and saved, as described at
        // ARG_ORDER_ID.
        final Bundle bundle = new Bundle();
        bundle.putString(ARG_LAYOUT_ID, layoutId);
        bundle.putString(ARG_LAYOUT_TITLE, layoutTitle);
        bundle.putString(ARG_EVENT, event);
        bundle.putString(ARG_ORDER_ID, orderId);
        final LayoutFragment fragment = new LayoutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Create an instance of the layout fragment by passing in a layout as a JSON string.
     */
    public static LayoutFragment makeInstanceFromJsonString(final String layoutJson, @Nullable final String event) {
        // The JSON is used only because no layout id is stored; onCreateView ignores
        // ABS_LAYOUT_JSON whenever ARG_LAYOUT_ID is present.
        final Bundle bundle = new Bundle();
        bundle.putString(ABS_LAYOUT_JSON, layoutJson);
        bundle.putString(ARG_EVENT, event);
        final LayoutFragment fragment = new LayoutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Prep to create an instance of the layout fragment for type product review.
     */
    public static LayoutFragment makeProductReviewInstance(final String layoutId, final String productJson) {
        // Empty values are left out of the bundle, so onCreateView reads them as null. With
        // neither a layout id nor layout JSON, updateLayout only logs a warning and nothing
        // renders.
        final Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(layoutId)) {
            bundle.putString(ARG_LAYOUT_ID, layoutId);
        }
        if (!TextUtils.isEmpty(productJson)) {
            bundle.putString(ARG_REVIEW_PRODUCT_JSON, productJson);
        }
        final LayoutFragment fragment = new LayoutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        // Injection runs before super.onAttach, so the injected facades exist before any later
        // lifecycle step uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // The host may implement either listener. If it does not, the field stays null and the
        // matching callbacks are skipped.
        if (context instanceof LoyaltyListener) {
            loyaltyListener = (LoyaltyListener) context;
        }
        if (context instanceof LoginResponseActionListener) {
            loginResponseActionListener = (LoginResponseActionListener) context;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching; the container attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_landing_layout, container, false);

        Bundle bundle;
        // Missing arguments are treated as an empty bundle, so each read below falls to its
        // default.
        if (getArguments() != null) {
            bundle = getArguments();
        } else {
            bundle = new Bundle();
        }
        // Setup args and data needed for layout creation
        layoutId = bundle.getString(ARG_LAYOUT_ID);
        layoutTitle = bundle.getString(ARG_LAYOUT_TITLE);
        addGuestButton = bundle.getBoolean(ARG_CONTINUE_AS_GUEST_KEY, false);

        // A parse failure leaves reviewProduct null.
        if (!TextUtils.isEmpty(bundle.getString(ARG_REVIEW_PRODUCT_JSON))) {
            try {
                final JSONObject productJson = new JSONObject(bundle.getString(ARG_REVIEW_PRODUCT_JSON));
                reviewProduct = new Product(productJson);
            } catch (JSONException e) {
                // do nothing
            }
        }
        // Layout JSON from the arguments is used only when there is no layout id.
        if ((layoutId == null) && !TextUtils.isEmpty(bundle.getString(ABS_LAYOUT_JSON))) {
            try {
                layout = new JSONObject(bundle.getString(ABS_LAYOUT_JSON));
            } catch (JSONException e) {
                log.w("Failed to parse layout options", e);
            }
        }

        // An absent key counts as true; only an explicit false suppresses the analytic.
        if (!bundle.getBoolean(ARG_SHOULD_FIRE_ANALYTICS, true)) {
            hasSentScreenLoadAnalytics = true;
        }
        final boolean isQuizStart = bundle.getBoolean(ARG_QUIZ_START, false);
        isSinglePageQuiz = bundle.getBoolean(ARG_SINGLE_PAGE_QUIZ, false);
        quizId = bundle.getString(ARG_QUIZ_ID, "");
        orderId = bundle.getString(ARG_ORDER_ID, null);

        // getQuizV2Details may start an asynchronous quiz fetch whose success calls
        // setUpQuizLayout again after clearing initialized. The call on the next line renders now,
        // so the layout can be built twice.
        getQuizV2Details(isQuizStart, isSinglePageQuiz, quizId);
        setUpQuizLayout(isQuizStart, isSinglePageQuiz);
        return rootView;
    }

    private void setUpQuizLayout(boolean isQuizStart, boolean isSinglePageQuiz) {
        // Copies the stored customer quiz profile for quizId into the current quiz profile, which
        // later quiz actions read and change.
        if (isQuizStart || isSinglePageQuiz) {
            CalvaFenApplication.getInstance()
                    .setCurrentQuizProfile(CalvaFenApplication.getInstance().getCustomerQuizProfile(quizId));
        }
        // Setup views
        findAllViews(rootView);
        // setupProgressBar needs the progress bar that findAllViews has just looked up, and
        // updateLayout needs all three views.
        setupProgressBar();
        updateLayout();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On an app reset the launch activity restarts in a fresh task, the flag is cleared, an
        // alert shows and this activity finishes. The return skips the rest of resuming even when
        // there is no activity; in that case the flag stays set.
        if (CalvaFenApplication.getInstance().resetApp) {
            if (getActivity() != null) {
                final Intent reloadLauncherActivityIntent = WaitForMobileConfigActivity.makeResetMobileConfigIntent(getActivity());
                reloadLauncherActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(reloadLauncherActivityIntent);
                CalvaFenApplication.getInstance().resetApp = false;
                ErrorHelper.alertUser(R.string.ui_login_check_login_dlg_expired);
                getActivity().finish();
            }
            return;
        }

        // Resumes the web views that onPause paused.
        if (layoutMetadata != null) {
            for (WebView webView : layoutMetadata.getWebViews()) {
                webView.onResume();
            }
        }
        // The app-wide flag is consumed only by a fragment whose layout shows login user text; any
        // other fragment leaves it set for such a fragment.
        if (CalvaFenApplication.getInstance().refreshProfileLayout
                && layoutMetadata != null && layoutMetadata.hasLoginUserText()) {
            refreshView();
            CalvaFenApplication.getInstance().refreshProfileLayout = false;
        }
        final String layoutTitle = getLayoutDisplayName();
        // Records the title as the previous page only after the screen-load analytic was sent or
        // suppressed, only with a non-empty title, and only in a logging host other than
        // MainActivity.
        if (hasSentScreenLoadAnalytics && (layoutTitle != null && !layoutTitle.isEmpty()) &&
                !(getActivity() instanceof MainActivity)
                && getActivity() instanceof AbstractLoggingActivity) {
            ((AbstractLoggingActivity) getActivity()).addPreviousPage(layoutTitle);
        }
        // A saved Y of 0 is replaced by 1, so a saved position of (0, 0) becomes scrollTo(0, 1).
        // nestedScrollView was found in onCreateView.
        nestedScrollView.scrollTo(lastScrolledX, (lastScrolledY == 0) ? 1 : lastScrolledY);
        if (layoutMetadata != null) {
            final List<ExoPlayerVideoView> videoViews = layoutMetadata.getVideoViews();
            if (videoViews.size() > 0) {
                log.d(String.format("resuming %d videos for layout %s", videoViews.size(), layoutId));
            }
            // onStop released the players; resume restarts them.
            for (ExoPlayerVideoView videoView : videoViews) {
                videoView.resume();
            }
            // Posted to the view's queue so it runs after the current resume work. Only the first
            // video is considered: it is unmuted only when it asks for that when fully visible, is
            // fully visible, and has not been muted by the user.
            nestedScrollView.post(() -> {
                if (!layoutMetadata.getVideoViews().isEmpty()
                        && layoutMetadata.getVideoViews().get(0).shouldUnmuteVideoWhenFullyVisible()
                        && layoutMetadata.getVideoViews().get(0).isVideoFullyVisible()
                        && !layoutMetadata.getVideoViews().get(0).hasExplicitlyBeenMuted()) {
                    layoutMetadata.getVideoViews().get(0).unmute();
                }
            });
        }

    }

    @Override
    public void onStop() {
        getLog().d("onStop called");
        // When the fragment stops, every video player is released and every network image is
        // cleared; onResume resumes the videos.
        if (layoutMetadata != null) {
            final List<ExoPlayerVideoView> videoViews = layoutMetadata.getVideoViews();
            if (videoViews.size() > 0) {
                log.d(String.format("pausing %d videos for layout %s", videoViews.size(), layoutId));
            }
            for (ExoPlayerVideoView videoView : videoViews) {
                videoView.releasePlayer();
            }
            for (NetworkImageView networkImageView : layoutMetadata.getNetworkImageViews()) {
                networkImageView.clearImage();
            }

        }
        super.onStop();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // layoutMetadata is set only by updateView, so this returns early unless rendering
        // finished during onCreateView, as it can with layout JSON from the arguments and no
        // nested layouts.
        if (getActivity() == null || layoutMetadata == null) {
            return;
        }
        // The main pager and a parent pager, when present in the activity, each get the same kind
        // of listener.
        ViewPager pager = getActivity().findViewById(R.id.pager) instanceof ViewPager
                ? (ViewPager) getActivity().findViewById(R.id.pager) : null;
        if (pager != null) {
            addOnPageChangeListener(pager);
        }
        ViewPager viewPager = getActivity().findViewById(R.id.fragment_parent_viewpager) instanceof ViewPager
                ? (ViewPager) getActivity().findViewById(R.id.fragment_parent_viewpager) : null;
        if (viewPager != null) {
            addOnPageChangeListener(viewPager);
        }
    }

    private void addOnPageChangeListener(ViewPager viewPager) {
        // Only a MainActivitySectionsPagerAdapter exposes the fragment map and tab positions, so
        // pagers with other adapters get no listener.
        MainActivitySectionsPagerAdapter fragmentParentViewPagerAdapter = null;
        if (viewPager.getAdapter() instanceof MainActivitySectionsPagerAdapter) {
            fragmentParentViewPagerAdapter = (MainActivitySectionsPagerAdapter) viewPager.getAdapter();
        }
        if (fragmentParentViewPagerAdapter != null) {
            MainActivitySectionsPagerAdapter finalFragmentParentViewPagerAdapter = fragmentParentViewPagerAdapter;
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // For each fragment in the adapter's map, its tab position is compared with
                    // the selected page. The result drives this fragment's own
                    // layoutNestedScrollViewListener: mute and clear images for a non-matching
                    // entry, unmute for the matching one. The calls run once per map entry, in map
                    // order.
                    for (Map.Entry<String, LayoutFragment> entry : finalFragmentParentViewPagerAdapter.getLayoutFragmentMap().entrySet()) {
                        int tabPosition = finalFragmentParentViewPagerAdapter.getTabPosition(entry.getKey());
                        LayoutFragment layoutFragment = entry.getValue();
                        if (layoutFragment != null && layoutNestedScrollViewListener != null) {
                            if (tabPosition != position) {
                                layoutNestedScrollViewListener.muteVideos();
                                layoutNestedScrollViewListener.clearNetworkImagesIfNotVisible();
                            } else {
                                layoutNestedScrollViewListener.unmuteVideosAccordingly();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the LayoutExpanded flag, copies every cell into newLayoutData, and registers in
     * cellMap each entity cell whose actionURL contains "expand/".
     */
    private boolean handleExpandCells(JSONArray layoutCells) {
        boolean layoutExpanded = false;
        try {

            // A missing key counts as false. The flag is written as true after a rewritten layout
            // is cached, so a cached layout does not get a second set of synthetic cells.
            layoutExpanded = layout.getBoolean("LayoutExpanded");

        } catch (JSONException e) {
            // no-op

        }
        // Each original cell is copied first, even one without a child, so a synthetic cell lands
        // directly after the cell it came from.
        for (int i = 0; i < layoutCells.length(); i++) {
            final JSONObject layoutJson = layoutCells.optJSONObject(i);
            newLayoutData.put(layoutJson);
            final JSONObject childJson = layoutJson.optJSONObject("child");
            if (childJson == null) continue;
            final String cellType = childJson.optString("type");
            if (!cellType.equalsIgnoreCase("entity")) continue;
            final String deepLink = (childJson.optString("actionURL"));
            // Example: an actionURL with authority expand and path /layout/7 becomes a link with
            // authority inline and the same path, and its cache key is expanded_layout/7. A path
            // of just "/" gives the key expanded_/.
            if (deepLink.contains("expand/")) {
                final String inlineDeepLink = deepLink.replace("expand/", "inline/");
                String cacheKey = "expanded_";
                final Uri uri = Uri.parse(deepLink);
                if ((uri.getPath() != null) && (uri.getPath().length() > 1)) {
                    cacheKey = cacheKey.concat(uri.getPath().substring(1));
                } else {
                    if (uri.getPath() != null) {
                        cacheKey = cacheKey.concat(uri.getPath());
                    }
                }
                // The item is registered even when the layout is already expanded, so
                // downloadAllLayouts also requests this key.
                final LayoutItem item = new LayoutItem(i, deepLink);
                cellMap.put(cacheKey, item);
                // The synthetic cell carries only a DEEPLINK child holding the inline link;
                // handleInlineCells later picks it up by that link.
                if (!layoutExpanded) {
                    final JSONObject cellObject = new JSONObject();
                    final JSONObject child = new JSONObject();
                    try {
                        cellObject.put("child", child);
                        child.put("type", "DEEPLINK");
                        child.put("entityType", "DEEPLINK");
                        child.put("deepLink", inlineDeepLink);
                        newLayoutData.put(cellObject);
                        modifiedJson = true;
                    } catch (JSONException e) {
                        // A JSON failure here ends the scan, so later cells are not copied into
                        // newLayoutData. The method still returns true, as it does on every path.
                        return true;
                    }

                }
            }
        }
        return true;
    }

    /**
     * Registers each "inline/layout/" DEEPLINK cell under its path without the leading slash, and
     * keeps the host as the deep link type; other inline kinds name no layout to fetch. Cells
     * sharing a path overwrite one another in cellMap.
     */
    private void handleInlineCells() {
        // Scans the rewritten array, so synthetic cells from handleExpandCells are included. In
        // the example above, the inline link loses "inline/" and parses with host layout and path
        // /7, so it is stored under key 7 with deepLinkType layout.
        for (int i = 0; i < newLayoutData.length(); i++) {
            final JSONObject deepLinkObj = newLayoutData.optJSONObject(i);
            final JSONObject childJson = deepLinkObj.optJSONObject("child");
            if (childJson == null) continue;
            final String cellType = childJson.optString("type");
            if (!cellType.equalsIgnoreCase("deeplink")) continue;
            final String cellDeepLinkJson = childJson.optString("deepLink");
            if (cellDeepLinkJson.contains("inline/layout/")) {
                final String entry = "";
                String inlineLink = cellDeepLinkJson.replace("inline/", "");
                final Uri inlineUri = Uri.parse(inlineLink);
                String cacheKey = entry;
                if ((inlineUri.getPath() != null) && (inlineUri.getPath().length() > 1)) {
                    cacheKey = cacheKey.concat(inlineUri.getPath().substring(1));
                } else {
                    if (inlineUri.getPath() != null) {
                        cacheKey = cacheKey.concat(inlineUri.getPath());
                    }
                }
                // The index is the cell's position in newLayoutData, which counts the synthetic
                // cells.
                final LayoutItem item = new LayoutItem(i, inlineLink);
                String inlineDeeplinkType = inlineUri.getHost();
                if (inlineDeeplinkType != null) {
                    item.deepLinkType = inlineDeeplinkType;
                }
                cellMap.put(cacheKey, item); //TODO: check to ensure cacheKey is unique and not being overwrote
            }
        }
    }

    /**
     * Update the layout fragment UI using {@link #layout}.
     */

    private void updateLayoutWithLayoutJson() {
        // Expects layout to be non-null; updateLayout calls this only then. The options and action
        // bar are handled before the cells, so a layout without cells still styles the action bar
        // but never renders.
        String layoutResponse = "";
        JSONArray layoutCells = new JSONArray();
        final String layoutName;
        // In a SingleLayoutActivity the action bar shows the layout's LayoutName, or the argument
        // title when that key is missing.
        if (getActivity() instanceof SingleLayoutActivity) {
            layoutName = getLayoutDisplayName();
            ((SingleLayoutActivity) getActivity()).setTitleOnActionBar(layoutName);
        }
        try {
            // Both values are JSON held as strings: LayoutJSON is an array of cells, and
            // LayoutOptions is an object that defaults to "{}".
            layoutResponse = layout.optString("LayoutJSON", "");
            final JSONObject json = new JSONObject(layout.optString("LayoutOptions", "{}"));

            layoutUIOptions = new LayoutUiOptions(getMobileConfig(), json);

            if (getActivity() instanceof AbstractStyledActivity) {
                Tab currentTab = null;
                if (getActivity() instanceof MainActivity) {
                    currentTab = ((MainActivity) getActivity()).getCurrentTab();
                }
                ((AbstractStyledActivity) getActivity()).updateActionbarBasedOnLayoutUIOptions(layoutUIOptions, currentTab);
            }
            quizIdFromLayoutOptions = layoutUIOptions.getQuizId();
            // An empty LayoutJSON ends here; updateView never runs, so layoutMetadata stays null.
            if ((layoutResponse == null || layoutResponse.isEmpty())) {
                return;
            }
            layoutCells = new JSONArray(layoutResponse);
            // newLayoutData starts empty on every pass, while cellMap and modifiedJson keep
            // whatever earlier passes put into them.
            newLayoutData = new JSONArray();
            if (!handleExpandCells(layoutCells)) return;
            // The rewritten array replaces LayoutJSON in the same object, so a later pass over
            // that object sees the synthetic cells.
            layout.put("LayoutJSON", newLayoutData.toString());
            // The cache write happens only when this pass or an earlier one added synthetic cells,
            // and it stores the layout flagged LayoutExpanded.
            if (modifiedJson) {
                try {
                    layout.put("LayoutExpanded", true);
                    layoutRepo.addLayoutToCache(layout);
                } catch (JSONException e) {
                    // no-op
                }
            }
            // handleDeepLinkCell
            handleInlineCells();

            // A quiz id from the options is used only when the arguments gave none, and it loads
            // that quiz as a single-page quiz.
            if (!TextUtils.isEmpty(quizIdFromLayoutOptions) && TextUtils.isEmpty(quizId)) {
                quizId = quizIdFromLayoutOptions;
                getQuizV2Details(false, true, quizId);
            }

            // With no nested layouts the view renders now with a null cell map; otherwise it
            // renders once downloadAllLayouts has every nested layout.
            if (cellMap.isEmpty()) {
                updateView(layout, null);
            } else {
                downloadAllLayouts();
            }
            log.d("Got layout response");

        } catch (JSONException e) {
            log.e("Problem with layout JSON", e);
        }
    }

    private void updateLayout() {
        // The string "null" counts as no layout id.
        if (layoutId == null || layoutId.equals("null")) {
            // Check if we have a layout JSON string to work with
            if (layout != null) {
                updateLayoutWithLayoutJson();
                // Sent after layout is set, so the analytic title comes from LayoutName when the
                // JSON has it.
                sendScreenLoadAnalytic();
                return;
            } else {
                // This shouldn't happen.
                log.w("Tried to call update layout without setting layout ID and layout json!");
                return;
            }
        } else {
            // The layout is fetched by id only when none is held. The callback stores it in the
            // field first, because updateLayoutWithLayoutJson and getLayoutDisplayName read the
            // field.
            if (layout == null) {
                layoutRepo.getLayout(layoutId, layout -> {
                    LayoutFragment.this.layout = layout;
                    updateLayoutWithLayoutJson();
                    sendScreenLoadAnalytic();
                });
            } else {
                updateLayoutWithLayoutJson();
                sendScreenLoadAnalytic();
                return;
            }

        }
    }

    private void sendScreenLoadAnalytic() {
        // Fires once per fragment; the flag is set before any work, so a later call returns here.
        if (hasSentScreenLoadAnalytics) {
            return;
        }
        hasSentScreenLoadAnalytics = true;
        AnalyticsHelper analyticsHelper = CalvaFenApplication.getInstance().getAnalyticsHelper();
        String layoutTitle = getLayoutDisplayName();

        String channel = null;
        String event = null;
        // Channel and event come only from the arguments; createQuizInstance is the only factory
        // here that writes ARG_CHANNEL.
        if (getArguments() != null) {
            channel = getArguments().getString(ARG_CHANNEL);
            event = getArguments().getString(ARG_EVENT);
        }
        Map<Object, Object> analyticData = new HashMap<>();
        if (event != null) {
            analyticData.put(Property.EVENTS_TAG, event);
        }
        // A page counts as a quiz page when QuizLayoutActivity hosts it or when its title contains
        // "Question".
        if ((getActivity() instanceof QuizLayoutActivity)
                || (layoutTitle != null && layoutTitle.contains("Question")) ) {
            analyticData.putAll(constructAnalyticQuizPage());
            if (channel != null) {
                analyticData.put(Property.CATEGORY_PROP1, channel);
                analyticData.put(Property.PAGE_CATEGORY_VALUE, channel);
            }
            // currentPage and previousPage are static and shared across screens; the old current
            // page becomes the previous one.
            if (AbstractLoggingActivity.currentPage != null) {
                AbstractLoggingActivity.previousPage = AbstractLoggingActivity.currentPage;
            }
            AbstractLoggingActivity.currentPage = layoutTitle;
            Map<Object, Object> variableData = new HashMap<>();
            if (channel != null) {
                variableData.put(Property.CATEGORY_PROP1, channel);
                variableData.put(Property.PAGE_CATEGORY_VALUE, channel);
            }
            analyticsHelper.setCurrentScreenWithData(getActivity(), layoutTitle, variableData);
            // LOAD_QUIZ fires only for QuizLayoutActivity hosts without an event argument, and its
            // answer list holds the options of every quiz question on the page.
            if (event == null && getActivity() instanceof QuizLayoutActivity) {
                String quizAnswers = constructAnalyticQuizLoadPage();
                if (!quizAnswers.isEmpty()) {
                    analyticData.put(Property.QUIZ_ANSWERS, quizAnswers);
                    analyticData.put(Variable.QUIZ_ANSWERS, quizAnswers);
                }
                analyticsHelper.sendEventWithData(new AnalyticsEvent(layoutTitle,
                        Category.NAVIGATION, Action.LOAD_QUIZ, null, 0), analyticData);
            }
        } else if (layoutTitle != null && !layoutTitle.isEmpty()) {
            // For a page that is not a quiz page, its title becomes the page category.
            analyticData.put(Property.PAGE_CATEGORY_VALUE, layoutTitle);
        }
        // Screens outside MainActivity that are not quiz pages set the current screen, send
        // LAYOUT_FRAGMENT_SCREEN_LOAD only when an event was given, and stop here.
        if (!(getActivity() instanceof MainActivity) && !(getActivity() instanceof QuizLayoutActivity)
                && (layoutTitle == null || !layoutTitle.contains("Question"))) {
            if (AbstractLoggingActivity.currentPage != null) {
                AbstractLoggingActivity.previousPage = AbstractLoggingActivity.currentPage;
            }
            AbstractLoggingActivity.currentPage = layoutTitle;
            analyticsHelper.setCurrentScreen(getActivity(), layoutTitle);
            if (event != null) {
                analyticsHelper.sendEventWithData(new AnalyticsEvent(layoutTitle,
                                Category.NAVIGATION, Action.LAYOUT_FRAGMENT_SCREEN_LOAD, null, 0),
                        analyticData);
            }
            return;
        }
        // Reached by MainActivity pages and by quiz pages. For quiz pages with an event, the data
        // carries the quiz answers built above.
        if (event != null) {
            analyticsHelper.sendEventWithData(new AnalyticsEvent(layoutTitle,
                    Category.NAVIGATION, Action.LAYOUT_FRAGMENT_SCREEN_LOAD, null, 0), analyticData);
        }
    }

    /**
     * Fetches each nested layout. The view is rendered once every fetch has completed.
     */
    private void downloadAllLayouts() {
        // The counter sits in a one-element array so the callbacks can decrement it. With three
        // keys, whichever callback arrives third renders the view; a key whose fetch does not call
        // back leaves the view unrendered.
        final int[] remainingLayouts = {cellMap.keySet().toArray().length};
        for (int i = 0; i < cellMap.keySet().toArray().length; i++) {
            // The key set is turned into an array on each loop step, which assumes cellMap does
            // not change during the loop.
            final String contentId = (String) cellMap.keySet().toArray()[i];
            layoutRepo.getLayout(contentId, layout -> {
                ((LayoutItem) cellMap.get(contentId)).layout = layout;
                if (--remainingLayouts[0] == 0) {
                    updateView(LayoutFragment.this.layout, cellMap);
                }
            });
        }
    }

    private void updateView(final JSONObject layout, final Map cellMap) {
        log.d("Updating layout view");

        // Without an activity nothing renders and initialized stays false, so a later call can
        // still render.
        if (getActivity() == null) {
            log.w("Tried to update layout view without activity");
            return;
        }
        if (initialized) {
            return;
        }

        initialized = true;

        // Old views are removed and the progress bar shows until the images finish.
        layoutFrame.removeAllViews();
        progressBar.setVisibility(View.VISIBLE);
        layoutFrame.setBackgroundColor(layoutUIOptions.getLayoutBackgroundColor());

        // The renderer returns the metadata that the lifecycle methods, the scroll listener, the
        // form handling and the quiz analytics read.
        layoutMetadata = LayoutRenderer.updateLayoutView(getActivity(), getAnalyticsHelper(), layoutFrame, layout, layoutUIOptions, cellMap, this, addGuestButton, reviewProduct, layoutId);

        // Tapping the sound icon of one video mutes every other video in the layout.
        for (ExoPlayerVideoView videoView : layoutMetadata.getVideoViews()) {
            videoView.setOnClickSoundIconListener(exoPlayerVideoView -> {
                for (ExoPlayerVideoView videoView1 : layoutMetadata.getVideoViews()) {
                    if (videoView1 != exoPlayerVideoView) {
                        videoView1.mute();
                    }
                }
            });
        }

        // The scroll listener receives the screen size along with the metadata.
        layoutNestedScrollViewListener = new LayoutNestedScrollViewListener(layoutMetadata, LayoutUtils.getScreenWidth(), LayoutUtils.getScreenHeight());
        nestedScrollView.setOnScrollChangeListener(layoutNestedScrollViewListener);

        // Image counting runs only until all images have loaded once; a layout without images
        // hides the bar at once.
        if (layoutUIOptions != null && !imagesLoaded) {
            countOfRemainingImageViews = layoutMetadata.getNetworkImageViews().size();

            onImageFinishedRunnable = new Runnable() {
                @Override
                public void run() {
                    countOfRemainingImageViews--;
                    if ((countOfRemainingImageViews <= 0) && (progressBar != null)) {
                        progressBar.setVisibility(View.GONE);
                        imagesLoaded = true;
                    }
                }
            };

            if (layoutMetadata.getNetworkImageViews().size() == 0) {
                progressBar.setVisibility(View.GONE);
            }

            // Both load and failure count as finished, so a failed image does not keep the bar
            // visible.
            for (NetworkImageView networkImageView : layoutMetadata.getNetworkImageViews()) {
                networkImageView.setOnImageFailedListener(onImageFinishedRunnable);
                networkImageView.setOnImageLoadListener(onImageFinishedRunnable);
            }

        } else {
            progressBar.setVisibility(View.GONE);
        }

        if (!layoutMetadata.getFormElements().isEmpty()) {
            for (final FormElement formElement : layoutMetadata.getFormElements()) {
                if (formElement instanceof TextFieldFormElement) {
                    final TextFieldFormElement textFieldFormElement = (TextFieldFormElement) formElement;
                    // Picking an autocompleted address fills the fields of its address group
                    // through addressChosen.
                    if (textFieldFormElement.hasAddressAutoComplete()) {
                        textFieldFormElement.setPlaceAutoCompleteListener((addressModel, groupHashCode) -> {
                            addressChosen(addressModel, groupHashCode);
                        });
                    }
                }
            }
        }

        // The action bar is styled again after rendering, in the same way as while parsing.
        if (getActivity() instanceof AbstractStyledActivity) {
            Tab currentTab = null;
            if (getActivity() instanceof MainActivity) {
                currentTab = ((MainActivity) getActivity()).getCurrentTab();
            }
            ((AbstractStyledActivity) getActivity()).updateActionbarBasedOnLayoutUIOptions(layoutUIOptions, currentTab);
        }
    }

    @Override
    public void onPause() {
        // Web views pause and videos pause and mute. The pending network calls of the account and
        // loyalty facades are cancelled and the decode subscription is disposed.
        if (layoutMetadata != null) {
            for (WebView webView : layoutMetadata.getWebViews()) {
                webView.onPause();
            }
            for (ExoPlayerVideoView videoView :  layoutMetadata.getVideoViews()) {
                videoView.pause();
                videoView.mute();
            }
        }
        accountMgmtFacade.cancelAllNetworkCalls();
        loyaltyFacade.cancelAllNetworkRequests();
        compositeDisposable.clear();
        // Saved here for onResume to restore.
        lastScrolledX = nestedScrollView.getScrollX();
        lastScrolledY = nestedScrollView.getScrollY();
        super.onPause();
    }

    private void findAllViews(final View rootView) {
        // Each view is looked up only while its field is null, so repeated calls from
        // setUpQuizLayout keep the same instances.
        if (progressBar == null) {
            progressBar = (SmoothProgressBar) rootView.findViewById(R.id.layout_progress_bar);
        }
        if (layoutFrame == null) {
            layoutFrame = (FrameLayout) rootView.findViewById(R.id.layoutArea);
        }
        if (nestedScrollView == null) {
            nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.layout_nested_scroll_view);
        }
    }

    private void setupProgressBar() {
        // Four bar colours: the primary button colour; a lighter variant with saturation times 0.7
        // and value times 1.3, capped by Math.min at 255; white; and light grey. A colour with
        // saturation 1.0 and value 0.5 gives 0.7 and 0.65.
        final MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        final int[] colors = new int[4];
        float[] hsvColor = new float[3];
        Color.colorToHSV(mobileConfig.getPrimaryButtonColor(), hsvColor);
        colors[0] = Color.HSVToColor(hsvColor);
        hsvColor[1] *= .7;
        hsvColor[2] = (float) Math.min((hsvColor[2] * 1.3), 255);
        colors[1] = Color.HSVToColor(hsvColor);
        colors[2] = Color.WHITE;
        colors[3] = Color.LTGRAY;
        progressBar.setSmoothProgressDrawableColors(colors);
        progressBar.setIndeterminate(true);
        // Hidden until updateView shows it.
        progressBar.setVisibility(View.GONE);
    }

    public void setShouldRefreshView(final boolean shouldRefresh) {
        // A request sticks only for layouts that show login user text; otherwise the flag becomes
        // false.
        shouldRefreshView = (shouldRefresh && layoutMetadata != null && layoutMetadata.hasLoginUserText());
    }

    /**
     * Refresh the view data if a refresh was requested
     */
    public void refreshViewIfNeeded() {
        // Clearing initialized is what lets updateView render again. Without a pending request,
        // updateView returns at once unless nothing has rendered yet.
        if (shouldRefreshView && initialized) {
            initialized = false;
        }
        // With no layout held, the layout is fetched again by id.
        if (layout != null) {
            updateView(layout, cellMap);
        } else {
            updateLayout();
        }
        shouldRefreshView = false;
    }

    /**
     * Refresh the view data forcefully
     */
    public void refreshView() {
        // Clears initialized unconditionally. A null layout, as after REDEEMPOINTS, makes
        // updateLayout fetch it again by id, while a held layout is redrawn with the current
        // cellMap.
        initialized = false;
        if (layout != null) {
            updateView(layout, cellMap);
        } else {
            updateLayout();
        }
    }

    @Override
    public PsLog getLog() {
        return log;
    }

    @Override
    public void onClicked(@Nullable final ButtonConfig.Action action,
                          final String deepLink,
                          final boolean clearForm) {
        // Taps before the first render are ignored.
        if (layoutMetadata == null) {
            return;
        }

        // Guest checkout skips form collection; the caller reads RESULT_CLICKED_GUEST_CHECKOUT.
        if (ButtonConfig.Action.CONTINUEGUEST == action) {
            CalvaFenApplication.getInstance().guestCheckoutPrompt = false;
            getActivity().setResult(MerchantSignInActivity.RESULT_CLICKED_GUEST_CHECKOUT);
            getActivity().finish();
            return;
        }


        // These locals shadow the fields of the same names; the fields are filled only if an
        // address dialog is shown.
        final Map<String, Object> body = new HashMap<>();
        // Retrieve and collect all form data. Checkboxes still need to be evaluated.
        final Set<String> answerTextSet = new HashSet<>();
        final List<FormElement> formElements = layoutMetadata.getFormElements();
        final Map<Integer, CustomerAddressModel.Builder> addressBuilderMap = new HashMap<>();
        boolean validationError = false;
        String finalEmail = null;
        boolean isCheckboxChecked = false;

        for (final FormElement formElement : formElements) {
            final Map<String, Object> map = formElement.valueFields();
            if (formElement instanceof FormElementValidator) {
                if (layoutMetadata != null &&
                        formElement instanceof CompoundButtonFormElement &&
                        CheckboxToggleRadioConfig.DISPLAY_TYPE_RADIO.equalsIgnoreCase(((CompoundButtonFormElement) formElement).getDisplayType())) {
                    // Radio buttons are checked as a group, found by their shared field name.
                    final List<CompoundButtonFormElement> formElementList = layoutMetadata.getRadioButtonMap().get(formElement.getField());
                    if (formElementList != null) {
                        // The group is required when any of its buttons is, and it passes as soon
                        // as one is checked. With none checked, the alert shows the validation
                        // message of the last button in the group, or a generic text if that
                        // message is empty, and the tap ends without checking later elements.
                        final boolean isFormElementListRequired = formElementList.stream().anyMatch(formElement1 -> formElement1.isRequired());
                        if (isFormElementListRequired) {
                            final boolean[] checked = new boolean[1];
                            String error = "";
                            for (final CompoundButtonFormElement element : formElementList) {
                                if (!element.isChecked()) {
                                    error = element.getValidationMessage();
                                } else {
                                    checked[0] = true;
                                    break;
                                }
                            }
                            if (!checked[0]) {
                                if (TextUtils.isEmpty(error)) {
                                    ErrorHelper.alertUser(getString(R.string.radio_button_error));
                                } else {
                                    ErrorHelper.alertUser(error);
                                }
                                return;
                            }
                        }
                    }
                } else {
                    // For other validators, an invalid element is flagged and scanning continues,
                    // so every invalid field is marked before the single alert below. A valid
                    // element has its error cleared only when it has values.
                    final FormElementValidator validator = (FormElementValidator) formElement;
                    if (!validator.isValid()) {
                        validationError = true;
                        validator.setToErrorState();
                    } else {
                        if (map != null) {
                            validator.unsetErrorState();
                        }
                    }
                }
            }
            // All values merge into one body; a later element with the same key overwrites an
            // earlier one.
            if (map != null) {
                body.putAll(map);
            }
            // Any checked compound-button element sets isCheckboxChecked, which SIGNUP turns into
            // SIGN_UP_COMPLETE_CHECKBOX.
            if (formElement instanceof CompoundButtonFormElement) {
                final CompoundButtonFormElement cbForm = (CompoundButtonFormElement) formElement;
                if (cbForm.isChecked()) {
                    isCheckboxChecked = true;
                }
            }
            if (formElement instanceof TextFieldFormElement) {
                TextFieldFormElement textFieldFormElement = ((TextFieldFormElement) formElement);
                // TEXT answer keys are kept only while no validation error has been seen in this
                // element or an earlier one.
                if ("TEXT".equalsIgnoreCase(textFieldFormElement.getqAnswerType())
                        && !validationError) {
                    answerTextSet.addAll(map.keySet());//collect handle bar question and answer set
                }
                // The last text field with a username supplies finalEmail.
                if (textFieldFormElement.getUsername() != null) {
                    finalEmail = textFieldFormElement.getUsername();
                }
            }
            final String groupLabel = formElement.getGroupLabel();
            // Elements with a group label get one builder per group id, created the first time the
            // group appears, and setAddressFields copies their value into it. Elements without a
            // label are skipped.
            final Integer groupId = FormGroupLabels.getGroup(groupLabel);
            if (addressBuilderMap.get(groupId) == null && groupLabel != null) {
                addressBuilderMap.put(groupId, new CustomerAddressModel.Builder());
            }
            if ((groupLabel != null) && (addressBuilderMap.get(groupId) != null)) {
                setAddressFields(addressBuilderMap.get(groupId), formElement, groupId);
            }
        } // Done collecting data, error if validation error

        if (validationError) {
            ErrorHelper.alertUser(R.string.fill_in_required_fields);
            return;
        }

        // State left by an earlier address dialog is cleared before this tap's flow starts.
        unsetInMemoryVariablesForPerformAction();
        verifyAddressOrPerformAction(addressBuilderMap, action, deepLink, clearForm, finalEmail, isCheckboxChecked, body, answerTextSet);
    }

    private void verifyAddressOrPerformAction(Map<Integer, CustomerAddressModel.Builder> addressBuilderMap, @Nullable ButtonConfig.Action action, String deepLink, boolean clearForm, String finalEmail, boolean isCheckboxChecked, Map<String, Object> body, Set<String> answerTextSet) {
        // Performs the action once no address groups remain or the mobile config has address
        // verification off; otherwise it verifies the next group. With groups 0 and 1: group 0 is
        // verified and removed, its verified callback re-enters with {1}, group 1 is verified and
        // removed, and the now empty map performs the action.
        if (addressBuilderMap.isEmpty() || !getMobileConfig().hasVerifyAddress()) {
            performFormAction(action, deepLink, clearForm, finalEmail, isCheckboxChecked, body, answerTextSet);
        } else {
            showProgressView();
            verifyAddress(addressBuilderMap,action, deepLink, clearForm, finalEmail, isCheckboxChecked, body, answerTextSet);
        }
    }

    private void verifyAddress(final Map<Integer, CustomerAddressModel.Builder> addressBuilderMap, @Nullable ButtonConfig.Action action, String deepLinkString, boolean isClearFormOnSuccess, String finalEmail, boolean isCheckboxCheckedFinal, Map<String, Object> body, Set<String> answerTextSet) {
        // The key is kept in an array so it can be read after the if block.
        final Integer[] currentAddressKey = new Integer[1];
        final Iterator<Map.Entry<Integer, CustomerAddressModel.Builder>> iterator = addressBuilderMap.entrySet().iterator();
        if (iterator.hasNext()) {
            // Each call verifies only the first entry from the iterator; HashMap order decides
            // which entry that is.
            Map.Entry<Integer, CustomerAddressModel.Builder> lastEntry = iterator.next();
            currentAddressKey[0] = lastEntry.getKey();
            // Three outcomes: showMessage ends the flow without the action,
            // showVerifyAddressDialog saves the state and waits for addressChosen, and verified
            // moves on to the next group.
            addressFacade.verifyAddress(lastEntry.getValue().build(), getMobileConfig(), new AddressFacade.VerifyAddressListener() {
                @Override
                public void showMessage(String errorMsg) {
                    hideProgressView();
                    ErrorHelper.alertUser(errorMsg);
                }

                @Override
                public void showVerifyAddressDialog(List<CustomerAddressModel> customerAddressModels, CustomerAddressModel inputAddressModel) {
                    hideProgressView();

                    // The state is copied into fields because the flow resumes in addressChosen,
                    // which has no access to these parameters. The tag check keeps a second dialog
                    // from opening over the first.
                    if (customerAddressModels != null && inputAddressModel != null) {
                        inMemoryVariablesForPerformAction(addressBuilderMap, action, deepLinkString, isClearFormOnSuccess, finalEmail, isCheckboxCheckedFinal, body, answerTextSet);
                        FragmentManager fragmentManager = getChildFragmentManager();
                        if (fragmentManager.findFragmentByTag("VerifyAddressDialogFragment") == null) {
                            VerifyAddressDialogFragment verifyAddressDialogFragment = VerifyAddressDialogFragment.newInstance(lastEntry.getKey(), inputAddressModel, customerAddressModels);
                            PSUtils.showDialogFragment(getChildFragmentManager(), verifyAddressDialogFragment, "VerifyAddressDialogFragment");
                        }
                    }
                }

                @Override
                public void verified() {
                    hideProgressView();
                    verifyAddressOrPerformAction(addressBuilderMap, action, deepLinkString, isClearFormOnSuccess, finalEmail, isCheckboxCheckedFinal, body, answerTextSet);
                }
            });
        }
        // The current group is removed right after its request starts, so a callback that runs
        // later sees only the remaining groups. With an empty map the key is null and the removal
        // changes nothing.
        addressBuilderMap.remove(currentAddressKey[0]);
    }

    //use member variables only during verify address flow
    private void inMemoryVariablesForPerformAction(Map<Integer, CustomerAddressModel.Builder> addressBuilderMap, @Nullable ButtonConfig.Action action, String deepLinkString, boolean isClearFormOnSuccess, String finalEmail, boolean isCheckboxChecked, Map<String, Object> body, Set<String> answerTextSet) {
        // retainAll followed by putAll makes the final field map hold exactly the given entries
        // while keeping the same map object. body is handled the same way, while answerTextSet is
        // stored by reference.
        this.addressBuilderMap.keySet().retainAll(addressBuilderMap.keySet());
        this.addressBuilderMap.putAll(addressBuilderMap);
        this.action = action;
        this.deepLinkString = deepLinkString;
        this.isClearFormOnSuccess = isClearFormOnSuccess;
        this.finalEmail = finalEmail;
        this.isCheckboxChecked = isCheckboxChecked;
        this.body.keySet().retainAll(body.keySet());
        this.body.putAll(body);
        this.answerTextSet = answerTextSet;
    }

    /**
     * Called on each tap, so every new flow starts from empty state.
     */
    private void unsetInMemoryVariablesForPerformAction() {
        addressBuilderMap.clear();
        action = null;
        deepLinkString = null;
        isClearFormOnSuccess = false;
        finalEmail = null;
        isCheckboxChecked = false;
        body.clear();
        answerTextSet = null;
    }

    @Override
    public void addressChosen(CustomerAddressModel customerAddressModel, Integer groupHashCode) {
        // The label is rebuilt from the group number: 0 gives ADDRESS and 2 gives ADDRESS2.
        final String groupLabel = groupHashCode > 0 ? "ADDRESS" + groupHashCode : "ADDRESS";
        for (final FormElement formElement : layoutMetadata.getFormElements()) {
            if (groupLabel.equalsIgnoreCase(formElement.getGroupLabel())) {
                String sublabel = formElement.getGroupSublabel();
                String field = formElement.getField();
                String value = null;
                // Each matched sublabel writes the chosen value both into body, under the
                // element's field, and into the displayed element. ADDRESSLINE2 is written only
                // when the model has it.
                if ("ADDRESSLINE1".equalsIgnoreCase(sublabel)) {
                    value = customerAddressModel.getAddressLine1();
                } else if ("CITY".equalsIgnoreCase(sublabel)) {
                    value = customerAddressModel.getCity();
                } else if ("STATE".equalsIgnoreCase(sublabel)) {
                    value = customerAddressModel.getState();
                } else if ("POSTALCODE".equalsIgnoreCase(sublabel)) {
                    value = customerAddressModel.getPostalCode();
                } else if ("COUNTRY".equalsIgnoreCase(sublabel)) {
                    value = customerAddressModel.getCountry();
                } else if ("COUNTRYCODE".equalsIgnoreCase(sublabel)) {
                    value = customerAddressModel.getCountryCode();
                } else if ("ADDRESSLINE2".equalsIgnoreCase(sublabel) && customerAddressModel.getAddressLine2().isPresent()) {
                    value = customerAddressModel.getAddressLine2().get();
                }
                if (value != null) {
                    body.put(field, value);
                    formElement.setValueAndDisplay(value);
                }
            }
        }

        // Resumes with the stored state and verifies any groups still left. When no address dialog
        // has stored state since the last tap, as with address autocomplete, the map is empty and
        // the action null, so performFormAction returns at once.
        verifyAddressOrPerformAction(addressBuilderMap, action, deepLinkString, isClearFormOnSuccess, finalEmail, isCheckboxChecked, body, answerTextSet);
    }

    private CustomerAddressModel.Builder setAddressFields(final CustomerAddressModel.Builder addressBuilder,
                                                          final FormElement formElement,
                                                          final Integer groupId) {
        // Uses the same label rule as addressChosen. The element is copied only when its label
        // matches the rebuilt one and it has a value, which is converted with toString.
        final String groupLabel = groupId > 0 ? "ADDRESS" + groupId : "ADDRESS";
        final CustomerAddressModel.Builder addressModel = addressBuilder;
        final String sublabel = formElement.getGroupSublabel();
        final Object value = formElement.getValue();
        if (groupLabel.equalsIgnoreCase(formElement.getGroupLabel()) && value != null) {
            final String valueText = value.toString();
            if ("ADDRESSLINE1".equalsIgnoreCase(sublabel)) {
                addressModel.setAddressLine1(valueText);
            } else if ("CITY".equalsIgnoreCase(sublabel)) {
                addressModel.setCity(valueText);
            } else if ("STATE".equalsIgnoreCase(sublabel)) {
                addressModel.setState(valueText);
            } else if ("POSTALCODE".equalsIgnoreCase(sublabel)) {
                addressModel.setPostalCode(valueText);
            } else if ("COUNTRY".equalsIgnoreCase(sublabel)) {
                addressModel.setCountry(valueText);
            } else if ("COUNTRYCODE".equalsIgnoreCase(sublabel)) {
                addressModel.setCountryCode(valueText);
            } else if ("ADDRESSLINE2".equalsIgnoreCase(sublabel)) {
                addressModel.setAddressLine2(valueText);
            }
        }
        // Returns the same builder it was given.
        return addressModel;
    }

    /**
     * If there was a button ACTION with a non-None action type we take the ACTION and do it.
     * Otherwise, we perform the action associated with the deepLink
     *
     */
    private void performFormAction(final @Nullable ButtonConfig.Action action,
                                   final String deepLinkString,
                                   final boolean isClearFormOnSuccess,
                                   final String finalEmail,
                                   final boolean isCheckboxChecked,
                                   final Map<String, Object> body,
                                   final Set<String> answerTextSet) {
        // A null action does nothing, not even navigation.
        if (action == null) {
            return;
        }

        // A developer mobile config token is sent with sign-up and login requests when one is set.
        String mobileConfigToken = null;
        if (DevSettingsController.getMobileConfigToken().isPresent()) {
            mobileConfigToken = DevSettingsController.getMobileConfigToken().get();
        }
        // Its onResponse override hides the progress view; the branches below pass it as their
        // failure listener.
        final SimplePSErrorListener errorListener = new SimplePSErrorListener() {
            @Override
            public void onResponse() {
                hideProgressView();
            }
        };
        Action signUpAction = null;
        switch(action) {
            case NONE:
                // Just go the deepLink
                goToDeeplink(deepLinkString);
                break;
            case SIGNUP:
                showProgressView();
                // The analytic title is the argument title, or LayoutName when no title was
                // passed.
                String layoutName = layoutTitle;
                if (layoutName == null) {
                    try {
                        layoutName = layout.getString("LayoutName");
                    } catch (JSONException e) {
                    }
                }
                CalvaFenApplication.getInstance().getAnalyticsHelper()
                        .sendEvent(new AnalyticsEvent(layoutName, Category.NAVIGATION,
                                Action.SIGN_UP, null, 0));
                if (isCheckboxChecked) {
                    signUpAction = Action.SIGN_UP_COMPLETE_CHECKBOX;
                }
                final Action finalSignUpAction = signUpAction;
                // On success the login is parsed, the host is notified (with
                // SIGN_UP_COMPLETE_CHECKBOX when a box was checked, else with no analytic action),
                // and the user is then marked as new.
                accountMgmtFacade.signUp(body, mobileConfigToken,
                        loginResponse -> {
                            hideProgressView();
                            PSUtils.hideKeyboard(getActivity());
                            UserAccountController.parseLoginResponse(loginResponse, false);
                            loginSuccess(loginResponse, action, finalSignUpAction);
                            CalvaFenApplication.getInstance().setNewUser(true);
                        }, errorListener);
                break;
            case LOGIN:
                // Login needs an installation id. Without one the user is told to retry after
                // install, and no request is made.
                if (RegistrationHelper.getInstallationID() != null && !RegistrationHelper.getInstallationID().isEmpty()) {
                    showProgressView();
                    accountMgmtFacade.login(body, mobileConfigToken, new Response.Listener<LoginResponse>() {
                        @Override
                        public void onResponse(LoginResponse response) {
                            hideProgressView();
                            PSUtils.hideKeyboard(getActivity());
                            // With auto-login off and biometrics able to authenticate, a dialog
                            // offers fingerprint enrollment. Confirming stores the enrollment
                            // setting and logs in as auto-login; declining logs in without it.
                            if (getMobileConfig().hasAutoLogin() ||
                                    biometricManager.canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) {
                                login(getMobileConfig().hasAutoLogin(), response);
                            } else {
                                if (getActivity() != null) {
                                    final View fingerprintLayout = View.inflate(getActivity(), R.layout.dialog_fingerprint_enrollment, null);
                                    new AlertDialog.Builder(getActivity())
                                            .setPositiveButton(R.string.fingerprint_enrollment_confirm, (dialogInterface, i) -> {
                                                CalvaFenSettings.setBoolean(CalvaFenSettings.Setting.IS_FINGERPRINT_ENROLLED, true);
                                                login(true, response);
                                            })
                                            .setNegativeButton(R.string.fingerprint_enrollment_cancel, (dialogInterface, i) -> {
                                                login(false, response);
                                            }).setView(fingerprintLayout)
                                            .setCancelable(false)
                                            .show();
                                }
                            }
                        }

                        // Marks the user as existing, stores credentials when isAutoLogin is set,
                        // then parses the response and notifies the host.
                        private void login(boolean isAutoLogin, final LoginResponse response) {
                            CalvaFenApplication.getInstance().setNewUser(false);
                            final Gson gson = new Gson();
                            // Only for auto-login, the form body serialised by Gson is handed with
                            // finalEmail to UserAccountController.store.
                            final String bodyJsonString = gson.toJson(body);
                            if (bodyJsonString != null && !bodyJsonString.isEmpty()) {
                                if (isAutoLogin) {
                                    UserAccountController.store(finalEmail, bodyJsonString,null,true);
                                }
                            }
                            UserAccountController.parseLoginResponse(response, false);
                            loginSuccess(response, action);
                        }
                    }, errorListener);
                } else {
                    ErrorHelper.alertUser(R.string.ui_login_after_install);
                    hideProgressView();
                }
                break;
            case COMPLETEPROFILE:
                showProgressView();
                // Completing a profile is reported to the host in the same way as a login.
                accountMgmtFacade.completeProfile(body, mobileConfigToken, new Response.Listener<LoginResponse>() {
                    @Override
                    public void onResponse(LoginResponse response) {
                        hideProgressView();
                        UserAccountController.parseLoginResponse(response, false);
                        loginSuccess(response, action);
                    }
                }, errorListener);
                break;
            case FORGOTPASSWORD:
                showProgressView();
                accountMgmtFacade.callCustomerForgotPasswordV2(body, new Response.Listener<ForgotPasswordResponse>() {
                    @Override
                    public void onResponse(ForgotPasswordResponse response) {
                        // The server message shows when present, otherwise a default text. The
                        // host is then told, with a null login response.
                        if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                            ErrorHelper.alertUser(response.getMessage());
                        } else {
                            ErrorHelper.alertUser(R.string.reset_password_success);
                        }
                        hideProgressView();
                        loginSuccess(null, action);
                    }

                }, errorListener);
                break;
            case REDEEMPOINTS:
                // Needs a logged-in customer id; without one only an alert shows.
                if (!UserAccountController.getUserCustomerId().isPresent()) {
                    ErrorHelper.alertUser(R.string.feature_login_must_login_err);
                    return;
                }
                showProgressView();
                loyaltyFacade.redeemPoints(UserAccountController.getUserCustomerId().get(),
                        body,
                        new Response.Listener<LoyaltyResponse>() {
                            @Override
                            public void onResponse(LoyaltyResponse response) {
                                if (response != null) {
                                    ErrorHelper.alertUser(R.string.loyalty_success_redeeming);
                                    if (loyaltyListener != null) {
                                        loyaltyListener.onSuccess(response);
                                    }
                                    // Update loyalty profile
                                    if (response.getLoyaltyProfile() != null) {
                                        CalvaFenApplication.getInstance().setLoyaltyProfile(Optional.of(response.getLoyaltyProfile()));
                                    }
                                    // Reset layout JSON so it is loaded again
                                    layout = null;
                                    // With layout set to null just above, refreshView fetches it
                                    // again by id. The app flags then ask other tabs and layouts
                                    // to refresh.
                                    refreshView();
                                    CalvaFenApplication.getInstance().refreshProfileLayout = true;
                                    CalvaFenApplication.getInstance().refreshTabFragments();
                                    CalvaFenApplication.getInstance().setRefreshLayouts(true);
                                }
                                hideProgressView();
                            }
                        }, errorListener);
                break;
            case QUIZCONTINUE:
                // The answers are written into the current quiz profile before the analytic fires,
                // and then the deep link opens.
                updateQuestionMap(body, answerTextSet);
                Map<Object, Object> analyticData = new HashMap<>();
                analyticData.putAll(constructAnalyticQuizPage());
                analyticData.put(Property.PAGE_CATEGORY_VALUE, getLayoutDisplayName());
                CalvaFenApplication.getInstance().getAnalyticsHelper()
                        .sendEventWithData(new AnalyticsEvent(getLayoutDisplayName(), Category.NAVIGATION,
                                Action.CONTINTUE_QUIZ, null, 0), analyticData);
                goToDeeplink(deepLinkString);
                break;
            case QUIZSUBMIT:
                updateQuestionMap(body, answerTextSet);
                // The current quiz profile must exist here.
                QuizRequestResponse quizProfile = CalvaFenApplication.getInstance().getCurrentQuizProfile();
                // Except on the configured quiz exit layout, body values are merged into the
                // current profile. An existing question gets the value, or a Pair's second part,
                // as other text; an unknown key adds a question with empty text, so key q9 yields
                // Question(q9, "").
                if (!layoutId.equalsIgnoreCase(MobileConfigManager.getInstance().getMobileConfig().getQuizExitLayoutId())) {
                    //adding loaded quiz questionmap to current session quiz
                    for (String key : body.keySet()) {
                        if (quizProfile.getQuestionMap().containsKey(key)) {
                            final Question question = quizProfile.getQuestionMap().get(key);
                            if (body.get(key) instanceof Pair) {
                                question.setOtherText((String) ((Pair) body.get(key)).second);
                            } else {
                                question.setOtherText(body.get(key).toString());
                            }
                        } else {
                            Question question = new Question(key, "");
                            quizProfile.getQuestionMap().put(question.getQuestionId(), question);
                        }
                    }
                    Bundle args;
                    if (getArguments() != null) {
                        args = getArguments();
                    } else {
                        args = new Bundle();
                    }
                    // Read again from the arguments; CONTINTUE_QUIZ fires only for quizzes that
                    // are not single-page.
                    boolean isSinglePageQuiz = args.getBoolean(ARG_SINGLE_PAGE_QUIZ, false);
                    if (!isSinglePageQuiz) {
                        Map<Object, Object> finalAnalyticData = new HashMap<>();
                        finalAnalyticData.putAll(constructAnalyticQuizPage());
                        finalAnalyticData.put(Property.PAGE_CATEGORY_VALUE, getLayoutDisplayName());
                        CalvaFenApplication.getInstance().getAnalyticsHelper()
                                .sendEventWithData(new AnalyticsEvent(getLayoutDisplayName(), Category.NAVIGATION,
                                        Action.CONTINTUE_QUIZ, null, 0), finalAnalyticData);
                    }

                    // Questions from the stored profile for quizId are added back into the current
                    // profile through addQuizQuestion.
                    final QuizRequestResponse finalSessionQuiz = CalvaFenApplication.getInstance().getCustomerQuizProfile(quizId);
                    if (finalSessionQuiz != null) {
                        for (Question item: finalSessionQuiz.getQuestionMap().values()) {
                            quizProfile.addQuizQuestion(item.getQuestionId(), item);
                        }
                    }
                }

                // The save runs on both paths, and navigation happens only after it succeeds.
                saveQuizV2Details(quizProfile.getQuestionMap(), deepLinkString);
                break;
            case HOME:
                goToHome();
                break;
            case STARTCHATFROMQUIZ:
                showProgressView();
                // On success the chat opens, this activity finishes and both quiz profiles are
                // cleared; on failure only an alert shows.
                conversationFacade.createConversation(UserAccountController.getUserCustomerIdOrBlank(),
                        UserAccountController.getUserLoyaltyTierName(), body,
                        CalvaFenApplication.getInstance().getCurrentQuizProfile(), getResources(),
                        new Response.Listener<ConversationResponse>() {
                            @Override
                            public void onResponse(ConversationResponse response) {
                                hideProgressView();
                                startActivity(new MessageCenterDeepLink(response.getConversationId()).getIntent(getContext()));
                                getActivity().finish();
                                CalvaFenApplication.getInstance().setCurrentQuizProfile(null);
                                CalvaFenApplication.getInstance().clearCustomerQuizProfile();
                            }
                        }, new PSErrorListener() {
                            @Override
                            public void onError(PSErrorResponse response) {
                                hideProgressView();
                                ErrorHelper.alertUser(R.string.style_message_error);
                            }
                        });
                break;
            case PROFILEPICKER:
                // The picked image comes back in onActivityResult under
                // RESULT_UPLOAD_PROFILE_IMAGE.
                launchImagePickerIntent(RESULT_UPLOAD_PROFILE_IMAGE);
                break;
            case RESETPASSWORD:
                // Without a logged-in customer nothing happens, not even an alert.
                if (UserAccountController.getUserCustomerId().isPresent()) {
                    showProgressView();
                    accountMgmtFacade.callResetPassword(UserAccountController.getUserCustomerId().get(), BackendSessionController.getBackendSessionId(), body, new Response.Listener<Void>() {
                        @Override
                        public void onResponse(Void response) {
                            hideProgressView();
                            ErrorHelper.alertUser(R.string.password_reset_success);
                        }
                    }, errorListener);
                }
                break;
            case SAVEPROFILE:
                if (UserAccountController.getUserCustomerId().isPresent()) {
                    showProgressView();
                    accountMgmtFacade.saveProfile(BackendSessionController.getBackendSessionId(), body, new Response.Listener<UpdateProfileResponse>() {
                        @Override
                        public void onResponse(UpdateProfileResponse response) {
                            // A returned profile replaces the cached profile and customer id and
                            // asks other layouts to refresh. A server message is shown instead of
                            // navigating; the deep link opens only when there is no message.
                            if (response.getProfile() != null) {
                                CalvaFenApplication.getInstance().setCustomerProfile(Optional.of(response.getProfile()));
                                CalvaFenApplication.getInstance().setUserCustomerId(Optional.of(response.getProfile().getCustomerId()));
                                CalvaFenApplication.getInstance().refreshProfileLayout = true;
                                CalvaFenApplication.getInstance().refreshTabFragments();
                                CalvaFenApplication.getInstance().setRefreshLayouts(true);
                            }

                            if (!TextUtils.isEmpty(response.getMessage())) {
                                ErrorHelper.alertUser(response.getMessage());
                            } else {
                                ErrorHelper.alertUser(R.string.profile_update_success);
                                goToDeeplink(deepLinkString);
                            }
                            hideProgressView();
                        }
                    }, errorListener);
                }
                break;
            case LOYALTYPREFERENCEUPDATE:
                // Needs a loyalty id. The success alert shows whether or not a profile came back.
                if (UserAccountController.getUserLoyaltyId().isPresent()) {
                    showProgressView();
                    accountMgmtFacade.updateLoyaltyPreference(UserAccountController.getUserLoyaltyId().get(), body, new Response.Listener<LoyaltyResponse>() {
                        @Override
                        public void onResponse(LoyaltyResponse response) {
                            if (response != null && response.getLoyaltyProfile() !=null) {
                                CalvaFenApplication.getInstance().setLoyaltyProfile(Optional.of(response.getLoyaltyProfile()));
                            }
                            ErrorHelper.alertUser(R.string.loyalty_profile_success);
                            hideProgressView();
                        }
                    }, errorListener);
                }
                break;
            case EMAILSIGNUP:
                showProgressView();
                // Navigation happens before the success alert.
                accountMgmtFacade.callNewLetterSignup(body, new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void response) {
                        hideProgressView();
                        goToDeeplink(deepLinkString);
                        ErrorHelper.alertUser(R.string.newletter_signup_successfully);
                    }
                }, errorListener);
                break;
            case SIGNUPONLY:
                showProgressView();
                // Unlike SIGNUP, the response is not parsed and the host is not told. The form is
                // cleared only when the button asked for it.
                accountMgmtFacade.signUp(body, mobileConfigToken, new Response.Listener<LoginResponse>() {
                    @Override
                    public void onResponse(LoginResponse response) {
                        hideProgressView();
                        ErrorHelper.alertUser(R.string.signup_successfully);
                        if (isClearFormOnSuccess){
                            clearFormElementFields();
                        }
                    }
                }, errorListener);
                break;
            case LOYALTYLOOKUP:
                showProgressView();
                // On success the loyalty profile and the stored loyalty id are updated, and any
                // returned mobile config replaces the current one; a parse failure leaves the
                // config unchanged. The app rater call runs whether or not a config came back.
                // Tabs are then rebuilt: MainActivity refreshes them in place, and any other host
                // finishes.
                loyaltyFacade.doLoyaltyLookup(body, new Response.Listener<LoyaltyProfileModel>() {
                    @Override
                    public void onResponse(LoyaltyProfileModel response) {
                        hideProgressView();
                        if (getActivity() != null) {
                            PSUtils.hideKeyboard(getActivity());
                        }
                        if (response != null) {
                            CalvaFenApplication.getInstance().setLoyaltyProfile(Optional.of(response));
                            CalvaFenSettings.setString(CalvaFenSettings.Setting.LOYALTY_ID, response.getLoyaltyId());
                        }
                        final JsonObject configJson = response != null ? response.getMobileConfig() : null;
                        if (configJson != null) {
                            try {
                                MobileConfigManager.getInstance().setCurrentConfig(new JSONObject(configJson.toString()));
                            } catch (JSONException e) {
                            }
                        }
                        // Rate the app only after loyalty lookup successful
                        CalvaFenApplication.getInstance().appRaterMobileConfigRefresh(getMobileConfig());
                        CalvaFenApplication.getInstance().setRecreateTabs(true);
                        CalvaFenApplication.getInstance().refreshTabFragments();
                        if (getActivity() != null && getActivity() instanceof MainActivity) {
                            ((MainActivity)getActivity()).refreshTabs();
                        } else if (getActivity() != null) {
                            getActivity().finish();
                        }
                        ErrorHelper.alertUser(R.string.loyalty_profile_saved);
                    }
                }, errorListener);
                break;
            case LOYALTYENROLL:
                // The progress view shows before the login check, so the not-logged-in path hides
                // it again.
                showProgressView();
                if (!UserAccountController.getUserCustomerId().isPresent()) {
                    ErrorHelper.alertUser(R.string.feature_login_must_login_err);
                    hideProgressView();
                    return;
                }
                final Response.Listener enrollResponse = new ActivityViewListenerWrapper<>(getActivity(), new Response.Listener<LoyaltyProfileMobileConfig>() {
                    @Override
                    public void onResponse(LoyaltyProfileMobileConfig response) {
                        hideProgressView();

                        if (getActivity() != null) {
                            PSUtils.hideKeyboard(getActivity());
                        }

                        // A returned profile updates the customer profile and id, and the id also
                        // goes to the analytics helper's DMP wrapper. The app rater and tab
                        // rebuild run only when a mobile config came back and parsed.
                        if (response != null) {
                            if (response.getLoyaltyProfile() != null) {
                                CalvaFenApplication.getInstance().setLoyaltyProfile(Optional.of(response.getLoyaltyProfile()));
                                CalvaFenSettings.setString(CalvaFenSettings.Setting.LOYALTY_ID, response.getLoyaltyProfile().getLoyaltyId());
                            }
                            if (response.getProfile() != null) {
                                UserAccountController.setCustomerProfile(Optional.of(response.getProfile()));
                                UserAccountController.setUserCustomerId(response.getProfile().getCustomerId());
                                AnalyticsHelper analyticsHelper = CalvaFenApplication.getInstance().getAnalyticsHelper();
                                if (analyticsHelper != null && analyticsHelper.getMasterDMPWrapper() != null) {
                                    analyticsHelper.getMasterDMPWrapper().setAccountId(response.getProfile().getCustomerId());
                                }
                            }
                            final JsonObject configJson = response.getMobileConfig();
                            if (configJson != null) {
                                try {
                                    MobileConfigManager.getInstance().setCurrentConfig(new JSONObject(configJson.toString()));
                                    // Rate the app only after loyalty enroll successful
                                    CalvaFenApplication.getInstance().appRaterMobileConfigRefresh(getMobileConfig());
                                    CalvaFenApplication.getInstance().setRecreateTabs(true);
                                    CalvaFenApplication.getInstance().refreshTabFragments();
                                } catch (JSONException e) {
                                }
                            }
                        }
                        if (getActivity() != null && getActivity() instanceof MainActivity) {
                            ((MainActivity)getActivity()).refreshTabs();
                        } else if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
                loyaltyFacade.enrollLoyalty(UserAccountController.getUserCustomerIdOrBlank(), body, enrollResponse, errorListener);
                break;
            case SUBMITREVIEW:
                // Runs only with a review product; a missing customer id or email is sent as an
                // empty string.
                if (reviewProduct != null) {
                    showProgressView();
                    productReviewFacade.submitReview(body, UserAccountController.getUserCustomerId().isPresent() ? UserAccountController.getUserCustomerId().get() : "",
                            !TextUtils.isEmpty(UserAccountController.getEmailFromProfile()) ? UserAccountController.getEmailFromProfile() : "", reviewProduct.getProductID(), new Response.Listener<SubmitReviewResponse>() {
                                @Override
                                public void onResponse(SubmitReviewResponse response) {
                                    hideProgressView();
                                    // On success the activity finishes; otherwise an error alert
                                    // shows and the form stays.
                                    if (response.getReviewSubmitted()) {
                                        ErrorHelper.alertUser(R.string.ui_submit_review_success);
                                        CalvaFenApplication.getInstance().getAnalyticsHelper()
                                                .sendProductEventWithData(new AnalyticsEvent(getLayoutDisplayName(), Category.PRODUCT, Action.SUBMIT_REVIEW, reviewProduct.getProductID(), 0), new HashMap<>(), reviewProduct, null);
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    } else {
                                        ErrorHelper.alertUser(R.string.ui_submit_review_error);
                                    }
                                }
                            }, errorListener);
                }
                break;
            default:
                // Any other action only hides the progress view.
                hideProgressView();
                break;
        }
    }

    private void goToDeeplink(String deepLinkString) {
        // Empty or null links are ignored; DeepLink builds the intent from the parsed URI.
        if (TextUtils.isEmpty(deepLinkString)) {
            return;
        }
        startActivity(DeepLink.fromUri(Uri.parse(deepLinkString)).getIntent(getActivity()));
    }

    private void launchImagePickerIntent(int requestedPhotoAction) {
        // With camera permission the chooser opens directly. Otherwise a dialog offers to request
        // the permission, reusing the request code, or to open the gallery alone.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startActivityForCameraOrPhotos(requestedPhotoAction);
        } else {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.camera_permissions_profile)
                    .setPositiveButton(R.string.camera_permissions_profile_okay, (dialog, which) -> {
                        requestPermissions(new String[] {Manifest.permission.CAMERA},
                                requestedPhotoAction);
                    })
                    .setNegativeButton(R.string.camera_permissions_profile_image_picker, (dialog, which) -> {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestedPhotoAction);
                    }).create()
                    .show();
        }
    }

    private void clearFormElementFields() {
        // Each form element resets its own field.
        for (final FormElement formElement : layoutMetadata.getFormElements()) {
            formElement.resetField();
        }
    }

    private void startActivityForCameraOrPhotos(int requestAction) {
        final Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The camera writes into a temp file; if that file cannot be created, only the gallery
        // opens.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photo = null;
        try {
            photo = createImageFile();
        } catch (Exception e){
            log.e("Failed to create photo", e);
        }
        if (photo != null) {
            // This content URI, shared through the FileProvider authority from resources, replaces
            // the file URI that createImageFile stored. It is the fallback when the camera result
            // carries no data.
            imageUrl = FileProvider.getUriForFile(getActivity(), getString(R.string.AUTHORITY_PROFILE_FILE_PROVIDER), photo);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUrl);
        } else {
            cameraIntent = null; // prevent display of the camera app, only display gallery
        }

        if (cameraIntent == null) {
            // No camera output file, just show gallery
            startActivityForResult(galleryIntent, requestAction);
        } else {
            // The gallery is the main choice and the camera is added as an extra entry.
            final Intent chooserIntent = Intent.createChooser(galleryIntent, getString(R.string.profile_image_chooser));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { cameraIntent });
            startActivityForResult(chooserIntent, requestAction);
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
        final String fileName = "JPEG_" + timeStamp + "_";
        File image = File.createTempFile(fileName, ".jpg", getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        // Side effect: the file URI becomes the pending image, and callers may replace it.
        imageUrl = Uri.fromFile(image);
        return image;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both photo flows resume only when the first permission was granted; a denial does
        // nothing.
        switch (requestCode) {
            case RESULT_UPLOAD_REVIEW_PHOTO_IMAGE:
            case RESULT_UPLOAD_PROFILE_IMAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // launch the camera intent
                    startActivityForCameraOrPhotos(requestCode);
                }
        }
    }

   private void updateQuestionMap(Map<String, Object> body, Set<String> answerTextList) {
       // Requires a current quiz profile; each body key creates or updates one question.
       final Map<String, Question> questionMap = CalvaFenApplication.getInstance()
               .getCurrentQuizProfile().getQuestionMap();
       for (String key : body.keySet()) {
           Question question = questionMap.get(key);
           if (question == null) {
               question = new Question(key, "");
               questionMap.put(question.getQuestionId(), question);
           }
           // For keys from TEXT fields, a Pair value adds its first and second parts as a
           // selection and sets the second as other text, so Pair(a, b) gives selection (a, b) and
           // other text b. Other values become their toString.
           if (answerTextList.contains(key)) {
               if (body.get(key) instanceof Pair) {
                   final Pair map = (Pair) body.get(key);
                   question.addSelections((String) map.first, (String) map.second);
                   question.setOtherText((String) map.second);
               } else {
                   question.setOtherText(body.get(key).toString());
               }
           } else {
               question.setOtherText(body.get(key).toString());
           }
       }
   }

   private void callAnalyticsAfterQuizSubmit(String deepLinkString, Map<Object, Object> finalAnalyticData) {
    // The ae query parameter, when present, becomes the event tag.
    final Uri uri = Uri.parse(deepLinkString);
    String action = uri.getQueryParameter("ae");
    Action analyticsAction = null;
    Map<Object, Object> analyticData = new HashMap<>();
        // The suffix checks apply to the whole string, so a link with a query after /home or /back
        // takes the last branch.
        if (deepLinkString.isEmpty() || deepLinkString.endsWith("/home")) {
            analyticData.put(Property.PAGE_CATEGORY_VALUE, getLayoutDisplayName());
            analyticsAction = Action.EXIT_QUIZ;
            goToHome();
        } else if (deepLinkString.endsWith("/back")) {
            // Single-page quizzes log SAVE_EXIT_QUIZ on back, and others log BACK_QUIZ.
            // refreshProfileLayout is then set for onResume of a layout that shows login user
            // text.
            analyticsAction = !isSinglePageQuiz
                    ? Action.BACK_QUIZ : Action.SAVE_EXIT_QUIZ;
            CalvaFenApplication.getInstance().refreshProfileLayout = true;
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // This branch sends its analytic at once, before the ae tag is added. analyticsAction
            // stays null, so the send below does not repeat it.
            startActivity(DeepLink.fromUri(Uri.parse(deepLinkString)).getIntent(getActivity()));
            analyticData.put(Property.PAGE_CATEGORY_VALUE, getLayoutDisplayName());
            if (finalAnalyticData != null) {
                analyticData.putAll(finalAnalyticData);
            }
            getAnalyticsHelper().sendEventWithData(new AnalyticsEvent(getLayoutDisplayName(),
                            Category.NAVIGATION, Action.SAVE_EXIT_QUIZ, null, 0), analyticData);
        }
        if (action != null) {
            analyticData.put(Property.EVENTS_TAG, action);
        }
        if (analyticsAction != null) {
            getAnalyticsHelper().sendEventWithData(new AnalyticsEvent(getLayoutDisplayName(),
                            Category.NAVIGATION, analyticsAction, null, 0),
                    analyticData);
        }
   }

    private String getLayoutDisplayName() {
        // LayoutName from the layout JSON wins; the argument title is used when there is no layout
        // or no such key.
        String title = layoutTitle;
        try {
            if (layout != null) {
                title = layout.getString("LayoutName");
            }
        } catch (JSONException e) {
            // Do nothing
        }
        return title;
    }

    private Map<Object, Object> constructAnalyticQuizPage() {
        // Returns an empty map before the first render.
        Map<Object, Object> analyticData = new HashMap<>();
        if (layoutMetadata == null) {
            return analyticData;
        }
        Map questionMap = new HashMap<>();
        List<FormElement> formElementList =  layoutMetadata.getFormElements();
        // Collecting the values also clears the error state of every validator element that has
        // values.
        for (final FormElement formElement : formElementList) {
            final Map<String, Object> map = formElement.valueFields();
            if (map != null) {
                if (formElement instanceof FormElementValidator) {
                    final FormElementValidator validator = (FormElementValidator) formElement;
                        validator.unsetErrorState();
                    }
                questionMap.putAll(map);
            }
        }
        Object params;
        StringBuilder stringBuilder = new StringBuilder();
        // Example: question q1 with selections a and b and a form value under q1 gives
        // "StyleQuiz;q1_a,StyleQuiz;q1_b,StyleQuiz;q1_OTHER". The form value goes under
        // CUSTOM_QUIZ_ANSWERS, and the last matching question wins.
        for (Map.Entry<String, Question> questions : layoutMetadata.getQuizQuestions().entrySet()) {
            Question question = questions.getValue();
            if (question != null) {
                for (String option : question.getSelections()) {
                    stringBuilder.append("StyleQuiz;");
                    stringBuilder.append(question.getQuestionId());
                    stringBuilder.append("_");
                    stringBuilder.append(option);
                    stringBuilder.append(",");
                }
            }
            if ((params = questionMap.get(question.getQuestionId())) != null) {
                stringBuilder.append("StyleQuiz;");
                stringBuilder.append(question.getQuestionId());
                stringBuilder.append("_OTHER");
                stringBuilder.append(",");
                analyticData.put(Variable.CUSTOM_QUIZ_ANSWERS, params);
            }
        }
        String result = stringBuilder.toString();
        // The trailing comma is dropped; an empty result adds nothing to the map.
        if (result.length() > 0 && ",".equalsIgnoreCase(result.substring(result.length() - 1, result.length()))) {
            result = result.substring(0, result.length() - 1);
        }
        if (!result.isEmpty()) {
            analyticData.put(Property.QUIZ_ANSWERS, result);
            analyticData.put(Variable.QUIZ_ANSWERS, result);
        }
        return analyticData;
    }

    private String constructAnalyticQuizLoadPage() {
        // Uses the same format as constructAnalyticQuizPage, but lists each question's offered
        // options and no OTHER entries; it returns "" when there are none.
        StringBuilder stringBuilder = new StringBuilder();
        if (layoutMetadata != null && layoutMetadata.getQuizQuestions() != null) {
            for (Map.Entry<String, Question> questions : layoutMetadata.getQuizQuestions().entrySet()) {
                Question question = questions.getValue();
                if (question != null) {
                    for (String option : question.getOptions()) {
                        stringBuilder.append("StyleQuiz;");
                        stringBuilder.append(question.getQuestionId());
                        stringBuilder.append("_");
                        stringBuilder.append(option);
                        stringBuilder.append(",");
                    }
                }
            }
        }
        String result = stringBuilder.toString();
        if (result.length() > 0 && ",".equalsIgnoreCase(result.substring(result.length() - 1))) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    private void goToHome() {
        // CLEAR_TOP returns to an existing MainActivity and removes the activities above it; this
        // activity then finishes.
        final Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void loginSuccess(final LoginResponse loginResponse, final ButtonConfig.Action action) {
        // The two-argument form passes no analytic action.
        loginSuccess(loginResponse, action, null);
    }

    private void loginSuccess(final LoginResponse loginResponse, final ButtonConfig.Action action, Action analyticAction) {
        // Without a host listener the result goes nowhere.
        if (loginResponseActionListener != null) {
            loginResponseActionListener.loginSuccessAction(loginResponse, action, analyticAction);
        }
    }

    /**
     * A missing quiz id is taken from the current quiz profile. Success hides the progress view,
     * shows an alert and hands the response to the listener; failure only hides the progress view,
     * so the listener is not called.
     */
    private void saveQuizV2Details(Map<String, Question> questionMap, final String loadingLabel, final Response.Listener<QuizRequestResponse> listener) {
        List<Question> quizList = new ArrayList<>(questionMap.values());
        if (TextUtils.isEmpty(quizId)) {
            quizId = CalvaFenApplication.getInstance().getCurrentQuizProfile().getQuizId();
        }
        showProgressView(loadingLabel);
        quizFacade.saveQuiz(UserAccountController.getUserCustomerIdOrBlank(),
                quizId, orderId, quizList, (Response.Listener<QuizRequestResponse>) response -> {
                    hideProgressView();
                    ErrorHelper.alertUser(R.string.save_quiz_profile_success);
                    listener.onResponse(response);
                }, new SimplePSErrorListener() {
                    @Override
                    public void onResponse() {
                        hideProgressView();
                    }
                });
    }

    /**
     * On success without an order id, the response becomes the stored customer profile; with an
     * order id, both quiz profiles are cleared. Analytics and navigation follow even when the
     * response is null.
     */
    private void saveQuizV2Details(Map<String, Question> questionMap, final String deeplinkString) {
        saveQuizV2Details(questionMap, getResources().getString(R.string.save_profile_loading_label),
        new Response.Listener<QuizRequestResponse>() {
            @Override
            public void onResponse(QuizRequestResponse response) {
                if (response != null) {
                    if (TextUtils.isEmpty(orderId)) {
                        response.updateQuestionHashMap();
                        CalvaFenApplication.getInstance().setCustomerQuizProfile(response);
                    } else {
                        CalvaFenApplication.getInstance().setCurrentQuizProfile(null);
                        CalvaFenApplication.getInstance().clearCustomerQuizProfile();
                    }
                }
                callAnalyticsAfterQuizSubmit(deeplinkString, constructAnalyticQuizPage());
            }
        });
    }

    private void getQuizV2Details(final boolean isQuizStart, final boolean isSinglePageQuiz, final String loadQuizId) {
        // Only quiz starts and single-page quizzes load anything.
        if (isQuizStart || isSinglePageQuiz) {
            if (TextUtils.isEmpty(orderId)) {
                // With no stored profile for a non-empty id, the quiz is fetched. Success stores
                // it, clears initialized and runs setUpQuizLayout again, so updateView renders
                // once more.
                if (CalvaFenApplication.getInstance().getCustomerQuizProfile(loadQuizId) == null) {
                    if (!TextUtils.isEmpty(loadQuizId)){
                        showProgressView();
                        quizFacade.getQuiz(UserAccountController.getUserCustomerIdOrBlank(), loadQuizId, (Response.Listener<QuizRequestResponse>) response -> {
                            hideProgressView();
                            if (response != null) {
                                response.updateQuestionHashMap();
                                CalvaFenApplication.getInstance().setCustomerQuizProfile(response);
                                initialized = false;
                                setUpQuizLayout(isQuizStart, isSinglePageQuiz);
                            }
                        }, new SimplePSErrorListener() {
                            @Override
                            public void onResponse() {
                                hideProgressView();
                            }
                        });
                    }
                } else {
                    // A stored profile is copied into the current one only when the current one is
                    // empty.
                    if (CalvaFenApplication.getInstance().getCurrentQuizProfile().isEmpty()) {
                        CalvaFenApplication.getInstance()
                                .setCurrentQuizProfile(CalvaFenApplication.getInstance()
                                        .getCustomerQuizProfile(loadQuizId));
                    }
                }
            } else {
                // With an order id there is no current profile.
                CalvaFenApplication.getInstance().setCurrentQuizProfile(null);
            }
        }
    }

    /**
     * For a review photo, the picked image is decoded, rotated and written as a full-quality JPEG
     * temp file that the crop activity reads through the FileProvider. When decoding fails, the
     * empty file is still passed on.
     */
    private void launchCropImageIntent(Uri contentUri) {
        // Create a temp file for photo
        File imageFile = null;
        File imageCropped = null;
        try {
            final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
            final String fileName = "JPEG_" + timeStamp + "_";
            imageFile = File.createTempFile(fileName, ".jpg", getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            Bitmap bitmap = imageDataToBitmap(contentUri);
            if (bitmap != null) {
                OutputStream os = new BufferedOutputStream(new FileOutputStream(imageFile));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.close();
            }
        } catch (IOException e) {}
        // An I/O failure while creating the file ends the flow without a message.
        if (imageFile == null) return;
        try {
            // Create crop image intent and render crop view
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // The crop asks for a 2:3 aspect and a 1000 × 1500 output.
            cropIntent.setDataAndType(FileProvider.getUriForFile(getActivity(), getString(R.string.AUTHORITY_PROFILE_FILE_PROVIDER), imageFile), "image/*");
            cropIntent.putExtra("crop", true);
            cropIntent.putExtra("aspectX", CROP_ASPECT_X);
            cropIntent.putExtra("aspectY", CROP_ASPECT_Y);
            cropIntent.putExtra("outputX", CROP_OUTPUT_WIDTH);
            cropIntent.putExtra("outputY", CROP_OUTPUT_HEIGHT);
            cropIntent.putExtra("scale", true);

            try {
                // createImageFile sets imageUrl to this output file, which onActivityResult uses
                // when the crop returns no data URI.
                imageCropped = createImageFile();
            } catch (Exception e) {
                // Handled below
            }

            // If successful, need to return a URI that can be used to load the cropped image after processing
            if (imageCropped != null) {
                // Without an output file the crop does not start and nothing is shown.
                Uri cameraUri = FileProvider.getUriForFile(getActivity(), getString(R.string.AUTHORITY_PROFILE_FILE_PROVIDER), imageCropped);
                cropIntent.putExtra("return-data", false);
                // The read and write grants, together with the ClipData entry, extend the URI
                // permission to the output URI given in the extra.
                cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                cropIntent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, cameraUri));
                startActivityForResult(cropIntent, RESULT_UPLOAD_REVIEW_IMAGE_CROP);
            }
        } catch (ActivityNotFoundException anfe) {
            ErrorHelper.alertUser(R.string.crop_not_supported);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Obtain the image either from the output File specified in the Intent, or from the
        // content data Uri in the result
        if ((requestCode == RESULT_UPLOAD_PROFILE_IMAGE || requestCode == RESULT_UPLOAD_REVIEW_PHOTO_IMAGE) && resultCode == Activity.RESULT_OK) {
            // When both the result data and the pending file are null, there is nothing to read
            // and the result is ignored.
            if ((data != null) || (imageUrl != null)) {
                // The data URI from the gallery wins. Otherwise the camera output file is used.
                // The camera field is cleared before the crop starts.
                Uri contentUri = ((data != null) && (data.getData() != null)) ? data.getData() : imageUrl;
                imageUrl = null;
                if (requestCode == RESULT_UPLOAD_REVIEW_PHOTO_IMAGE) {
                    launchCropImageIntent(contentUri);
                } else {
                    showProgressView();
                    getBitmapFromUriAndDisplay(requestCode, contentUri);
                }
            }
        }

        // The crop result falls back to the output file recorded by createImageFile.
        if (requestCode == RESULT_UPLOAD_REVIEW_IMAGE_CROP && resultCode == Activity.RESULT_OK) {
            final Uri croppedUri = ((data != null) && (data.getData() != null)) ? data.getData() : imageUrl;
            imageUrl = null;
            getBitmapFromUriAndDisplay(requestCode, croppedUri);
        }
    }



    private void getBitmapFromUriAndDisplay(int requestCode, final Uri contentUri) {
        // defer makes the decode run on an I/O thread when subscribed, and results arrive on the
        // main thread. A null decode result makes Observable.just throw inside defer, so it
        // reaches the error handler, which also hides the progress view.
        compositeDisposable.add(Observable.defer(() -> Observable.just(imageDataToUpload(contentUri)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(imageInBs64 -> {
                    if (imageInBs64 != null) {
                        // For a profile image the upload starts and the local URI is displayed at
                        // once; the upload callback hides the progress view.
                        if (requestCode == RESULT_UPLOAD_PROFILE_IMAGE) {
                            uploadProfileImage(imageInBs64);
                            profileImageChangedListener.displayImage(contentUri);
                        } else {
                            // For a review photo, the encoded image and its URI go to the upload
                            // listener, which must have been set.
                            hideProgressView();
                            uploadImageSucessListener.photoUploadSuccess(contentUri, imageInBs64);
                        }
                    } else {
                        hideProgressView();
                    }
                },
                        throwable -> {
                            hideProgressView();
                        }));
    }

    /**
     * Decodes the image, rotates it with PSUtils and converts it with
     * PSUtils.convertImageToByteArray; any failure is logged and gives null.
     */
    public String imageDataToUpload(final Uri contentUri) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contentUri);
            bitmap = PSUtils.rotateImageIfRequired(getActivity(), bitmap, contentUri);
            return PSUtils.convertImageToByteArray(bitmap);
        } catch (Exception e) {
            log.d(e.getMessage());
        }
        return null;
    }
    /**
     * Does the same decode and rotation as imageDataToUpload but returns the bitmap; it returns
     * null on failure.
     */
    public Bitmap imageDataToBitmap(final Uri contentUri) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contentUri);
            bitmap = PSUtils.rotateImageIfRequired(getActivity(), bitmap, contentUri);
            return bitmap;
        } catch (Exception e) {
            log.d(e.getMessage());
        }
        return null;
    }

    private void uploadProfileImage(final String imageInBs64) {
        // Needs a logged-in customer id. Success stores the presigned image URL on the cached
        // customer profile.
        if (UserAccountController.getUserCustomerId().isPresent()) {
            UploadProfileImageRequest uploadProfileImageRequest = new UploadProfileImageRequest(imageInBs64);
            accountMgmtFacade.uploadProfileImage(uploadProfileImageRequest, UserAccountController.getUserCustomerId().get(),
                    BackendSessionController.getBackendSessionId(), new Response.Listener<UploadProfileImageResponse>() {
                        @Override
                        public void onResponse(UploadProfileImageResponse response) {
                            if (response != null) {
                                CalvaFenApplication.getInstance().getCustomerProfile().get().setProfileImage(response.getImagePresignedUrl());
                                ErrorHelper.alertUser(R.string.profile_image_upload_success);
                            }
                            hideProgressView();
                        }
                    }, new SimplePSErrorListener() {
                        @Override
                        public void onResponse() {
                            hideProgressView();
                        }
                    });
        } else {
            ErrorHelper.alertUser(R.string.feature_login_must_login_err);
            hideProgressView();
        }
    }

    @Override
    public void onAddPhotoClick() {
        // Starts the review photo flow: pick, then crop, then hand the result to
        // uploadImageSucessListener.
        launchImagePickerIntent(RESULT_UPLOAD_REVIEW_PHOTO_IMAGE);
    }

    public void setProfileImageChangedListener(@Nullable ProfileImageChangedListener profileImageChangedListener) {
        this.profileImageChangedListener = profileImageChangedListener;
    }

    public void setUploadImageSucessListener(@Nullable UploadImageSuccessListener uploadImageSucessListener) {
        this.uploadImageSucessListener = uploadImageSucessListener;
    }

    public void savePollQuestionResults(final String questionModelId) {
        // Saves every question of the current quiz profile, not only the poll question, with an
        // empty loading label.
        final Map<String, Question> questionMap = CalvaFenApplication.getInstance().getCurrentQuizProfile().getQuestionMap();
        final Response.Listener<QuizRequestResponse> pollQuesSaveListener = new Response.Listener<QuizRequestResponse>() {
            @Override
            public void onResponse(QuizRequestResponse response) {
                // A response with a question list shows the poll results and becomes the stored
                // profile; anything else shows an alert. A failed request only hides the progress
                // view.
                if (response !=null && response.getQuestionList() != null) {
                    updateUIForPollingQuestion(questionModelId, response);
                    CalvaFenApplication.getInstance().setCustomerQuizProfile(response);
                    CalvaFenApplication.getInstance().getAnalyticsHelper()
                            .sendEvent(new AnalyticsEvent(getLayoutDisplayName(), Category.NAVIGATION,
                                    Action.POLL_QUIZ_SUBMIT, null, 0));
                } else {
                    //show error
                    ErrorHelper.alertUser(R.string.save_quiz_profile_error);
                }
            }
        };
        saveQuizV2Details(questionMap, "", pollQuesSaveListener);
    }

    private void updateUIForPollingQuestion(String pollingQuestionId, QuizRequestResponse response) {
        // Looks up the option views for this poll and the server's poll responses for the same
        // question id.
        List<LayoutRenderer.SingleQuizQuestionDefaultView> pollingQuestionViewList = layoutMetadata
                .getPollingQuestionViewList().get(pollingQuestionId);
        List<PollResponse> pollResponseList = null;
        for (Question question : response.getQuestionList()) {
            if (pollingQuestionId.equals(question.getQuestionId())) {
                pollResponseList = question.getPollResponse();
                break;
            }
        }

        // When the question is in the response, every option view stops taking taps and shows its
        // percentage. An option with no matching answer shows the result view with its existing
        // text.
        if (pollResponseList != null) {
            for (LayoutRenderer.SingleQuizQuestionDefaultView pollingQuestionView : pollingQuestionViewList) {
                pollingQuestionView.getView().setOnClickListener(null); // Disable further voting
                TextView percentageResultView = pollingQuestionView.getView().findViewById(R.id.instant_ques_result_view);
                percentageResultView.setVisibility(View.VISIBLE);
                for (PollResponse pollResponse : pollResponseList) {
                    if (pollingQuestionView.getOptionId().equals(pollResponse.getAnswerId())) {
                        percentageResultView.setText(pollResponse.getPercentageResponse());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host activity and picked up in onAttach. It receives the login response
     * (null after a forgot-password request), the button action, and an analytic action that is
     * set only after SIGNUP with a checked box.
     */
    public interface LoginResponseActionListener {
        void loginSuccessAction(final @Nullable LoginResponse loginResponse, final ButtonConfig.Action action,
                                final Action eventAnalyticAction);
    }

    /**
     * Set through setProfileImageChangedListener; it is called with the picked image's URI right
     * after decoding, while the upload is still running.
     */
    public interface ProfileImageChangedListener {
        void displayImage(Uri contentUri);
    }
}
