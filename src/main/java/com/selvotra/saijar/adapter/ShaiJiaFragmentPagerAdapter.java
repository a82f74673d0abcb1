/*
 * Supplies two pages to a ViewPager through FragmentPagerAdapter. Position 0 gets a
 * ShaiJiaFragment and position 1 a CaoGaoFragment, each created with its position and the matching
 * tabTitles entry. getCount and getPageTitle both read tabTitles, so the array's length sets the
 * number of pages.
 */
package com.selvotra.saijar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvotra.saijar.base.BaseFm;
import com.selvotra.saijar.frag.CaoGaoFragment;
import com.selvotra.saijar.frag.ShaiJiaFragment;

public class ShaiJiaFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles in tab order; each index equals its page position.
     */
    private String[] tabTitles = new String[]{"晒家","草稿"};

    public ShaiJiaFragmentPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        BaseFm fragment = null;

        // Only positions 0 and 1 occur because getCount returns the two-entry title array's
        // length. Adding a title needs a matching case here.
        switch (position){
            case 0:
                fragment = ShaiJiaFragment.newInstance(position, getPageTitle(position).toString());
                break;
            case 1:
                fragment = CaoGaoFragment.newInstance(position, getPageTitle(position).toString());
                break;
        }


        return fragment;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
