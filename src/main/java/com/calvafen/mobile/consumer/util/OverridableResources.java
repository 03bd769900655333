/*
 * Every call fetches the Resources and SharedPreferences from the application singleton again, so
 * nothing is held between calls. Setters and removers change only the preferences file, never the
 * resources.
 */
package com.calvafen.mobile.consumer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.calvafen.mobile.consumer.CalvaFenApplication;

/**
 * Lets string and boolean resources be overridden. A value stored in SharedPreferences under the given key
 * takes precedence; otherwise the value of the given resource id is returned.
 */
public class OverridableResources
{
	private static final String PREFERENCES_NAME = "CalvaFenResources";

	private OverridableResources()
	{
	}

	private static Resources getResources()
	{
		return CalvaFenApplication.getInstance().getResources();
	}

	private static SharedPreferences getSharedPrefs()
	{
		return CalvaFenApplication.getInstance().getSharedPreferences( PREFERENCES_NAME, Context.MODE_PRIVATE );
	}

	public static boolean getBoolean( String id, int defaultValue )
	{
		// Checking contains first lets a stored false take effect; the false default is never used
		// because the key is known to exist. A key stored as a string throws ClassCastException
		// here.
		if( getSharedPrefs().contains( id ) )
		{
			return getSharedPrefs().getBoolean( id, false );
		}
		else
		{
			return getResources().getBoolean( defaultValue );
		}
	}

	public static String getString( String id, int defaultValue )
	{
		if( getSharedPrefs().contains( id ) )
		{
			// The "" default is never reached because the key exists, so an override set to an
			// empty string hides the resource value.
			return getSharedPrefs().getString( id, "" );
		}
		else
		{
			return getResources().getString( defaultValue );
		}
	}

	public static void setBoolean( String id, boolean value )
	{
		// apply updates the in-memory preferences at once and writes them to disk in the
		// background, so the next read already sees the new value.
		getSharedPrefs().edit().putBoolean( id, value ).apply();
	}

	public static void setString( String id, String value )
	{
		getSharedPrefs().edit().putString( id, value ).apply();
	}

	/**
	 * Removes every override at once, so all reads fall back to the resources.
	 */
	public static void clearOverriddenSettings()
	{
		getSharedPrefs().edit().clear().apply();
	}

	public static void removePrefrence( String key )
	{
		getSharedPrefs().edit().remove( key ).apply();
	}
}
