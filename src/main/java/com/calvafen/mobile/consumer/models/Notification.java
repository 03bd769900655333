/*
 * Wraps a validated NotificationModel with the NotificationType that produced it, exposes model
 * fields and drawable ids, and packs itself into an Android Bundle and back. toBundle stores the
 * model as Gson JSON and the type by ordinal, and fromBundle reverses both and reruns the
 * constructor checks.
 */
package com.calvafen.mobile.consumer.models;

import android.os.Bundle;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.NotificationModel;
import com.calvafen.mobile.consumer.util.IconHelper;

/**
 *
 * Extensible Model Object for Notifications
 *
 */
public class Notification {

    private final NotificationModel model;
    private final  NotificationType type;
    public Notification (NotificationType type, NotificationModel model) {
        // A null model, an invalid model or a null type all fail fast here, so every instance
        // holds a valid model.
        Preconditions.checkNotNull(model);
        Preconditions.checkArgument(model.isValid());
        Preconditions.checkNotNull(type);
        this.model = model;
        this.type = type;
    }

    public NotificationType getType() {
        return type;
    }

    public String getNotificationId() {
        return model.getId();
    }

    public String getCampaignId() {
        return model.getCampaignId();
    }

    public int getIconResourceId() {
        return IconHelper.getIconResourceId(model.getIcon(), R.drawable.ic_stat_promo1);
    }

    public String getTitle() {
        return model.getTitle();
    }

    public int getAttachmentUrlId() {
        return IconHelper.getIconResourceId(model.getAttachmentUrl(), R.drawable.ic_stat_promo1);
    }
    public NotificationModel getModel() {
        return model;
    }

    public Bundle toBundle() {
        Gson gson = new Gson();
        Bundle data = new Bundle();
        data.putString("model", gson.toJson(model));
        // The type is stored by ordinal, so reordering NotificationType changes how existing
        // bundles decode.
        data.putInt("type", type.ordinal());
        return data;
    }

    /**
     * A missing "type" key reads as 0, which is GCM; a missing "model" key makes Gson return null,
     * which the constructor then rejects.
     */
    public static Notification fromBundle(Bundle bundle) {
        Gson gson = new Gson();
        return new Notification(
                NotificationType.values()[bundle.getInt("type")],
                gson.fromJson(bundle.getString("model"), NotificationModel.class));
    }

    @Override
    public String toString() {
        return "Notification{" +
                "model=" + model +
                ", type=" + type +
                '}';
    }
}
