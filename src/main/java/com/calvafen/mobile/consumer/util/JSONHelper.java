/*
 * Converts org.json values into lists, Android color ints and merged objects, and reads colors by
 * parsing them through Gson into a ColorModel.
 */
package com.calvafen.mobile.consumer.util;

import android.graphics.Color;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ColorModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper
{
	private static final PsLog log = new PsLog( "JSONHelper" );

	/**
	 * Throws JSONException if any element is not an object, so a mixed array yields no partial
	 * list.
	 */
	public static List<JSONObject> toList(JSONArray array) throws JSONException
	{
		List<JSONObject> list = new ArrayList<JSONObject>( array.length() );
		for( int i = 0; i < array.length(); i++ )
		{
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	public static int getColorFromJson(JSONObject colorJson)
	{
		return getColorFromJson( colorJson, Color.DKGRAY );
	}

	/**
	 * Null input, and any JSON that cannot be read as a ColorModel, both end in defaultColor; the
	 * one-argument form uses dark gray.
	 */
	public static int getColorFromJson(JSONObject colorJson, int defaultColor )
	{
		return getColorFromJson( jsonColorToGson( colorJson ), defaultColor );
	}

	public static int getColorFromJson( ColorModel colorJson, int defaultColor )
	{
		if( colorJson == null )
		{
			return defaultColor;
		}
		// Alpha is a fraction scaled to 0–255 and truncated by the cast: a = 0.5 gives 127 and a =
		// 1 gives 255. The r, g and b values are passed through as they are.
		return Color.argb( (int) ( 255 * colorJson.getA() ), colorJson.getR(), colorJson.getG(), colorJson.getB() );
	}

	private static ColorModel jsonColorToGson( JSONObject colorJson )
	{
		if( colorJson == null )
		{
			return null;
		}
		Gson gson = new Gson();
		try
		{
			// Serializing back to a string lets Gson map the fields onto ColorModel; a parse error
			// is swallowed and treated as no color.
			return gson.fromJson( colorJson.toString(), ColorModel.class );
		}
		catch( Exception e )
		{
			return null;
		}
	}

	/**
	 * Returns a new object with every key of base, then every key of override, so override wins on
	 * shared keys; values are shared by reference, not deep-copied. If one side is null the other
	 * is returned itself, and if both are null requireNonNull throws NullPointerException.
	 */
	public static JSONObject mergeJsonObjects( JSONObject base, JSONObject override ) throws JSONException
	{
		if( base == null )
		{
			Objects.requireNonNull( override ) ;
		}

		if( base == null ) return override;
		if( override == null )
		{
			return base;
		}
		JSONObject merged = new JSONObject();

		Iterator<String> baseKeys = base.keys();
		while( baseKeys.hasNext() )
		{
			String key = baseKeys.next();
			merged.put( key, base.get( key ) );
		}
		Iterator<String> overrideKeys = override.keys();
		while( overrideKeys.hasNext() )
		{
			String key = overrideKeys.next();
			merged.put( key, override.get( key ) );
		}
		return merged;
	}
}
