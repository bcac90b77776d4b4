/*
 * Upcoming-cars tab: it fetches Upcoming_Cars.php, GetJsontb1 fills static arrays, and
 * NewcarCustomeAdapter shows each car's name, cost, year and bitmap from them.
 */
package com.data.sairam.saicartech;

import android.widget.ListAdapter;

import org.json.JSONException;

// Upcoming cars
public class TabFrag1 extends CarListFragment {
    @Override
    String path() {
        return "Upcoming_Cars.php";
    }

    @Override
    void parse(String json) throws JSONException {
        new GetJsontb1(json).getAllImages();
    }

    @Override
    ListAdapter adapter() {
        return new NewcarCustomeAdapter(getActivity(), GetJsontb1.CAR_Name, GetJsontb1.CAR_COST, GetJsontb1.CAR_YEAR, GetJsontb1.bitmaps);
    }
}
