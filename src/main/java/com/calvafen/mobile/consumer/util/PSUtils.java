/*
 * Static helpers used across the consumer app: keyboard control, input validation, date and number
 * formatting, image rotation and encoding, store-hours and address text, hashing, network checks,
 * device-profiling setup and deep-link analytics. The only shared state is in the static fields:
 * one SimpleDateFormat reused by getFormattedDate, one Random drawn on by
 * createAlphaNumericString, and a logger. Several UI helpers check isActivityAlive first, so they
 * do nothing unless handed a live Activity. containsUrl is also what PSLinkMovementMethod consults
 * when a link is tapped.
 */
package com.calvafen.mobile.consumer.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.common.base.Joiner;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.DevSettingsController;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.deeplinks.QuizDeeplink;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreHoursModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreModel;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.dalsalio.TrustDefender.Config;
import com.dalsalio.TrustDefender.EndNotifier;
import com.dalsalio.TrustDefender.Profile;
import com.dalsalio.TrustDefender.THMStatusCode;
import com.dalsalio.TrustDefender.TrustDefender;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;

import javax.annotation.Nullable;

/**
 * General utility methods
 */
public final class PSUtils {
    /**
     * Alphabet for createAlphaNumericString: 36 characters, digits then uppercase letters.
     */
    public static final String DATA = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final PsLog log = new PsLog(PSUtils.class);
    /**
     * Shared pattern used both to parse and to re-emit store dates in getFormattedDate; the
     * default locale and time zone apply.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Public and reassignable, so replacing it with a seeded Random makes createAlphaNumericString
     * repeatable.
     */
    public static Random RANDOM = new Random();

