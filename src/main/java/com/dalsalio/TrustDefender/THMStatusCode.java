package com.dalsalio.TrustDefender;

/**
 * How an init or a profile request ended.
 */
public enum THMStatusCode {
    THM_OK,
    /**
     * Returned when a profile is requested before init has succeeded.
     */
    THM_NotYet,
    /**
     * Returned by any init after a successful one.
     */
    THM_Already_Initialised,
    THM_ConfigurationError,
    THM_Connection_Error,
    THM_HostNotFound_Error,
    THM_NetworkTimeout_Error,
    THM_Interrupted_Error,
    THM_Internal_Error
}
