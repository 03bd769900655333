package com.dalsalio.TrustDefender.internal;

import javax.annotation.Nullable;

public class AdvertisingInfo {

	@Nullable String token=null;
	/**
	 * Starts at "0" and errorCode at 0 until a source fills them in.
	 */
	String status="0";
	@Nullable String sessionId=null;
	@Nullable String userAgent=null;
	@Nullable public String advertisingId=null;

	int errorCode =0;

	@Nullable String country=null;
	@Nullable String detail=null;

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
