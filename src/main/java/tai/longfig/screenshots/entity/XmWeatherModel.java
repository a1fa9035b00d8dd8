/*
 * Mirrors the JSON answer of the weather request, with field names matching its keys: current
 * readings, daily ranges and hourly lists. Forecast and Value are generic so that one shape can
 * carry a list of Range per day or a list of strings per hour.
 */
package tai.longfig.screenshots.entity;

import java.util.ArrayList;

public class XmWeatherModel {

    private Current current;
    /**
     * Daily temperatures come as from/to pairs, one Range per day.
     */
    private Forecast<ArrayList<Range>> forecastDaily;
    /**
     * Hourly temperature and weather values are parallel lists; in the test answer, temperatures
     * 10, 9 and 8 go with weather codes 0, 1 and 7.
     */
    private Forecast<ArrayList<String>> forecastHourly;

    public Current getCurrent() { return current; }
    public Forecast<ArrayList<Range>> getForecastDaily() { return forecastDaily; }
    public Forecast<ArrayList<String>> getForecastHourly() { return forecastHourly; }

    public static class Current {
        private Value<String> temperature;
        private String weather;

        public Value<String> getTemperature() { return temperature; }
        public String getWeather() { return weather; }
    }

    public static class Forecast<T> {
        private Value<T> temperature, weather;

        public Value<T> getTemperature() { return temperature; }
        public Value<T> getWeather() { return weather; }
    }

    public static class Value<T> {
        /**
         * pubTime is text with an offset, such as 22:00:00+08:00 in the test answer.
         */
        private String pubTime;
        private T value;

        public String getPubTime() { return pubTime; }
        public T getValue() { return value; }
    }

    public static class Range {
        private String from, to;

        public String getFrom() { return from; }
        public String getTo() { return to; }
    }
}
