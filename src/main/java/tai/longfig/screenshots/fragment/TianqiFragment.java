/*
 * Shows the weather for a chosen city. initView restores the province, city code and city name
 * from preferences and starts a Retrofit request. The response is turned into one
 * current-conditions item followed by hourly items. These fill header text views and a horizontal
 * RecyclerView. Tapping the title or the refresh button records the tapped view, and onLazyLoad
 * then opens the city picker or refetches. setLoadingState disables both controls and shows
 * progress while a request runs, then undoes this when the request finishes or fails.
 */
package tai.longfig.screenshots.fragment;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import tai.longfig.screenshots.R;
import tai.longfig.screenshots.ad.AdFragment;
import tai.longfig.screenshots.api.WeatherApi;
import tai.longfig.screenshots.adapter.WeatherAdapter;
import tai.longfig.screenshots.util.CityCodeUtils;
import tai.longfig.screenshots.util.SpUtils;
import tai.longfig.screenshots.util.WeatherUtils;
import tai.longfig.screenshots.entity.WeatherModel;
import tai.longfig.screenshots.entity.XmWeatherModel;

public final class TianqiFragment extends AdFragment {

    /**
     * Defaults until saved preferences override them in initView; cityNum is sent to the API
     * prefixed with "weathercn:".
     */
    private String cityNum = "101010100";
    private String province = "北京";
    private String city = "北京";
    /**
     * Index 0 holds the current-conditions item, followed by one item per hourly value. The
     * adapter shares this list, so it is changed in place and then notified.
     */
    private LinkedList<WeatherModel> data;
    private WeatherAdapter adapter;
    private SpUtils spUtils;
    private View currentView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_util;
    }

    @Override
    protected void initView() {
        String time = new SimpleDateFormat("yyyy/MM/dd").format(System.currentTimeMillis());
        ((TextView) getCachedView(R.id.tv_date)).setText(time);
        //记录点击的控件，在 onLazyLoad 中处理
        getCachedView(R.id.tv_main1_title).setOnClickListener(view -> {
            // Only records which control was tapped; the matching action runs later from
            // onLazyLoad.
            currentView = view;
            onRefreshClick();
        });
        getCachedView(R.id.ib_main1_refresh).setOnClickListener(view -> {
            currentView = view;
            onRefreshClick();
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((RecyclerView) getCachedView(R.id.recycler_main1)).setLayoutManager(layoutManager);
        data = new LinkedList<>();
        adapter = new WeatherAdapter(data);
        ((RecyclerView) getCachedView(R.id.recycler_main1)).setAdapter(adapter);
        spUtils = new SpUtils(getActivity(), "weather_radar");
        // Each read falls back to the field's current value, so the defaults above apply until
        // saveCityAndRefresh stores a city.
        province = spUtils.getValue("weather_province", province);
        cityNum = spUtils.getValue("weather_city_num", cityNum);
        city = spUtils.getValue("weather_city", city);
        fetchWeather();
        layoutMainAd((FrameLayout) getCachedView(R.id.bannerView));
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Posted to the title view's queue, then compared with equals, which for views is
        // identity. It therefore matches only while the cache returns the same instances that
        // received the click.
        getCachedView(R.id.tv_main1_title).post(() -> {
            if (currentView != null) {
                if (currentView.equals(getCachedView(R.id.tv_main1_title))) {
                    //选择城市
                    showCityPicker();
                } else if (currentView.equals(getCachedView(R.id.ib_main1_refresh))) {
                    setLoadingState(false);
                    fetchWeather();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    private HashMap viewCache;

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    private void fetchWeather() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL can be replaced through the weather_url preference.
        builder.baseUrl(spUtils.getValue("weather_url", "https://weatherapi.market.xiaomi.com"));
        builder.addConverterFactory(GsonConverterFactory.create());
        // Callbacks are delivered through a main-looper Handler, so the Toasts and view updates in
        // onResponse and onFailure run on the UI thread.
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        // Arguments go positionally to WeatherApi.getWeather, so their order must follow that
        // method's parameters.
        builder.build().create(WeatherApi.class).getWeather(
                "0",
                "0",
                "weathercn:" + cityNum,
                "1",
                "YOUR_APP_KEY",
                "YOUR_SIGN",
                "false",
                "zh_cn"
        ).enqueue(new Callback<XmWeatherModel>() {
            @Override
            public void onFailure(Call<XmWeatherModel> call, Throwable t) {
                // A null view means the view was destroyed while the call was in flight; returning
                // avoids touching views of a gone hierarchy.
                if (getView() == null) return;
                Toast.makeText(getActivity(), "天气查询错误！", Toast.LENGTH_LONG).show();
                setLoadingState(true);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onResponse(Call<XmWeatherModel> call, Response<XmWeatherModel> response) {
                if (getView() == null) return;
                // Non-successful statuses re-enable the controls in the same way as a network
                // failure.
                if (response.isSuccessful()) {
                    updateWeatherData(response.body());
                } else {
                    Toast.makeText(getActivity(), "天气查询失败！", Toast.LENGTH_LONG).show();
                    setLoadingState(true);
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void updateWeatherData(XmWeatherModel model) {
        if (model == null) return;
        data.clear();
        WeatherModel weatherModel = new WeatherModel();
        weatherModel.setTemperature(model.getCurrent().getTemperature().getValue());
        weatherModel.setIcon(WeatherUtils.getWeatherIcon(model.getCurrent().getWeather()));
        weatherModel.setBg(WeatherUtils.getWeatherBg(model.getCurrent().getWeather()));
        weatherModel.setTitle(WeatherUtils.getWeatherTitle(model.getCurrent().getWeather()));
        weatherModel.setTime("NOW");
        // The daily range comes from the first daily forecast entry; a from of 12 and a to of 25
        // give "12 ℃" and "25 ℃".
        weatherModel.setFrom(model.getForecastDaily().getTemperature().getValue().get(0).getFrom() + " ℃");
        weatherModel.setTo(model.getForecastDaily().getTemperature().getValue().get(0).getTo() + " ℃");
        data.addFirst(weatherModel);
        // h becomes the publish hour of the hourly forecast and labels the first hourly item; if
        // parsing throws, h stays 0 and the labels start at 00:00.
        int h = 0;
        try {
            // XXX parses an ISO-8601 offset such as +08:00. Applying the pattern "H" then formats
            // the same instant in the formatter's time zone, which is the device default.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.CHINA);
            Date date = sdf.parse(model.getForecastHourly().getTemperature().getPubTime());
            if (date == null) return;
            sdf.applyPattern("H");
            h = Integer.parseInt(sdf.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // icons is read with the same index i, so it needs at least as many entries as temps.
        ArrayList<String> temps = model.getForecastHourly().getTemperature().getValue();
        ArrayList<String> icons = model.getForecastHourly().getWeather().getValue();
        int size = temps.size();
        for (int i = 0; i < size; i++) {
            WeatherModel item = new WeatherModel();
            item.setTemperature(temps.get(i));
            item.setIcon(WeatherUtils.getWeatherIcon(icons.get(i)));
            // Wraps past midnight: h = 22 and i = 3 give 25, which is shown as 01:00.
            int hour = h + i;
            if (hour >= 24) {
                hour = hour - 24;
            }
            // Hours below 10 get a leading zero, e.g. 7 becomes "07:00".
            item.setTime((hour < 10 ? "0" + hour : hour) + ":00");
            data.addLast(item);
        }
        refreshViews();
    }

    /**
     * true re-enables the title and refresh controls and hides the progress view after 500 ms.
     * false shows the progress view and disables both controls, so no second request starts while
     * one runs.
     */
    private void setLoadingState(boolean enable) {
        if (enable) {
            getCachedView(R.id.tv_main1_title).setEnabled(true);
            getCachedView(R.id.ib_main1_refresh).setEnabled(true);
            getCachedView(R.id.progress_main1).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCachedView(R.id.progress_main1).setVisibility(View.GONE);
                }
            }, 500);
        } else {
            getCachedView(R.id.progress_main1).setVisibility(View.VISIBLE);
            getCachedView(R.id.tv_main1_title).setEnabled(false);
            getCachedView(R.id.ib_main1_refresh).setEnabled(false);
        }
    }

    /**
     * A picked city goes to saveCityAndRefresh with null names turned into empty strings. When no
     * city is picked, an error tip is posted on tv_main1_1.
     */
    private void showCityPicker() {
        AddressPicker picker = new AddressPicker(requireActivity());
        picker.setAddressMode(1);
        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(ProvinceEntity provinceEntity, CityEntity cityEntity, CountyEntity countyEntity) {
                String provinceName = provinceEntity.getName() == null ? "" : provinceEntity.getName();
                if (cityEntity != null) {
                    saveCityAndRefresh(provinceName, cityEntity.getName() == null ? "" : cityEntity.getName());
                } else {
                    getCachedView(R.id.tv_main1_1).post(new Runnable() {
                        @Override
                        public void run() {
                            showErrorTip(getCachedView(R.id.tv_main1_1), "暂不支持该地区天气查询！");
                        }
                    });
                }
            }
        });
        picker.show();
    }

    private void saveCityAndRefresh(String provinceName, String cityName) {
        // An empty code leaves the fields and the saved preferences on the previous city.
        String newCityNum = CityCodeUtils.getCityNum(cityName);
        // On a match, all three values are saved together so initView later restores a province,
        // code and city that agree.
        if (!TextUtils.isEmpty(newCityNum)) {
            cityNum = newCityNum;
            province = provinceName;
            city = cityName;
            spUtils.setValue("weather_province", province);
            spUtils.setValue("weather_city_num", cityNum);
            spUtils.setValue("weather_city", city);
            setLoadingState(false);
            fetchWeather();
        } else {
            Toast.makeText(getActivity(), "暂不支持该城市", Toast.LENGTH_SHORT).show();
        }
    }

    //刷新界面
    private void refreshViews() {
        ((TextView) getCachedView(R.id.tv_main1_title)).setText((city));
        ((TextView) getCachedView(R.id.tv_main1_1)).setText((data.getFirst().getTemperature()));
        ((TextView) getCachedView(R.id.tv_main1_2)).setText((data.getFirst().getTitle()));
        ((TextView) getCachedView(R.id.tv_main1_3)).setText((data.getFirst().getFrom()));
        ((TextView) getCachedView(R.id.tv_main1_4)).setText((data.getFirst().getTo()));
        // The header fields above read the current-conditions item at index 0. The adapter is told
        // the whole list changed because data was cleared and rebuilt.
        adapter.notifyDataSetChanged();
        ((RecyclerView) getCachedView(R.id.recycler_main1)).scrollToPosition(0);
        // Ends the loading state begun by the refresh button or a city change.
        setLoadingState(true);
    }

}
