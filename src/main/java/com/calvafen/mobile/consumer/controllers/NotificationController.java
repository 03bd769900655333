/*
 * Builds and posts Android notifications from Notification models, and handles the activity launch
 * that a tap on one of them causes. showNotification records the campaign and notification pair in
 * SharedPreferences, filters by type and settings, and lets buildBasics assemble a builder with
 * text, style, default lights, sound, vibration and deep-link PendingIntents. It may then fetch an
 * image through imageRepo before posting. Each PendingIntent carries a random Android ID and the
 * notification's bundle as extras, which isNotificationIntent later recognizes.
 * maybeDismissNotification takes such an intent, cancels the notification, acknowledges the open
 * to the server and to analytics, and stores the parsed notification on the application.
 */
package com.calvafen.mobile.consumer.controllers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.volley.Response;
import com.google.common.base.Preconditions;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.models.Notification;
import com.calvafen.mobile.consumer.models.NotificationType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.NotificationActionModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.NotificationModel;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.util.IconHelper;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.RegistrationHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.v2.data.repo.ImageRepo;
import com.calvafen.mobile.consumer.v2.data.repo.util.PSFacade;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds no mutable instance state; what persists between calls lives in the shared preferences and
 * in static fields of CalvaFenApplication.
 */
public class NotificationController {
    private static final PsLog log = new PsLog(NotificationController.class);
    /**
     * Key of the string set of shown pairs; the canonical class name is joined to the suffix with
     * no separator.
     */
    private static final String PREVIOUS_NOTIFICATION_LIST_PREFS_KEY =
            NotificationController.class.getCanonicalName() + "shownNotifications";
    private static final String PACKAGE_PREFIX =
            NotificationController.class.getCanonicalName();
    /**
     * Extra holding the int ID passed to NotificationManager.notify, read back later to cancel
     * that same notification.
     */
    private static final String ANDROID_NOTIFICATION_ID_KEY =
            PACKAGE_PREFIX + ".ID";
    /**
     * Extra holding the notification's toBundle output; it is the source for fromBundle and for
     * the VariantID sent in the open acknowledgement.
     */
    private static final String RAW_NOTIFICATION_DATA_KEY =
            PACKAGE_PREFIX + ".DATA";
    /**
     * One shared generator for Android notification IDs; nextInt can return any int, negative
     * values included.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private final AsyncNetworkManager asyncNetworkManager;
    private final SharedPreferences sharedPreferences;
    private final PSFacade psFacade;
    private final ImageRepo imageRepo;
    private final AnalyticsHelper analyticsHelper;
    private final NotificationManager notificationManager;
    /**
     * Sent as MerchantID with every open acknowledgement posted by maybeDismissNotification.
     */
    private final String merchantId;

    public NotificationController(AsyncNetworkManager asyncNetworkManager, SharedPreferences
            sharedPreferences, PSFacade psFacade, ImageRepo imageRepo,  AnalyticsHelper analyticsHelper, NotificationManager
                                          notificationManager, String merchantId){
        this.asyncNetworkManager = asyncNetworkManager;
        this.sharedPreferences = sharedPreferences;
        this.psFacade = psFacade;
        this.imageRepo = imageRepo;
        this.analyticsHelper = analyticsHelper;
        this.notificationManager = notificationManager;
        this.merchantId = merchantId;
    }

    /**
     * Returns true once setHaveShownNotification has stored the same pair; an absent set reads as
     * empty, so on a fresh install nothing counts as shown.
     */
    public boolean haveShownNotificationBefore(String campaignId, String notificationId) {
        return sharedPreferences.getStringSet(PREVIOUS_NOTIFICATION_LIST_PREFS_KEY, new HashSet<>())
                .
                        contains(makePreferencesId(campaignId, notificationId));
    }

