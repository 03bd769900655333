/*
 * Maps font family names to asset file paths for the current merchant and caches the Typeface
 * built from each path. The path table is filled lazily by initFonts on the first call to any
 * lookup, keyed on the prefix of the application's merchant id, and initDone stops it being
 * rebuilt on later lookups. getCustomFont builds and caches typefaces, isAvailableCustomFont goes
 * through the same path but turns failures into false, and addFontHeadersToBody turns the whole
 * path table into CSS @font-face rules for HTML content. Both maps are static and shared by every
 * caller in the process.
 */
package com.calvafen.mobile.consumer.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.google.common.collect.Maps;
import com.calvafen.mobile.consumer.CalvaFenApplication;

import java.util.HashMap;
import java.util.Map;

public class FontManager
{
	private static final PsLog log = new PsLog( FontManager.class );

	/**
	 * Family name to asset path, relative to the assets root, as passed to
	 * Typeface.createFromAsset. Filled only by initFonts, and its full key set is what
	 * addFontHeadersToBody emits.
	 */
	private static final Map< String, String > FONT_PATH_MAP = Maps.newHashMap();
	/**
	 * Set at the end of initFonts; every public lookup checks it first, so the table is built
	 * once, even when no merchant prefix matched and the table stayed empty.
	 */
	private static boolean initDone = false;
	/**
	 * Cache of typefaces already built, keyed by the same family name. Only names listed in
	 * FONT_PATH_MAP are added, and only after createFromAsset returns, so a failed build leaves no
	 * entry and is tried again on the next request.
	 */
	private static final Map< String, Typeface > TYPEFACE_MAP = new HashMap<>();

	private FontManager()
	{
	}

	/**
	 * Reports whether a family can actually be loaded, not just whether it is listed. A listed
	 * name that is not yet cached is built through getCustomFont as a side effect, so a true
	 * result also fills the cache. Null or unlisted names return false without touching the
	 * assets.
	 */
	public static boolean isAvailableCustomFont( AssetManager assets, String name )
	{
		if( !initDone )
		{
			initFonts();
		}
		if( name != null && FONT_PATH_MAP.containsKey( name ) )
		{
			if( TYPEFACE_MAP.containsKey( name ) )
			{
				return true;
			}
			else
			{
				// createFromAsset throws if the asset cannot be loaded; catching here turns that
				// into false instead of passing the exception to the caller.
				try
				{
					// The returned Typeface is dropped; the call is made for its caching side
					// effect and to find out whether it throws.
					getCustomFont( assets, name );
					return true;
				}
				catch( Exception e )
				{
					e.printStackTrace();
					log.e( "Unable to create typeface " + name + e );
					return false;
				}
			}
		}

		return false;
	}

	/**
	 * Returns the cached or newly built typeface for a listed family, or Typeface.DEFAULT for
	 * anything else. Unlike isAvailableCustomFont, a failure to load the asset is not caught here
	 * and reaches the caller.
	 */
	public static Typeface getCustomFont( AssetManager assets, String name )
	{
		if( !initDone )
		{
			initFonts();
		}
		if( !( TYPEFACE_MAP.containsKey( name ) ) )
		{
			// Null and unlisted names end here: for a null name, TYPEFACE_MAP.containsKey(null) is
			// false and FONT_PATH_MAP.get(null) is null, so DEFAULT comes back. The fallback is
			// not cached, so a later lookup of the same name checks the table again.
			if( FONT_PATH_MAP.get( name ) == null )
			{
				return Typeface.DEFAULT;
			}
			// Built once per name; later calls with the same name get this same instance back from
			// the cache.
			TYPEFACE_MAP.put( name, Typeface.createFromAsset(assets, FONT_PATH_MAP.get(name) ) );
		}
		return TYPEFACE_MAP.get( name );
	}

