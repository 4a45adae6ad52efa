/*
 * Binds each OftenUse item to a row holder borrowed from RiderManagerActivity. The delete button
 * is tagged with the item. The ID card, name and mobile views are then filled in, and each one
 * falls back to a fixed label text when its value is null or empty.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.BaseListAdapter;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.user.ui.RiderManagerActivity.ViewHolder;

import java.util.List;

public class OftenUseAdapter extends BaseListAdapter<ViewHolder, OftenUse> {

    public OftenUseAdapter(Context context,
                            int layoutid,
                            List<OftenUse> items,
                            Class<ViewHolder> holder, android.view.View.OnClickListener listener) {

        super(context, layoutid, items, holder,listener);
    }

    @Override
    protected void bindView(ViewHolder viewHolder, OftenUse item, int index) {
        // Stores the item on the delete button, so the click listener given to the constructor can
        // read it back through getTag.
        viewHolder.btn_del.setTag(item);
        // Null and empty card ids both show only the label. Any other id is formatted into the
        // idcard string resource.
        if (item.getCardid() == null || "".equals(item.getCardid())) {
            viewHolder.tv_card.setText("身份证号：");
        } else {
            viewHolder.tv_card.setText(formatString(R.string.idcard, new String[]{item.getCardid()}));
        }
        if (item.getName() == null || "".equals(item.getName())) {
            viewHolder.tv_name.setText("姓    名：");
        } else {
            viewHolder.tv_name.setText(item.getName());
        }
        // The name is drawn bold through its paint, whichever branch set its text.
        TextPaint paint = viewHolder.tv_name.getPaint();
        paint.setFakeBoldText(true);
        if (item.getMobile() == null || "".equals(item.getMobile())) {
            viewHolder.tv_phone.setText("手机号码：");
        } else {
            viewHolder.tv_phone.setText(formatString(R.string.phone_num, new String[]{item.getMobile()}));
        }
    }

}
