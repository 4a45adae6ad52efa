/*
 * Binds each WayOfPay item to a payment row from OrderPaySelectedActivity. The item name heads the
 * row, and the paytradename code picks an icon and a bottom label from the paytype string array.
 * The bottom label is tinted with a fixed grey. Items whose gateway color is null, empty or equal
 * to that grey hide the tip view; any other value shows the tip with the item's description. The
 * labels array is loaded once in the constructor and indexed by position, so its order must match
 * the code table in the switch.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.BaseListAdapter;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.ui.OrderPaySelectedActivity.ViewHolder;

import java.util.List;

public class WayOfPayAdapter extends BaseListAdapter<ViewHolder, WayOfPay> {

    /**
     * Values of paytradename this adapter recognizes; each maps to one icon and one index into
     * labels.
     */
    private final int typeCode1 = 1;
    private final int typeCode4 = 4;
    private final int typeCode5 = 5;
    private final int typeCode6 = 6;
    private final int typeCode9 = 9;
    private final int typeCode10 = 10;
    /**
     * Grey written with a 0x prefix, the exact form the gateway color is compared against. It
     * becomes #999999 before parsing.
     */
    private String colorHex = "0x999999";
    /**
     * Loaded from R.array.paytype. Indexes 0 to 5 are read below, so the array needs at least six
     * entries or binding throws ArrayIndexOutOfBoundsException.
     */
    private String[] labels;

    public WayOfPayAdapter(Context context, int layoutid, List<WayOfPay> items, Class<ViewHolder> holder,
            android.view.View.OnClickListener listener) {
        super(context, layoutid, items, holder, listener);
        labels = context.getResources().getStringArray(R.array.paytype);
    }

    @Override
    protected void bindView(ViewHolder viewHolder, WayOfPay item, int index) {
        viewHolder.tv_head_paytype.setText(item.getName());
        String getwaycolor = item.getGetwaycolor();
        // The comparison is against the exact string 0x999999, so a gateway color written as
        // #999999 takes the else branch and shows the tip.
        if (StringUtils.isNullOrEmpty(getwaycolor) || getwaycolor.equals(colorHex)) {
            viewHolder.tv_activite_tip.setVisibility(View.GONE);
            try {
                // Color.parseColor accepts the # form, so the 0x prefix is swapped first. A string
                // it cannot parse throws IllegalArgumentException, which the catch logs, leaving
                // the text color unchanged.
                ColorStateList csl = ColorStateList.valueOf(Color.parseColor(colorHex.replaceAll("0x", "#")));
                viewHolder.tv_bottom_paytype.setTextColor(csl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Codes map to labels out of numeric order: 1 to index 0, 5 to 1, 6 to 2, 9 to 3, 10
            // to 4 and 4 to 5. Any other code sets neither icon nor label.
            switch (item.getPaytradename()) {
                case typeCode1:
                    viewHolder.iv_left_paytype.setImageResource(R.drawable.icon_weixinpay);
                    viewHolder.tv_bottom_paytype.setText(labels[0]);
                    break;
                case typeCode4:
                    viewHolder.iv_left_paytype.setImageResource(R.drawable.icon_banbandriver);
                    viewHolder.tv_bottom_paytype.setText(labels[5]);
                    break;
                case typeCode5:
                    viewHolder.iv_left_paytype.setImageResource(R.drawable.icon_bank);
                    viewHolder.tv_bottom_paytype.setText(labels[1]);
                    break;
                case typeCode6:
                    viewHolder.iv_left_paytype.setImageResource(R.drawable.icon_zhifubao);
                    viewHolder.tv_bottom_paytype.setText(labels[2]);
                    break;
                case typeCode9:
                    viewHolder.iv_left_paytype.setImageResource(R.drawable.icon_lxkf);
                    viewHolder.tv_bottom_paytype.setText(labels[3]);
                    break;
                case typeCode10:
                    viewHolder.iv_left_paytype.setImageResource(R.drawable.icon_accountpay);
                    viewHolder.tv_bottom_paytype.setText(labels[4]);
                    break;
            }
        } else {
            // Shows the tip with the item's description. The bottom label then gets the same grey,
            // icon and label as in the first branch.
            viewHolder.tv_activite_tip.setVisibility(View.VISIBLE);
            viewHolder.tv_activite_tip.setText(item.getGetwaydecription());
            try {
                ColorStateList csl = ColorStateList.valueOf(Color.parseColor(colorHex.replaceAll("0x", "#")));
                viewHolder.tv_bottom_paytype.setTextColor(csl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (item.getPaytradename()) {
                case typeCode1:
                    viewHolder.iv_left_paytype.setImageResource(R.drawable.icon_weixinpay);
                    viewHolder.tv_bottom_paytype.setText(labels[0]);
                    break;
                case typeCode4:
                    viewHolder.iv_left_paytype.setImageResource(R.drawable.icon_banbandriver);
                    viewHolder.tv_bottom_paytype.setText(labels[5]);
                    break;
                case typeCode5:
                    viewHolder.iv_left_paytype.setImageResource(R.drawable.icon_bank);
                    viewHolder.tv_bottom_paytype.setText(labels[1]);
                    break;
                case typeCode6:
                    viewHolder.iv_left_paytype.setImageResource(R.drawable.icon_zhifubao);
                    viewHolder.tv_bottom_paytype.setText(labels[2]);
                    break;
                case typeCode9:
                    viewHolder.iv_left_paytype.setImageResource(R.drawable.icon_lxkf);
                    viewHolder.tv_bottom_paytype.setText(labels[3]);
                    break;
                case typeCode10:
                    viewHolder.iv_left_paytype.setImageResource(R.drawable.icon_accountpay);
                    viewHolder.tv_bottom_paytype.setText(labels[4]);
                    break;
            }
        }
    }

}
