package com.calvafen.mobile.consumer.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Formats a card number as groups of four digits separated by spaces, e.g. "4111 1111 1111 1111".
 */
public class FourDigitCardFormatWatcher implements TextWatcher {

    private static final char SPACE = ' ';

    /**
     * Only afterTextChanged acts. The TextWatcher interface requires these two methods.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reformats from the digits alone, so typed or pasted separators are dropped: "4111-11"
        // becomes "4111 11". No length limit is applied.
        String digits = s.toString().replaceAll("[^0-9]", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                formatted.append(SPACE);
            }
            formatted.append(digits.charAt(i));
        }
        // Replacing the text calls this watcher again; the second pass finds nothing to change.
        if (!formatted.toString().equals(s.toString())) {
            s.replace(0, s.length(), formatted);
        }
    }
}
