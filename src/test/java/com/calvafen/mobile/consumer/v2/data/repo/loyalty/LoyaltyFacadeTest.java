package com.calvafen.mobile.consumer.v2.data.repo.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyActivityResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyResponse;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.misc.LoyaltyFragment;
import com.calvafen.mobile.consumer.v2.data.repo.Call;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class LoyaltyFacadeTest {

    @Test
    public void signedInMemberSeesPointsAndActivity() {
        LoginResponse login = Call.signUp(Call.newEmail(), "secret1");
        LoyaltyFacade loyalty = Call.injected(new LoyaltyFragment(), LoyaltyFacade.class);
        Call<LoyaltyResponse> profile = new Call<>();
        loyalty.getLoyaltyProfile(profile.ok, profile.err);
        assertEquals(login.getLoyaltyProfile().get().getLoyaltyId(), profile.get().getLoyaltyProfile().getLoyaltyId());
        assertTrue(profile.value.getLoyaltyProfile().getCurrentPoints() > 0);

        Call<LoyaltyActivityResponse> activity = new Call<>();
        assertTrue(loyalty.getLoyaltyActivity(0, activity.ok, activity.err));
        assertFalse(activity.get().getTransactions().getActivityList().isEmpty());
    }
}
