package com.calvafen.mobile.consumer.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.ViewHierarchyUtil;
import com.calvafen.mobile.consumer.views.NetworkImageView;

import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for the app's activities: holds the full-screen progress overlay, the intent-extra parsing
 * helpers, the foreground flag and image release on stop.
 */
public abstract class AbstractBaseActivity extends AppCompatActivity {
	private final static PsLog log = new PsLog(AbstractBaseActivity.class);

	/**
	 * Is a progress view being rendered over this activity?
	 */
	private boolean isProgressViewShowing = false;
	/**
	 * Is the activity in the foreground and after onResume()
	 * See {@link CalvaFenApplication#setActivityInForeground(boolean)}
	 */
    protected boolean isActivityActive = true;

    /**
     * Prefixes a key with "com.calvafen.", so makeIntentKey("product") gives
     * "com.calvafen.product".
     */
    protected static String makeIntentKey(String key) {
        return "com.calvafen." + key;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// The locale is applied after the platform onCreate, so resources looked up later in
		// subclass onCreate use the user's chosen language.
		super.onCreate(savedInstanceState);
		// Restore resources according to user settings
		CalvaFenApplication.getInstance().setResourcesLocale();
	}

    /**
     * Alerts the user, logs the message and finishes the activity; the caller still runs on after
     * this returns, which is why callers return right away.
     */
    public void panic(String message) {
        ErrorHelper.alertUser();
        log.e(message);
        finish();
    }

    /**
     * Reads a string extra and deserializes it with Gson. A missing extra or bad JSON ends in
     * panic and a null return, so callers must stop on null.
     */
    protected <T> T getGsonExtraOrPanic(String key, Class<T> classOfT) {
        String gsonString = getIntent().getStringExtra(key);
        if (gsonString == null) {
            panic("Failed to find intent extra: " +  key);
            return null;  // tell java (and static code checkers) that we are done (although it probably won't have gotten here thanks to panic)
        } else {
            T gsonObj;
            try {
                Gson gson = new Gson();
                // Gson returns null rather than throwing for an empty string, so a present but
                // empty extra gives null with no panic.
                gsonObj = gson.fromJson(gsonString, classOfT);
            } catch (JsonSyntaxException e) {
                panic("Failed to parse intent extra: " + key + " was " + gsonString);
                return null;  // tell java (and static code checkers) that we are done (although it probably won't have gotten here thanks to panic)
            }
            return gsonObj;
        }
    }

