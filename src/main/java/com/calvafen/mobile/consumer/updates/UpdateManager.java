package com.calvafen.mobile.consumer.updates;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.misc.ForcedUpdateActivity;
import com.calvafen.mobile.consumer.v2.data.repo.LayoutRepo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks the backend's update record, a layout with the id {@link #UPDATE_LAYOUT_ID} that holds the
 * current Android app version ("AndroidVersion"), how strongly to ask for it ("AndroidUpdateType":
 * FORCED, MAJOR or NONE) and the latest copies of changed layouts ("Layouts"). Layouts that differ
 * from the stored copies are saved and reported as updated.
 */
public final class UpdateManager {
    public static final String UPDATE_LAYOUT_ID = "AppUpdates";

    /**
     * cancelRequest reaches only the repo passed to the most recent check.
     */
    private static LayoutRepo lastLayoutRepo;
    private static boolean hasSuggestedUpdate = false;

    private UpdateManager() {
    }

    public interface Listener {
        void onUpdateChecked(String currentVersion, UpdateType updateType, List<JSONObject> updatedLayouts);
    }

    /**
     * Returns the request tag for {@link #cancelRequest(String)}, or null when the record was
     * already cached in this process and the listener has been called right away.
     */
    public static String checkForUpdates(LayoutRepo layoutRepo, Listener listener) {
        lastLayoutRepo = layoutRepo;
        return layoutRepo.getLayout(UPDATE_LAYOUT_ID, response -> {
            // Without AndroidVersion the installed version name is reported, so the caller sees no
            // newer version.
            String currentVersion = response.optString("AndroidVersion",
                    CalvaFenApplication.getInstance().getAppVersionName());
            // A missing type arrives as an empty string and maps to NONE.
            UpdateType updateType = UpdateType.fromString(response.optString("AndroidUpdateType"));
            List<JSONObject> updatedLayouts = new ArrayList<>();
            JSONArray layouts = response.optJSONArray("Layouts");
            // A missing Layouts array means no layouts; the loop condition covers it.
            for (int i = 0; layouts != null && i < layouts.length(); i++) {
                JSONObject layout = layouts.optJSONObject(i);
                if (layout == null) {
                    continue;
                }
                JSONObject stored = layoutRepo.loadStoredLayout(layout.optString("LayoutID"));
                // Compared as serialized JSON text, so any textual difference, including key
                // order, counts as an update and is written to the cache.
                if (stored == null || !stored.toString().equals(layout.toString())) {
                    layoutRepo.addLayoutToCache(layout);
                    updatedLayouts.add(layout);
                }
            }
            // Called with an empty list when nothing changed.
            listener.onUpdateChecked(currentVersion, updateType, updatedLayouts);
        });
    }

    public static void cancelRequest(String requestTag) {
        if (lastLayoutRepo != null) {
            lastLayoutRepo.cancelRequest(requestTag);
        }
    }

    /**
     * Replaces the task with the blocking update screen.
     */
    public static void forceAppUpdate(Activity activity) {
        // CLEAR_TASK removes all other screens, so no app screen remains under the update screen.
        Intent intent = new Intent(activity, ForcedUpdateActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void suggestAppUpdate(Activity activity) {
        // Suggested once per run; the check repeats on every resume of the main screen.
        if (activity.isFinishing() || hasSuggestedUpdate) {
            return;
        }
        // Set before showing, so dismissing or choosing later still counts as the one suggestion
        // for this process.
        hasSuggestedUpdate = true;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_suggest_title)
                .setMessage(R.string.update_suggest_message)
                .setPositiveButton(R.string.update_suggest_update, (dialog, which) ->
                        activity.startActivity(getPlayStoreIntent()))
                .setNegativeButton(R.string.update_suggest_later, null)
                .show();
    }

    public static Intent getPlayStoreIntent() {
        String packageName = CalvaFenApplication.getInstance().getPackageName();
        // NEW_TASK lets the intent start from any context, not only an activity.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
