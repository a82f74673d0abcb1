/*
 * Lists Baidu map place-search results. Each row shows a PoiInfo's name and address, and the row
 * view carries the PoiInfo as its tag. setData replaces the backing list and refreshes it.
 */
package com.selvotra.saijar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseListAd;

import java.util.List;

public class POIResultAd extends BaseListAd<PoiInfo> {

    private Context mContext;

    public POIResultAd(Activity con) {
        super(con);
        mContext = con;
    }

    @Override
    protected View setConvertView(View convertView, int position) {
        // A fresh row is inflated each time, and convertView is ignored.
        View view = mInflater.inflate(R.layout.poi_result_item, null);
        TextView tv_address_name = (TextView) view.findViewById(R.id.tv_address_name);
        TextView tv_address_position = (TextView) view.findViewById(R.id.tv_address_position);
        PoiInfo bean = mDatas.get(position);
        // A null entry leaves both text fields as inflated, but the row is still tagged, with
        // null.
        if (null != bean) {
            tv_address_name.setText(bean.name);
            tv_address_position.setText(bean.address);
        }

        // The tag lets a row click handler recover the chosen place directly from the view.
        view.setTag(bean);
        return view;
    }
    /**
     * Replaces the list reference and redraws the list.
     */
    public void setData(List<PoiInfo> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }
}
