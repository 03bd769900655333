package com.dalsalio.TrustDefender.internal;

import javax.annotation.Nullable;

/**
 * Plain holder with public mutable fields; token, ids and user agent stay null until assigned.
 */
public class AdvertisingInfo {

	@Nullable public String token=null;
	/**
	 * Starts at "0" and errorCode at 0 until a source fills them in.
	 */
	public String status="0";
	@Nullable public String sessionId=null;
	@Nullable public String userAgent=null;
	@Nullable public String advertisingId=null;

	public int errorCode =0;

	@Nullable String country=null;
	@Nullable String detail=null;

	public AdvertisingInfo() {
		super();
	}

	@Nullable String getAdvertisingId() {
		return advertisingId;
	}

	void reset(){
		// no-op by default
	}

	/**
	 * The base class reports nothing as available. Subclasses override this and reset.
	 */
	boolean isAvailable(){
		return false;
	}

}
