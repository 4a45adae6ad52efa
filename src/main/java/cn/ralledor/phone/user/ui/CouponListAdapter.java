/*
 * Supplies one list row per Coupon from a list shared with MyCouponActivity. Each row shows the
 * amount and award text as red or grey HTML, the start and end times through string resources, and
 * an image chosen from the amount, the expiry flag and the status. Rows are recycled: the
 * ViewHolder made on first inflation is stored as the view's tag and reused, so each call sets the
 * row's texts again rather than trusting what an earlier position left behind.
 */
package cn.ralledor.phone.user.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.festicity.bean.Coupon;

import java.util.List;

class CouponListAdapter extends BaseAdapter {
    final MyCouponActivity activity;
    /**
     * The list passed in is kept as is, not copied, so later changes the caller makes to it show
     * up here once the adapter is told the data changed.
     */
    private List<Coupon> coupons;
    private LayoutInflater inflater;

    /**
     * Takes a raw List that must hold Coupon objects; any other element type fails only later,
     * when getView reads it as a Coupon.
     */
    public CouponListAdapter(MyCouponActivity activity, List list) {
        super();
        this.activity = activity;
        this.coupons = list;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return this.coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return this.coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the coupon, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder attached as the tag; otherwise the holder already on the tag is reused.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.layout_item_coupon,
                    null);

            holder = new ViewHolder(this.activity, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int couponamount = coupons.get(position).getCouponamount();
        String awardmodel = coupons.get(position).getAwardmodel();
        String creattime = coupons.get(position).getCreatetime();
        String validtime = coupons.get(position).getValidtime();
        int isouttime = coupons.get(position).getIsouttime();
        int status = coupons.get(position).getStatus();
        String html;
        // Only a coupon that is both unexpired (isouttime 0) and at status 0 gets the red amount;
        // every other combination gets grey.
        if (isouttime == 0 && status == 0) {
            html = "<html><body><font color=\"#F00105\">%1$s</font> <font color=\"#5b5b5b\">元红包</font><font color=\"#5b5b5b\">(%2$s)</font></body></html>";
        } else {
            html = "<html><body><font color=\"#5b5b5b\">%1$s</font> <font color=\"#5b5b5b\">元红包</font><font color=\"#5b5b5b\">(%2$s)</font></body></html>";
        }

        // %1$s receives the int amount and %2$s the award text, so amount 3 with awardmodel X
        // renders as "3 元红包(X)", with the 3 in red or grey.
        holder.tv_coupon_item.setText(Html.fromHtml(String.format(html, couponamount, awardmodel)));
        // Both times are passed as format arguments to string resources, so the resource text
        // decides the wording around them.
        holder.tv_coupon_timestart.setText(activity.getResources().getString(R.string.coupon_time_start, creattime));
        holder.tv_coupon_timeend.setText(activity.getResources().getString(R.string.coupon_time_end, validtime));

        // Amounts 3 and 2 have their own image sets; every other amount, such as 0 or 5, uses the
        // y_1 set. Within a set the _1 image is used only for an unexpired coupon at status 0, and
        // _2 for status 1 or 2 or for any expired coupon.
        if (couponamount == 3) {
            if (isouttime == 0) {
                // The unexpired branch calls setItemHidden and then chooses by status; the expired
                // branch calls setItemTextColor instead and ignores status.
                holder.setItemHidden();
                switch (status) {
                    case 0:
                        holder.iv_mycoupon.setBackgroundResource(R.drawable.y_3_1);
                        break;
                    case 1:
                        holder.iv_mycoupon.setBackgroundResource(R.drawable.y_3_2);
                        break;
                    case 2:
                        holder.iv_mycoupon.setBackgroundResource(R.drawable.y_3_2);
                        break;
                }
            } else {
                holder.iv_mycoupon.setBackgroundResource(R.drawable.y_3_2);
                holder.setItemTextColor();
            }
        } else if (couponamount == 2) {
            if (isouttime == 0) {
                holder.setItemHidden();
                switch (status) {
                    case 0:
                        holder.iv_mycoupon.setBackgroundResource(R.drawable.y_2_1);
                        break;
                    case 1:
                        holder.iv_mycoupon.setBackgroundResource(R.drawable.y_2_2);
                        break;
                    case 2:
                        holder.iv_mycoupon.setBackgroundResource(R.drawable.y_2_2);
                        break;
                }
            } else {
                holder.iv_mycoupon.setBackgroundResource(R.drawable.y_2_2);
                holder.setItemTextColor();
            }
        } else {
            if (isouttime == 0) {
                holder.setItemHidden();
                switch (status) {
                    case 0:
                        holder.iv_mycoupon.setBackgroundResource(R.drawable.y_1_1);
                        break;
                    case 1:
                        holder.iv_mycoupon.setBackgroundResource(R.drawable.y_1_2);
                        break;
                    case 2:
                        holder.iv_mycoupon.setBackgroundResource(R.drawable.y_1_2);
                        break;
                }
            } else {
                holder.iv_mycoupon.setBackgroundResource(R.drawable.y_1_2);
                holder.setItemTextColor();
            }
        }


        return convertView;
    }
}
