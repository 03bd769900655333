/*
 * One day's store hours as read by Gson. Each key is accepted in lower-case or capitalized form.
 * The entry counts as valid once open, close and day are all present.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.util.AbstractValidatedModel;

public class StoreHoursModel extends AbstractValidatedModel {

    /**
     * The alternate spellings let Gson read "Open" as well as "open". The other fields follow the
     * same pattern.
     */
    @SerializedName(value = "open", alternate = {"Open"})
    private String open;

    @SerializedName(value = "close", alternate = {"Close"})
    private String close;

    @SerializedName(value = "day", alternate = {"Day"})
    private String day;

    @SerializedName(value = "message", alternate = {"Message"})
    private String message;

    public String getOpen() {
        return open;
    }

    public String getClose() {
        return close;
    }

    public String getDay() {
        return day;
    }

    public String getMessage() { return message;}

    /**
     * The message is optional, so only open, close and day must be non-null for the entry to pass.
     */
    @Override
    public boolean isValid() {
        return notNull(open, close, day);
    }

}
