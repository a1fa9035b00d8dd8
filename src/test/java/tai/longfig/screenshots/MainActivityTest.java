/*
 * Robolectric tests that drive MainActivity's weather and media screens through their views. setUp
 * stores a MockWebServer address under weather_url, and start() queues an answer, builds the
 * activity and waits until the current temperature shows. So every test begins with one request
 * already served, and any later request needs its reply queued first. await() sleeps and runs the
 * main looper until a condition holds. Media picks are answered through Robolectric's shadow of
 * startActivityForResult, and tips and toasts are read back as text.
 */
package tai.longfig.screenshots;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.view.*;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * %s is the current weather code. Single quotes are turned into double quotes before sending,
     * and the three hourly values start at 22:00 +08:00, so they run past midnight.
     */
    private static final String ANSWER = "{'current':{'temperature':{'value':'12'},'weather':'%s'},'forecastDaily':{'temperature':"
            + "{'value':[{'from':'3','to':'14'}]}},'forecastHourly':{'temperature':{'pubTime':'2026-12-16T22:00:00+08:00',"
            + "'value':['10','9','8']},'weather':{'value':['0','1','7']}}}";
    private final MockWebServer web = new MockWebServer();
    private Activity activity;

    @Before
    public void setUp() {
        // Pinned to UTC+8, the offset of the answer's pubTime, so the hours on screen and the date
        // the test formats don't depend on the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // Written before start() builds the activity, so that the first request goes to the mock
        // server.
        setUrl(web.url("/").toString());
        start();
    }

    private static void setUrl(String url) {
        // commit() writes synchronously, so the value is in place before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("weather_radar", 0).edit().putString("weather_url", url).commit();
    }

    private void start() {
        answer("7");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 12 is the current temperature in ANSWER; the trailing | comes from text().
        await(() -> text(R.id.tv_main1_1).equals("12|"));
    }

    private void answer(String weather) {
        web.enqueue(new MockResponse().setBody(String.format(ANSWER, weather).replace('\'', '"')));
    }

    private static void await(BooleanSupplier done) {
        // At most 100 rounds of a 30 ms sleep and a main-looper run, about 3 s. Sleeping lets work
        // on other threads go on, and idling runs whatever they posted.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(30_000_000);
            idle();
        }
        // Fails the test if the condition still doesn't hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return text(view(id));
    }

    /**
     * Each TextView gives its text followed by |, groups are walked depth-first in child order,
     * and other views add nothing. For example, TextViews 北京 and 12 give "北京|12|".
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder s = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

    private static String tip() {
        // Gives null if no dialog has been shown yet; otherwise the text of the latest dialog's
        // whole window.
        return ShadowDialog.getLatestDialog() == null ? null : text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void startShowsBothScreensAgainstTheStandInServer() throws Exception {
        // Port 0 lets the local WeatherServer take any free port. This second activity reads the
        // new URL, while the one from setUp was answered by the mock.
        setUrl("http://127.0.0.1:" + server.WeatherServer.start(0).getAddress().getPort());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> text(R.id.recycler_main1).startsWith("NOW|"));
        CharSequence title = ((QMUITopBarLayout) view(R.id.topBar)).getTitleView().getText();
        // Printed only to look at; the test checks just the city and the top bar title.
        System.out.println(text(R.id.weather) + "\n" + title + "|" + text(R.id.media));
        assertEquals("北京|天气与媒体选择", text(R.id.tv_main1_title) + title);
    }

    // n items picked, -1: cancelled
    private String pick(int button, String type, boolean multiple, int n) {
        view(button).performClick();
        // The click must have started an activity for result, whose intent carries the type and
        // whether several items may be chosen.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(type, started.intent.getType());
        assertEquals(multiple, started.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent data = new Intent();
        for (int i = 0; i < n; i++) {
            Uri uri = Uri.parse("content://media/" + i);
            if (n == 1) data.setData(uri);
            else if (i == 0) data.setClipData(ClipData.newRawUri(null, uri));
            else data.getClipData().addItem(new ClipData.Item(uri));
        }
        // A negative n sends RESULT_CANCELED with no data.
        shadowOf(activity).receiveResult(started.intent, n < 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, n < 0 ? null : data);
        idle();
        return tip();
    }

    @Test
    public void pickOneImageShowsIt() {
        assertEquals("content://media/0|", pick(R.id.btn_pick_image, "image/*", false, 1));
    }

    @Test
    public void pickImagesKeepsAtMostNine() {
        // Twelve Uris come back, but the tip counts nine, because items past the request's maximum
        // are dropped.
        assertEquals("选择了9张图片|", pick(R.id.btn_pick_images, "image/*", true, 12));
    }

    @Test
    public void pickVideos() {
        assertEquals("选择了2个视频|", pick(R.id.btn_pick_video, "video/*", true, 2));
    }

    @Test
    public void pickAudio() {
        assertEquals("选择了3个音频|", pick(R.id.btn_pick_audio, "audio/*", true, 3));
    }

    @Test
    public void cancelledPickShowsNoTip() {
        assertNull(pick(R.id.btn_pick_audio, "audio/*", true, -1));
    }

    @Test
    public void openShowsTodayAndHoursWrappingPastMidnight() {
        // Reads as city, today's date, current 12 with code 7 (小雨), daily 3 to 14 ℃, then NOW 12
        // followed by 22:00, 23:00 and 00:00 with 10, 9 and 8.
        assertEquals("北京|" + new SimpleDateFormat("yyyy/MM/dd").format(System.currentTimeMillis())
                + "|12|小雨|3 ℃|14 ℃|NOW|12|22:00|10|23:00|9|00:00|8|", text(R.id.weather));
    }

    private boolean controlsEnabled() {
        return view(R.id.ib_main1_refresh).isEnabled() && view(R.id.tv_main1_title).isEnabled();
    }

    @Test
    public void refreshFetchesAgainAndGivesTheControlsBack() {
        // MockWebServer holds the request until answer() queues a reply, so the busy state can be
        // checked in between.
        view(R.id.ib_main1_refresh).performClick();
        idle();
        assertFalse(view(R.id.ib_main1_refresh).isEnabled() || view(R.id.tv_main1_title).isEnabled());
        assertEquals(View.VISIBLE, view(R.id.progress_main1).getVisibility());
        answer("14");
        await(() -> text(R.id.tv_main1_2).equals("小雪|") && controlsEnabled());
        // Moves the looper clock 500 ms on before checking, so the bar may hide after a delay
        // instead of at once.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, view(R.id.progress_main1).getVisibility());
    }

    /**
     * Clicks list items by index, province first and then city, unless city is -1. With the
     * picker's list, (2, 0) is 广东 and then 广州.
     */
    private void choose(int province, int city) {
        view(R.id.tv_main1_title).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(province);
        if (city >= 0) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(city);
        idle();
    }

    private void assertAsked(String cityNum) throws InterruptedException {
        // takeRequest() waits for the next recorded request; its path must contain the city code
        // after the URL-encoded colon.
        assertTrue(web.takeRequest().getPath().contains("weathercn%3A" + cityNum));
    }

    @Test
    public void chosenCityIsFetchedAndSurvivesARestart() throws Exception {
        // Queued for the fetch that choosing the city starts.
        answer("0");
        choose(2, 0);
        await(() -> text(R.id.tv_main1_title).equals("广州|"));
        // Builds a fresh activity with another queued answer, and the chosen city must still show
        // in it.
        start();
        assertEquals("广州|", text(R.id.tv_main1_title));
        // Skips setUp's request. The next two, one after choosing and one after the restart, must
        // both ask for 广州's code 101280101.
        web.takeRequest();
        assertAsked("101280101");
        assertAsked("101280101");
    }

    @Test
    public void unsupportedCityOrProvinceKeepsTheCity() throws Exception {
        // (2, 2) is 东莞, which has no entry in CityCodeUtils.
        choose(2, 2);
        assertEquals("暂不支持该城市", ShadowToast.getTextOfLatestToast());
        // 海外 has no cities, so it is reported with a null city after a single click.
        choose(4, -1);
        assertEquals("暂不支持该地区天气查询！|", tip());
        // Neither choice sent a request, so the refresh is the second request and must still be
        // for 北京.
        answer("0");
        view(R.id.ib_main1_refresh).performClick();
        await(() -> web.getRequestCount() == 2 && controlsEnabled());
        assertEquals("北京|", text(R.id.tv_main1_title));
    }

    private void refreshFailsWith(MockResponse response, String toast) {
        web.enqueue(response);
        view(R.id.ib_main1_refresh).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()) && controlsEnabled());
    }

    @Test
    public void errorsShowTheirToastAndGiveTheControlsBack() {
        // A dropped connection and an HTTP 500 each give their own toast.
        refreshFailsWith(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START), "天气查询错误！");
        refreshFailsWith(new MockResponse().setResponseCode(500), "天气查询失败！");
        // The 500 is queued only after destroy(), so the request from setup gets its answer late;
        // the test passes if handling that answer raises nothing.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        web.enqueue(new MockResponse().setResponseCode(500));
        LockSupport.parkNanos(500_000_000);
        idle();
    }
}
