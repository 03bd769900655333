/*
 * Fans analytics calls out to a set of DMP wrappers. The initialize methods add at most one
 * wrapper of each type by scanning the set with instanceof. Branch and in-app wrappers are created
 * once and never set up again, while an existing Krux or Aldabex wrapper is passed the new config
 * each time. trackScreen and sendEvent skip empty names, then hand the call to each wrapper, and
 * each wrapper applies its own checks.
 */
package com.calvafen.mobile.consumer.util.analytics.dmp;

import android.content.Context;
import android.text.TextUtils;

import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.branch.BranchAnalyticsWrapper;
import com.calvafen.mobile.consumer.util.analytics.aldabex.AldabexWrapper;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.DMPVariable;
import com.calvafen.mobile.consumer.util.analytics.ps.PSInAppAnalyticsWrapper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This is a wrapper that will send commands to different DMPs, depending on what the active DMPs are presently
 */

public class MasterDMPWrapper {

    private static final PsLog log = new PsLog(MasterDMPWrapper.class);

    /**
     * Passed unchanged to every wrapper's initialize.
     */
    private final Map<Action, String> actionMap;

    /**
     * A HashSet, so the order in which wrappers receive calls is not defined. The one-per-type
     * rule comes from the instanceof scans, not from the set itself.
     */
    private final Set<DMPWrapper> dmpWrapperList;

    public MasterDMPWrapper(Map<Action, String> dmpMap) {
        dmpWrapperList = new HashSet<>();
        actionMap = dmpMap;
    }

    /**
     * The first call creates and sets up the wrapper with a null config. Later calls change
     * nothing, even when isActive differs.
     */
    public void initializeBranch(Context context, boolean isActive) {
        boolean alreadyInitialized = false;

        for (DMPWrapper dmp: dmpWrapperList) {
            if (dmp instanceof BranchAnalyticsWrapper) {
                alreadyInitialized = true;
                break;
            }
        }

        if (!alreadyInitialized) {
            BranchAnalyticsWrapper branchAnalyticsWrapper = new BranchAnalyticsWrapper();
            branchAnalyticsWrapper.initialize(context, null, isActive, actionMap);
            dmpWrapperList.add(branchAnalyticsWrapper);
        }
    }

    /**
     * Works like initializeBranch. An existing in-app wrapper is kept as it is.
     */
    public void initializePSAnalytics(Context context, boolean isActive) {
        boolean alreadyInitialized = false;

        for (DMPWrapper dmp: dmpWrapperList) {
            if (dmp instanceof PSInAppAnalyticsWrapper) {
                alreadyInitialized = true;
                break;
            }
        }

        if (!alreadyInitialized) {
            PSInAppAnalyticsWrapper wrapper = new PSInAppAnalyticsWrapper();
            wrapper.initialize(context, null, isActive, actionMap);
            dmpWrapperList.add(wrapper);
        }
    }

    /**
     * Reuses the stored wrapper when there is one. Calling with "c1" and then "c2" sets up the
     * same instance twice, while "c1" twice sets it up once.
     */
    public KruxWrapper initializeKrux(Context context, String krux, boolean isActive) {
        KruxWrapper kruxWrapper = null;
        boolean alreadyInitialized = false;

        for (DMPWrapper dmp: dmpWrapperList) {
            if (dmp instanceof KruxWrapper) {
                alreadyInitialized = true;
                kruxWrapper = (KruxWrapper)dmp;
                // Initialize returns this, so the reassignment keeps the same instance that is
                // already in the set.
                kruxWrapper = kruxWrapper.initialize(context, krux, isActive, actionMap);
                break;
            }
        }

        if (!alreadyInitialized) {
            kruxWrapper = new KruxWrapper();
            kruxWrapper = kruxWrapper.initialize(context, krux, isActive, actionMap);
            // The wrapper is added even when initialize skipped setup, for example with a null
            // context. It then ignores calls until a later initializeKrux with a usable config.
            dmpWrapperList.add(kruxWrapper);
        }

        return kruxWrapper;
    }

    /**
     * Same re-initialize-or-create pattern as initializeKrux; the siteId change check lives in
     * AldabexWrapper.
     */
    public AldabexWrapper initializeAldabex(Context context, String siteId, boolean isActive) {
        AldabexWrapper aldabexWrapper = null;
        boolean alreadyInitialized = false;

        for (DMPWrapper dmp: dmpWrapperList) {
            if (dmp instanceof AldabexWrapper) {
                alreadyInitialized = true;
                aldabexWrapper = (AldabexWrapper)dmp;
                aldabexWrapper = aldabexWrapper.initialize(context, siteId, isActive, actionMap);
                break;
            }
        }

        if (!alreadyInitialized) {
            aldabexWrapper = new AldabexWrapper();
            aldabexWrapper = aldabexWrapper.initialize(context, siteId, isActive, actionMap);
            // Added even if setup was skipped because the installation ID is still empty. A later
            // initializeAldabex with the same siteId can then complete setup.
            dmpWrapperList.add(aldabexWrapper);
        }

        return aldabexWrapper;
    }

    public void trackScreen(final String screenName, Map<DMPVariable, String> event) {
        // An empty name returns before logging and before any wrapper sees the call.
        if (TextUtils.isEmpty(screenName)) {
            return;
        }

        logDMPData(event, true);

        for (DMPWrapper dmp: dmpWrapperList) {
            dmp.trackScreen(screenName, event);
        }
    }

    public void sendEvent(String eventName, Map<DMPVariable, String> event) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        logDMPData(event, false);

        for (DMPWrapper dmp: dmpWrapperList) {
            dmp.sendEvent(eventName, event);
        }
    }

    /**
     * No empty check is made here. A null or empty uid reaches every wrapper, and each one decides
     * what to do with it.
     */
    public void setAccountId(String uid) {
        for (DMPWrapper dmp: dmpWrapperList) {
            dmp.setAccountId(uid);
        }
    }

    public void setAppSourceLaunch(String launchSource) {
        for (DMPWrapper dmp: dmpWrapperList) {
            dmp.setAppSourceLaunch(launchSource);
        }
    }

    private void logDMPData(Map<DMPVariable, String> event, boolean isScreen) {
    }
}
