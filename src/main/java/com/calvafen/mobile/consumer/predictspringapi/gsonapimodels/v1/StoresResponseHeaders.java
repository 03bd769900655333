/*
 * Contract for an object that is given response headers as a name-to-value map.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import java.util.Map;

public interface StoresResponseHeaders {

    public void setResponseHeaders(Map<String, String> headers);

}
