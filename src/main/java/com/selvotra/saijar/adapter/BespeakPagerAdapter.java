package com.selvotra.saijar.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvotra.saijar.frag.KanJiaFragment;
import com.selvotra.saijar.frag.SheJiFragment;

/**
 * 我的预约：位置0为预约的设计，位置1为预约的看家
 */
public class BespeakPagerAdapter extends FragmentPagerAdapter {

    private String[] tabTitles = new String[]{"我预约的设计", "我预约的看家"};

    public BespeakPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return SheJiFragment.newInstance(position, tabTitles[position]);
        }
        return KanJiaFragment.newInstance(position, tabTitles[position]);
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
