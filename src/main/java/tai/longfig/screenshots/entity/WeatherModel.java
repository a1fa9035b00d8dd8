/*
 * Plain holder for one displayed weather row. It keeps strings for the temperature, title, time
 * and a from/to range, plus two ints that the adapter uses as drawable ids.
 */
package tai.longfig.screenshots.entity;

public class WeatherModel {

    private String temperature, title, time, from, to;
    /**
     * Both ints stay 0 until they are set.
     */
    private int icon, bg;

    public String getTemperature() { return temperature; }
    public void setTemperature(String temperature) { this.temperature = temperature; }
    public int getIcon() { return icon; }
    public void setIcon(int icon) { this.icon = icon; }
    public int getBg() { return bg; }
    public void setBg(int bg) { this.bg = bg; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getTo() { return to; }
    public void setTo(String to) { this.to = to; }
}
