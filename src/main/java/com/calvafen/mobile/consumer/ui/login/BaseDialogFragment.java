/*
 * Gives login dialogs a shared look and a progress overlay. The config is read on attach. Styles
 * and title case are applied once the subclass's view exists, and the window is sized in onStart,
 * when the dialog window exists. Subclasses supply the contents container, title, close icon and
 * progress text. showProgressView and hideProgressView toggle a full-screen layout, added once to
 * the window's decor view, over those contents.
 */
package com.calvafen.mobile.consumer.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.util.PSUtils;

/**
 * Base of the app's styled dialogs: a borderless window at 90% of the screen width, the config's
 * title case and close icon, and a progress overlay that covers the contents while a request runs.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected MobileConfig mc;

    /**
     * Created on the first showProgressView and reused for every later show and hide.
     */
    private View progressView;

    /**
     * The view hidden while the progress overlay shows; null when the dialog has none.
     */
    public abstract View getContentsContainer();

    public abstract TextView getTitleView();

    public abstract ImageView getCloseIcon();

    /**
     * String resource shown under the spinner, or null for the default loading label.
     */
    public abstract Integer getProgressText();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mc = MobileConfigManager.getInstance().getMobileConfig();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the system title bar so the layout's own title view is the only title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The styler takes a ViewGroup; a root that is a single view is left unstyled.
        if (view instanceof ViewGroup) {
            MobileConfigManager.getInstance().getViewGroupStyler().applyStyles((ViewGroup) view);
        }
        if (getTitleView() != null) {
            getTitleView().setAllCaps(mc.isDialogTitleUpperCase());
        }
        ImageView closeIcon = getCloseIcon();
        // The configured icon loads only when a URL is set and the host activity is still alive,
        // since Glide refuses loads for a destroyed activity; otherwise the layout's own icon
        // stays.
        if (closeIcon != null && PSUtils.isActivityAlive(getContext()) && !TextUtils.isEmpty(mc.getDialogCrossIcon())) {
            Glide.with(closeIcon).setDefaultRequestOptions(new RequestOptions().fallback(R.drawable.ic_close_black))
                    .load(mc.getDialogCrossIcon()).into(closeIcon);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The width is 90% of the screen, so a 1080 px screen gives 972 px, and the height
            // wraps the content. The transparent background lets the layout draw its own shape.
            dialog.getWindow().setLayout((int) (LayoutUtils.getScreenWidth() * .9), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void showProgressView() {
        Dialog dialog = getDialog();
        // Does nothing before the dialog exists or after the fragment is detached.
        if (dialog == null || dialog.getWindow() == null || getActivity() == null) {
            return;
        }
        if (progressView == null) {
            ViewGroup decor = (ViewGroup) dialog.getWindow().getDecorView();
            // The decor is passed to the inflater only for layout params; the overlay is added by
            // hand, and only once, because a second add would stack another overlay.
            progressView = getLayoutInflater().inflate(R.layout.progress_full_screen, decor, false);
            decor.addView(progressView);
        }
        progressView.setVisibility(View.VISIBLE);
        if (getContentsContainer() != null) {
            // INVISIBLE rather than GONE keeps the contents' space, so the wrap_content window
            // doesn't shrink under the overlay.
            getContentsContainer().setVisibility(View.INVISIBLE);
        }
        Integer text = getProgressText();
        // A null progress text falls back to the default loading label.
        CalvaFenApplication.getInstance().getImageRepo().setCustomLoadingSpinner(getActivity(),
                mc.getLoadingSpinnerImage(), progressView,
                getString(text != null ? text : R.string.view_full_screen_progress_loading_label));
    }

    /**
     * Can be called before any showProgressView; with no overlay yet it only makes the contents
     * visible.
     */
    public void hideProgressView() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        if (getContentsContainer() != null) {
            getContentsContainer().setVisibility(View.VISIBLE);
        }
    }
}
