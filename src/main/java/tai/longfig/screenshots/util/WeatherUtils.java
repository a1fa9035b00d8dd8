/*
 * Turns a numeric weather code string into a title, an icon and a background. Titles are indexed
 * directly by the code, while icons and backgrounds both go through group(), which folds the codes
 * into five kinds.
 */
package tai.longfig.screenshots.util;

import tai.longfig.screenshots.R;

public class WeatherUtils {

    private static final String[] TITLES = ("晴,多云,阴,阵雨,雷阵雨,雷阵雨伴有冰雹,雨夹雪,小雨,中雨,大雨,暴雨,大暴雨,特大暴雨,"
            + "阵雪,小雪,中雪,大雪,暴雪,雾,冻雨,沙尘暴,小到中雨,中到大雨,大到暴雨,暴雨到大暴雨,大暴雨到特大暴雨,"
            + "小到中雪,中到大雪,大到暴雪,浮尘,扬沙,强沙尘暴").split(",");
    // sun, cloud, rain, snow, fog and dust
    private static final int[] ICONS = {R.drawable.ic_sun, R.drawable.ic_cloud, R.drawable.ic_rain, R.drawable.ic_snow, R.drawable.ic_fog};
    private static final int[] BGS = {R.drawable.bg_sun, R.drawable.bg_cloud, R.drawable.bg_rain, R.drawable.bg_snow, R.drawable.bg_fog};

    public static String getWeatherTitle(String code) {
        // A code that is not a number throws NumberFormatException.
        int c = Integer.parseInt(code);
        // TITLES has 32 entries (0 to 31), so 53 is handled on its own and any other code outside
        // that range gives an empty title; for example, 7 gives 小雨.
        return c == 53 ? "霾" : c >= 0 && c < TITLES.length ? TITLES[c] : "";
    }

    public static int getWeatherIcon(String code) {
        return ICONS[group(code)];
    }

    public static int getWeatherBg(String code) {
        return BGS[group(code)];
    }

    private static int group(String code) {
        int c = Integer.parseInt(code);
        // 0 gives 0 (sun) and up to 2 gives 1 (cloud), which also catches negative codes. 18, 20
        // and 29 or above give 4 (fog). Then 6, 13 to 17 and 26 to 28 give 3 (snow), and the rest
        // give 2 (rain). For example, 7 gives 2, 14 gives 3 and 53 gives 4.
        return c == 0 ? 0 : c <= 2 ? 1 : c == 18 || c == 20 || c >= 29 ? 4 : c == 6 || c >= 13 && c <= 17 || c >= 26 ? 3 : 2;
    }
}
