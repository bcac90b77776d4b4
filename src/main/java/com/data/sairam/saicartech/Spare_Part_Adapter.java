/*
 * Adapts parallel arrays of part bitmaps, names and costs into list rows. Each row shows the image
 * scaled to 200x200 px, the name, and the cost prefixed with the rupee sign.
 */
package com.data.sairam.saicartech;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class Spare_Part_Adapter extends BaseAdapter {
    int[] logos;
    Context context;
    String[] sname;
    String[] scost;
    private Bitmap[] bitmaps;
    LayoutInflater inflater;

    public Spare_Part_Adapter(Context applicationContext,Bitmap[] bitmaps,String[] sname, String[] scost) {
        this.context = applicationContext;
        this.bitmaps = bitmaps;
        this.sname = sname;
        this.scost = scost;
        inflater = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // The row count comes from bitmaps alone, so sname and scost must be at least as long or
        // getView goes out of bounds.
        return this.bitmaps.length;
    }

    @Override
    public Object getItem(int i) {
        // Item lookups always return null and ids always return 0, so clicks must use the
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed view is not reused.
        view = inflater.inflate(R.layout.part, null);
        TextView tvname = view.findViewById(R.id.tvsparename);
        TextView tvcost = view.findViewById(R.id.tvsparecost);
        ImageView icon = view.findViewById(R.id.icon);
        // Scaled to exactly 200x200 without filtering, whatever the source aspect ratio.
        icon.setImageBitmap(Bitmap.createScaledBitmap(bitmaps[i], 200, 200, false));
        tvname.setText(sname[i]);
        tvcost.setText("\u20B9:"+scost[i]);
        return view;
    }
}
