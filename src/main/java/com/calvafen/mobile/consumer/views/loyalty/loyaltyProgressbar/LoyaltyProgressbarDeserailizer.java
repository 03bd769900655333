/*
 * Turns a JSON block description and the user's loyalty profile into a LoyaltyProgressbarConfig.
 * Gson parses the JSON into the private raw model, whose valuesType chooses between lifetime
 * points toward the next tier and current points toward the next reward. Colors missing from the
 * JSON fall back to the mobile config's button colors, and the result is assembled through
 * LoyaltyProgressbarConfig.Builder.
 */
package com.calvafen.mobile.consumer.views.loyalty.loyaltyProgressbar;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyProfileModel;

public class LoyaltyProgressbarDeserailizer {
    /**
     * A single Gson instance is created per deserializer and reused for every call.
     */
    private final Gson gson;

    public LoyaltyProgressbarDeserailizer() {
        this.gson = new Gson();
    }


    public LoyaltyProgressbarConfig deserializeTextField(String serializedBlockField, MobileConfig mobileConfig, LoyaltyProfileModel loyaltyProfileModel) {
        RAWLoyaltyProgressbarModel rawBlockField = gson.fromJson(serializedBlockField, RAWLoyaltyProgressbarModel.class);

        // With a null profile both values stay 0, giving an empty bar whose max is 0.
        int currentPoints = 0;
        int maxForProgress = 0;
        if (loyaltyProfileModel != null) {
            // Compared case-insensitively; any other valuesType, including null, takes the reward
            // branch. Example: lifetime 500 with a next tier at 1000 gives 500 of 1000; with no
            // next tier the max stays 0.
            if (RAWLoyaltyProgressbarModel.TIER_POINTS.equalsIgnoreCase(rawBlockField.source)){
                currentPoints = loyaltyProfileModel.getLifetimePoints();

                if (loyaltyProfileModel.getNextTier() != null) {
                    maxForProgress = loyaltyProfileModel.getNextTier().getPoints();
                }

            } else {
                // Example: 120 current points with 80 still needed gives a max of 200 and progress
                // 120.
                currentPoints = loyaltyProfileModel.getCurrentPoints();

                // Points still needed for the next reward
                int pointsToNextReward = loyaltyProfileModel.getNextRewardPoints();

                // Add what is already in the progress bar and the progress bar max
                maxForProgress = loyaltyProfileModel.getCurrentPoints() + pointsToNextReward;
            }
        }

        // Keeps the bar from overfilling: 1200 lifetime points against a 1000-point tier becomes
        // 1000, and with a max of 0 progress becomes 0.
        if (currentPoints > maxForProgress) {
            currentPoints = maxForProgress;
        }

        // JSON colors are converted with toAndroidColor; otherwise the progress uses the secondary
        // button color and the track uses the primary button color.
        return new LoyaltyProgressbarConfig.Builder()
                .setProgressbarColor(
                        rawBlockField.progressbarColor != null ? rawBlockField.progressbarColor.toAndroidColor() : mobileConfig.getSecondaryButtonColor()
                )
                .setProgressbarTrackColor(
                        rawBlockField.progressbarTrackColor != null ? rawBlockField.progressbarTrackColor.toAndroidColor() : mobileConfig.getPrimaryButtonColor()
                )
                .setProgressbarTrackDrawable(rawBlockField.progressbarTrackDrawable)
                .setHasRoundCorners(rawBlockField.hasRoundCorners)
                .setShowProgressValue(rawBlockField.showProgressValue)
                .setMaxForProgress(maxForProgress)
                .setCurrentProgress(currentPoints)
                .build();
    }

    /**
     * Mirrors the JSON keys named in SerializedName; absent booleans stay false and absent objects
     * or strings stay null.
     */
    private static class RAWLoyaltyProgressbarModel {
        public static final String REWARDS_POINTS = "REWARD_POINTS";
        public static final String TIER_POINTS = "TIER_POINTS";

        @SerializedName("barProgressColor")
        protected ColorModel progressbarColor;

        @SerializedName("barTrackColor")
        protected ColorModel progressbarTrackColor;

        @SerializedName("barTrackDrawable")
        protected String progressbarTrackDrawable;

        @SerializedName("roundCorners")
        protected boolean hasRoundCorners;

        @SerializedName("showProgressValue")
        protected boolean showProgressValue;

        @SerializedName("valuesType")
        protected String source;
    }
}