	/**
	 * Same contract as getGsonExtraOrPanic, but builds an org.json JSONObject; a top-level JSON
	 * array is a parse failure here.
	 */
	protected JSONObject getJsonExtraOrPanic(String key) {
		String gsonString = getIntent().getStringExtra(key);
		if (gsonString == null) {
			panic("Failed to find intent extra: " +  key);
			return null;  // tell java (and static code checkers) that we are done (although it probably won't have gotten here thanks to panic)
		} else {
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(gsonString);
			} catch (JSONException e) {
				panic("Failed to parse intent extra: " + key + " was " + gsonString);
				return null;  // tell java (and static code checkers) that we are done (although it probably won't have gotten here thanks to panic)
			}
			return jsonObj;
		}
	}

    /**
     * Array form of getGsonExtraOrPanic; pass the array class, e.g. Foo[].class, since the generic
     * element type is erased at runtime.
     */
    protected <T> T[] getGsonArrayExtraOrPanic(String key, Class<T[]> classOfT) {
        String gsonString = getIntent().getStringExtra(key);
        if (gsonString == null) {
            panic("Failed to find intent extra: " +  key);
            return null;  // tell java (and static code checkers) that we are done (although it probably won't have gotten here thanks to panic)
        } else {
            T[] gsonObj;
            try {
                Gson gson = new Gson();
                gsonObj = gson.fromJson(gsonString, classOfT);
            } catch (JsonSyntaxException e) {
                panic("Failed to parse intent extra: " + key + " was " + gsonString);
                return null;  // tell java (and static code checkers) that we are done (although it probably won't have gotten here thanks to panic)
            }
            return gsonObj;
        }
    }

	/**
	 * Toggle the soft keyboard
	 */
	public void showKeyboard() {
		// Toggles rather than shows, so calling this while the keyboard is already up hides it.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Uses the decor view's window token, so this works whatever view currently holds focus.
		imm.hideSoftInputFromWindow(getRootView().getWindowToken(), 0);
	}

	/*
	Progress View
	 */

	public void hideProgressView() {
		log.d("Hiding progress view");

		// The overlay is added lazily; hiding before any show still inflates it, so the
		// findViewById below never returns null.
		maybeAddProgressViewLayout();

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// Re-enables the home button that showProgressView disabled, so navigation works again
			// once loading ends.
			actionBar.setHomeButtonEnabled(true);
		}

		View progressViewLayout = findViewById(R.id.full_screen_progress_layout);
		progressViewLayout.setVisibility(View.GONE);

		isProgressViewShowing = false;
	}

	public void showProgressView(int messageId) {
		showProgressView(getResources().getString(messageId));
	}

	/**
	 * Show a full screen progress view with the default loading label
	 */
	public void showProgressView() {
		showProgressView(null);
	}

	/**
	 * A null message falls back to the default loading label string.
	 */
	protected void showProgressView(@Nullable String loadingMessage) {
		log.d("Showing progress view");

		maybeAddProgressViewLayout();

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// Home is disabled while loading so the user can't navigate up under the overlay.
			actionBar.setHomeButtonEnabled(false);
		}

		if (loadingMessage == null) {
			loadingMessage = getResources().getString(R.string.view_full_screen_progress_loading_label);
		}

		View progressViewLayout = findViewById(R.id.full_screen_progress_layout);
		CalvaFenApplication.getInstance().getImageRepo().setCustomLoadingSpinner(this,
				MobileConfigManager.getInstance().getMobileConfig().getLoadingSpinnerImage(),
                progressViewLayout,
                loadingMessage);
		isProgressViewShowing = true;
	}

	public boolean isProgressViewShowing() {
		return isProgressViewShowing;
	}

	/**
	 * add the full_screen_progress_layout to the activity's content view if it's not already there.
	 */
	private void maybeAddProgressViewLayout() {
		// The layout id is the marker that the overlay exists, which keeps repeated show and hide
		// calls from stacking copies.
		if (findViewById(R.id.full_screen_progress_layout) == null) {
			ViewGroup content = findViewById(android.R.id.content);
			// Added as the last child of android.R.id.content so it draws over the activity's own
			// layout.
			View progressLayout = getLayoutInflater().inflate(R.layout.progress_full_screen, null);
			content.addView(progressLayout);
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
		isActivityActive = true;
		// Rebuilds the options menu on every resume so it reflects state changed while the
		// activity was away.
		invalidateOptionsMenu();
        CalvaFenApplication.getInstance().getAnalyticsHelper().collectLifecycleData(this);
        CalvaFenApplication.getInstance().setActivityInForeground(true);
    }

    protected final ViewGroup getRootView() {
		ViewGroup rootView = (ViewGroup)getWindow().getDecorView().getRootView();
        return rootView;
    }

    @Override
    protected void onPause() {
        super.onPause();
		// Cleared before the application's foreground flag so isActivityActive() is already false
		// when others react to the pause.
		isActivityActive = false;
		CalvaFenApplication.getInstance().getAnalyticsHelper().pauseCollectingLifecycleData();
		CalvaFenApplication.getInstance().setActivityInForeground(false);
    }

	@Override
	protected void onStop() {
		// Release the images held by network image views while the activity is not visible
        List<NetworkImageView> networkImageViews = ViewHierarchyUtil.getAllViewsOfType(getRootView(), NetworkImageView.class);
		log.d(String.format("Emptying %d network image view images", networkImageViews.size()));
		for (NetworkImageView networkImageView : networkImageViews) {
			networkImageView.clearImage();
		}
		// The images are cleared before super.onStop so the views still exist and are attached
		// while being emptied.
		super.onStop();
	}

	/**
	 * Get a JSONObject from an after attempting to extract a String intent extra with the key given
	 * @param intentKey The name of the intent extra who's value you want to extract the string of
	 * @return A JSONObject or null if no object could be constructed
	 */
	@Nullable
	protected final JSONObject getJsonObjectIntentExtra(String intentKey) {
		Intent intent = getIntent();
		if (intent == null) {
			log.w("Missing intent from getIntent()");
			return null;
		}

		Bundle extras = intent.getExtras();
		if (extras == null) {
			log.w("Missing extras from getIntent().getExtras()");
			return null;
		}

		String jsonString = extras.getString(intentKey);
		if (jsonString == null) {
			log.d("Missing string value for key: " + intentKey);
			return null;
		}

		try {
			return new JSONObject(jsonString);
		} catch (JSONException e) {
			log.wtf("Problem parsing JSON: " + jsonString, e);
			return null;
		}
	}

	/**
	 * @return True if the activity is in the foreground and active (not paused)
	 */
	public boolean isActivityActive() {
		return isActivityActive;
	}
}
