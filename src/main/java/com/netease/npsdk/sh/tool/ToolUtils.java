/*
 * String helpers: an emptiness test and a check of a two-letter country code against a fixed set
 * of 27 codes.
 */
package com.netease.npsdk.sh.tool;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ToolUtils {
    // 欧盟成员国的两位国家代码
    private static final Set<String> EU_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE"));

    public static boolean isEmtpty(String str) {
        // Only null and "" count as empty; a string of spaces does not.
        return str == null || str.length() == 0;
    }

    public static boolean isEuropeUnionCountry(String country) {
        // Null gives false. Case is ignored, so "se" matches SE, and Locale.ROOT keeps the
        // upper-casing independent of the device language.
        return country != null && EU_COUNTRIES.contains(country.toUpperCase(Locale.ROOT));
    }
}
