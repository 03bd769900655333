/*
 * Checks the action-to-event-name maps built from a merchant id, three boolean flags and a
 * country. For an id without its own table the flags choose between each action's value and its
 * enum name. For the two listed ids, per-country tables override some defaults or replace the map,
 * so that some actions are absent or mapped to an empty name.
 */
package com.calvafen.mobile.consumer.util.analytics.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionMapFactoryTest {

    private static final String RL = "RALPHLAUREN178933";
    private static final String MK = "MICHAELKORS585745";

    @Test
    public void defaultMapUsesValuesOrNamesByFlags() {
        // With every flag false, each action maps to its getValue().
        Map<Action, String> plain = ActionMapFactory.createActionMap("ANY", false, false, false, "US");
        assertEquals(Action.ADD_TO_CART.getValue(), plain.get(Action.ADD_TO_CART));
        assertEquals(Action.ADD_ADDRESS.getValue(), plain.get(Action.ADD_ADDRESS));

        // With only the first flag set, ADD_TO_CART gives "add_to_cart" but ADD_ADDRESS its enum
        // name, so the form differs per action.
        Map<Action, String> custom = ActionMapFactory.createActionMap("ANY", true, false, false, "US");
        assertEquals("add_to_cart", custom.get(Action.ADD_TO_CART));
        assertEquals("ADD_ADDRESS", custom.get(Action.ADD_ADDRESS));

        // With only the second flag set, SEARCH keeps its value while ADD_ADDRESS gives its name.
        Map<Action, String> crash = ActionMapFactory.createActionMap("ANY", false, true, false, "US");
        assertEquals(Action.SEARCH.getValue(), crash.get(Action.SEARCH));
        assertEquals("ADD_ADDRESS", crash.get(Action.ADD_ADDRESS));
    }

    @Test
    public void merchantTablesOverrideOrReplaceTheDefaults() {
        Map<Action, String> rlUs = ActionMapFactory.createActionMap(RL, true, false, false, "US");
        assertEquals("event26", rlUs.get(Action.SEARCH));
        assertEquals("event5", rlUs.get(Action.CHANGE_TAB));
        assertEquals("add_to_cart", rlUs.get(Action.ADD_TO_CART));

        // The lowercase "gb" gives a different map from "US": ADD_TO_CART and CHANGE_TAB change,
        // CART_QUANTITY maps to empty, and TAB_4 and BUY_NOW_CLICK are left out.
        Map<Action, String> rlGb = ActionMapFactory.createActionMap(RL, true, false, false, "gb");
        assertEquals("scAdd", rlGb.get(Action.ADD_TO_CART));
        assertEquals("event29", rlGb.get(Action.CHANGE_TAB));
        assertEquals("", rlGb.get(Action.CART_QUANTITY));
        assertFalse(rlGb.containsKey(Action.TAB_4));
        assertEquals("event329", rlGb.get(Action.ADD_ADDRESS));
        assertFalse(rlGb.containsKey(Action.BUY_NOW_CLICK));

        Map<Action, String> mk = ActionMapFactory.createActionMap(MK, true, true, true, "GB");
        assertEquals("event606", mk.get(Action.TAB_4));
        assertTrue(mk.containsKey(Action.ADD_TO_CART));
        // An empty name differs from an absent key: ADD_TO_CART is present but mapped to nothing.
        assertEquals("", mk.get(Action.ADD_TO_CART));
    }
}
