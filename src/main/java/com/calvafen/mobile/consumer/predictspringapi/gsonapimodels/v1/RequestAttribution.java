/*
 * Holds one attribution entry: its key, display label, reset interval and data type, plus a
 * runtime value and an absolute reset time. The JSON constructor fills the first four with
 * defaults for missing keys, and setResetDate turns an interval in seconds into an epoch-seconds
 * deadline.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.json.JSONObject;

public class RequestAttribution {

    @SerializedName("key")
    private String key;
    @SerializedName("display")
    private String display;
    @SerializedName("resetTime")
    private long resetTime;
    @SerializedName("dataType")
    private String dataType;

    public String getKey() {
        // Null only arises when Gson fills the object and the key is absent, since the constructor
        // stores "".
        return key == null ? "" : key;
    }

    public String getDisplay() {
        return display == null ? "" : display;
    }

    public long getResetTime() {
        return resetTime;
    }

    /**
     * Only "array", in any case, yields ARRAY; null, the default "STRING" and any other text yield
     * STRING.
     */
    public DataType getDataType() {
        if(dataType == null) {
            return DataType.STRING;
        } else if (dataType.equalsIgnoreCase("array")) {
            return DataType.ARRAY;
        } else {
            return DataType.STRING;
        }
    }

    public enum DataType {
        STRING,
        ARRAY
    };

    public RequestAttribution(JSONObject attJSON) {
        this.key = attJSON.optString("key","");
        this.display = attJSON.optString("display","");
        // Defaults to 3600 when the key is missing.
        this.resetTime = attJSON.optLong("resetTime", 60 * 60);
        this.dataType = attJSON.optString("dataType", "STRING");
    }

    private String value;
    // attribute set reset date
    private long resetDate;

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Uses its argument, not the stored field: at epoch second 1,000,000 with 3600 the deadline is
     * 1,003,600.
     */
    public void setResetDate(long resetTime) {
        long currentTime = new Date().getTime() / 1000;
        this.resetDate = currentTime + resetTime;
    }

    public long getResetDate() {
        return resetDate;
    }

    public String getValue() {
        return value;
    }

}
