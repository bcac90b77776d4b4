/*
 * Shows one spare part from its Intent extras: the "name" string, the "cost" string prefixed with
 * the rupee sign and a colon, and the "image" drawable resource id.
 */
package com.data.sairam.saicartech;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

public class SparePartDetails extends AppCompatActivity {

    ImageView selectedImage;

    TextView tvname,tvcost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spare_part_details);

        selectedImage = findViewById(R.id.selectedImage);
        tvname = findViewById(R.id.sprname);
        tvcost = findViewById(R.id.sprcost);

        Intent intent = getIntent();

        tvname.setText(intent.getStringExtra("name"));
        // A cost extra of "450" is shown as "₹:450".
        tvcost.setText("\u20B9:"+intent.getStringExtra("cost"));
        // The id defaults to 0 when the Intent has no "image" extra.
        selectedImage.setImageResource(intent.getIntExtra("image",0));

    }
}
