/*
 * Robolectric tests that build LoyaltyProgressbarView from JSON configs read by
 * LoyaltyProgressbarDeserailizer against a LoyaltyProfileModel parsed with Gson. They then check
 * the ProgressBar's max and progress, and the progress label's visibility, text and position. One
 * profile is shown in the default mode and in TIER_POINTS mode. A profile without nextTier is then
 * laid out to check where the label sits.
 */
package com.calvafen.mobile.consumer.views.loyalty.loyaltyProgressbar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyProfileModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoyaltyProgressbarViewTest {

    /**
     * Colour fields shared by every config below; each test wraps them in braces together with its
     * own extra fields.
     */
    private static final String COLORS = "barProgressColor:{r:0,g:128,b:0,a:1},barTrackColor:{r:200,g:200,b:200,a:1}";

    @Test
    public void barShowsRewardOrTierPointsClampedToTheGoal() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoyaltyProfileModel profile = new Gson().fromJson(
                "{currentPoints:30,lifetimePoints:500,nextRewardPoints:70,nextTier:{points:400}}", LoyaltyProfileModel.class);
        LoyaltyProgressbarDeserailizer deserializer = new LoyaltyProgressbarDeserailizer();

        // With no valuesType, the assertions expect a max of 100 (currentPoints 30 plus
        // nextRewardPoints 70) and progress 30, and the label shows 30 because showProgressValue
        // is true.
        LoyaltyProgressbarView rewards = new LoyaltyProgressbarView(activity,
                deserializer.deserializeTextField("{" + COLORS + ",showProgressValue:true}", null, profile));
        ProgressBar bar = rewards.findViewById(R.id.loyalty_progressbar);
        assertEquals(100, bar.getMax());
        assertEquals(30, bar.getProgress());
        TextView label = rewards.findViewById(R.id.loyalty_progressbar_progress_label);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("30", label.getText().toString());

        // In TIER_POINTS mode the expected max is nextTier.points 400, and lifetimePoints 500 is
        // held at that 400. Without showProgressValue the label is expected to be GONE.
        LoyaltyProgressbarView tier = new LoyaltyProgressbarView(activity,
                deserializer.deserializeTextField("{" + COLORS + ",valuesType:'TIER_POINTS',roundCorners:true}", null, profile));
        bar = tier.findViewById(R.id.loyalty_progressbar);
        assertEquals(400, bar.getMax());
        assertEquals(400, bar.getProgress());
        assertEquals(View.GONE, tier.findViewById(R.id.loyalty_progressbar_progress_label).getVisibility());
    }

    @Test
    public void labelStaysAtTheStartOfTheBarWhenThereIsNoNextTier() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoyaltyProfileModel profile = new Gson().fromJson(
                "{currentPoints:30,lifetimePoints:500,nextRewardPoints:70}", LoyaltyProfileModel.class);
        LoyaltyProgressbarView tier = new LoyaltyProgressbarView(activity, new LoyaltyProgressbarDeserailizer()
                .deserializeTextField("{" + COLORS + ",valuesType:'TIER_POINTS',showProgressValue:true}", null, profile));
        // Attaching the view and idling the main looper lets layout run, so getLeft and getX hold
        // laid-out values.
        activity.setContentView(tier);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        TextView label = tier.findViewById(R.id.loyalty_progressbar_progress_label);
        // Without nextTier the expected max is 0, and the label's x must equal its left edge, so
        // it is not shifted along the bar.
        assertEquals(0, ((ProgressBar) tier.findViewById(R.id.loyalty_progressbar)).getMax());
        assertEquals(label.getLeft(), label.getX(), 0f);
    }
}
