/*
 * Shows a single inbox message that arrives as JSON. createIntent serialises the NotificationModel
 * with Gson, and onCreate reads it back and fills the title, text and optional image. onCreate
 * also wires a deep-link button and a delete button through the injected inbox facade. An unread
 * message is marked read as soon as the screen is built, and a delete closes the screen only after
 * the facade reports success.
 */
package com.calvafen.mobile.consumer.ui.messageInbox;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.NotificationModel;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.v2.data.repo.messageInbox.MessageInboxFacade;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * One inbox message: title, text and picture, with a button for its deep link and one to delete
 * it. Opening the message marks it read.
 */
public class MessageDetailActivity extends AbstractStyledActivity {
    private static final String EXTRA_MESSAGE_JSON = "EXTRA_MESSAGE_JSON";

    @Inject
    MessageInboxFacade messageInboxFacade;

    public static Intent createIntent(Context context, NotificationModel message) {
        // The message travels as a Gson JSON string, so the detail screen gets only what Gson
        // serialises of NotificationModel.
        return new Intent(context, MessageDetailActivity.class)
                .putExtra(EXTRA_MESSAGE_JSON, new Gson().toJson(message));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        NotificationModel message = getGsonExtraOrPanic(EXTRA_MESSAGE_JSON, NotificationModel.class);
        // A null message stops setup here, leaving the bare layout with no listeners and no
        // read-status call.
        if (message == null) {
            return;
        }
        setTitleOnActionBar(message.getTitle());
        ((TextView) findViewById(R.id.message_detail_title)).setText(message.getTitle());
        ((TextView) findViewById(R.id.message_detail_message)).setText(message.getMessage());

        ImageView image = findViewById(R.id.message_detail_image);
        // Without a large image URL the image view is removed from the layout instead of being
        // left blank.
        if (message.getLargeImageUrl().isPresent()) {
            Glide.with(this).load(message.getLargeImageUrl().get()).into(image);
        } else {
            image.setVisibility(View.GONE);
        }

        Button deepLinkButton = findViewById(R.id.message_detail_deeplink);
        // The button shows only when the deep link string is non-empty; a null or empty one hides
        // it.
        if (TextUtils.isEmpty(message.getDeeplinkString())) {
            deepLinkButton.setVisibility(View.GONE);
        } else {
            deepLinkButton.setText(message.getDeeplinkLabel());
            // On tap, the message id is recorded on the application and analytics are sent from
            // the link's query parameters, both before the deep link opens.
            deepLinkButton.setOnClickListener(v -> {
                Uri uri = message.getDeepLink();
                CalvaFenApplication.getInstance().setMessageInboxId(message.getNotificationId());
                PSUtils.sendAnalyticsFromUriQueryParameter(CalvaFenApplication.getInstance().getAnalyticsHelper(), uri);
                startActivity(DeepLink.fromUri(uri).getIntent(this));
            });
        }

        // finish runs only in the success callback, so a failed delete leaves the screen open.
        findViewById(R.id.message_detail_delete).setOnClickListener(v ->
                messageInboxFacade.deleteMessage(message.getNotificationId(), ignore -> finish(),
                        new PSErrorListener()));

        // Only unread messages trigger a status call, so reopening a read message makes no
        // request.
        if (message.isUnread()) {
            messageInboxFacade.setMessageStatus(message.getNotificationId(), NotificationModel.MessageStatus.READ);
        }
    }

    @Override
    protected String getCurrentScreen() {
        return "MESSAGE_DETAIL";
    }
}
