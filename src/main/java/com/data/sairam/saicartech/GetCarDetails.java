/*
 * Shows the details screen for one car. The name, price, year and kilometres arrive as string
 * extras on the starting intent, while the picture comes from the static AlbumsAdapter.img bitmap
 * rather than from the intent.
 */
package com.data.sairam.saicartech;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GetCarDetails extends AppCompatActivity {
    TextView tvcarname,tvcarprice,tvcaryr,tvcarkm;
    LinearLayout lt;

Bitmap bimg;
    ImageView im;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getcar_details);
        // Expects the extras cname, cprice, cyr and ckm. A missing key gives null, which shows as
        // empty for the name but as the text "null" after the prefixes of the other fields.
        Bundle bnd = getIntent().getExtras();
        String cname=bnd.getString("cname");
        String cprice=bnd.getString("cprice");
        String cyr=bnd.getString("cyr");
        String ckm=bnd.getString("ckm");

        tvcarname=findViewById(R.id.tvcarname);
        tvcarprice=findViewById(R.id.tvcarcost);
        tvcaryr=findViewById(R.id.tvcaryear);
        tvcarkm=findViewById(R.id.tvcarkm);
lt=findViewById(R.id.imglt);
        tvcarname.setText(cname);
        tvcarprice.setText("₹:"+cprice);
        tvcaryr.setText("Year:"+cyr);
        tvcarkm.setText("Km:"+ckm);
        BitmapDrawable b=new BitmapDrawable(AlbumsAdapter.img);
        lt.setBackgroundDrawable(b);

    }
}
