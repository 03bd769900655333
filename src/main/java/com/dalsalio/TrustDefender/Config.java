package com.dalsalio.TrustDefender;

import android.content.Context;

/**
 * What TrustDefender.init needs: the app's context, the org id and the profiling server.
 */
public class Config {
    /**
     * Read directly by TrustDefender.init, which rejects a null context or an empty org id or
     * server.
     */
    String fpServer;
    Context context;
    String orgId;

    /**
     * A host, reached over https, or a base URL with its scheme.
     */
    public Config setFPServer(String fpServer) {
        this.fpServer = fpServer;
        return this;
    }

    /**
     * Only the application context of this is kept by init.
     */
    public Config setContext(Context context) {
        this.context = context;
        return this;
    }

    public Config setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }
}
