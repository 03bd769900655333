/*
 * Holds the group label names and derives a numeric group from a label that contains the text
 * ADDRESS.
 */
package com.calvafen.mobile.consumer.views.form;

public class FormGroupLabels {
    public static final String GROUP_LABEL_ADDRESS = "ADDRESS";
    public static final String GROUP_LABEL_ADDRESS1 = "ADDRESSLINE1";
    public static final String GROUP_LABEL_ADDRESS2 = "ADDRESSLINE2";
    public static final String GROUP_LABEL_ADDRESS_CITY = "CITY";
    public static final String GROUP_LABEL_ADDRESS_POSTAL_CODE = "POSTALCODE";
    public static final String GROUP_LABEL_ADDRESS_STATE = "STATE";
    public static final String GROUP_LABEL_ADDRESS_COUNTRY = "COUNTRY";
    public static final String GROUP_LABEL_ADDRESS_COUNTRY_CODE = "COUNTRYCODE";

    /**
     * Removes every occurrence of ADDRESS, trims the rest and parses it. "ADDRESS 2" gives 2,
     * "ADDRESS" leaves "" and gives 0, and "ADDRESSLINE1" leaves "LINE1" and gives 0. Null or any
     * label without ADDRESS also gives 0.
     */
    public static int getGroup(String groupLabel) {
        int batchGroup = 0;
        if (groupLabel != null && groupLabel.contains(GROUP_LABEL_ADDRESS)) {
            String batchGroupName = groupLabel.replace(GROUP_LABEL_ADDRESS, "").trim();
            try {
                batchGroup = Integer.valueOf(batchGroupName);
            } catch (NumberFormatException ex) {
                batchGroup = 0;
            }
        }
        return batchGroup;
    }
}