	/**
	 * Fills FONT_PATH_MAP from the merchant id, then sets initDone. It adds entries without
	 * clearing the table, so a repeated call with an unchanged merchant id just puts the same keys
	 * again.
	 */
	public static void initFonts()
	{
		// merchantId must be non-null here, since startsWith is called on it directly.
		String merchantId = CalvaFenApplication.getInstance().merchantId;
		// The branches form an else-if chain tested in order, so only the first prefix the
		// merchant id starts with contributes fonts. An id that matches none leaves the table
		// empty, and every lookup then falls back to Typeface.DEFAULT.
		if( merchantId.startsWith( "TORRID" ))
		{
			FONT_PATH_MAP.put( "Proxima Nova Light", "fonts/ProximaNovaLight.otf" );
			FONT_PATH_MAP.put( "Roboto Bold", "fonts/RobotoCondensed-Bold.ttf" );
			FONT_PATH_MAP.put( "Roboto Bold Italic", "fonts/RobotoCondensed-BoldItalic.ttf" );
			FONT_PATH_MAP.put( "Roboto Italic", "fonts/RobotoCondensed-Italic.ttf" );
			FONT_PATH_MAP.put( "Roboto Light", "fonts/RobotoCondensed-Light.ttf" );
			FONT_PATH_MAP.put( "Roboto LightItalic", "fonts/RobotoCondensed-LightItalic.ttf" );
			FONT_PATH_MAP.put( "Roboto Regular", "fonts/RobotoCondensed-Regular.ttf" );
			// Some families are listed both under a bare family name and under a weighted name
			// that point to the same file, so either name resolves. Each name still gets its own
			// Typeface built and cached.
			FONT_PATH_MAP.put( "Roboto", "fonts/RobotoCondensed-Regular.ttf" );
			FONT_PATH_MAP.put( "Lato Black", "fonts/Lato-Black.ttf" );
			FONT_PATH_MAP.put( "Lato Bold", "fonts/Lato-Bold.ttf" );
			FONT_PATH_MAP.put( "Lato Light", "fonts/Lato-Light.ttf" );
			FONT_PATH_MAP.put( "Lato Regular", "fonts/Lato-Regular.ttf" );
			FONT_PATH_MAP.put( "Lato", "fonts/Lato-Regular.ttf" );
			FONT_PATH_MAP.put( "WildernessTypeface-Alt", "fonts/WildernessTypeface-Alt.ttf" );
			FONT_PATH_MAP.put( "WildernessTypeface-Regular", "fonts/WildernessTypeface-Regular.ttf" );
		}
		else if( merchantId.startsWith( "CLAIRES" ))
		{
			FONT_PATH_MAP.put( "Sofia Pro", "fonts/sofiaproregular.otf" );
		}
		else if( merchantId.startsWith( "HOTTOPIC" ))
		{
			FONT_PATH_MAP.put( "Roboto Bold", "fonts/RobotoCondensed-Bold.ttf" );
			FONT_PATH_MAP.put( "Roboto Bold Italic", "fonts/RobotoCondensed-BoldItalic.ttf" );
			FONT_PATH_MAP.put( "Roboto Italic", "fonts/RobotoCondensed-Italic.ttf" );
			FONT_PATH_MAP.put( "Roboto Light", "fonts/RobotoCondensed-Light.ttf" );
			FONT_PATH_MAP.put( "Roboto LightItalic", "fonts/RobotoCondensed-LightItalic.ttf" );
			FONT_PATH_MAP.put( "Roboto Regular", "fonts/RobotoCondensed-Regular.ttf" );
			FONT_PATH_MAP.put( "Roboto", "fonts/RobotoCondensed-Regular.ttf" );
		}
		else if( merchantId.startsWith( "NYCOMPANY" ) )
		{
			FONT_PATH_MAP.put( "Proxima Nova", "fonts/MarkSimonson-ProximaNova.otf" );
			FONT_PATH_MAP.put( "Proxima Nova A", "fonts/MarkSimonson-ProximaNovaA.otf" );
			FONT_PATH_MAP.put( "Proxima Nova S", "fonts/MarkSimonson-ProximaNovaS.otf" );
		}
		else if( merchantId.startsWith( "DXL" ) )
		{
			FONT_PATH_MAP.put( "Swiss721BlackCondensedBT", "fonts/Swiss721BlackCondensedBT.ttf" );
			FONT_PATH_MAP.put( "Swiss721BT-BlackCondensed", "fonts/Swiss721BT-BlackCondensed.ttf" );
			FONT_PATH_MAP.put( "Swiss721BT-BlackExtended", "fonts/Swiss721BT-BlackExtended.ttf" );
			FONT_PATH_MAP.put( "Swiss721BT-Bold", "fonts/Swiss721BT-Bold.ttf" );
			FONT_PATH_MAP.put( "Swiss721BT-BoldCondensed", "fonts/Swiss721BT-BoldCondensed.ttf" );
			FONT_PATH_MAP.put( "Swiss721BT-BoldExtended", "fonts/Swiss721BT-BoldExtended.ttf" );
			FONT_PATH_MAP.put( "fonts/Swiss721BT-Heavy", "fonts/Swiss721BT-Heavy.ttf" );
			FONT_PATH_MAP.put( "Swiss721BT-Light", "fonts/Swiss721BT-Light.ttf" );
			FONT_PATH_MAP.put( "Swiss721BT-LightCondensed", "fonts/Swiss721BT-LightCondensed.ttf" );
			// The asset lookup uses each path string exactly as
			// written.
			FONT_PATH_MAP.put( "Swiss721BT-LightExtended", "fonts/Swiss721BT-LightExtended.ttf" );
			FONT_PATH_MAP.put( "Swiss721BT-RomanCondensed", "fonts/Swiss721BT-RomanCondensed.ttf" );
			FONT_PATH_MAP.put( "Swiss721BT-Thin", "fonts/Swiss721BT-Thin.ttf" );

			FONT_PATH_MAP.put( "Arial", "fonts/Arial.ttf" );
		}
		else if( merchantId.startsWith( "BOXLUNCH" ) )
		{
			FONT_PATH_MAP.put( "AkzidenzGroteskBQ-Bold", "fonts/AkzidenzGrotesk-Bold.otf" );
			FONT_PATH_MAP.put( "AkzidenzGroteskBQ-Reg", "fonts/AkzidenzGrotesk-Regular.otf" );
			FONT_PATH_MAP.put( "AkzidenzGroteskBQ", "fonts/AkzidenzGrotesk-Regular.otf" );
		}
		else if( merchantId.startsWith( "TSI" ) )
		{
			FONT_PATH_MAP.put( "Meiryo", "fonts/Meiryo-01.ttf" );
			FONT_PATH_MAP.put( "YuGothic", "fonts/YuGothic-Regular-01.ttf" );
		}
		else if( merchantId.startsWith( "MICHAELKORS" ) )
		{
			FONT_PATH_MAP.put( "Gotham-Light", "fonts/Gotham-Light.ttf" );
			FONT_PATH_MAP.put( "Gotham-Book", "fonts/Gotham-Book.ttf" );
			FONT_PATH_MAP.put( "Gotham-Medium", "fonts/Gotham-Medium.ttf" );
			FONT_PATH_MAP.put( "Gotham-Bold", "fonts/Gotham-Bold.ttf" );
			FONT_PATH_MAP.put( "Gotham", "fonts/Gotham-Medium.ttf" );
			FONT_PATH_MAP.put( "KorsSansGate-Book", "fonts/korssansagate-book.ttf" );
			FONT_PATH_MAP.put( "KorsSansGate-Medium", "fonts/korssansagate-medium.ttf" );
			FONT_PATH_MAP.put( "KorsSans-Light", "fonts/korssans-light.ttf" );
			FONT_PATH_MAP.put( "KorsSans-Medium", "fonts/korssans-medium.ttf" );
			FONT_PATH_MAP.put( "KorsSans-Book", "fonts/korssans-book.ttf" );
			FONT_PATH_MAP.put( "Didot", "fonts/didot.ttf" );
			FONT_PATH_MAP.put( "Caslon540BT", "fonts/Caslon540BT-Italic.ttf" );
		}
		else if( merchantId.startsWith( "RALPH" ))
		{
			FONT_PATH_MAP.put( "Gotham-Black", "fonts/Gotham-Black.otf" );
			FONT_PATH_MAP.put( "Gotham-BlackItalic", "fonts/Gotham-BlackItalic.otf" );
			FONT_PATH_MAP.put( "Gotham-Bold", "fonts/Gotham-Bold.otf" );
			FONT_PATH_MAP.put( "Gotham-BoldItalic", "fonts/Gotham-BoldItalic.otf" );
			FONT_PATH_MAP.put( "Gotham-Book", "fonts/Gotham-Book.otf" );
			FONT_PATH_MAP.put( "Gotham-BookItalic", "fonts/Gotham-BookItalic.otf" );
			FONT_PATH_MAP.put( "Gotham-ExtraLight", "fonts/Gotham-ExtraLight.otf" );
			FONT_PATH_MAP.put( "Gotham-ExtraLightItalic", "fonts/Gotham-ExtraLightItalic.otf" );
			FONT_PATH_MAP.put( "Gotham-Light", "fonts/Gotham-Light.otf" );
			FONT_PATH_MAP.put( "Gotham-LightItalic", "fonts/Gotham-LightItalic.otf" );
			FONT_PATH_MAP.put( "Gotham-Medium", "fonts/Gotham-Medium.otf" );
			FONT_PATH_MAP.put( "Gotham-MediumItalic", "fonts/Gotham-MediumItalic.otf" );
			FONT_PATH_MAP.put( "Gotham-Thin", "fonts/Gotham-Thin.otf" );
			FONT_PATH_MAP.put( "Gotham-ThinItalic", "fonts/Gotham-ThinItalic.otf" );
			FONT_PATH_MAP.put( "Gotham-Ultra", "fonts/Gotham-Ultra.otf" );
			FONT_PATH_MAP.put( "Gotham-UltraItalic", "fonts/Gotham-UltraItalic.otf" );

			FONT_PATH_MAP.put( "FeniceStd-Bold", "fonts/FeniceStd-Bold.otf" );
			FONT_PATH_MAP.put( "FeniceStd-BoldOblique", "fonts/FeniceStd-BoldOblique.otf" );
			FONT_PATH_MAP.put( "FeniceStd-Regular", "fonts/FeniceStd-Regular.otf" );
			FONT_PATH_MAP.put( "FeniceStd-Light", "fonts/FeniceStd-Light.otf" );
			FONT_PATH_MAP.put( "FeniceStd-LightOblique", "fonts/FeniceStd-LightOblique.otf" );
			FONT_PATH_MAP.put( "FeniceStd-Oblique", "fonts/FeniceStd-Oblique.otf" );
			FONT_PATH_MAP.put( "FeniceStd-UltraOblique", "fonts/FeniceStd-UltraOblique.otf" );
			FONT_PATH_MAP.put( "FeniceStd-Ultra", "fonts/FeniceStd-Ultra.otf" );

			FONT_PATH_MAP.put( "DidotLTStd-Bold", "fonts/DidotLTStd-Bold.otf" );
			FONT_PATH_MAP.put( "DidotLTStd-Headline", "fonts/DidotLTStd-Headline.otf" );
			FONT_PATH_MAP.put( "DidotLTStd-Italic", "fonts/DidotLTStd-Italic.otf" );
			FONT_PATH_MAP.put( "DidotLTStd-Ornaments", "fonts/DidotLTStd-Ornaments.otf" );
			FONT_PATH_MAP.put( "DidotLTStd-Roman", "fonts/DidotLTStd-Roman.otf" );
		}
		else if( merchantId.startsWith( "FOREVERNEW" ))
		{
			FONT_PATH_MAP.put( "DomaineSansDisplay-Black", "fonts/DomaineSansDisplay-Black.otf" );
			FONT_PATH_MAP.put( "DomaineSansDisplay-BlackItalic", "fonts/DomaineSansDisplay-BlackItalic.otf" );
			FONT_PATH_MAP.put( "DomaineSansDisplay-Bold", "fonts/DomaineSansDisplay-Bold.otf" );
			FONT_PATH_MAP.put( "DomaineSansDisplay-BoldItalic", "fonts/DomaineSansDisplay-BoldItalic.otf" );
			FONT_PATH_MAP.put( "DomaineSansDisplay-Extrabold", "fonts/DomaineSansDisplay-Extrabold.otf" );
			FONT_PATH_MAP.put( "DomaineSansDisplay-ExtraboldItalic", "fonts/DomaineSansDisplay-ExtraboldItalic.otf" );
			FONT_PATH_MAP.put( "DomaineSansDisplay-Italic", "fonts/DomaineSansDisplay-Italic.otf" );
			FONT_PATH_MAP.put( "DomaineSansDisplay-Light", "fonts/DomaineSansDisplay-Light.otf" );
			FONT_PATH_MAP.put( "DomaineSansDisplay-LightItalic", "fonts/DomaineSansDisplay-LightItalic.otf" );
			FONT_PATH_MAP.put( "DomaineSansDisplay-Medium", "fonts/DomaineSansDisplay-Medium.otf" );
			FONT_PATH_MAP.put( "DomaineSansDisplay-MediumItalic", "fonts/DomaineSansDisplay-MediumItalic.otf" );
			FONT_PATH_MAP.put( "DomaineSansDisplay-Regular", "fonts/DomaineSansDisplay-Regular.otf" );
			FONT_PATH_MAP.put( "DomaineSansDisplay-Semibold", "fonts/DomaineSansDisplay-Semibold.otf" );
			FONT_PATH_MAP.put( "DomaineSansDisplay-SemiboldItalic", "fonts/DomaineSansDisplay-SemiboldItalic.otf" );
			FONT_PATH_MAP.put( "DomaineSansDisplay-Thin", "fonts/DomaineSansDisplay-Thin.otf" );
			FONT_PATH_MAP.put( "DomaineSansDisplay-ThinItalic", "fonts/DomaineSansDisplay-ThinItalic.otf" );

			FONT_PATH_MAP.put( "NunitoSans-Black", "fonts/NunitoSans-Black.ttf" );
			FONT_PATH_MAP.put( "NunitoSans-BlackItalic", "fonts/NunitoSans-BlackItalic.ttf" );
			FONT_PATH_MAP.put( "NunitoSans-Bold", "fonts/NunitoSans-Bold.ttf" );
			FONT_PATH_MAP.put( "NunitoSans-BoldItalic", "fonts/NunitoSans-BoldItalic.ttf" );
			FONT_PATH_MAP.put( "NunitoSans-ExtraBold", "fonts/NunitoSans-ExtraBold.ttf" );
			FONT_PATH_MAP.put( "NunitoSans-ExtraBoldItalic", "fonts/NunitoSans-ExtraBoldItalic.ttf" );
			FONT_PATH_MAP.put( "NunitoSans-ExtraLight", "fonts/NunitoSans-ExtraLight.ttf" );
			FONT_PATH_MAP.put( "NunitoSans-ExtraLightItalic", "fonts/NunitoSans-ExtraLightItalic.ttf" );
			FONT_PATH_MAP.put( "NunitoSans-Italic", "fonts/NunitoSans-Italic.ttf" );
			FONT_PATH_MAP.put( "NunitoSans-Light", "fonts/NunitoSans-Light.ttf" );
			FONT_PATH_MAP.put( "NunitoSans-LightItalic", "fonts/NunitoSans-LightItalic.ttf" );
			FONT_PATH_MAP.put( "NunitoSans-Regular", "fonts/NunitoSans-Regular.ttf" );
			FONT_PATH_MAP.put( "NunitoSans-SemiBold", "fonts/NunitoSans-SemiBold.ttf" );
			FONT_PATH_MAP.put( "NunitoSans-SemiBoldItalic", "fonts/NunitoSans-SemiBoldItalic.ttf" );
		}
		else if( merchantId.startsWith( "LULUS" ))
		{
			FONT_PATH_MAP.put( "Lato-Black", "fonts/Lato-Black.ttf" );
			FONT_PATH_MAP.put( "Lato-BlackItalic", "fonts/Lato-BlackItalic.ttf" );
			FONT_PATH_MAP.put( "Lato-Bold", "fonts/Lato-Bold.ttf" );
			FONT_PATH_MAP.put( "Lato-BoldItalic", "fonts/Lato-BoldItalic.ttf" );
			FONT_PATH_MAP.put( "Lato-Hairline", "fonts/Lato-Hairline.ttf" );
			FONT_PATH_MAP.put( "Lato-HairlineItalic", "fonts/Lato-HairlineItalic.ttf" );
			FONT_PATH_MAP.put( "Lato-Italic", "fonts/Lato-Italic.ttf" );
			FONT_PATH_MAP.put( "Lato-Light", "fonts/Lato-Light.ttf" );
			FONT_PATH_MAP.put( "Lato-LightItalic", "fonts/Lato-LightItalic.ttf" );
			FONT_PATH_MAP.put( "Lato-Regular", "fonts/Lato-Regular.ttf" );
		}
		else if( merchantId.startsWith( "MARGARETHOWELL" ))
		{
			FONT_PATH_MAP.put( "Helvetica Neue", "fonts/HelveticaNeueLTPro-Md.otf" );
		}
		else if( merchantId.startsWith( "PACSUN" ))
		{
			FONT_PATH_MAP.put( "DMSans-Bold", "fonts/DMSans-Bold.ttf" );
			FONT_PATH_MAP.put( "DMSans-BoldItalic", "fonts/DMSans-BoldItalic.ttf" );
			FONT_PATH_MAP.put( "DMSans-Italic", "fonts/DMSans-Italic.ttf" );
			FONT_PATH_MAP.put( "DMSans-Medium", "fonts/DMSans-Medium.ttf" );
			FONT_PATH_MAP.put( "DMSans-MediumItalic", "fonts/DMSans-MediumItalic.ttf" );
			FONT_PATH_MAP.put( "DMSans-Regular", "fonts/DMSans-Regular.ttf" );
		}
		else if( merchantId.startsWith( "JIMMY" ))
		{
			FONT_PATH_MAP.put( "Anton-Regular", "fonts/Anton-Regular.ttf" );
			FONT_PATH_MAP.put( "Roboto-Black", "fonts/Roboto-Black.ttf" );
			FONT_PATH_MAP.put( "Roboto-BlackItalic", "fonts/Roboto-BlackItalic.ttf" );
			FONT_PATH_MAP.put( "Roboto-Bold", "fonts/Roboto-Bold.ttf" );
			FONT_PATH_MAP.put( "Roboto-BoldItalic", "fonts/Roboto-BoldItalic.ttf" );
			FONT_PATH_MAP.put( "Roboto-Italic", "fonts/Roboto-Italic.ttf" );
			FONT_PATH_MAP.put( "Roboto-Light", "fonts/Roboto-Light.ttf" );
			FONT_PATH_MAP.put( "Roboto-LightItalic", "fonts/Roboto-LightItalic.ttf" );
			FONT_PATH_MAP.put( "Roboto-Medium", "fonts/Roboto-Medium.ttf" );
			FONT_PATH_MAP.put( "Roboto-MediumItalic", "fonts/Roboto-MediumItalic.ttf" );
			FONT_PATH_MAP.put( "Roboto-Regular", "fonts/Roboto-Regular.ttf" );
			FONT_PATH_MAP.put( "Roboto-Thin", "fonts/Roboto-Thin.ttf" );
			FONT_PATH_MAP.put( "Roboto-ThinItalic", "fonts/Roboto-ThinItalic.ttf" );
		}
		initDone = true;
	}

	public static String addFontHeadersToBody( String html )
	{
		log.i( "adding header to webview" );
		if( !initDone )
		{
			initFonts();
		}
		String toReturn = "<html><head><style type=\"text/css\">";
		// Rule order follows HashMap iteration order, which is unspecified. With an empty table
		// the style block is empty and the body is still wrapped.
		for( Map.Entry< String, String > e : FONT_PATH_MAP.entrySet() )
		{
			if( e.getValue() != null )
			{
				// Example: key "Serif Bold" with value "fonts/SerifBold.ttf" yields
				// @font-face{font-family:Serif Bold;src:url("fonts/SerifBold.ttf")}. The family
				// name goes in unquoted, and the url is the stored relative path, so it resolves
				// against whatever base URL the page is loaded with.
				toReturn += String.format( "@font-face{font-family:%s;" + "src:url(\"%s\")}", e.getKey(), e.getValue() );
			}
		}

		// The fragment is inserted as is, with no escaping; a null html becomes the text "null"
		// through string concatenation.
		toReturn += "</style></head><body>" + html + "</body></html>";

		return toReturn;
	}
}
