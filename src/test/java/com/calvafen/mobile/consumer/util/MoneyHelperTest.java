/*
 * Checks how amounts are turned into money strings, with the default locale pinned to the US so
 * the symbol and grouping are fixed.
 */
package com.calvafen.mobile.consumer.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoneyHelperTest {

    @Test
    public void wholeAmountsDropTheFractionOnlyWhenAskedAndExact() {
        Locale.setDefault(Locale.US);
        Currency usd = Currency.getInstance("USD");
        // SHOW_NO_DECIMAL drops the fraction of a whole amount, as 5 gives "$5", but 5.50 keeps
        // "$5.50".
        assertEquals("$5", MoneyHelper.bigDecimalToMoneyString(new BigDecimal("5"), usd, MoneyHelper.SHOW_NO_DECIMAL));
        assertEquals("$5.50", MoneyHelper.bigDecimalToMoneyString(new BigDecimal("5.50"), usd, MoneyHelper.SHOW_NO_DECIMAL));
        // A whole three billion still keeps ".00" under the same flag, with grouping commas
        // applied.
        assertEquals("$3,000,000,000.00",
                MoneyHelper.bigDecimalToMoneyString(new BigDecimal("3000000000"), usd, MoneyHelper.SHOW_NO_DECIMAL));
        assertEquals("$5.00", MoneyHelper.bigDecimalToMoneyString(new BigDecimal("5"), usd));
        // A null amount formats as zero.
        assertEquals("$0.00", MoneyHelper.bigDecimalToMoneyString(null, usd, MoneyHelper.SHOW_DECIMAL));
    }
}
