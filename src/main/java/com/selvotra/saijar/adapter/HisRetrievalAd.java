/*
 * Shows search history strings as rows with a clear button. A tap on the button passes the row's
 * position to the registered AdapterDelClickListener. setData swaps in a new list and redraws.
 */
package com.selvotra.saijar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseListAd;

import java.util.List;

/*
 * 搜索-历史记录
 * */
public class HisRetrievalAd extends BaseListAd<String> {
    private Context mContext;

    public HisRetrievalAd(Activity activity) {
        super(activity);
        mContext = activity;
    }


    @Override
    protected View setConvertView(View convertView, int position) {
        // Inflates a new row on every call; convertView is ignored.
        View view = mInflater.inflate(R.layout.item_history, null);

        TextView tv_his_text = view.findViewById(R.id.tv_his_text);
        ImageView iv_clear_hist_poi = view.findViewById(R.id.iv_clear_hist_poi);

        String bean = mDatas.get(position);
        // A null entry leaves the layout's default text.
        if(bean != null){
            tv_his_text.setText(bean);
        }
        // The position is boxed into the tag and unboxed by the (int) cast in the click handler.
        iv_clear_hist_poi.setTag(position);
        iv_clear_hist_poi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setAdapterDelClickListener must be called before any tap; otherwise this call
                // dereferences null.
                adapterDelClickListener.onDelClick((int)v.getTag());
            }
        });
        // The row carries its search string as its tag.
        view.setTag(bean);
        return view;
    }

    private AdapterDelClickListener adapterDelClickListener = null;

    public interface AdapterDelClickListener{
        void onDelClick(int str);
    }
    public void setAdapterDelClickListener(AdapterDelClickListener adapterDelClickListener){
        this.adapterDelClickListener = adapterDelClickListener;
    }

    public void setData(List<String> datas) {
        // Replaces the list reference rather than copying it, then redraws.
        this.mDatas = datas;
        notifyDataSetChanged();
    }
}
