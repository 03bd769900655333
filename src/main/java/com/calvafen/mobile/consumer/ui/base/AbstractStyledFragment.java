/*
 * Base fragment that inflates a shared landing layout holding a progress bar and a content frame,
 * colours the bar from the mobile configuration's primary button colour, and leaves filling the
 * frame to subclasses. onCreate reads a layout id string from the arguments. onCreateView then
 * inflates the layout, finds both views, styles the bar, and finally hands the frame to
 * updateLayout, so subclasses can rely on both view fields being set by that point.
 */
package com.calvafen.mobile.consumer.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

@Deprecated
public abstract class AbstractStyledFragment extends AbstractBaseFragment {
    protected static final String ARG_LAYOUT_ID = "layoutId";

    protected String layoutId;

    protected FrameLayout layoutFrame;
    protected SmoothProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment created without arguments returns null here; substituting an empty bundle
        // makes layoutId null instead of throwing.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        layoutId = args.getString(ARG_LAYOUT_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_landing_layout, container, false);

        // Order matters: setupProgressBar and updateLayout use the fields that findAllViews
        // assigns, so calling either one first would dereference null views.
        findAllViews(v);
        setupProgressBar();
        updateLayout(layoutFrame);

        return v;
    }

    /**
     * Subclasses that override this must still assign progressBar and layoutFrame, for example by
     * calling super.
     */
    protected void findAllViews(View view) {
        progressBar = view.findViewById(R.id.layout_progress_bar);
        layoutFrame = view.findViewById(R.id.layoutArea);
    }

    protected void setupProgressBar() {
        // Builds a four-colour cycle for the indeterminate bar: the button colour, a paler and
        // brighter variant of it, white and light grey.
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();

        // Use custom colors for progress bar
        final int colors[] = new int[4];
        final float hsv[] = new float[3];

        // Main color is same as button color
        Color.colorToHSV(mobileConfig.getPrimaryButtonColor(), hsv);
        colors[0] = Color.HSVToColor(hsv);

        // Make a second color by decreasing saturation and increasing brightness, capped at 255
        hsv[1] *= 0.7;      // 70% of the original saturation
        hsv[2] = (float) Math.min(hsv[2] * 1.3, 255); // 30% more brightness
        colors[1] = Color.HSVToColor(hsv);

        // White background
        colors[2] = Color.WHITE;

        // Light grey accent
        colors[3] = Color.LTGRAY;

        progressBar.setSmoothProgressDrawableColors(colors);
        progressBar.setIndeterminate(true);
        // The bar starts hidden; callers must show it when loading begins.
        progressBar.setVisibility(SmoothProgressBar.GONE);
    }

    /**
     * Called once per onCreateView with the content frame, after the progress bar has been styled.
     */
    protected abstract void updateLayout(View layoutFrame);
}
