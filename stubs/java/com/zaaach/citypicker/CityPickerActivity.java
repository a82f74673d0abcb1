// Stand-in for com.zaaach.citypicker.CityPickerActivity: a list of cities (the caller's current
// city, passed as "city", first); the tapped one is returned in KEY_PICKED_CITY.
package com.zaaach.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityPickerActivity extends Activity {
    public static final String KEY_PICKED_CITY = "picked_city";
    private static final String[] CITIES = {"北京", "上海", "广州", "深圳", "杭州", "南京",
            "苏州", "成都", "重庆", "武汉", "西安", "天津"};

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
                setResult(RESULT_OK, new Intent().putExtra(KEY_PICKED_CITY, cities.get(position)));
                finish();
            }
        });
        setContentView(listView);
    }
}