    private void setHaveShownNotification(String campaignId, String notificationId) {
        // Copy the stored set; the instance returned by getStringSet must not be modified
        Set<String> previousNotifications = new HashSet<>(sharedPreferences.getStringSet
                (PREVIOUS_NOTIFICATION_LIST_PREFS_KEY, new HashSet<>()));
        previousNotifications.add(makePreferencesId(campaignId, notificationId));
        // commit writes synchronously, so the pair is stored before the notification is built; the
        // set only grows, and adding a pair twice leaves it unchanged.
        sharedPreferences.edit().putStringSet(PREVIOUS_NOTIFICATION_LIST_PREFS_KEY,
                previousNotifications).commit();
    }

    /**
     * Joins the two IDs with a colon, so campaign c7 and notification n3 give c7:n3; by Java
     * string concatenation a null part becomes the text null.
     */
    private String makePreferencesId(String campaignId, String notificationId) {
        return campaignId + ":" + notificationId;
    }

    /**
     * Determine if, based on an intent's contents, a notification was the reason this activity was
     * launched. If so, close the notification.
     *
     * @param intent the intent that launched the activity.
     * @return true if the notification was closed and its opening was acknowledged
     */
    public boolean maybeDismissNotification(Intent intent) {
        log.d("maybeDismissNotification called with intent " + PsLog.prettyPrint(intent));

        // Intents without both extras end here, without cancelling anything or contacting the
        // server.
        if (!isNotificationIntent(intent)) {
            return false;
        } else {
            notificationManager.cancel(intent.getExtras()
                    .getInt(ANDROID_NOTIFICATION_ID_KEY));
        }

        // The first acknowledgement goes out through asyncNetworkManager; InstallationID is left
        // out when registration has not produced one yet.
        HashMap<String, String> params = new HashMap<>();
        String installationId = RegistrationHelper.getInstallationID();
        if (installationId != null) {
            params.put("InstallationID", installationId);
        }
        params.put("MerchantID", merchantId);
        // VariantID is read from the raw notification bundle stored in the intent;
        // Bundle.getString gives null when the key is absent.
        params.put("VariantID", intent.getExtras().getBundle(RAW_NOTIFICATION_DATA_KEY).getString
                ("VariantID"));
        asyncNetworkManager.doJsonPost("AckNotificationOpened", params, "opennotification", null);

        // Without an installation ID the method returns false after the cancel and the first
        // acknowledgement, so no notification is parsed and no second acknowledgement or analytics
        // event is sent.
        if (RegistrationHelper.getInstallationID() == null) {
            return false;
        } else {
            notificationManager.cancel(intent.getExtras()
                    .getInt(ANDROID_NOTIFICATION_ID_KEY));
        }

        // From here the parsed notification becomes the application's notificationTrigger, and
        // setLastClickNotification is called with the first argument true and the other four
        // false.
        Notification notification = getNotificationFromIntent(intent);
        CalvaFenApplication.notificationTrigger = notification;
        CalvaFenApplication.getInstance().setLastClickNotification(true, false, false, false,
                false);

        // Second acknowledgement, sent through psFacade and keyed by the campaign ID, the
        // notification ID and the installation ID.
        psFacade.sendNotificationOpenAck(notification.getCampaignId(),
                notification.getNotificationId(), RegistrationHelper.getInstallationID());
        CalvaFenApplication.getInstance().setLastNotificationCampaignId(
                notification.getCampaignId());

        // The title is sent twice: once as the event label and once under NOTIFICATION_VIEWED in
        // the data map.
        Map<Object, Object> analyticsData = new HashMap<>();
        analyticsData.put(Property.NOTIFICATION_VIEWED, notification.getModel().getTitle());
        analyticsHelper.sendEventWithData(
                new AnalyticsEvent("HOME",
                        Category.NAVIGATION,
                        Action.NOTIFICATION_VIEWED, notification.getModel().getTitle(), 0),
                analyticsData);
        return true;
    }

