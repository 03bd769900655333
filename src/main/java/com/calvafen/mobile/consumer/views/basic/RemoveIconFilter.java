/*
 * Input filter that rejects a whole insertion if any of its characters is a surrogate or
 * other-symbol; pasting "hi☺" inserts nothing, while "hi" returns null and is kept unchanged.
 */
package com.calvafen.mobile.consumer.views.basic;

import android.text.InputFilter;
import android.text.Spanned;

public class RemoveIconFilter implements InputFilter {
    @Override
    public CharSequence filter(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend) {

        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));

            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                return "";
            }
        }

        return null;
    }
}
