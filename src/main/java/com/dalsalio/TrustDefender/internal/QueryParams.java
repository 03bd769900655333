package com.dalsalio.TrustDefender.internal;

import java.util.HashMap;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * HashMap&lt;String,String&gt; with additional methods for building
 * query string HTTP messages.
 */
@SuppressWarnings("unused")
public class QueryParams extends HashMap<String, String> {
    private static final String logTag = ClassTags.tagFor(QueryParams.class);

    /**
     * Default maximum length of query string values.
     * A zero here means values do not have a default
     * maximum length and are only limited by the individual
     * maximum lengths stored in {@link #maxLengths}.
     * <p>
     * A non-zero here means that any values of names without
     * specific length limits stored in {@link #maxLengths}
     * will be truncated to this value in {@link #toQueryString}.
     */
    int defaultMaxLength = 0;


    /**
     * Maximum value length in characters of query strings.
     */
    @Nonnull
    public final HashMap<String, Integer> maxLengths = new HashMap<>();

    /**
     * Adds name=value to "this" if value is valid as defined by
     * {@link PropertyRecorder#isValid(String)};
     * else this does not add name=value to "this".
     *
     * @param name       the query string name
     * @param value      the query string value
     * @param lowerValue if true the value string is lowercased before
     *                   being added otherwise the value is added as is
     * @return "this"
     */
    @Nonnull
    public final QueryParams putIfValid(String name, @Nullable String value, boolean lowerValue) {
        // Validity is checked before lowercasing, so a null value never reaches toLowerCase;
        // Locale.US keeps the casing independent of the device locale.
        if (lowerValue && PropertyRecorder.isValid(value)) {
            //noinspection ConstantConditions
            put(name, value.toLowerCase(Locale.US));
        } else if (PropertyRecorder.isValid(value)) {
            put(name, value);
        }
        return this;
    }

    /**
     * Adds all the properties of "other" to "this".
     *
     * @param other the other HashMap to be added
     * @return "this" after additions
     */
    @Nonnull
    final QueryParams mergeFrom(QueryParams other) {

        // Since the parameter is already typed QueryParams, this test is false only for a null
        // argument, and the putAll branch then receives null.
        if (other instanceof QueryParams) {
            Integer maxLength;
            String value;
            for (String key : other.keySet()) {
                // A per-key length limit is copied along with its value so that truncation in
                // toQueryString still applies after the merge.
                maxLength = other.maxLengths.get(key);
                if (maxLength != null) {
                    value = other.get(key);
                    maxLengths.put(key, maxLength);
                    // Values are revalidated rather than copied directly, so entries that fail
                    // isValid are dropped and an existing value for the same key stays.
                    putIfValid(key, value, false);
                } else {
                    putIfValid(key, other.get(key), false);
                }
            }
        } else {
            putAll(other);
        }
        return this;
    }

    /**
     * Converts "this" to a query string in "name1=value1&name2=value2" format.
     * <p>
     * Any name=value entries with a null or empty value are not added.
     *
     * @return an HTTP compliant query string
     */
    @Nonnull
    final String toQueryString() throws InterruptedException {
        StringBuilder builder = new StringBuilder();
        String value;
        Integer maxLength;
        for (String name : keySet()) {
            value = get(name);
            if (value != null && !value.isEmpty()) {
                // A separator is added only after an entry has been written, so skipped empty
                // values never leave a stray "&".
                if (builder.length() > 0) {
                    builder.append("&");
                }
                builder.append(name);
                maxLength = this.maxLengths.get(name);
                // A per-key limit takes precedence, and the default is applied only when no
                // per-key limit exists. For example, with a limit of 5, "abcdefgh" is sent as
                // "abcde".
                if (maxLength != null && value.length() > maxLength) {
                    value = value.substring(0, maxLength);
                }
                // A defaultMaxLength of 0 means there is no default limit.
                if (null == maxLength && this.defaultMaxLength != 0 && value.length() > this.defaultMaxLength) {
                    value = value.substring(0, this.defaultMaxLength);
                }

                builder.append("=");
                // Truncation happens before encoding, so the limit counts raw characters and the
                // encoded value may be longer.
                builder.append(PropertyRecorder.encode(value));
            }
        }
        return builder.toString();
    }
}
