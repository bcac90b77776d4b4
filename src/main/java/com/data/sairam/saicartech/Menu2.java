/*
 * Shows a grid of spare parts built only from local resources. The drawable ids in images line up
 * by index with the spare_names and spare_costs string arrays. A tap sends that part's name, cost
 * and drawable id to SparePartDetails.
 */
package com.data.sairam.saicartech;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

// Spare parts: a grid of the app's own catalogue; a tap shows that part's details
public class Menu2 extends Fragment {
    /**
     * Index i here must match index i in both string arrays; the bitmaps handed to the grid's
     * adapter are sized by this array.
     */
    private final int[] images = {R.drawable.brake_pad, R.drawable.oil_filter, R.drawable.head_light, R.drawable.tyre};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.spare_parts, container, false);
        final String[] names = getResources().getStringArray(R.array.spare_names);
        final String[] costs = getResources().getStringArray(R.array.spare_costs);
        Bitmap[] bitmaps = new Bitmap[images.length];
        for (int i = 0; i < images.length; i++) {
            // Every picture is decoded again each time the view is created, before the grid is
            // filled.
            bitmaps[i] = BitmapFactory.decodeResource(getResources(), images[i]);
        }
        GridView grid = view.findViewById(R.id.grid);
        grid.setAdapter(new Spare_Part_Adapter(getActivity(), bitmaps, names, costs));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent details = new Intent(getActivity(), SparePartDetails.class);
                details.putExtra("name", names[position]);
                details.putExtra("cost", costs[position]);
                // Only the drawable id travels in the intent, never the decoded bitmap.
                details.putExtra("image", images[position]);
                startActivity(details);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Spare Parts");
    }
}
