/*
 * Holds the display strings for one loyalty activity row, stored exactly as passed with no null
 * checks or formatting. TransactionLoyaltyRowView reads the date, location, status, amount and
 * points and hides any of them that is null or empty.
 */
package com.calvafen.mobile.consumer.views.loyalty;

public class UILoyaltyActivityModel {
    private final String date;
    private final String description;
    private final String points;
    private final String location;
    private final String status;
    private final String amount;

    /**
     * All six parameters are Strings, so the compiler cannot catch swapped arguments. The order is
     * date, description, points, location, status, amount.
     */
    public UILoyaltyActivityModel(
        final String date,
        final String description,
        final String points,
        final String location,
        final String status,
        final String amount
    ) {
        this.date = date;
        this.description = description;
        this.points = points;
        this.location = location;
        this.status = status;
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getPoints() {
        return points;
    }

    public String getLocation() {
        return location;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }
}
