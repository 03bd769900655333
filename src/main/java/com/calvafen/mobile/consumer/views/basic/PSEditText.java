/*
 * Edit text that blocks emoji-like input unless the app-wide mobile config allows it. Every
 * constructor runs init, which reads the config once and adds a symbol-removing filter when emoji
 * input is disabled.
 */
package com.calvafen.mobile.consumer.views.basic;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PSEditText extends AppCompatEditText {
    public PSEditText(Context context) {
        super(context);
        init();
    }


    public PSEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PSEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        // With no config loaded yet, input is left unfiltered.
        if (mobileConfig == null || mobileConfig.shouldEnableEmojiInput()) {
            return;
        }

        addFilter(new RemoveIconFilter());
    }

    public void addFilter(InputFilter filter) {
        // The new filter goes first, ahead of any filters already set; a null filter just
        // re-applies the existing ones, and with none at all setFilters is skipped.
        List<InputFilter> filterList = new ArrayList<>();

        if (filter != null) {
            filterList.add(filter);
        }

        InputFilter[] currentFilters = getFilters();
        if (currentFilters != null) {
            filterList.addAll(Arrays.asList(currentFilters));
        }

        if (filterList.size() > 0) {
            setFilters(filterList.toArray(new InputFilter[filterList.size()]));
        }
    }
}
