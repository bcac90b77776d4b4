/*
 * Runs as a single JUnit test. The property set here is what UserFunctions.server() reads for
 * every request, and the printed screen comes from walking the login activity's content view.
 */
package com.data.sairam.saicartech;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.PhpBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The start (README): the server stand-in on 127.0.0.1, then the launcher activity under Robolectric,
// printing what its first screen shows. Not part of the test run.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The port comes from the port system property; with none set, 0 lets the system choose a
        // free port, which address() then reports.
        PhpBackend backend = new PhpBackend(Integer.getInteger("port", 0));
        System.setProperty("saicartech.server", backend.address());
        System.out.println("Server stand-in at " + backend.address());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.data.sairam.saicartech");
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class, launch).setup().get();
        System.out.println(login.getClass().getSimpleName() + " shows \"" + login.getTitle() + "\":");
        print(login.findViewById(android.R.id.content));
        backend.stop();
    }

    /**
     * Walks the view tree depth first. It prints each TextView's text, or its hint in brackets
     * when the text is empty; other views that are not groups print nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
