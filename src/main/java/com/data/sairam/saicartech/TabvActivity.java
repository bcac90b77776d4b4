/*
 * Builds a three-tab screen: a pager adapter gets three fragments titled TAB1 to TAB3 and is
 * attached to the ViewPager, and the TabLayout is then linked to that pager so tabs take their
 * labels from the adapter's page titles.
 */
package com.data.sairam.saicartech;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

public class TabvActivity extends AppCompatActivity {

    private static final String TAG = "TabvActivity";


    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;

    private SectionsPagerAdapter scadp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabv);

        // This adapter is never attached; the pager gets the one built in setupViewpager.
        scadp = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        // Set up the ViewPager with the sections adapter.
        setupViewpager(mViewPager);


        TabLayout tblayout = findViewById(R.id.tabs);
        // Must follow setupViewpager, because the tabs are built from the adapter already attached
        // to the pager.
        tblayout.setupWithViewPager(mViewPager);

    }

    private void setupViewpager(ViewPager viewPager){
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // The order of these calls sets both the page order and the tab order.
        adapter.addFragment(new TabFrag1(), "TAB1");
        adapter.addFragment(new TabFrag2(), "TAB2");
        adapter.addFragment(new TabFrag3(), "TAB3");
        viewPager.setAdapter(adapter);
    }
}
