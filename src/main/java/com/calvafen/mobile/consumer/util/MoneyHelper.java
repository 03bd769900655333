/*
 * Formats BigDecimal amounts as currency strings in the device's default locale. The fraction is
 * dropped only when the caller asks for that and the amount has no fractional part.
 */
package com.calvafen.mobile.consumer.util;

import com.calvafen.mobile.consumer.CalvaFenApplication;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;

public class MoneyHelper
{
	public static final int SHOW_DECIMAL = 1;
	public static final int SHOW_NO_DECIMAL = 0;

	private MoneyHelper()
	{
	}

	public static String bigDecimalToMoneyString( BigDecimal big )
	{
		Currency currency = CalvaFenApplication.getInstance().getCurrency( null );
		return bigDecimalToMoneyString( big, currency, SHOW_DECIMAL );
	}

	public static String bigDecimalToMoneyString( BigDecimal big, Currency currency )
	{
		return bigDecimalToMoneyString( big, currency, SHOW_DECIMAL );
	}

	/**
	 * intValueExact throws when big has a nonzero fraction or does not fit in an int, and that
	 * forces the currency's fraction digits. With SHOW_NO_DECIMAL and a two-digit currency, 12.00
	 * prints with no decimals but 12.50 keeps two. A null amount prints as zero.
	 */
	public static String bigDecimalToMoneyString( BigDecimal big, Currency currency, int cents )
	{
		NumberFormat nf = NumberFormat.getCurrencyInstance();
		int digits = currency.getDefaultFractionDigits();
		nf.setCurrency( currency );

		boolean isCents = false;
		if( big != null )
		{
			try
			{
				big.intValueExact();
				isCents = false;
			}
			catch( ArithmeticException ae )
			{
				isCents = true;
			}
		}

		if( cents != SHOW_NO_DECIMAL || isCents)
		{
			nf.setMaximumFractionDigits( digits );
		}
		else
		{
			nf.setMaximumFractionDigits( 0 );
		}
		return big == null ? nf.format( 0.0 ) :  nf.format( big );
	}
}
