/*
 * Binds a Citys station record to a row showing its address, name and hotline.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import android.content.Context;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.BaseListAdapter;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.ticket.bean.Citys;
import cn.ralledor.phone.coach.ticket.view.StationFragment.ViewHolder;

import java.util.List;

public class StationAdapter extends BaseListAdapter<ViewHolder, Citys>{

	public StationAdapter(Context context, int resId, List<Citys> data,
			Class<ViewHolder> holder,
			android.view.View.OnClickListener click) {
		super(context, resId, data, holder, click);
	}

	@Override
	protected void bindView(ViewHolder holder, Citys item, int position) {
		holder.tv_station_address.setText(item.getAddress());
		holder.tv_station_name.setText(item.getBusname());
		String phonenumber = item.getStationhotline();
		// A null or empty hotline is replaced by the 暂无客运站电话 placeholder before it is put into the
		// station_phone_info format.
		if(StringUtils.isNullOrEmpty(phonenumber)){
			phonenumber="暂无客运站电话";
		}
		holder.tv_station_phone.setText(String.format(context.getString(R.string.station_phone_info),phonenumber));
	}

}
