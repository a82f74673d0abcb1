/*
 * Builds the horizontal picture strip for one followed user. Position 0 is a profile tile with
 * nickname, a sex-based default icon, a birth-years/constellation/city line and a signature. The
 * following positions show the user's house images, offset by one in data. When there are six or
 * more images, one extra trailing "more" tile is appended. Each picture tile's ImageView is tagged
 * with the account id for the more tile or the bean for an image tile. FollowIFansAdapter's click
 * listener relies on this position layout.
 */
package com.selvotra.saijar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.FollowBean;
import com.selvotra.saijar.util.Tools;

import java.util.List;

public class FollowHorListAd extends BaseAdapter {
    private Context mContext;
    private List<FollowBean.HouseDataListBean> data;
    protected LayoutInflater mInflater;
    /**
     * The followed user whose profile fills tile 0 and whose account id tags the more tile.
     */
    private FollowBean.Follow mItem;
    /**
     * A 5 px corner radius for the strip's house images.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(5))
            .cacheInMemory(true)
            .build();

    public FollowHorListAd(Context context, List<FollowBean.HouseDataListBean> data,FollowBean.Follow mFollow) {
        mContext = context;
        mItem =mFollow;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.data = data;
    }

    @Override
    public int getCount() {
        // One extra slot for the profile tile, plus one more for the "more" tile once there are
        // six images. For example, 4 images give 5 slots and 6 images give 8.
        return  data.size()>=6 ? data.size() + 2:data.size() +1;
    }

    @Override
    public Object getItem(int position) {
        // Shifts by one because position 0 is the profile tile. Calling this for position 0 or for
        // the more tile's position would index outside data, so getView only calls it for image
        // positions.
        return data.get(position-1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so no state carries
        // over between positions.
        View inflate = mInflater.inflate(R.layout.item_follow_hor, null);
        TextView tvNickName = inflate.findViewById(R.id.tv_nick_name);

        ImageView ivDefaultIcon = inflate.findViewById(R.id.iv_default_icon);
        TextView tvUserStyle = inflate.findViewById(R.id.tv_user_style);
        TextView tvAutograph = inflate.findViewById(R.id.tv_autograph);
        LinearLayout llDescribe = inflate.findViewById(R.id.ll_describe);

        ImageView ivPic = inflate.findViewById(R.id.iv_pic);

        if (position == 0){
            llDescribe.setVisibility(View.VISIBLE);
            ivPic.setVisibility(View.GONE);

            tvNickName.setText(Tools.isEmpty(mItem.getNickname())? "" :mItem.getNickname());
            // Compares as a string so the check works whether sex is numeric or textual: "1" picks
            // the male icon and anything else the female one.
            ivDefaultIcon.setBackgroundResource("1".equals(mItem.getSex()+"") ? R.mipmap.default_man_icon : R.mipmap.default_woman_icon);
            // Joins only the non-empty parts with " · ", e.g. "A · B · C". If the birth years are
            // empty but the constellation is present, the text starts with " · ".
            StringBuffer userStyleBuffer = new StringBuffer();
            if (!Tools.isEmpty(mItem.getBirthday_years())){
                userStyleBuffer.append(mItem.getBirthday_years());
            }
            if (!Tools.isEmpty(mItem.getConstellation_name())){
                userStyleBuffer.append(" · "+mItem.getConstellation_name());
            }
            if (!Tools.isEmpty(mItem.getCity_name())){
                userStyleBuffer.append(" · "+mItem.getCity_name());
            }
            tvUserStyle.setText(userStyleBuffer.toString());
            // When the signature is empty, the layout's default text is left in place.
            if (!Tools.isEmpty(mItem.getIndividuality_signature())){
                tvAutograph.setText(mItem.getIndividuality_signature());
            }
        }else if (data.size()>=6 && position== data.size() + 1){
            llDescribe.setVisibility(View.GONE);
            ivPic.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.icon_more, ivPic, Tools.getDefaultImageOption());
            ivPic.setTag(mItem.getAccount_id());
        }else {
            llDescribe.setVisibility(View.GONE);
            ivPic.setVisibility(View.VISIBLE);
            FollowBean.HouseDataListBean item = (FollowBean.HouseDataListBean) getItem(position);
            if (item.getGallery_image() != null){
                ImageLoader.getInstance().displayImage(item.getGallery_image().getImage_url(), ivPic, options);
            }
            ivPic.setTag(item);
        }
        return inflate;
    }
}
