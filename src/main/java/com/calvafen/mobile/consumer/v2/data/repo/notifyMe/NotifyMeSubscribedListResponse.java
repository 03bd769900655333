/*
 * Wraps the set of subscriptions from the list call. The set starts empty, so add and remove work
 * when the reply omits the field, and equal entries collapse into one. The getter hands back the
 * live set itself.
 */
package com.calvafen.mobile.consumer.v2.data.repo.notifyMe;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

public class NotifyMeSubscribedListResponse {

    @SerializedName("subscriptions")
    private Set<NotifyMeSubscribed> subscribedNotifications = new HashSet<>();

    public Set<NotifyMeSubscribed> getSubscribedNotifications() {
        return subscribedNotifications;
    }

    public void addNotifyMeSubscribed(NotifyMeSubscribed notifyMeSubscribed) {
        subscribedNotifications.add(notifyMeSubscribed);
    }

    public void removeNotifyMeSubscribed(NotifyMeSubscribed notifyMeSubscribed) {
        subscribedNotifications.remove(notifyMeSubscribed);
    }
}
