// Stand-in for com.zaaach.citypicker.CityPickerActivity: a list of cities (the caller's current
// city, passed as "city", first); the tapped one is returned in KEY_PICKED_CITY with its centre in "LatLng".
package com.zaaach.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityPickerActivity extends Activity {
    public static final String KEY_PICKED_CITY = "picked_city";
    /**
     * Only these twelve cities are offered. The library lists every city, with search and a letter
     * index.
     */
    private static final String[] CITIES = {"北京", "上海", "广州", "深圳", "杭州", "南京",
            "苏州", "成都", "重庆", "武汉", "西安", "天津"};
    private static final double[][] CENTRES = {{39.9042, 116.4074}, {31.2304, 121.4737}, {23.1291, 113.2644},
            {22.5431, 114.0579}, {30.2741, 120.1551}, {32.0603, 118.7969}, {31.2990, 120.5853}, {30.5728, 104.0668},
            {29.5630, 106.5516}, {30.5928, 114.3055}, {34.3416, 108.9398}, {39.3434, 117.3616}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> cities = new ArrayList<>(Arrays.asList(CITIES));
        String current = getIntent().getStringExtra("city");
        if (!TextUtils.isEmpty(current)) {
            cities.remove(current);
            cities.add(0, current);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent().putExtra(KEY_PICKED_CITY, cities.get(position));
                for (int i = 0; i < CITIES.length; i++) {
                    if (cities.get(position).startsWith(CITIES[i])) data.putExtra("LatLng", new LatLng(CENTRES[i][0], CENTRES[i][1]));
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(listView);
    }
}
