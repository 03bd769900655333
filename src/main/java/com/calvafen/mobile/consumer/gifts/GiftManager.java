/*
 * Keeps one GiftManager, and the first getInstance call parses the mobile config's extra options
 * into a Gift. It also tracks the user's gift checkbox state and message. The Gift and the message
 * are static, so every caller shares them. clearGift resets the checkbox and the message but keeps
 * the parsed Gift.
 */
package com.calvafen.mobile.consumer.gifts;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.util.PsLog;

public class GiftManager {
    private final static PsLog log = new PsLog(GiftManager.class);
    private static GiftManager instance;
    private static Gift gift;
    private static Gson gson = new Gson();
    private static String giftMessage = null;
    private boolean isCheckSelected = false;

    private GiftManager() {}

    public synchronized static GiftManager getInstance() {
        if (instance == null) {
            instance = new GiftManager();
            // This runs only when the instance is first created, so config changes made later are
            // never parsed into the Gift.
            gift = gson.fromJson(MobileConfigManager.getInstance().getExtraConfigOptions().toString(), Gift.class);
        }
        return instance;
    }

    public Gift getGift() {
        return gift;
    }

    public boolean isCheckSelected() {
        return isCheckSelected;
    }

    public void setCheckSelected(boolean checkSelected) {
        isCheckSelected = checkSelected;
    }

    public static void setGiftMessage(String msg) {
        giftMessage = msg;
    }
    public static String getGiftMessage() {
        return giftMessage;
    }
    public void clearGift() {
        log.i("clearing gift message");
        isCheckSelected = false;
        giftMessage = null;
    }
}
