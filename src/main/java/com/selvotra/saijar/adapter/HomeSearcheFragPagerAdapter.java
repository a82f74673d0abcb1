/*
 * Shows two search pages in a pager, each built by its own fragment's newInstance. Position 0
 * gives the SearchShaiJiaFragment and position 1 the SearchKanJiaFragment. The tabTitles array
 * sets both the page count and each tab's label. The HomeSearchAc passed to the constructor is
 * stored but not read here.
 */
package com.selvotra.saijar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvotra.saijar.frag.SearchKanJiaFragment;
import com.selvotra.saijar.frag.SearchShaiJiaFragment;
import com.selvotra.saijar.ui.home.HomeSearchAc;

public class HomeSearcheFragPagerAdapter extends FragmentPagerAdapter {
    private String[] tabTitles = new String[]{"全民晒家", "精选看家"};
    private HomeSearchAc homeSearchAc;

    public HomeSearcheFragPagerAdapter(FragmentManager fm, HomeSearchAc homeSearchAc) {
        super(fm);
        this.homeSearchAc = homeSearchAc;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Only positions 0 and 1 produce a fragment, and any other position returns null. getCount
        // keeps positions inside that range, so tabTitles and this switch have to grow together.
        switch (position) {
            case 0:
                fragment = SearchShaiJiaFragment.newInstance();
                break;
            case 1:
                fragment = SearchKanJiaFragment.newInstance();
                break;
        }
        return fragment;
    }
}
