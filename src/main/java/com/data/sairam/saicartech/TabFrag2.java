/*
 * Used-cars tab: it fetches Used_Cars.php, Getjsontb2 fills static arrays, and CustomAdapter2
 * shows them; a tap opens GetCarDetails for that row.
 */
package com.data.sairam.saicartech;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import org.json.JSONException;

// Used cars: a tap opens that car's details
public class TabFrag2 extends CarListFragment {
    @Override
    String path() {
        return "Used_Cars.php";
    }

    @Override
    void parse(String json) throws JSONException {
        new Getjsontb2(json).getAllImages();
    }

    @Override
    ListAdapter adapter() {
        return new CustomAdapter2(getActivity(), Getjsontb2.CAR_Name, Getjsontb2.CAR_COST, Getjsontb2.CAR_YEAR, Getjsontb2.CAR_KM, Getjsontb2.bitmaps);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the ListView and starts the load, so this listener is attached before
        // any rows exist.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows share positions with the static arrays because the adapter is built from
                // those arrays. The bitmap goes through AlbumsAdapter.img, while the texts go as
                // extras.
                AlbumsAdapter.img = Getjsontb2.bitmaps[position];
                Intent details = new Intent(getActivity(), GetCarDetails.class);
                details.putExtra("cname", Getjsontb2.CAR_Name[position]);
                details.putExtra("cprice", Getjsontb2.CAR_COST[position]);
                details.putExtra("cyr", Getjsontb2.CAR_YEAR[position]);
                details.putExtra("ckm", Getjsontb2.CAR_KM[position]);
                startActivity(details);
            }
        });
        return view;
    }
}