    /**
     * Get network interface ip address
     *
     * @return String Ip address
     */
    public static String getIPAddress() {
        try {
            Enumeration<NetworkInterface> enumerationNetworkInterface = NetworkInterface.getNetworkInterfaces();
            for (; enumerationNetworkInterface.hasMoreElements(); ) {
                NetworkInterface networkInterface = enumerationNetworkInterface.nextElement();
                Enumeration<InetAddress> enumerationInetAddress = networkInterface.getInetAddresses();
                for (; enumerationInetAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumerationInetAddress.nextElement();
                    // Takes the first IPv4 address that is not loopback, in the order interfaces
                    // and their addresses are enumerated; IPv6 addresses are skipped.
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        // Reached when no interface qualifies or listing the interfaces throws SocketException.
        return "0.0.0.0";
    }

    /**
     * Toggle the soft keyboard if need be.
     *
     * @param context the view context
     */
    public static void showKeyboard(Context context) {
        // Non-Activity contexts also return here, since isActivityAlive only accepts live
        // Activities.
        if (!isActivityAlive(context)) {
            return;
        }

        // Soft keyboard.
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so if the keyboard is already showing this call
        // hides it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Hide the soft keyboard if need be.
     *
     * @param context the view context
     */
    public static void hideKeyboard(Context context) {
        if (!isActivityAlive(context)) {
            return;
        }

        // Soft keyboard.
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The cast holds because isActivityAlive returned true only for an Activity; the token
        // comes from the window's root view, so no focused view is needed.
        inputMethodManager.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Hide the soft keyboard if need be.
     *
     * @param context the view context
     * @param view    the view to check for focus
     */
    public static void hideKeyboard(Context context, @Nullable View view) {
        if (!isActivityAlive(context) || view == null) {
            return;
        }

        // Soft keyboard.
        InputMethodManager inputMethodManager = (InputMethodManager)
                context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * Matches brand names case-insensitively, with several spellings for MasterCard and Amex; null
     * or any unlisted brand yields null, so callers must handle a missing drawable.
     */
    public static Integer getCardTypeResource(String cardType) {
        if ("Visa".equalsIgnoreCase(cardType)) {
            return R.drawable.visa_curved;
        } else if ("MasterCard".equalsIgnoreCase(cardType) || "Master Card".equalsIgnoreCase(cardType) || "master".equalsIgnoreCase(cardType)) {
            return R.drawable.mastercard_curved;
        } else if ("Discover".equalsIgnoreCase(cardType)) {
            return R.drawable.discover_curved;
        } else if ("Amex".equalsIgnoreCase(cardType) || "AmericanExpress".equalsIgnoreCase(cardType) || "American Express".equalsIgnoreCase(cardType)) {
            return R.drawable.amex_curved;
        } else if ("JCB".equalsIgnoreCase(cardType)) {
            return R.drawable.jcb_curved;
        } else if ("DINERS".equalsIgnoreCase(cardType)) {
            return R.drawable.diners_curved;
        } else {
            return null;
        }
    }

    /**
     * Keeps only the trimmed text before the first colon: "Size: M" becomes "Size". Text without a
     * colon, or with nothing before it such as ":M", comes back unchanged.
     */
    public static String getUnSelectedVariantText(String unselectedVariantText) {
        if (!TextUtils.isEmpty(unselectedVariantText) && unselectedVariantText.contains(":")) {
            String[] arrUnSelected = unselectedVariantText.split(":");
            if (arrUnSelected != null && !TextUtils.isEmpty(arrUnSelected[0])) {
                unselectedVariantText = arrUnSelected[0].trim();
            }
        }
        return unselectedVariantText;
    }

    /**
     * Empty or null input is rejected before the platform email pattern runs.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Accepts an optional leading plus followed by 8 to 15 digits only: "+12345678" passes, while
     * spaces, dashes or brackets make it fail.
     */
    public static boolean isValidPhoneNumber(String mobile) {
        if (mobile == null)
            return false;
        else
            return mobile.matches("^[+]?[0-9]{8,15}$");
    }

    /**
     * Formats the instant in the device's time zone at whole-second precision and parses it back,
     * so in ordinary cases the result is the same instant with milliseconds dropped: 1234 ms
     * becomes 1000 ms. If parsing fails, the current time is returned.
     */
    public static Date convertUTCToLocal(Long time) {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        sdf.setTimeZone(tz);//set time zone.
        String localTime = sdf.format(time);
        Date date = new Date();
        try {
            date = sdf.parse(localTime);//get local date
        } catch (ParseException e) {
        }

        return date;
    }

    /**
     * Scales by powers of 1000 with one decimal and a suffix from "kMGTPE": 1500 gives exp 1 and
     * "1.5 k". Anything below 1000, negatives included, is returned as plain digits; String.format
     * uses the default locale, so the decimal separator can vary.
     */
    public static String numberWithSuffix(int count) {
        if (count < 1000) return "" + count;
        int exp = (int) (Math.log(count) / Math.log(1000));
        return String.format("%.1f %c", count / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));
    }

    /**
     * Reads the EXIF orientation of the image at the URI and rotates the bitmap by 90, 180 or 270
     * degrees to match; mirrored or unknown orientations and any failure return the bitmap as
     * given. When rotation happens the input bitmap is recycled, so callers must keep only the
     * returned one.
     */
    public static Bitmap rotateImageIfRequired(Context context, Bitmap bitmap, Uri selectedImage) {

        try {
            InputStream imageStream = context.getContentResolver().openInputStream(selectedImage);

            ExifInterface ei;
            // Above API 23 EXIF is read from the content stream; older versions read from the
            // URI's path, which has to name a readable file.
            if (Build.VERSION.SDK_INT > 23)
                ei = new ExifInterface(imageStream);
            else
                ei = new ExifInterface(selectedImage.getPath());

            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    return rotateImage(bitmap, 90);

                case ExifInterface.ORIENTATION_ROTATE_180:
                    return rotateImage(bitmap, 180);

                case ExifInterface.ORIENTATION_ROTATE_270:
                    return rotateImage(bitmap, 270);

                default:
                    return bitmap;
            }
        } catch (Exception e) {
            // Any exception, such as a missing stream or unreadable EXIF, is only logged, and the
            // original bitmap is returned below.
            log.d(e.getMessage());
        }
        return bitmap;

    }

    private static Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // filter=true smooths the rotated pixels; for 90 and 270 degrees the new bitmap has width
        // and height swapped.
        Bitmap bmRotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // Frees the source at once, which is why callers of rotateImageIfRequired must not reuse
        // the bitmap they passed in.
        source.recycle();
        return bmRotated;
    }

    /**
     * Returns Base64 text of a JPEG compressed at quality 50, without line breaks; a null bitmap
     * gives an empty string.
     */
    public static String convertImageToByteArray(Bitmap bitmap) {
        String base64String = "";
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            base64String = Base64.encodeToString(b, Base64.NO_WRAP);
        }
        return base64String;
    }

    public static Spanned fromHtml(String html) {
        Spanned result;
        // API 24 added the flags overload, where compact mode separates block elements with single
        // line breaks; older versions fall back to the legacy parser.
        if (Build.VERSION.SDK_INT >= 24) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Returns the reversed text of a decoded Base64 constant; the next few methods follow the same
     * decode-then-reverse shape.
     */
    public static String deviceVerification() {
        return new StringBuilder(new String(Base64.decode("SWZkbkxfQ1lCNjdha2VCbktzX3VUNmVhZURwWDllb3dEeVNheklB", Base64.DEFAULT))).reverse().toString();
    }

    public static String places() {
        return new StringBuilder((new String(Base64.decode("STVEalNCZ2RPZmhJWUZpempiMzFXcXpvejRYRXRCLWtDeVNheklB", Base64.DEFAULT)))).reverse().toString();
    }

    public static String psApiKey() {
        return new StringBuilder((new String(Base64.decode("VkpSTXQwaW81VGozNE5zbTZ4QldqS0tp", Base64.DEFAULT)))).reverse().toString();
    }

    public static String stageToken() {
        return new StringBuilder((new String(Base64.decode("QVFTUA==", Base64.DEFAULT)))).reverse().toString();
    }

    public static String googePayPayeezyKey() {
        if (DevSettingsController.isDevModeEnabled() || DevSettingsController.isStagingModeEnabled()) {
            return new StringBuilder((new String(Base64.decode("", Base64.DEFAULT)))).reverse().toString();
        } else {
            return new StringBuilder((new String(Base64.decode("", Base64.DEFAULT)))).reverse().toString();
        }

    }


    /**
     * For Region - Use Locale#country value
     * For Language -Use Locale#getLanguage
     */
    public static String getPSLocale(Locale context) {
        // Locale#toString gives language, underscore, country, so characters 3 to 5 are the
        // country: "en_US" yields "US", and "en_US_POSIX" also yields "US". Strings shorter than
        // five characters, such as "en", come back whole.
        String locale = context.toString();
        return TextUtils.isEmpty(locale) || locale.length() < 5 ? locale : locale.substring(3, 5);

    }

    /**
     * Profiles the device only when all three arguments are non-empty; otherwise nothing happens.
     */
    public static void makeTrustDefenderCall(String fromAccount, String firebaseUid, String key) {

        if (!TextUtils.isEmpty(fromAccount) && !TextUtils.isEmpty(firebaseUid) && !TextUtils.isEmpty(key)) {

            Config config = new Config();

            // The fingerprint server comes from app settings and the org id from key; the config
            // is complete before init, which runs ahead of doProfileRequest.
            config.setFPServer(CalvaFenSettings.getString(CalvaFenSettings.Setting.URL_FP_SERVER));

            config.setContext(CalvaFenApplication.getInstance());
            config.setOrgId(key);


            // Initialize the library
            TrustDefender trustDefender = TrustDefender.getInstance();

            trustDefender.init(config);

            // The session is keyed by firebaseUid followed directly by fromAccount with no
            // separator, and the result arrives later through complete().
            trustDefender.doProfileRequest(firebaseUid + fromAccount, new EndNotifier() {
                @Override
                public void complete(Profile.Result result) {

                    if (result.getStatus() == THMStatusCode.THM_OK) {

                        // the profiling request has completed successfully
                    } else {

                        // something when wrong, result.status, result.getCode() & result.getDescription() will assist
                    }

                }
            });
        }
    }

    /**
     * Lowercases the input before hashing, so "ABC" and "abc" give the same digest; the output is
     * 64 lowercase hex characters, and null comes back for empty input or if hashing throws.
     */
    public static String getSHA256HashString(String strRawTest) {

        if (TextUtils.isEmpty(strRawTest))
            return null;

        MessageDigest digest = null;
        byte[] rawByte;
        String strHexString = null;

        try {

            digest = MessageDigest.getInstance("SHA-256");

            rawByte = digest.digest(strRawTest.toLowerCase().getBytes(StandardCharsets.UTF_8));


            StringBuilder hexString = new StringBuilder();

            for (int i = 0; i < rawByte.length; i++) {
                // Masking with 0xff stops sign extension: byte -1 would otherwise print as
                // "ffffffff" instead of "ff".
                String hex = Integer.toHexString(0xff & rawByte[i]);
                // Pads single-digit values so 0x0a becomes "0a" and every byte takes exactly two
                // characters.
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }

            strHexString = hexString.toString();

        } catch (Exception e) {

        }

        return strHexString;

    }

    /**
     * setCancelable(false) stops back presses and outside taps from dismissing it, and no buttons
     * are added, so only code can close the dialog.
     */
    public static AlertDialog createRootedDeviceAlertDialog(Activity context) {

        return new AlertDialog.Builder(context)
                .setMessage("We've detected your device is rooted")
                .setCancelable(false)
                .create();

    }

    public static boolean isNetworkAvailable(Activity context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = manager.getActiveNetworkInfo();
        // Only Wi-Fi and mobile connections count; an active network of any other type returns
        // false even when connected.
        if (netInfo != null && (netInfo.getType() == ConnectivityManager.TYPE_WIFI || netInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
            return netInfo.isConnected();
        }
        return false;
    }

    public static boolean isVideoURL(String url) {
        if (TextUtils.isEmpty(url) || !URLUtil.isValidUrl(url)) {
            return false;
        }
        url = url.toLowerCase();
        return (url.contains(".mp4") || url.contains(".3gp") || url.contains(".mkv") || url.contains(".webm"));
    }

    /**
     * Only a live Activity passes; application or service contexts always return false, which
     * turns the keyboard helpers and toLocaleDate into no-ops for them.
     */
    public static boolean isActivityAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !(activity.isFinishing() || activity.isDestroyed());
        }
        return false;
    }

    /**
     * Formats with the user's system date pattern; a null timestamp or a context that is not a
     * live Activity gives null.
     */
    public static String toLocaleDate(Context context, Long timestamp) {
        if (timestamp == null || !PSUtils.isActivityAlive(context)) {
            return null;
        }
        return DateFormat.getDateFormat(context).format(timestamp);
    }

    /**
     * Round-trips through the shared yyyy-MM-dd pattern; text after the date is dropped because
     * parse stops once the pattern is matched, and unparsable input is returned unchanged.
     */
    public static String getFormattedDate(String storeDate) {

        try {
            Date date = dateFormat.parse(storeDate);
            return dateFormat.format(date);
        } catch (ParseException e) {
            return storeDate;
        }

    }

    /**
     * Collects every entry whose day string parses to the requested day, in list order, and joins
     * them with ", "; entries with unparsable days are logged and skipped, and with no matching
     * text the closed label is returned.
     */
    public static String getStoreHoursStringForDay(int day, List<StoreHoursModel> hours, Resources resources) {
        List<String> formattedHours = new LinkedList<>();

        int dayOrd;
        for (StoreHoursModel store : hours) {
            try {
                dayOrd = Integer.parseInt(store.getDay());
                if (dayOrd != day) {
                    continue;
                }
            } catch (NumberFormatException e) {
                log.e("Day ordinal string is invalid: " + store.getDay());
                continue;
            }

            // An entry with both open and close uses the range label; otherwise its message is
            // used, and one with neither adds nothing.
            if (store.getOpen() != null && store.getClose() != null) {
                formattedHours.add(resources.getString(R.string.ui_store_details_hours_range_label,
                        store.getOpen(), store.getClose()));
            } else if (store.getMessage() != null) {
                formattedHours.add(store.getMessage());
            }
        }

        if (formattedHours.isEmpty()) {
            return resources.getString(R.string.ui_store_details_hours_closed_label);
        } else {
            return Joiner.on(", ").join(formattedHours);
        }
    }

    /**
     * The first promotion is always included, and the loop stops once the index reaches the
     * expected count: 5 promotions with a count of 2 give the first two joined by a newline. A
     * count of 1 keeps only the first, while 0 or a negative count never matches the index and
     * keeps all.
     */
    public static String getPromotionString(List<String> promotionList, int expectedNoOfPromotionDisplay) {
        if (promotionList == null || promotionList.isEmpty())
            return "";

        StringBuilder currentPromotionListString = new StringBuilder();
        currentPromotionListString.append(promotionList.get(0));
        for (int i = 1; i < promotionList.size() && i!=expectedNoOfPromotionDisplay ; i++) {
            currentPromotionListString.append("\n");
            currentPromotionListString.append(promotionList.get(i));
        }
        return currentPromotionListString.toString();
    }

    /**
     * The wrapped drawable may differ from d, so callers must use the returned one for the tint to
     * show.
     */
    public static Drawable setTint(Drawable d, @ColorInt int color) {
        Drawable wrappedDrawable = DrawableCompat.wrap(d);
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    /**
     * Validate if the provided address id is available in the list
     */
    public static boolean checkSelectedAddressWithId(@Nullable List<CustomerAddressModel> addresses,
                                                     @Nullable CustomerAddressModel selectedAddress) {
        // Needs a non-null selected id; list entries with a null id never match, because equals on
        // the selected id returns false for null.
        if (addresses != null && selectedAddress != null && selectedAddress.getAddressId() != null) {
            for (CustomerAddressModel address : addresses) {
                if (selectedAddress.getAddressId().equals(address.getAddressId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * check for selected address id.
     */

    public static boolean checkSelectedAddressWithId(@Nullable CustomerAddressModel selectedAddress,
                                                     @Nullable CustomerAddressModel address) {
        // The candidate's id must be non-null; a selected address with a null id then fails equals
        // and gives false.
        if (selectedAddress != null && address != null && address.getAddressId() != null) {
            return address.getAddressId().equals(selectedAddress.getAddressId());

        }
        return false;
    }

    /**
     * Builds "line1 line2", a newline, then "city, state postal", with each missing field replaced
     * by an empty string while the separators stay, so a store with only a city yields two spaces,
     * a newline, "City," and two trailing spaces.
     */
    public static String raffleStoreFormat(StoreModel storeDetail) {
        String addressLine1 = TextUtils.isEmpty(storeDetail.getAddressLine1()) ? "" : storeDetail.getAddressLine1();
        String addressLine2 = TextUtils.isEmpty(storeDetail.getAddressLine2Str()) ? "" : storeDetail.getAddressLine2Str();
        String city = TextUtils.isEmpty(storeDetail.getCity()) ? "" : storeDetail.getCity();
        String state = TextUtils.isEmpty(storeDetail.getState()) ? "" : storeDetail.getState();
        String country = TextUtils.isEmpty(storeDetail.getCountryCode()) ? "" : storeDetail.getCountryCode();
        String postalCode = TextUtils.isEmpty(storeDetail.getPostalCode()) ? "" : storeDetail.getPostalCode();
        return String.format("%s %s \n%s, %s %s", addressLine1, addressLine2, city, state, postalCode);
    }

    public static void showDialogFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        // commitAllowingStateLoss lets this run after the host has saved its state without
        // throwing, at the cost that the added fragment may be missing once that state is
        // restored.
        fragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
    }

    /**
     * Treats null and "" as equal in either order; other pairs, including "" with "", fall through
     * to Objects.equals, so "a" against null is false.
     */
    public static boolean stringEmptyOrNullEquals(@Nullable String left, @Nullable String right) {
        if (left == null && TextUtils.isEmpty(right)) {
            return true;
        } else if (right == null && TextUtils.isEmpty(left)) {
            return true;
        }
        return Objects.equals(left, right);
    }

    /**
     * Draws each character independently from the 36-character alphabet; a length of 0 gives an
     * empty string.
     */
    public static String createAlphaNumericString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            int index = RANDOM.nextInt(DATA.length());
            sb.append(DATA.charAt(index));
        }
        return sb.toString();
    }

    public static boolean containsUrl(String url) {
        return url.contains("https") || url.contains("tel") || url.contains("http") || url.contains("www");
    }

    public static void sendAnalyticsFromUriQueryParameter(AnalyticsHelper analyticsHelper, Uri uri) {
        // Quiz deep links are left out of this tracking entirely.
        if(DeepLink.fromUri(uri) instanceof QuizDeeplink) {
            return;
        }
        // "ae" supplies the category value and "ap" the action; without a category nothing is
        // sent, and a missing action becomes an empty string.
        String category = uri.getQueryParameter("ae");
        String action = uri.getQueryParameter("ap");
        if (TextUtils.isEmpty(category)) {
            return;
        }
        // For "?ae=promo&ap=open" this sends a navigation event built from "open" and "promo",
        // with an empty string and 0 for the remaining arguments.
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(action == null ? "" : action, Category.NAVIGATION, category, "", 0);
        analyticsHelper.sendEvent(analyticsEvent);
    }
}
