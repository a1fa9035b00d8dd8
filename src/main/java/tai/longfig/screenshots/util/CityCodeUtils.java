/*
 * Maps a city name to its weather code by position: CITIES and CODES are parallel arrays, so a
 * name's index also picks its code.
 */
package tai.longfig.screenshots.util;

import java.util.Arrays;

public class CityCodeUtils {

    private static final String[] CITIES = {"北京", "上海", "成都", "广州", "深圳"};
    private static final String[] CODES = {"101010100", "101020100", "101270101", "101280101", "101280601"};

    public static String getCityNum(String city) {
        int i = Arrays.asList(CITIES).indexOf(city);
        // An unknown or null city gives an empty string rather than an exception.
        return i < 0 ? "" : CODES[i];
    }
}
