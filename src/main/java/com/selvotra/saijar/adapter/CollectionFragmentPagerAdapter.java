/*
 * Supplies the two tabs of a collection pager, "晒家" and "看家", and creates the matching fragment
 * for each position with its index and title. Both the page count and the titles come from
 * tabTitles, so the length of that array decides how many pages exist.
 */
package com.selvotra.saijar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvotra.saijar.base.BaseFm;
import com.selvotra.saijar.frag.CollectionKanJiaFragment;
import com.selvotra.saijar.frag.CollectionShaiJiaFragment;

public class CollectionFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] tabTitles = new String[]{"晒家", "看家"};

    public CollectionFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFm baseFm = null;
        // Positions other than 0 and 1 match no case and return null, so getCount must stay within
        // these two.
        switch (position) {
            case 0:
                baseFm = CollectionShaiJiaFragment.newInstance(position, getPageTitle(position).toString());
                break;

            case 1:
                baseFm = CollectionKanJiaFragment.newInstance(position, getPageTitle(position).toString());
                break;
        }
        return baseFm;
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
