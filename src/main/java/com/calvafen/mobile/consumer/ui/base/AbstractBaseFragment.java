/*
 * Forwards progress-view requests to the host activity when that host is an AbstractBaseActivity,
 * and otherwise does nothing. When the activity is created, the fragment takes over the support
 * action bar only if its arguments carry the flag from getDefaultArgumentsBundle. In that case a
 * styled host sets up the bar itself, any other AppCompat host gets home and title display, and
 * subclasses then adjust the bar through setUpActionBar. On each resume the application's
 * logged-in flag is checked against the backend session, and the session is cleared if it is no
 * longer valid.
 */
package com.calvafen.mobile.consumer.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.layouts.LayoutUiOptions;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragment;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragmentPaginated;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailsFragment;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;

public abstract class AbstractBaseFragment extends Fragment {

	private static String ARG_SHOULD_OWN_ACTION_BAR = "shouldOwnActionBar";

	/*
    Progress View
     */

	public void showProgressView() {
		// The Optional is absent when the fragment is detached or hosted by another activity type,
		// so these progress calls quietly do nothing then.
		Optional<AbstractBaseActivity> baseActivityOptional = getAbstractBaseActivity();
		if (baseActivityOptional.isPresent()) {
			baseActivityOptional.get().showProgressView();
		}
	}

	public void showProgressView(int messageId) {
		// The string is resolved through the fragment's own resources before the host is checked,
		// so unlike the other overloads this one needs the fragment attached.
		showProgressView(getResources().getString(messageId));
	}

	/**
	 * A null message is passed through unchanged, and AbstractBaseActivity then substitutes its
	 * default loading label.
	 */
	protected void showProgressView(String loadingMessage) {
		Optional<AbstractBaseActivity> baseActivityOptional = getAbstractBaseActivity();
		if (baseActivityOptional.isPresent()) {
			baseActivityOptional.get().showProgressView(loadingMessage);
		}
	}

	public void hideProgressView() {
		Optional<AbstractBaseActivity> baseActivityOptional = getAbstractBaseActivity();
		if (baseActivityOptional.isPresent()) {
			baseActivityOptional.get().hideProgressView();
		}
	}


	protected final AnalyticsHelper getAnalyticsHelper() {
		return CalvaFenApplication.getInstance().getAnalyticsHelper();
	}

	protected Optional<AbstractBaseActivity> getAbstractBaseActivity() {
		FragmentActivity activity = getActivity();
		if (activity == null || !(activity instanceof AbstractBaseActivity)) {
			return Optional.absent();
		}
		return Optional.of((AbstractBaseActivity)activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		getLog().d("onActivityCreated called");
		super.onActivityCreated(savedInstanceState);
		FragmentActivity activity = getActivity();

		if (activity instanceof AppCompatActivity && shouldOwnActionBar()) {
			AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
			ActionBar actionBar = appCompatActivity.getSupportActionBar();

			if (activity instanceof AbstractStyledActivity) {
				((AbstractStyledActivity) activity).setupActionBar();
			} else {
				actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
			}
			// Called after the host's own setup, so a subclass's changes to the bar are applied
			// last.
			setUpActionBar(actionBar);
		}
	}

	/**
	 * Subclasses may override this method to customize the action bar
	 */
	protected void setUpActionBar(ActionBar actionBar) {
		// Do nothing by default
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Resets a styled host's action bar to options built from the app-wide mobile config.
		// MainActivity hosts and the layout and product-details fragments are left out of this
		// reset.
		if (getActivity() instanceof AbstractStyledActivity && !(getActivity() instanceof MainActivity)
				&& !(this instanceof LayoutFragment) && !(this instanceof ProductDetailsFragment) && !(this instanceof LayoutFragmentPaginated)) {
			((AbstractStyledActivity) getActivity()).updateActionbarBasedOnLayoutUIOptions(
					new LayoutUiOptions(getMobileConfig(), null), null);
		}
	}

	protected boolean shouldOwnActionBar() {
		Bundle bundle = getArguments();
        // Missing arguments and a missing key both give false, so a fragment never owns the bar
        // unless its arguments came from getDefaultArgumentsBundle(true).
        return bundle != null && bundle.getBoolean(ARG_SHOULD_OWN_ACTION_BAR, false);
	}

	/**
	 * For example, getDefaultArgumentsBundle(true) gives a bundle mapping "shouldOwnActionBar" to
	 * true. Subclasses can add their own entries before calling setArguments.
	 */
	protected static Bundle getDefaultArgumentsBundle(boolean shouldOwnActionBar) {
		Bundle bundle = new Bundle();
		bundle.putBoolean(ARG_SHOULD_OWN_ACTION_BAR, shouldOwnActionBar);
		return bundle;
	}

	@Override public void onResume() {
		getLog().d("onResume called");
		super.onResume();

		// Runs on every resume of every subclass. It flips the shared application flags: loggedIn
		// becomes false and resetApp becomes true, and this class only sets resetApp, never reads
		// it.
		if (CalvaFenApplication.getInstance().loggedIn
				&& !BackendSessionController.hasValidBackendSession()) {
			// user is logged in, but token is no longer valid.  Reset the client.
			BackendSessionController.clearBackendSession();
			CalvaFenApplication.getInstance().loggedIn = false;
			CalvaFenApplication.getInstance().resetApp = true;
		}
	}

    protected MobileConfig getMobileConfig() {
		return MobileConfigManager.getInstance().getMobileConfig();
	}

    /**
     * Called in onActivityCreated and onResume before any other work, so an implementation must
     * not return null.
     */
    protected abstract PsLog getLog();
}
