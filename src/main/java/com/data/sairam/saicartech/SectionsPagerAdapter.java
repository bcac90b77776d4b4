/*
 * Supplies a ViewPager with fragments and tab titles held in two lists that share indices, so
 * position n returns the nth fragment and the nth title. The count follows the fragment list.
 */
package com.data.sairam.saicartech;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SectionsPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mfragmentlist = new ArrayList<>();
    private final List<String> mfragmentstring = new ArrayList<>();

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Adding the fragment and its title together keeps the two lists aligned; this should happen
     * before the adapter is given to a pager.
     */
    public void addFragment(Fragment frag, String title) {
        mfragmentlist.add(frag);
        mfragmentstring.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mfragmentstring.get(position);
    }

    @Override
    public Fragment getItem(int position) {


        return mfragmentlist.get(position);
    }

    @Override
    public int getCount() {
        return mfragmentlist.size();
    }
}
