/*
 * Hosts a two-page swipe view with tabs. It inflates the banner layout, fills a ViewPager with a
 * TabFrag1 page and a TabFrag3 page through a SectionsPagerAdapter, and links a TabLayout to the
 * pager so tabs and swipes stay in step.
 */
package com.data.sairam.saicartech;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;

public class Menu1 extends Fragment {
    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;
    private static final String TAG = "TabvActivity";
    private int count=0;
    private FragmentTabHost mTabHost;
    private SectionsPagerAdapter scadp;
    private ImageSwitcher imageSwitcher;
    private Handler imageSwitchHandler;
    private boolean firstImage;
    Context con;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_banner_window, container, false);

        scadp=new SectionsPagerAdapter(getChildFragmentManager());
        // Set up the ViewPager with the sections adapter.
        mViewPager = view.findViewById(R.id.container);
        // The adapter is attached before setupWithViewPager, so the TabLayout creates its tabs
        // from the two pages already present.
        setupViewpager(mViewPager);
        TabLayout tblayout=view.findViewById(R.id.tabs1);
        tblayout.setupWithViewPager(mViewPager);

        return view;

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists and the fragment is attached, so getActivity() returns the
        // hosting activity here.
        getActivity().setTitle("Sai Car Tech");
    }

    private void setupViewpager(ViewPager viewPager){
        // Uses the child fragment manager because the pages are fragments nested inside this one.
        // Pages, and so tabs, appear in the order addFragment is called.
        SectionsPagerAdapter adapter=new SectionsPagerAdapter(getChildFragmentManager());
        adapter.addFragment( new TabFrag1(), "UPCOMING CARS");
        adapter.addFragment(new TabFrag3(), "JUST LAUNCHED");
        viewPager.setAdapter(adapter);
    }
}
