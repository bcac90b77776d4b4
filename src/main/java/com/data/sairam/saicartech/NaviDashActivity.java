/*
 * Hosts the main screen: a navigation drawer with its toggle in the action bar, and a
 * content_frame that holds one fragment at a time, starting with Menu1. The spare-parts and
 * sell-car items replace that fragment. The car-tabs item instead starts TabvActivity on top.
 */
package com.data.sairam.saicartech;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class NaviDashActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi_dash);

        drawer = findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // On recreation the fragment manager brings back the fragment that was shown, so only a
        // fresh start puts Menu1 in.
        if (savedInstanceState == null) {
            show(new Menu1());
        }
    }

    private void show(Fragment fragment) {
        // replace removes the current fragment together with its child fragments, so only the new
        // one stays in the frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home-button press to open or close the drawer; any other item gets
        // the default handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_car_tabs) {
            startActivity(new Intent(this, TabvActivity.class));
        } else if (id == R.id.nav_spare_parts) {
            show(new Menu2());
        } else if (id == R.id.nav_sell_car) {
            show(new Menu3());
        }
        drawer.closeDrawers();
        return true;
    }
}
