/*
 * Uploads five image files and a car listing to the server's uploadimg.php in one form POST. Each
 * file is read whole into memory, Base64-encoded and sent alongside its bare file name, the user
 * id from Login_Activity.uid and the car details. The trimmed reply body is returned as a string,
 * and "0" is returned if anything fails.
 */
package com.data.sairam.saicartech;

import android.content.Context;
import android.os.StrictMode;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class UploadFiles {
    Context con;

    /**
     * All five paths must name readable files, because a missing file throws before the request is
     * built and the method returns "0".
     */
    public static String upload(String filename, String filename1,String filename2, String filename3, String filename4,String carno, String Modelno,String Comname, String carreg, String dt,String ckm, String cc,String co, String add,String fuel,String cost) {

        // Only overwritten once the server reply has been read, so any exception earlier in the
        // try leaves "0".
        String resp="0";
        System.out.println("start");
        String url = UserFunctions.server() + "uploadimg.php";
        System.out.println(url);
        // permitAll lets this blocking network call run on whichever thread calls the method,
        // including the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        File photoFile = new File(filename);
        File photoFile1 = new File(filename1);
        File photoFile2 = new File(filename2);
        File photoFile3 = new File(filename3);
        File photoFile4 = new File(filename4);
        try
        {
            // Lengths are cast to int, so each file is assumed to fit in one byte array; a missing
            // file has length 0.
            int size = (int) photoFile.length();
            int size1 = (int) photoFile1.length();
            int size2 = (int) photoFile2.length();
            int size3 = (int) photoFile3.length();
            int size4 = (int) photoFile4.length();
            byte[] bytes = new byte[size];
            byte[] bytes1 = new byte[size1];
            byte[] bytes2 = new byte[size2];
            byte[] bytes3 = new byte[size3];
            byte[] bytes4 = new byte[size4];
            // Each stream is closed right after its single read, in file order.
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(photoFile));
            buf.read(bytes, 0, bytes.length);
            buf.close();
            BufferedInputStream buf1 = new BufferedInputStream(new FileInputStream(photoFile1));
            buf1.read(bytes1, 0, bytes1.length);
            buf1.close();
            BufferedInputStream buf2 = new BufferedInputStream(new FileInputStream(photoFile2));
            buf2.read(bytes2, 0, bytes2.length);
            buf2.close();
            BufferedInputStream buf3 = new BufferedInputStream(new FileInputStream(photoFile3));
            buf3.read(bytes3, 0, bytes3.length);
            buf3.close();
            BufferedInputStream buf4= new BufferedInputStream(new FileInputStream(photoFile4));
            buf4.read(bytes4, 0, bytes4.length);
            buf4.close();
            // Base64.DEFAULT inserts line breaks into the output, and these become part of each
            // posted value.
            String encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
            System.err.println("encoded -> " + encoded);
            String encoded1 = Base64.encodeToString(bytes1, Base64.DEFAULT);
            System.err.println("encoded -> " + encoded);
            String encoded2 = Base64.encodeToString(bytes2, Base64.DEFAULT);
            System.err.println("encoded -> " + encoded);
            String encoded3 = Base64.encodeToString(bytes3, Base64.DEFAULT);
            System.err.println("encoded -> " + encoded);
            String encoded4 = Base64.encodeToString(bytes4, Base64.DEFAULT);
            System.err.println("encoded -> " + encoded);
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

            // getName drops the directory, so "/storage/pics/front.jpg" is sent as "front.jpg".
            nameValuePairs.add(new BasicNameValuePair("file_name", photoFile.getName()));
            nameValuePairs.add(new BasicNameValuePair("file_name1", photoFile1.getName()));
            nameValuePairs.add(new BasicNameValuePair("file_name2", photoFile2.getName()));
            nameValuePairs.add(new BasicNameValuePair("file_name3", photoFile3.getName()));
            nameValuePairs.add(new BasicNameValuePair("file_name4", photoFile4.getName()));
            // Login_Activity.uid is read at call time, so it must be set before uploading.
            nameValuePairs.add(new BasicNameValuePair("user_id", Login_Activity.uid));
            nameValuePairs.add(new BasicNameValuePair("uploaded_file", encoded));
            nameValuePairs.add(new BasicNameValuePair("uploaded_file1", encoded1));
            nameValuePairs.add(new BasicNameValuePair("uploaded_file2", encoded2));
            nameValuePairs.add(new BasicNameValuePair("uploaded_file3", encoded3));
            nameValuePairs.add(new BasicNameValuePair("uploaded_file4", encoded4));
            // The form names do not follow the parameter order: Modelno goes as carmodel, Comname
            // as carcomp and dt as cardt.
            nameValuePairs.add(new BasicNameValuePair("carno", carno));
            nameValuePairs.add(new BasicNameValuePair("carmodel", Modelno));
            nameValuePairs.add(new BasicNameValuePair("carreg", carreg));
            nameValuePairs.add(new BasicNameValuePair("carcomp", Comname));
            nameValuePairs.add(new BasicNameValuePair("cardt", dt));
            nameValuePairs.add(new BasicNameValuePair("carkm", ckm));
            nameValuePairs.add(new BasicNameValuePair("carcc", cc));
            nameValuePairs.add(new BasicNameValuePair("carco", co));
            nameValuePairs.add(new BasicNameValuePair("caradd", add));
            nameValuePairs.add(new BasicNameValuePair("carfuel", fuel));
            nameValuePairs.add(new BasicNameValuePair("carcost", cost));
            // The pairs are sent as an application/x-www-form-urlencoded body, so the Base64 text
            // and the car fields are percent-encoded by the entity.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // execute HTTP post request
            HttpResponse response = httpclient.execute(httpPost);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(response.getEntity().getContent()));
            // Lines are rejoined with the platform separator, and the final trim removes the
            // trailing one, so a reply of "1\n" becomes "1".
            StringBuffer sb = new StringBuffer("");
            String line = "";
            String NL = System.getProperty("line.separator");
            while ((line = in.readLine()) != null)
                sb.append(line + NL);
            in.close();
            resp = sb.toString();
            resp=resp.trim();
            System.out.println(resp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }
}
