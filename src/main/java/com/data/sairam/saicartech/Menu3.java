/*
 * Collects a car's sale details and up to five gallery photos, then sends them with UploadFiles
 * off the main thread. Each accepted pick result fills the next slot of paths in order. The upload
 * button reads all eleven text fields at the moment it is pressed and passes them with whatever
 * paths are set; empty strings stand for photos not yet picked. The server's answer decides the
 * toast, and only the exact text "1" counts as success.
 */
package com.data.sairam.saicartech;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

// Sell a car: its details and five photos, uploaded for the logged-in user
public class Menu3 extends Fragment {
    private static final int PICK_IMAGE = 1;
    // In the order that UploadFiles.upload takes them
    private final int[] fields = {R.id.et_sell_carno, R.id.et_sell_model, R.id.et_sell_company, R.id.et_sell_reg,
            R.id.et_sell_date, R.id.et_sell_km, R.id.et_sell_cc, R.id.et_sell_colour, R.id.et_sell_address,
            R.id.et_sell_fuel, R.id.et_sell_cost};
    /**
     * Five photo slots; any slot not yet filled stays an empty string and is sent as one.
     */
    private final String[] paths = {"", "", "", "", ""};
    /**
     * Number of filled slots, which is also the index of the next one; pick results after the
     * fifth are ignored.
     */
    private int picked;
    private Button pick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.sell_car, container, false);
        pick = view.findViewById(R.id.btn_pick);
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code lets onActivityResult tell this result apart from others.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });
        view.findViewById(R.id.btn_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final String[] f = new String[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    // Texts are trimmed and copied when the button is pressed, so later edits
                    // don't reach an upload that has already started.
                    f[i] = ((EditText) view.findViewById(fields[i])).getText().toString().trim();
                }
                // The upload reads the photos and posts them, off the main thread
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        return UploadFiles.upload(paths[0], paths[1], paths[2], paths[3], paths[4],
                                f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10]);
                    }

                    @Override
                    protected void onPostExecute(String resp) {
                        Toast.makeText(v.getContext(), resp.equals("1") ? "Car uploaded" : "Upload failed", Toast.LENGTH_SHORT).show();
                    }
                }.execute();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Sell Car");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, a missing result intent or a sixth photo leaves both the slots and the
        // counter unchanged.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && picked < paths.length) {
            paths[picked++] = path(data.getData());
            // For example, the third accepted pick shows "Pick Photo (3/5)".
            pick.setText("Pick Photo (" + picked + "/5)");
        }
    }

    // The file path of a picked image
    private String path(Uri uri) {
        // Fallback: the URI's own path, kept when the media query gives no cursor or no row.
        String path = uri.getPath();
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            // Closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }
}
