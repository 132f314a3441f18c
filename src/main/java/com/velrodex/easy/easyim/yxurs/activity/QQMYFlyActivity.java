/*
 * Lets the user pick a destination for the roaming feature, either the current location or a city
 * parsed from a JSON string resource, and returns it through a callback before closing. start
 * stores the callback in a static field, so the screen must be opened through start, and a second
 * start replaces the earlier caller's callback. The location manager seeds myPlace from the last
 * known fix in onCreate, runs between onResume and onPause, and updates myPlace through
 * onLocationChanged.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.netease.nim.uikit.LocationProvider;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.location.helper.NimLocationManager;
import com.velrodex.easy.easyim.location.model.NimLocation;
import com.velrodex.easy.easyim.yxurs.model.QQCityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 全球漫游 - 选择飞往的地点：自己所在的位置，或城市列表（qqmy_json）中的一个
 */
public class QQMYFlyActivity extends UI implements NimLocationManager.NimLocationListener {
    /**
     * Static so the callback is available between start and onCreate. It is never cleared, so it
     * keeps referring to the last caller's callback after this screen finishes.
     */
    private static LocationProvider.Callback callback;

    private NimLocationManager locationManager;
    private NimLocation myPlace;
    private List<QQCityModel.ArrayBean.DictBean> cities;

    public static void start(Activity activity, LocationProvider.Callback callback) {
        QQMYFlyActivity.callback = callback;
        activity.startActivity(new Intent(activity, QQMYFlyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqmy_fly);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.qqmy_fly_to;
        setToolBar(R.id.toolbar, options);

        locationManager = new NimLocationManager(this, this);
        Location last = locationManager.getLastKnownLocation();
        if (last != null) {
            // The empty string is the place name; the list and the callback use the my-place label
            // for this entry instead.
            myPlace = new NimLocation(last.getLatitude(), last.getLongitude(), "");
        }
        // Each city is a list of strings read by index: 0 is latitude, 1 is longitude and 2 is the
        // name, as the click handler uses them.
        cities = new Gson().fromJson(getString(R.string.qqmy_json), QQCityModel.class).getArray().getDict();
        List<String> names = new ArrayList<>();
        // Row 0 is the my-place entry, so city i appears at row i + 1.
        names.add(getString(R.string.qqmy_my_place));
        for (QQCityModel.ArrayBean.DictBean city : cities) {
            names.add(city.getString().get(2));
        }
        ListView list = findView(R.id.lv_content);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows after the first map to cities.get(position - 1); for example, tapping row 3
                // reads cities.get(2).
                if (position == 0) {
                    // Neither the last known fix nor any update has supplied a location, so the
                    // user is told and the screen stays open.
                    if (myPlace == null) {
                        showToast(R.string.qqmy_no_place);
                        return;
                    }
                    // The callback takes longitude before latitude, the same order used for cities
                    // below.
                    callback.onSuccess(myPlace.getLongitude(), myPlace.getLatitude(), getString(R.string.qqmy_my_place));
                } else {
                    List<String> city = cities.get(position - 1).getString();
                    // Double.valueOf throws NumberFormatException if a coordinate string is not
                    // numeric, and nothing here catches it.
                    callback.onSuccess(Double.valueOf(city.get(1)), Double.valueOf(city.get(0)), city.get(2));
                }
                // Reached only after a destination has been passed back, because the no-location
                // case returned earlier.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location updates are turned on while the screen is in the foreground and turned off
        // again in onPause.
        locationManager.activate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationManager.deactive();
    }

    @Override
    public void onLocationChanged(NimLocation location) {
        // Replaces the seeded fix, so row 0 sends the most recent update.
        myPlace = location;
    }
}
