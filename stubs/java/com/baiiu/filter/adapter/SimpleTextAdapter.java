// Stand-in for com.baiiu.filter (DropDownMenu): list adapter showing each item as a
// FilterCheckedTextView with the text the subclass provides.
package com.baiiu.filter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baiiu.filter.view.FilterCheckedTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleTextAdapter<T> extends BaseAdapter {
    private final Context context;
    private List<T> list;

    public SimpleTextAdapter(List<T> list, Context context) {
        this.context = context;
        setList(list);
    }

    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public abstract String provideText(T t);

    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterCheckedTextView view = (FilterCheckedTextView) convertView;
        if (view == null) {
            view = new FilterCheckedTextView(context);
            initCheckedTextView(view);
        }
        view.setText(provideText(getItem(position)));
        return view;
    }
}
