// Stand-in for the address picker library, which no registry here serves: a list dialog for the
// province, then one for its city, over a small address list of its own.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

public class AddressPicker {

    private static final ProvinceEntity[] PROVINCES = {new ProvinceEntity("北京", "北京"),
            new ProvinceEntity("上海", "上海"), new ProvinceEntity("广东", "广州", "深圳", "东莞"),
            new ProvinceEntity("四川", "成都"), new ProvinceEntity("海外")};

    private final Activity activity;
    private OnAddressPickedListener listener;

    public AddressPicker(Activity activity) {
        this.activity = activity;
    }

    // Only the mode used here, 1: province, then city.
    public void setAddressMode(int mode) {
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] names = new String[PROVINCES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = PROVINCES[i].getName();
        }
        new AlertDialog.Builder(activity).setTitle("省份").setItems(names, (dialog, which) -> {
            ProvinceEntity province = PROVINCES[which];
            if (province.cities.length == 0) {
                listener.onAddressPicked(province, null, null);
            } else {
                new AlertDialog.Builder(activity).setTitle(province.getName()).setItems(province.cities,
                        (d, city) -> listener.onAddressPicked(province, new CityEntity(province.cities[city]), null)).show();
            }
        }).show();
    }
}
