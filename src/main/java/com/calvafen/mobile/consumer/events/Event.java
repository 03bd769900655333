package com.calvafen.mobile.consumer.events;

import android.content.Context;
import android.text.format.DateUtils;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an event: what it is, where and when it takes place, and when its goods are
 * handed out. Times are epoch milliseconds.
 */
public class Event {
    @SerializedName("eventId")
    private String eventId;

    @SerializedName("eventName")
    private String eventName;

    @SerializedName("eventDescription")
    private String eventDescription;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("contactEmail")
    private String contactEmail;

    /**
     * The times are boxed, so a field missing from the JSON stays null instead of becoming 0.
     */
    @SerializedName("eventStartTime")
    private Long eventStartTime;

    @SerializedName("eventEndTime")
    private Long eventEndTime;

    @SerializedName("distributionStartTime")
    private Long distributionStartTime;

    @SerializedName("distributionEndTime")
    private Long distributionEndTime;

    @SerializedName("locationName")
    private String locationName;

    @SerializedName("addressLine1")
    private String addressLine1;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("postalCode")
    private String postalCode;

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public Long getEventStartTime() {
        return eventStartTime;
    }

    public Long getEventEndTime() {
        return eventEndTime;
    }

    /**
     * Place name, street, city, state and postal code joined by ", ", leaving out empty parts; ""
     * when none is set.
     */
    public String buildLocationString() {
        // Example: locationName "Hall", city "Springfield", state "" and the rest null give "Hall,
        // Springfield".
        return Joiner.on(", ").skipNulls().join(Strings.emptyToNull(locationName), Strings.emptyToNull(addressLine1),
                Strings.emptyToNull(city), Strings.emptyToNull(state), Strings.emptyToNull(postalCode));
    }

    /**
     * The distribution period as a localized date and time range; a missing end gives the start
     * alone, and a missing start gives "".
     */
    public String getDistributionDatesString(Context context) {
        if (distributionStartTime == null) {
            return "";
        }
        // With no end time, the range runs from the start to the start, which shows a single date
        // and time.
        long end = distributionEndTime == null ? distributionStartTime : distributionEndTime;
        // The context sets the locale and the 12- or 24-hour clock used for the text.
        return DateUtils.formatDateRange(context, distributionStartTime, end,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }
}