    /**
     * Display a notification. Will check the user settings before doing so.
     * If displayed, will be sent to an intent that is filtered by isNotificationIntent and
     * maybeDismissNotification.
     *
     * @param notification the notification object to display
     */
    public void showNotification(final Notification notification) {
        // The pair is recorded before the preference check, so a notification that is filtered out
        // still counts as shown.
        setHaveShownNotification(notification.getCampaignId(), notification.getNotificationId());
        if (shouldShowNotification(notification)) {
            // The same random ID is used for notify, for the request code of every PendingIntent,
            // and for the ID extra that maybeDismissNotification cancels.
            final int androidNotificationId = RANDOM.nextInt();

            // The type's toString is handed to buildBasics, where it becomes the channel ID
            // argument of the NotificationCompat.Builder constructor.
            final NotificationCompat.Builder builder =
                    buildBasics(notification, notification.getType().toString(),
                            CalvaFenApplication.getInstance(), androidNotificationId);

            final NotificationModel notificationModel = notification.getModel();
            // A failed image fetch still posts the notification, with the styling from buildBasics.
            final PSErrorListener postOnFetchError = new PSErrorListener() {
                @Override
                public void onError(PSErrorResponse error) {
                    showNotification(notificationManager, builder.build(), androidNotificationId);
                }
            };

            final String attachmentUrl = notificationModel.getAttachmentUrl();
            // Branch choice by attachment: null, empty or a URL whose lowercase form contains
            // .mp4, such as clip.MP4, takes the large-image path below; any other attachment is
            // fetched as a bitmap for the custom expanded view.
            if (attachmentUrl == null || attachmentUrl.isEmpty() || attachmentUrl.toLowerCase()
                    .contains(".mp4")) {
                // With no large image URL, or an empty one, the builder from buildBasics is posted
                // at once with no network call.
                if (!notificationModel.getLargeImageUrl().isPresent() ||
                        notificationModel.getLargeImageUrl().get().isEmpty()) {
                    showNotification(notificationManager, builder.build(), androidNotificationId);
                } else {
                    // The large image is requested at 256 dp by 256 dp, converted to pixels; a
                    // non-null result replaces whatever style buildBasics set, including a video
                    // frame style.
                    imageRepo.getBitmapFromUrl(notificationModel.getLargeImageUrl().get(),
                            LayoutUtils.dpToPx(256, CalvaFenApplication.getInstance()),
                            LayoutUtils.dpToPx(256, CalvaFenApplication.getInstance()),
                            new Response.Listener<Bitmap>() {
                                @Override
                                public void onResponse(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        builder.setLargeIcon(bitmap);
                                        NotificationCompat.BigPictureStyle notificationStyle =
                                                new NotificationCompat.BigPictureStyle();
                                        notificationStyle.bigPicture(bitmap);
                                        notificationStyle
                                                .setBigContentTitle(notificationModel.getTitle());
                                        notificationStyle.setSummaryText
                                                (notificationModel.getMessage());
                                        notificationStyle.bigLargeIcon(bitmap);
                                        builder.setStyle(notificationStyle);
                                    }
                                    // The notification is posted even when the bitmap is null, so
                                    // an image that fails to decode still shows with the styling
                                    // from buildBasics. A fetch error posts it with that styling too.
                                    showNotification(notificationManager, builder.build(),
                                            androidNotificationId);
                                }
                            }, postOnFetchError, true);
                }
            } else {
                // Attachment images go into the RemoteViews layout notification_big_picture_view
                // under DecoratedCustomViewStyle, which keeps the system header and action buttons
                // around the custom expanded content.
                imageRepo.getBitmapFromUrl(notificationModel.getAttachmentUrl(),
                        LayoutUtils.dpToPx(256, CalvaFenApplication.getInstance()),
                        LayoutUtils.dpToPx(256, CalvaFenApplication.getInstance()),
                        new Response.Listener<Bitmap>() {
                            @Override
                            public void onResponse(Bitmap bitmap) {
                                if (bitmap != null) {
                                    final RemoteViews bigViews = new RemoteViews(
                                            CalvaFenApplication.getInstance().getPackageName(),
                                            R.layout.notification_big_picture_view);
                                    // Title and message fields of the layout are set only when
                                    // non-empty; otherwise those views keep whatever the layout
                                    // defines.
                                    if (!android.text.TextUtils.isEmpty(notification.getTitle())) {
                                        bigViews.setTextViewText(
                                                R.id.big_picture_notification_title,
                                                notification.getTitle());
                                    }
                                    if (!android.text.TextUtils
                                            .isEmpty(notification.getModel().getMessage())) {
                                        bigViews.setTextViewText(
                                                R.id.big_picture_notification_subtitle,
                                                notification.getModel().getMessage());
                                    }
                                    bigViews.setImageViewBitmap(
                                            R.id.big_picture_notification_picture, bitmap);
                                    builder.setStyle(new NotificationCompat
                                            .DecoratedCustomViewStyle());
                                    builder.setCustomBigContentView(bigViews);
                                }
                                showNotification(notificationManager, builder.build(),
                                        androidNotificationId);
                            }
                        }, postOnFetchError, true);
            }
            // This event is sent as soon as the fetch starts. For image notifications it comes
            // before the actual post.
            analyticsHelper.sendEvent(new AnalyticsEvent("HOME",
                    Category.NAVIGATION, Action.NOTIFICATION_RECEIVED,
                    notification.getModel().getTitle(), 0));
        } else {
            // Null or empty IDs are printed as empty text in the log message.
            String campaignId = TextUtils.isEmpty(notification.getCampaignId()) ? "" :
                    notification.getCampaignId();
            String notificationId = TextUtils.isEmpty(notification.getNotificationId()) ? "" :
                    notification.getNotificationId();
            log.d(String.format("Not showing notification %s / %s because of user preferences",
                     campaignId, notificationId));
        }
    }

    /**
     * Posting with an ID that is already showing replaces that notification instead of adding a
     * second one.
     */
    private void showNotification(NotificationManager notifManager, android.app.Notification
            notification, int androidNotificationId) {
        notifManager.notify(androidNotificationId, notification);
    }

    /**
     * A null intent, or one missing either extra, is not treated as coming from a notification.
     */
    private boolean isNotificationIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        Bundle extras = intent.getExtras();

        return extras != null && extras.containsKey(ANDROID_NOTIFICATION_ID_KEY) &&
                extras.containsKey(RAW_NOTIFICATION_DATA_KEY);
    }

    private Notification getNotificationFromIntent(Intent intent) {
        // Throws IllegalArgumentException when the extras are missing; maybeDismissNotification
        // reaches this call only after the same check has passed.
        Preconditions.checkArgument(isNotificationIntent(intent));
        return Notification
                .fromBundle(intent.getExtras().getBundle(RAW_NOTIFICATION_DATA_KEY));
    }

    /**
     * Assembles everything that needs no network: text, style, defaults, tap target and actions.
     * The returned builder is changed further by the image callbacks in showNotification before it
     * is built.
     */
    private NotificationCompat.Builder buildBasics(Notification notification, String notificationTag, Context context,
                                                   int androidNotificationId) {
        final NotificationModel notificationModel = notification.getModel();

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                notificationTag)
                .setSmallIcon(notification.getIconResourceId())
                .setContentTitle(notificationModel.getTitle())
                .setContentText(notificationModel.getMessage())
                .setAutoCancel(true);

        // A non-empty attachment gets a picture style here only when it is an .mp4 whose frame
        // getBitmapFromVideoUrl returns; any other attachment, or a null frame, falls back to big
        // text until an image callback replaces it.
        if (notificationModel.getAttachmentUrl() != null && !notificationModel.getAttachmentUrl().isEmpty()) {
            Bitmap bm = null;
            if (notificationModel.getAttachmentUrl().toLowerCase().contains(".mp4")) {
                bm = imageRepo.getBitmapFromVideoUrl(notificationModel.getAttachmentUrl());
            }
            if (bm == null) {
                applyBigTextStyle(context, builder, notificationModel);
            } else {
                builder.setLargeIcon(bm);
                final NotificationCompat.BigPictureStyle notificationStyle =
                        new NotificationCompat.BigPictureStyle();
                notificationStyle.bigPicture(bm);
                notificationStyle.setBigContentTitle(notificationModel.getTitle());
                notificationStyle.setSummaryText(notificationModel.getMessage());
                // In the video case the expanded view's large icon is the launcher drawable, while
                // the collapsed large icon is the video frame itself.
                notificationStyle.bigLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_launcher));
                builder.setStyle(notificationStyle);
            }
        } else {
            applyBigTextStyle(context, builder, notificationModel);
        }

        // Defaults are built from the three settings: lights and vibrate on with sound off gives
        // DEFAULT_LIGHTS | DEFAULT_VIBRATE, and all off gives 0, so no default is applied.
        int flags = 0;

        if (shouldHaveLights()) {
            flags |= android.app.Notification.DEFAULT_LIGHTS;
        }

        if (shouldHaveSound()) {
            flags |= android.app.Notification.DEFAULT_SOUND;
        }

        if (shouldHaveVibrate()) {
            flags |= android.app.Notification.DEFAULT_VIBRATE;
        }

        builder.setDefaults(flags);

        // The tap target and every action share the same notification ID and data and differ only
        // by deep link. The request code rule below applies to all of them.
        builder.setContentIntent(makePendingIntentForNotification(notification, context,
                notificationModel.getDeepLink(), androidNotificationId));

        // Actions that fail isValid are logged and dropped; valid ones take their icon from
        // IconHelper, falling back to ic_stat_promo1.
        for (NotificationActionModel action : notificationModel.getActions()) {
            if (action.isValid()) {
                PendingIntent intent = makePendingIntentForNotification(notification, context,
                        action.getDeepLink(), androidNotificationId);

                builder.addAction(IconHelper.getIconResourceId(action.getIcon(),
                                R.drawable.ic_stat_promo1), action.getText(), intent);
            } else {
                log.w("Model is invalid: " + action);
            }
        }

        builder.setAutoCancel(true);

        return builder;
    }

    /**
     * Used when no picture is available: the launcher drawable is the large icon, and the full
     * message is the expanded text under the title.
     */
    private void applyBigTextStyle(Context context, NotificationCompat.Builder builder, NotificationModel notificationModel) {
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher));
        final NotificationCompat.BigTextStyle notificationStyle =
                new NotificationCompat.BigTextStyle();
        notificationStyle.bigText(notificationModel.getMessage());
        notificationStyle.setBigContentTitle(notificationModel.getTitle());
        builder.setStyle(notificationStyle);
    }

    private PendingIntent makePendingIntentForNotification(Notification notification,
                                                           Context context, Uri deepLink, int androidNotificationId) {
        // Starts from the intent that makeDeepLinkIntent builds for the given deep link, then adds
        // the two extras that isNotificationIntent checks.
        Intent intent = WaitForMobileConfigActivity.makeDeepLinkIntent(context, deepLink);
        intent.putExtra(ANDROID_NOTIFICATION_ID_KEY, androidNotificationId);
        intent.putExtra(RAW_NOTIFICATION_DATA_KEY, notification.toBundle());
        // Each PendingIntent uses the Android notification ID as its request code with
        // FLAG_UPDATE_CURRENT. Only intents of the same notification that Android treats as equal
        // (same action, data, component and categories; extras are ignored) share one
        // PendingIntent.
        return PendingIntent.getActivity(context, androidNotificationId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * GCM notifications always pass; GEOFENCE ones pass only while geofencing is enabled in the
     * application; any other type is not shown.
     */
    private boolean shouldShowNotification(Notification notification) {
        return (notification.getType() == NotificationType.GEOFENCE &&
                CalvaFenApplication.getInstance().isGeofenceEnabled()) ||
                notification.getType() == NotificationType.GCM;
    }

    /**
     * All three setting keys default to false, so until a user turns them on the notifications get
     * no default lights, sound or vibration.
     */
    private boolean shouldHaveLights() {
        return sharedPreferences.getBoolean("pref_key_notifications_lights", false);
    }

    private boolean shouldHaveSound() {
        return sharedPreferences.getBoolean("pref_key_notifications_sounds", false);
    }

    private boolean shouldHaveVibrate() {
        return sharedPreferences.getBoolean("pref_key_notifications_vibrate", false);
    }

}
