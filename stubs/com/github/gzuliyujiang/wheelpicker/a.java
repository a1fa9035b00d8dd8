// Stand-in for the address picker library, which no registry here serves: a list dialog for the
// province, then one for its city, over a small address list of its own.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;

import com.github.gzuliyujiang.wheelpicker.c.g_2;
import com.github.gzuliyujiang.wheelpicker.d.b;
import com.github.gzuliyujiang.wheelpicker.d.f_2;

public class a {

    private static final f_2[] PROVINCES = {new f_2("北京", "北京"), new f_2("上海", "上海"),
            new f_2("广东", "广州", "深圳", "东莞"), new f_2("四川", "成都"), new f_2("海外")};

    private final Activity activity;
    private g_2 listener;

    public a(Activity activity) {
        this.activity = activity;
    }

    // Only the mode used here, 1: province, then city.
    public void C(int mode) {
    }

    public void F(g_2 listener) {
        this.listener = listener;
    }

    public void show() {
        String[] names = new String[PROVINCES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = PROVINCES[i].c();
        }
        new AlertDialog.Builder(activity).setTitle("省份").setItems(names, (dialog, which) -> {
            f_2 province = PROVINCES[which];
            if (province.cities.length == 0) {
                listener.a(province, null, null);
            } else {
                new AlertDialog.Builder(activity).setTitle(province.c()).setItems(province.cities,
                        (d, city) -> listener.a(province, new b(province.cities[city]), null)).show();
            }
        }).show();
    }
}
