/*
 * Registers a new customer and their car: a button handler reads eleven form fields, checks them
 * in a fixed order, URL-encodes each value and builds a Mobile_Register.php query string. The
 * string is handed to the inner Register task, which fetches the server reply off the main thread
 * and parses it as a numeric user id. A nonzero id is stored in the static login_uid and in
 * UserFunctions.user_id, and the screen is replaced by Login_Activity. A zero, null or non-numeric
 * reply leaves the form on screen with no message.
 */
package com.data.sairam.saicartech;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RegisterActivity extends AppCompatActivity {
    private static String KEY_SUCCESS = "success";
    private static String KEY_UID = "uid";
    private static String KEY_USERNAME = "uname";
    private static String KEY_FIRSTNAME = "fname";
    private static String KEY_LASTNAME = "lname";
    private static String KEY_EMAIL = "email";
    private static String KEY_CREATED_AT = "created_at";

    EditText et_name;
    EditText et_carno;
    EditText et_model;
    EditText et_regno;
    EditText et_insuno;
    EditText et_color;
    EditText et_address;
    EditText et_mobile;
    EditText et_email;
    EditText et_pass;
    EditText et_adhar;
    Button reg;

    /**
     * URL-encoded copies of the form values, written only by the register click handler just
     * before the query string is built from them.
     */
    private String cname, cno, modelno, regno, colorno, insuno, mobileno, cemailno,pass,adharno,addressno;

    /**
     * Static, so the id from the last successful registration outlives this activity, which
     * finishes on success.
     */
    public static int login_uid=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        et_name = findViewById(R.id.et_name_reg);
        et_carno = findViewById(R.id.et_car_reg);
        et_model = findViewById(R.id.et_model_reg);
        et_regno = findViewById(R.id.et_reg_reg);
        et_insuno = findViewById(R.id.et_insu_reg);
        et_color = findViewById(R.id.et_color_reg);
        et_address = findViewById(R.id.et_addr_reg);
        et_mobile = findViewById(R.id.et_mob_reg);
        et_email = findViewById(R.id.et_emaill_reg);
        et_pass = findViewById(R.id.et_pass_reg);
        et_adhar = findViewById(R.id.et_adhar_reg);

        reg = findViewById(R.id.btn_reg);
        reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming makes a field holding only spaces count as empty in the checks below.
                String etname = et_name.getText().toString().trim();
                String etcarno = et_carno.getText().toString().trim();
                String etmodelno = et_model.getText().toString().trim();
                String etregno = et_regno.getText().toString().trim();
                String etinsuno = et_insuno.getText().toString().trim();
                String etcolorno = et_color.getText().toString().trim();
                String etaddressno = et_address.getText().toString().trim();
                String etmobileno = et_mobile.getText().toString().trim();
                String etcemailno = et_email.getText().toString().trim();
                String etpass = et_pass.getText().toString().trim();
                String etadharno = et_adhar.getText().toString().trim();

                // The chain stops at the first failing field, sets its error and moves focus to
                // it. Only name, car no., model, registration, insurance, color, address and
                // mobile are checked here; email, password and the adhar field are not.
                if (etname.equalsIgnoreCase(""))
                {

                    et_name.setError("Please Enter Name");
                    et_name.requestFocus();
                }
                else if (etcarno.equalsIgnoreCase(""))
                {

                    et_carno.setError("Please Enter Car No.");
                    et_carno.requestFocus();
                }
                else if(etmodelno.equalsIgnoreCase(""))
                {
                    et_model.setError("Please Enter Model No.");
                    et_model.requestFocus();

                }
                else if(etregno.equalsIgnoreCase(""))
                {
                    et_regno.setError("Please Enter Register No.");
                    et_regno.requestFocus();

                }
                else if(etinsuno.equalsIgnoreCase(""))
                {
                    et_insuno.setError("Please Enter Insurance No.");
                    et_insuno.requestFocus();

                }
                else if(etcolorno.equalsIgnoreCase(""))
                {
                    et_color.setError("Please Enter Color.");
                    et_color.requestFocus();

                }
                else if(etaddressno.equalsIgnoreCase(""))
                {

                    et_address.setError("Please Enter Address");
                    et_address.requestFocus();
                }
                else if (!isValidmb(etmobileno))
                {
                    et_mobile.setError("Please Enter Valid Mobile No..");
                    et_mobile.requestFocus();
                }
                else {
                    // UTF-8 is a standard charset, so the catch below is not reached in practice.
                    // Encoding keeps the query string well formed: "dark blue" becomes "dark+blue"
                    // and "&" becomes "%26".
                    try {
                        cname = (URLEncoder.encode(etname, "utf-8"));
                        cno = (URLEncoder.encode(etcarno, "utf-8"));
                        modelno = (URLEncoder.encode(etmodelno, "utf-8"));
                        regno = (URLEncoder.encode(etregno, "utf-8"));
                        insuno = (URLEncoder.encode(etinsuno, "utf-8"));
                        colorno = (URLEncoder.encode(etcolorno, "utf-8"));
                        addressno = (URLEncoder.encode(etaddressno, "utf-8"));
                        mobileno = (URLEncoder.encode(etmobileno, "utf-8"));
                        cemailno = (URLEncoder.encode(etcemailno, "utf-8"));
                        pass = (URLEncoder.encode(etpass, "utf-8"));
                        adharno = (URLEncoder.encode(etadharno, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The single | evaluates every test. Fields before this point have already
                    // passed, so in practice only an empty password or adhar value reaches this
                    // toast; email may still be empty.
                    if (etcarno.equals("") | etmodelno.equals("") | etregno.equals("")
                            | etinsuno.equals("") | etcolorno.equals("") | etmobileno.equals("") |etaddressno.equals("") | etpass.equals("") |etadharno.equals("")) {
                        Toast.makeText(getApplicationContext(), "Field Should Not Be Empty", Toast.LENGTH_SHORT).show();
                    }
                    else if (etpass.length() < 3) {
                        et_pass.setError("Password Must Be Three characters");
                        et_pass.requestFocus();
                    }
                    else if (etcemailno.length() > 10 & etcemailno.length() < 10) {
                        et_mobile.setError("Invalid Mobile Number");
                        et_mobile.requestFocus();
                    }
                    else {


                        // Query names differ from the field names (address goes as addre, mobile
                        // as mob, email as mail). Every value is already encoded, so trim() only
                        // removes leading or trailing characters from the encoded text.
                        String url = "Mobile_Register.php?cname=" + cname.trim() + "&carno=" + cno.trim() + "&modelno=" + modelno.trim() + "&regno=" + regno.trim() + "&insuno=" + insuno.trim() + "&color=" + colorno.trim() + "&addre=" + addressno.trim()+ "&mob=" + mobileno.trim() + "&mail=" + cemailno.trim() +"&pass=" +pass.trim()+"&adhar="+adharno.trim();
                        // The string becomes params[0] in Register.doInBackground.
                        new Register().execute(url);

                    }
                }
            }
        });



        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // This button does nothing except show a Snackbar.
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();


            }
        });
    }
    /**
     * True only for exactly ten characters; digits are not checked.
     */
    protected boolean isValidmb(String mob_no)
    {
        return (mob_no.length() == 10);
    }
    /**
     * Runs the registration request in the background and turns a nonzero numeric reply into a
     * user id and a move to the login screen.
     */
    private class Register extends AsyncTask<String,Void,String>
    {
        /**
         * The dialog is created when the task is constructed, which happens in the click handler
         * on the UI thread, and it is tied to this activity.
         */
        private ProgressDialog dialog = new ProgressDialog(RegisterActivity.this);
        private String response;
        /**
         * Stays 0 when the reply is null or not a number, and 0 is read as failure.
         */
        int res=0;
        @Override
        protected String doInBackground(String... params)
        {
            UserFunctions userFunction = new UserFunctions();
            // The whole query string from the click handler is passed through unchanged.
            response = userFunction.getResponse(params[0]);

            try
            {
                // Surrounding whitespace is removed before parsing, so " 42\n" gives 42, while
                // "error" throws, is logged, and leaves res at 0.
                if (response != null) res = Integer.parseInt(response.trim());
                System.out.println("res int ="+ res);
            }
            catch(NumberFormatException ex)
            {

                ex.printStackTrace();
            }

            // doInBackground runs off the main thread, so starting the next activity and finishing
            // this one are posted to the UI thread.
            RegisterActivity.this.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {

                        // Any nonzero value counts as success, including a negative one.
                        if (response != null && res!=0)
                        {

                            // The same id goes into both statics so later screens can read it from
                            // either class.
                            login_uid = res;
                            System.out.println("u id ="+ res);
                            UserFunctions.user_id=res;
                            System.out.println("User ID ="+res);
                            System.out.println("Responce in login ="+response);
                            Intent login = new Intent(getApplicationContext(), Login_Activity.class);
                            // CLEAR_TOP brings back an existing Login_Activity in the task and
                            // removes the activities above it, instead of stacking a new copy on
                            // top.
                            login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(login);
                            finish();

                        }

                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            });
            // Nothing uses the result; navigation already happened inside the posted Runnable.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the request begins.
            dialog.setMessage("Logging in");
            dialog.show();
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // Runs on both outcomes, so the dialog closes even when registration fails.
            dialog.dismiss();
        }
    }
}
