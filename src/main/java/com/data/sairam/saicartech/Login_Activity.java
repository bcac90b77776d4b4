/*
 * Logs a user in against a server and opens the dashboard on success. The login button builds a
 * relative query string from the trimmed, URL-encoded username and password and runs
 * LoginVerification. That task shows a progress dialog, fetches the reply through UserFunctions on
 * a background thread and parses it as an integer user id. A non-zero id is stored in static
 * fields here and in UserFunctions before the dashboard starts. The register link opens
 * RegisterActivity.
 */
package com.data.sairam.saicartech;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Login_Activity extends AppCompatActivity {

    EditText inputEmail,inputPassword;
    Button btnLogin;

    Button Btnregister;
    Button passreset;
    private TextView tv;
    private TextView loginErrorMsg;
    /**
     * Static, so the logged-in id can still be read from other classes after this activity
     * finishes. It stays 0 until a login succeeds.
     */
    public static int login_uid=0;

    private static String KEY_SUCCESS = "success";
    private static String KEY_UID = "uid";
    private static String KEY_USERNAME = "uname";
    private static String KEY_FIRSTNAME = "fname";
    private static String KEY_LASTNAME = "lname";
    private static String KEY_EMAIL = "email";
    private static String KEY_CREATED_AT = "created_at";
    static String uid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_);

        inputEmail = findViewById(R.id.et_unamee);
        inputPassword = findViewById(R.id.et_passs);
        tv = findViewById(R.id.regtv);

        btnLogin = findViewById(R.id.btn_loginn);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in1 = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivity(in1);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = inputEmail.getText().toString();
                String password = inputPassword.getText().toString();
                String url = "Mobileuser_Login.php?username="+Uri.encode(name.trim())+"&password="+Uri.encode(password.trim());
                new LoginVerification().execute(url);
            }
        });
    }
    private class LoginVerification extends AsyncTask<String, Void, String> {
        private ProgressDialog dialog = new ProgressDialog(Login_Activity.this);

        private String response;
/**
 * Stays 0 unless the reply parses, so an unparseable reply is handled the same way as a rejected
 * login.
 */
int res=0;
        @Override
        protected String doInBackground(String... params) {
            UserFunctions userFunction = new UserFunctions();
            response = userFunction.getResponse(params[0]);
            // The server answers with the user id, or 0 when the login fails
            if (response != null) {
                try {
                    // Trimming first lets a reply such as " 42\n" parse as 42. Text like "error"
                    // throws, and res keeps 0.
                    res = Integer.parseInt(response.trim());
                    System.out.println("res int ="+res);
                } catch(NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
                // UI work is posted to the main thread because doInBackground runs on a worker
                // thread. A null reply posts nothing visible, so the only thing that follows is
                // the dialog dismissal in onPostExecute.
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if (response != null) {
                                // For a reply of "42", this branch sets login_uid and
                                // UserFunctions.user_id to 42 and uid to "42". It then starts
                                // NaviDashActivity and finishes this screen so Back does not
                                // return to login.
                                if(res!=0)
                                {
                                    login_uid=res;
                                    System.out.println("u id ="+res);
                                    UserFunctions.user_id=res;
                                    System.out.println("User ID ="+res);
                                    uid =String.valueOf(res);
                                    System.out.println("Responce in login ="+response);

                                    Intent dashboard = new Intent(getApplicationContext(), NaviDashActivity.class);
                                        startActivity(dashboard);
                                        finish();
                                }
                                else{
                                    Toast.makeText(getApplicationContext(),"Wrong User Name and  Password.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            // The return value is unused. onPostExecute only needs to run so it can close the
            // dialog.
            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Logging in");
            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
        }
    }
}
