/*
 * Builds a list of delivery dates from an offset in days and a count.
 */
package com.calvafen.mobile.consumer.mobileconfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class MobileConfigHelper {

    public MobileConfigHelper() {
    }

    /**
     * Returns null if either argument is null or negative, and an empty list if the count is zero.
     * For example, offset 2 and count 3 give dates 2, 3 and 4 days from now, each at the current
     * time of day.
     */
    public ArrayList<Date> calculateDeliveryDays (Integer radiusDaysFromNow,
                                                                Integer availableDeliveryDays)  {
        if (radiusDaysFromNow == null || availableDeliveryDays == null ||
                radiusDaysFromNow < 0 || availableDeliveryDays < 0) {
            return null;
        }

        ArrayList<Date> deliveryDates = new ArrayList<Date>();

        for ( int i=0; i < availableDeliveryDays; i++) {
            // The current time is read again on each pass, so later entries can be a few
            // milliseconds later than whole days apart.
            long startingTime = (new Date()).getTime();

            long dateTime = startingTime + TimeUnit.MILLISECONDS.convert(
                    radiusDaysFromNow + i, TimeUnit.DAYS);
            Date date = new Date(dateTime);
            deliveryDates.add(date);
        }

        return deliveryDates;
    }
}
