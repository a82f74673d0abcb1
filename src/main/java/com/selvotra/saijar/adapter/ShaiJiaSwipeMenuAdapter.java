/*
 * A RecyclerView adapter built on the swipe library's SwipeMenuAdapter. The library asks
 * onCreateContentView for the row content and then passes it to onCompatCreateViewHolder to wrap.
 * onBindViewHolder fills each row with the same cover, title and joined detail line as
 * ShaiJiaAdapter. Row clicks go to an optional OnSwipelItemClickListener registered through
 * setOnItemClickListener. The list given to the constructor is kept by reference, so getItemCount
 * and binding see changes to it once the adapter is notified.
 */
package com.selvotra.saijar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.util.Tools;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class ShaiJiaSwipeMenuAdapter extends SwipeMenuAdapter {

    private List<ContextBean.IContext> mData;

    public ShaiJiaSwipeMenuAdapter(List<ContextBean.IContext> mData) {
        this.mData = mData;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false so the library can attach the content itself, while inflating
        // against the parent keeps the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shaijia_swipe_menu, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // Each holder copies the listener current at creation, so setOnItemClickListener must be
        // called before rows are created for those rows to report clicks.
        ViewHolder holder = new ViewHolder(realContentView, mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContextBean.IContext mItem;

        ViewHolder bindHolder = (ViewHolder) holder;
        mItem = mData.get(position);

        ImageLoader.getInstance().displayImage(mItem.getHouse_image().getImage_url(),
                bindHolder.imageView, Tools.getDefaultImageOption());

        // An empty title still sets "" so that a reused row does not keep the previous item's
        // text.
        if (!Tools.isEmpty(mItem.getTitle())) {
            bindHolder.tv_describe.setText(mItem.getTitle());
        } else {
            bindHolder.tv_describe.setText("");
        }

        // Same joining rule as ShaiJiaAdapter: the separator goes only between present values, so
        // layout and style alone give "layout · style".
        StringBuffer buffer = new StringBuffer();
        if (!Tools.isEmpty(mItem.getHouse_layout())) {
            buffer.append(mItem.getHouse_layout());
        }
        if (!Tools.isEmpty(mItem.getUse_area())) {
            buffer.append(buffer.length() > 0 ? " · " : "").append(mItem.getUse_area());
        }
        if (!Tools.isEmpty(mItem.getHouse_style())) {
            buffer.append(buffer.length() > 0 ? " · " : "").append(mItem.getHouse_style());
        }
        bindHolder.tv_housing_detail.setText(buffer.toString());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Null until set; each holder checks for null before calling it.
     */
    OnSwipelItemClickListener mItemClickListener = null;

    public void setOnItemClickListener(OnSwipelItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnSwipelItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView tv_describe;
        TextView tv_housing_detail;
        OnSwipelItemClickListener onSwipelItemClickListener;

        public ViewHolder(View itemView, OnSwipelItemClickListener onSwipelItemClickListener) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_describe = (TextView) itemView.findViewById(R.id.tv_describe);
            tv_housing_detail = (TextView) itemView.findViewById(R.id.tv_housing_detail);
            this.onSwipelItemClickListener = onSwipelItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the clicked view and this holder's current position, not the position it had
            // when it was bound.
            if (onSwipelItemClickListener != null)
                onSwipelItemClickListener.onItemClick(v, getPosition());
        }
    }
}
