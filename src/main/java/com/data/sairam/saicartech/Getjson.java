/*
 * Parses a JSON reply whose "result" array lists cars into static parallel arrays of name, price,
 * year, kilometres, image URL and bitmap. The constructor only parses. getAllImages fills the
 * arrays and downloads every picture synchronously, so it blocks and must run off Android's main
 * thread. Each call overwrites the static data that other classes read by index.
 */
package com.data.sairam.saicartech;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Getjson {
    public static final String JSON_ARRAY = "result";
    public static final String carname = "carname";
    public static final String car_price = "car_price";
    public static final String car_year = "car_year";
    public static final String car_km="car_km";
    public static final String c_img = "c_img";
    /**
     * Position i in each of these static arrays refers to the same car, the i-th object in result.
     */
    public static String[] CAR_Name;
    public static String[] CAR_COST;
    public static String[] CAR_YEAR;
    public static String[] CAR_KM;
    public static String[] Image_Url;
    public static Bitmap bitmaps[];
    public static String[] Android_Name;
    private JSONArray urls;

    private String json;

    /**
     * A parse failure is only printed and leaves urls null. Calling getAllImages afterwards then
     * throws NullPointerException.
     */
    public Getjson(String json) {
        this.json = json;
        try {
            JSONObject jsonObject = new JSONObject(json);
            urls = jsonObject.getJSONArray(JSON_ARRAY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Yields null if c_img is missing, the URL is malformed, the connection fails or decoding
     * fails, so bitmap slots may be null.
     */
    private Bitmap getImage(JSONObject jo) {
        Bitmap image1 = null;
        try {
            URL url1 = new URL(jo.getString(c_img));
            System.out.println("Img"+jo.getString(c_img));
            InputStream in = url1.openConnection().getInputStream();
            image1 = BitmapFactory.decodeStream(in);
            in.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return image1;
    }

    /**
     * Sizes every array to the result length before the loop, so 3 cars give length 3. A
     * JSONException from a missing key stops the loop and leaves the remaining slots null.
     */
    public void getAllImages() throws JSONException {
        CAR_Name = new String[urls.length()];
        CAR_COST= new String[urls.length()];
        CAR_YEAR= new String[urls.length()];
        CAR_KM= new String[urls.length()];
        Image_Url = new String[urls.length()];
        bitmaps= new Bitmap[urls.length()];


        for (int i = 0; i < urls.length(); i++) {
            CAR_Name[i] = urls.getJSONObject(i).getString(carname);
            CAR_COST[i] = urls.getJSONObject(i).getString(car_price);
            CAR_YEAR[i] = urls.getJSONObject(i).getString(car_year);
            CAR_KM[i] = urls.getJSONObject(i).getString(car_km);
            Image_Url[i] = urls.getJSONObject(i).getString(c_img);
            System.out.println("yyyyy---"+CAR_Name.toString());
            System.out.println("yyyyy"+CAR_COST.toString());
            System.out.println("yyyyy" + CAR_YEAR.toString());
            System.out.println("yyyyy" + Image_Url.toString());

            JSONObject jsonObject = urls.getJSONObject(i);
            bitmaps[i] = getImage(jsonObject);
        }
    }
}
