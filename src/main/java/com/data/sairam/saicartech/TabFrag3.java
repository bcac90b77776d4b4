/*
 * Just-launched tab: it fetches Just_Launched.php, Getjson1 fills static arrays, and
 * CustomAdapter3 shows each car's name, cost, year, km and bitmap from them.
 */
package com.data.sairam.saicartech;

import android.widget.ListAdapter;

import org.json.JSONException;

// Just launched cars
public class TabFrag3 extends CarListFragment {
    @Override
    String path() {
        return "Just_Launched.php";
    }

    @Override
    void parse(String json) throws JSONException {
        new Getjson1(json).getAllImages();
    }

    @Override
    ListAdapter adapter() {
        return new CustomAdapter3(getActivity(), Getjson1.CAR_Name, Getjson1.CAR_COST, Getjson1.CAR_YEAR, Getjson1.CAR_KM, Getjson1.bitmaps);
    }
}
