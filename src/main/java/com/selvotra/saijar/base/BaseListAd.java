package com.selvotra.saijar.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类，子类在 setConvertView 中生成每一行
 */
public abstract class BaseListAd<T> extends BaseAdapter {

    protected Activity mActivity;
    protected LayoutInflater mInflater;
    protected List<T> mDatas = new ArrayList<>();

    public BaseListAd(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return setConvertView(convertView, position);
    }

    protected abstract View setConvertView(View convertView, int position);
}
