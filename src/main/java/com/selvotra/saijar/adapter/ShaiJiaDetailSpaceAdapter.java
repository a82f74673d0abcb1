/*
 * A list adapter for spaces: each row shows the space name, an optional description and a nested
 * ExtraListView that lists the space's images through a ShaiJiaDetailImgAdapter. The click
 * listener given to the constructor is handed to every nested adapter, so image taps from all
 * spaces reach the same handler. Rows are reused by keeping the holder in the view's tag, and
 * setData replaces the list and redraws.
 */
package com.selvotra.saijar.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseListAd;
import com.selvotra.saijar.pojo.SpaceDataListBean;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.widget.ExtraListView;

import java.util.List;

public class ShaiJiaDetailSpaceAdapter extends BaseListAd<SpaceDataListBean> {
    private Context mContext;
    private DisplayImageOptions options = null;
    private View.OnClickListener imgOnclick;

    public ShaiJiaDetailSpaceAdapter(Activity activity, View.OnClickListener imgOnclick) {
        super(activity);
        mContext = activity;
        this.imgOnclick = imgOnclick;
        options = new DisplayImageOptions.Builder().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(5)).cacheInMemory(true).build();
    }

    @Override
    protected View setConvertView(View convertView, int position) {
        ViewHolder holder;
        // Only the two text views are looked up by findViewById; spaceImgExtra is assigned only by
        // the ButterKnife binding in the ViewHolder constructor.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_space_info, null);
            holder = new ViewHolder(convertView);
            holder.tvSpaceName = (TextView) convertView.findViewById(R.id.tv_space_name);
            holder.tvSpaceDescript = (TextView) convertView.findViewById(R.id.tv_space_descript);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SpaceDataListBean item = getItem(position);
        if (item != null) {
            holder.tvSpaceName.setText(Tools.isEmpty(item.getSpace_name()) ? "" : item.getSpace_name());
            // Both branches set visibility because rows are reused, so a hidden description must
            // be shown again for the next item.
            if (!Tools.isEmpty(item.getSpace_describe())) {
                holder.tvSpaceDescript.setVisibility(View.VISIBLE);
                holder.tvSpaceDescript.setText(item.getSpace_describe());
            } else {
                holder.tvSpaceDescript.setVisibility(View.GONE);
            }
            // A new nested adapter is created on each bind, so a reused row lists the new item's
            // images. The cast back to Activity holds because the constructor accepts only an
            // Activity.
            ShaiJiaDetailImgAdapter shaiJiaDetailImgAdapter = new ShaiJiaDetailImgAdapter((Activity) mContext, imgOnclick);
            holder.spaceImgExtra.setAdapter(shaiJiaDetailImgAdapter);
            shaiJiaDetailImgAdapter.setData(item.getSpace_images_list());
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_space_name)
        TextView tvSpaceName;
        @Bind(R.id.tv_space_descript)
        TextView tvSpaceDescript;
        @Bind(R.id.space_img_extra)
        ExtraListView spaceImgExtra;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Stores the given list by reference and redraws all rows.
     */
    public void setData(List<SpaceDataListBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }


}
