/*
 * Builds a map of per-SIM properties, first for active subscriptions and then, through a hidden
 * method reached by reflection, for any subscriptions not in the active list. Active entries are
 * keyed by slot index and the others by a running counter; the skip flag is passed on to
 * PropertyRecorder for each text value. The map stays empty below API level 22, where
 * SubscriptionManager first appeared, when the capability check fails, or when no
 * SubscriptionManager is available. A SecurityException is swallowed and any other exception
 * logged, keeping the entries recorded before the failure.
 */
package com.dalsalio.TrustDefender.internal;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

class SimInfoCollector {
    private static final String logTag = ClassTags.tagFor(SimInfoCollector.class);

    @Nonnull
    static HashMap collectSimInfo(final Context context, final boolean skip) {
        HashMap result = new HashMap<>();
        if (Config2.SdkInfo.Current.level >= 22 && Config2.capabilities.isAllowed()) {
            // Holds the ICCID joined with the number for each active SIM, so the second pass can
            // skip them; a null part becomes the text null in both passes, so the match still
            // holds.
            List iccidAndNumber = new ArrayList<String>();
            SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
            if (subscriptionManager == null) {
                return result;
            }

            try {
                //noinspection MissingPermission
                List<SubscriptionInfo> activeSimInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                if (activeSimInfoList != null && activeSimInfoList.size() > 0) {
                    for (SubscriptionInfo sim : activeSimInfoList) {
                        final int slotIndex = sim.getSimSlotIndex();
                        PropertyRecorder.record(sim.getCarrierName().toString(), skip, "cna" + slotIndex, result);
                        PropertyRecorder.record(sim.getDisplayName().toString(), skip, "dna" + slotIndex, result);
                        PropertyRecorder.record(String.valueOf(sim.getIccId()), skip , "ssa" + slotIndex, result);
                        PropertyRecorder.record(sim.getNumber(), skip , "na" + slotIndex, result);
                        PropertyRecorder.record(sim.getCountryIso(), skip , "ca" + slotIndex, result);
                        result.put("ra" + slotIndex, sim.getDataRoaming() == 0 ? "disabled" : "enabled");
                        iccidAndNumber.add(sim.getIccId() + sim.getNumber());
                    }
                }

                // Counter for subscriptions outside the active list, starting at 0 and independent
                // of slot indices.
                int i = 0;

                // Add any SIM that is not in the active list. getAllSubscriptionInfoList()
                // is a hidden API, so it is looked up by reflection.
                Method getAllSubscriptionInfoList = ReflectionUtil.getMethod(SubscriptionManager.class, "getAllSubscriptionInfoList");
                if (getAllSubscriptionInfoList != null) {
                    Object object = ReflectionUtil.invoke(subscriptionManager, getAllSubscriptionInfoList);
                    if (object != null && object instanceof List) {
                        List<SubscriptionInfo> activeSimInfo = (List<SubscriptionInfo>) object;
                        // The second pass runs only when the full list is longer than the active
                        // one; with one active and two total, the unmatched SIM is stored under
                        // cno0, dno0 and so on.
                        if (activeSimInfoList == null || activeSimInfoList.size() < activeSimInfo.size()) {
                            for (SubscriptionInfo sim : activeSimInfo) {
                                if (!iccidAndNumber.contains(sim.getIccId() + sim.getNumber())) {
                                    PropertyRecorder.record(sim.getCarrierName().toString(), skip, "cno" + i, result);
                                    PropertyRecorder.record(sim.getDisplayName().toString(), skip, "dno" + i, result);
                                    PropertyRecorder.record(String.valueOf(sim.getIccId()), skip , "sso" + i, result);
                                    PropertyRecorder.record(sim.getNumber(), skip , "no" + i, result);
                                    PropertyRecorder.record(sim.getCountryIso(), skip , "co" + i, result);
                                    result.put("ro" + i, sim.getDataRoaming() == 0 ? "disabled" : "enabled");
                                    i++;
                                }
                            }
                        }
                    }
                }
            } catch (SecurityException ignored) {
                // ignore exception and continue without sim info
            } catch (Exception e) {
                ClassTags.log(logTag, e.toString());
            }
        }
        return result;
    }
}
