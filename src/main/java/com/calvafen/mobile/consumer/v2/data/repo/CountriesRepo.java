/*
 * Builds the list of country lines shown to the user from the first source that has entries: the
 * caller's allowed list, then the ship_to_array string resource, then a per-language asset file.
 * It then moves the line for the device locale's country to the front. Each line ends with a
 * parenthesised two-letter code, which getCountryFromLine extracts and the other methods match
 * against.
 */
package com.calvafen.mobile.consumer.v2.data.repo;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.calvafen.mobile.consumer.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class CountriesRepo {
    private static final String DEFAULT_COUNTRY = "US";
    private static final String PREFIX_FILE_NAME = "countrylist_";

    private final Resources resources;
    private final String fileName;

    /**
     * A null language falls back to "countrylist_en"; for example, "de" selects the asset file
     * "countrylist_de".
     */
    @Inject
    public CountriesRepo(Resources resources, String localeLanguage) {
        this.resources = resources;

        if (localeLanguage == null) {
            fileName = PREFIX_FILE_NAME + "en";
        } else {
            fileName = PREFIX_FILE_NAME + localeLanguage;
        }
    }

    /**
     * A non-empty allowedCountries list is reordered in place and returned, so the caller's own
     * list object changes order.
     */
    public List<String> getCountries(List<String> allowedCountries) {
        if (allowedCountries == null) {
            allowedCountries = new ArrayList<>();
        }

        if (allowedCountries.size() > 0) {
            return putLocaleCountryFirst(allowedCountries);
        }

        String[] countryArray = resources.getStringArray(R.array.ship_to_array);
        if (countryArray.length > 0) {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and the
            // reordering removes and inserts entries.
            return putLocaleCountryFirst(new ArrayList<>(Arrays.asList(countryArray)));
        }

        List<String> countries = new ArrayList<>();
        if (resources.getAssets() == null) {
            return countries;
        }

        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(resources.getAssets().open(fileName))
            );

            // When ready() reports false, nothing is read and the list stays empty. Blank lines
            // give an empty code and are skipped.
            if (reader.ready()) {
                String line = reader.readLine();
                while (line != null) {
                    String countryCode = getCountryFromLine(line);
                    if (!countryCode.isEmpty()) {
                        countries.add(line);
                    }
                    line = reader.readLine();
                }
            }

            reader.close();
        } catch (IOException e) {
        }

        // After an IOException, the lines read so far are still reordered and returned.
        return putLocaleCountryFirst(countries);
    }

    /**
     * The locale country defaults to "US" when the configuration, its locale or its country is
     * missing. Only the first matching line is moved. For example, with locale GB and lines for
     * US, GB and FR in that order, the result is GB, US, FR.
     */
    private List<String> putLocaleCountryFirst(List<String> countries) {
        Configuration configuration = resources.getConfiguration();
        String localeCountry = null;
        if (configuration != null
                && resources.getConfiguration().locale != null) {
            localeCountry = resources.getConfiguration().locale.getCountry();
        }
        if (localeCountry == null || localeCountry.isEmpty()) {
            localeCountry = DEFAULT_COUNTRY;
        }

        Iterator<String> it = countries.iterator();
        if (it == null) {
            return countries;
        }

        String country = null;
        while (it.hasNext()) {
            country = it.next();
            if (getCountryFromLine(country).equalsIgnoreCase(localeCountry)) {
                it.remove();
                break;
            } else {
                // Reset so that, when the loop ends without a match, nothing is inserted at the
                // front.
                country = null;
            }
        }

        if (country != null) {
            countries.add(0, country);
        }

        return countries;
    }

    /**
     * Extracts the two-letter code from a country line, taking the two characters
     * after the first character of its last word, e.g. "AD" from "Andorra (AD)".
     */
    public static String getCountryFromLine(String line) {
        if (line == null || line.isEmpty()) {
            return "";
        }

        String[] countryParts = line.split(" ");
        // Each line must end with a word of at least three characters, because the substring reads
        // indexes 1 and 2 of that word.
        return countryParts[countryParts.length - 1].substring(1, 3);
    }

    /**
     * Returns the name of the matching line without its code, for example "United Kingdom (GB)"
     * gives "United Kingdom".
     */
    public String getCountryFromCode(String countryCode, List<String> allowedCountries) {
        // A null or empty code returns null before any list is built.
        if (TextUtils.isEmpty(countryCode)) {
            return null;
        }

        // Goes through getCountries, so allowedCountries is reordered here as well; the code match
        // ignores case.
        List<String> countries = getCountries(allowedCountries);
        for (String country : countries) {
            if (countryCode.equalsIgnoreCase(getCountryFromLine(country))) {
                String[] countryParts = country.split(" ");
                return TextUtils.join(" ", Arrays.copyOf(countryParts, countryParts.length - 1));
            }
        }

        return null;
    }
}
