/*
 * Origin of a Notification; its ordinal is stored in bundles, so order matters.
 */
package com.calvafen.mobile.consumer.models;

public enum NotificationType {
    GCM,
    GEOFENCE
}
