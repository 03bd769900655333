/*
 * Package-private kinds of product impressions, each paired with a display name; search results is
 * the only kind.
 */
package com.calvafen.mobile.consumer.util.analytics;

enum ImpressionTypes {

    SEARCH_RESULTS("Search Results");

    private final String humanReadableName;

    ImpressionTypes(String humanReadableName) {
        this.humanReadableName = humanReadableName;
    }

    public String getHumanReadableName() {
        return humanReadableName;
    }
}
