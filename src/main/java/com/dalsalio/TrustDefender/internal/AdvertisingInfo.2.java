package com.dalsalio.TrustDefender.internal;

/**
 * Plain holder with public mutable fields; each stays null until assigned.
 */
final class AdvertisingInfo {
    public String token;
    public String errorCode;
    public String advertisingId;
    public String userAgent;
    public String status;
    public String sessionId;

    public AdvertisingInfo() {
        super();
    }

}
