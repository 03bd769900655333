package com.dalsalio.TrustDefender;

public final class Profile {

    /**
     * The session a profile was made for, and how it went.
     */
    public static final class Result {
        private final String sessionID;
        private final THMStatusCode status;

        /**
         * Package-private, so callers receive results but do not build them.
         */
        Result(String sessionID, THMStatusCode status) {
            this.sessionID = sessionID;
            this.status = status;
        }

        public String getSessionID() {
            return sessionID;
        }

        public THMStatusCode getStatus() {
            return status;
        }
    }

    private Profile() {
    }
}
