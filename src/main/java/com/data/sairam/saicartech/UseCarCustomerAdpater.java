/*
 * Fills used-car list rows from four parallel arrays: title, cost, year and an optional bitmap per
 * position. The row count comes from the web array passed to ArrayAdapter. Each row is inflated
 * from used_car_list, and the bitmap is scaled to 200x200 px when present.
 */
package com.data.sairam.saicartech;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class UseCarCustomerAdpater extends ArrayAdapter<String>
{
    List<RowItem1> rowi;
    private static final String urr="http://192.168.43.87/SmartClothShop/dress/";

    private final Activity context;
    private final String[] year;
    private final String[] web;
    private final String[] cost;
    private Bitmap[] bitmaps;

    public UseCarCustomerAdpater(Activity context, String[] web, String[] cost, String[] year, Bitmap[] bitmaps)
    {
        // Rows never use this layout, because getView is overridden and inflates used_car_list.
        super(context, R.layout.new_car_list, web);
        this.context = context;
        this.web = web;
        this.cost = cost;
        this.year = year;
        this.bitmaps = bitmaps;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on each call; the passed view is ignored.
        View rowView = inflater.inflate(R.layout.used_car_list, null, true);
        TextView txtTitle = rowView.findViewById(R.id.usecartxttb1);
        TextView info = rowView.findViewById(R.id.usecarinfotb1);
        TextView year1 = rowView.findViewById(R.id.usecaryeartb1);
        ImageView imageView = rowView.findViewById(R.id.usecarimgtb1);
        txtTitle.setText(web[position]);
        // cost, year and bitmaps must be at least as long as web, since positions range over web.
        info.setText(cost[position]);
        year1.setText(year[position]);
        // A null bitmap at a position leaves that row's image empty instead of being scaled.
        imageView.setImageBitmap(bitmaps[position] == null ? null : Bitmap.createScaledBitmap(bitmaps[position], 200, 200, false));
        return rowView;
    }
}
