/*
 * Handles Firebase Cloud Messaging token refreshes and data messages. A new token is sent to the
 * backend through RegistrationFacade and stored locally once the update succeeds. A data message
 * with both "gcmType" and "notification" keys is parsed into a Notification and then routed. A
 * push titled "new message" while the app is in the foreground opens that conversation instead of
 * notifying. A chat-campaign push first tries to refresh an open conversation. Anything else is
 * shown as an Android notification.
 */
package com.calvafen.mobile.consumer.intentservices;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.GoogleCloudMessagingController;
import com.calvafen.mobile.consumer.controllers.NotificationController;
import com.calvafen.mobile.consumer.deeplinks.MessageCenterDeepLink;
import com.calvafen.mobile.consumer.models.Notification;
import com.calvafen.mobile.consumer.models.NotificationType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.NotificationModel;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterActivity;

import dagger.android.AndroidInjection;

import java.util.Map;

import javax.inject.Inject;

public class PSFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Compared case-insensitively. Notifications with this campaign id skip the shown-before check
     * and get conversation-aware handling.
     */
    private static final String CHAT_CAMPAINGN_ID = "CHAT";

    @Inject RegistrationFacade registrationFacade;
    @Inject NotificationController notificationController;

    private final static PsLog log = new PsLog(PSFirebaseMessagingService.class);

    @Override
    public void onCreate() {
        // Fills the injected facade and controller before the service handles any token or message
        // callback.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    /**
     * Need to handle new device token delivered to us e.g. when token expired and refreshed
     *
     * @param newDeviceToken new device token
     */
    @Override
    public void onNewToken(String newDeviceToken) {
        super.onNewToken(newDeviceToken);

        // always update device with new token regardless if we are still logged in
        registrationFacade.updateDevice(
                newDeviceToken,
                BackendSessionController.getBackendSessionId(),
                (newToken) -> {
                    // Stores the token captured from onNewToken, not the callback's argument, and
                    // only after the backend update succeeds.
                    GoogleCloudMessagingController.storeRegistrationId(newDeviceToken);
                },
                new PSErrorListener());
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

        if (message == null || message.getData() == null) {
            return;
        }

        Map<String, String> bundle = message.getData();

        log.i(bundle.toString());

        log.i("Got GCM intent: " + message.toString());
        if (isGcmNotificationIntent(bundle)) {
            // This is a regular GCM notification message, so just try to parse the
            // notification data and show an Android notification
            Notification notification = getNotificationFromGcmIntent(
                    bundle.get("notification"));
            // Past the null check, a notification goes on only if its campaign and notification
            // ids were not shown before, or if its campaign is chat. Repeated chat pushes
            // therefore still reach the user.
            if (notification == null) {
                log.e("Could not parse notification from GCM intent: " + message.toString());
            }
            else if (!notificationController.haveShownNotificationBefore(notification.getCampaignId(), notification.getNotificationId()) || CHAT_CAMPAINGN_ID.equalsIgnoreCase(notification.getCampaignId())) {
                // The title match ignores case. No Android notification is shown in this branch,
                // only the conversation intent when one can be built.
                if(notification.getTitle().equalsIgnoreCase("new message") && CalvaFenApplication.getInstance().isActivityInForeground()){
                    log.d("notification is new message and our app is in the foreground thus not showing the notification, but will update");
                    String conversationId = null;
                    if(notification.getModel()!=null && notification.getModel().getDeepLink()!=null) {
                        Uri uri = notification.getModel().getDeepLink();
                        // The conversation id is the deep link's "id" query parameter, so a link
                        // ending in "?id=42" yields "42".
                        conversationId = uri.getQueryParameter("id");
                    }
                    if (conversationId != null && !conversationId.isEmpty() && CalvaFenApplication.getInstance().getMessageCenterActivity()!=null) {
                        Activity activity = CalvaFenApplication.getInstance().getMessageCenterActivity();
                        MessageCenterDeepLink deepLink = new MessageCenterDeepLink(conversationId, true);
                        activity.startActivity(deepLink.getIntent(activity));
                    }
                }else if (CHAT_CAMPAINGN_ID.equalsIgnoreCase(notification.getCampaignId())) {
                    log.d("showing chat notification");
                    MessageCenterActivity messageCenterActivity = CalvaFenApplication.getInstance().getMessageCenterActivity();
                    Uri uri = notification.getModel().getDeepLink();
                    String conversationId = uri.getQueryParameter("id");
                    // Falls back to a normal notification when no message center is open, the link
                    // has no id, or refreshSpecificConvo returns false.
                    if (messageCenterActivity==null || conversationId==null || !messageCenterActivity.refreshSpecificConvo(conversationId)) {
                        notificationController.showNotification(notification);
                    }
                }else{
                    notificationController.showNotification(notification);
                }
            }
            else {
                // Reached when the ids were already shown and the campaign is not chat.
                log.e("Tried to show notification more than once! " + message.toString());
            }
        }
    }

    /**
     * Returns null for empty JSON and for a model whose isValid check fails, and the caller
     * handles both as an unparseable message.
     */
    private static Notification getNotificationFromGcmIntent(String jsonModel) {
        if (TextUtils.isEmpty(jsonModel)) {
            return null;
        }

        NotificationModel model = (new Gson()).fromJson(jsonModel, NotificationModel.class);
        if (model.isValid()) {
            return new Notification(NotificationType.GCM, model);
        }

        return null;
    }

    /**
     * Only the presence of both keys is checked here. An empty notification value is rejected
     * later by getNotificationFromGcmIntent.
     */
    private static boolean isGcmNotificationIntent(Map<String, String> bundle) {
        return (bundle != null
                && bundle.containsKey("gcmType")
                && bundle.containsKey("notification"));
    }
}
