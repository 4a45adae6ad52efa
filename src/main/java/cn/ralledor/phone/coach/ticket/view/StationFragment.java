/*
 * Lists the stations handed over through the activity's shared data and opens a station's details
 * when its row is tapped. onCreate takes the list before initData needs it. initData shows the
 * count, binds StationAdapter with ViewHolder and attaches StationItemClickListener.
 */
package cn.ralledor.phone.coach.ticket.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.BaseFragment;
import cn.ralledor.phone.coach.ticket.adapter.StationAdapter;
import cn.ralledor.phone.coach.ticket.bean.Citys;

import java.util.ArrayList;

//客运站
public class StationFragment extends BaseFragment{
	private TextView tv_num;
	private ListView lv_data;
	StationAdapter adapter;
	private ArrayList<Citys> citys;
	private AdapterView.OnItemClickListener listener=new StationItemClickListener(this);

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be an ArrayList of Citys: null fails at citys.size() in initData, and the unchecked
		// cast does not check element types.
		citys = (ArrayList<Citys>) activity.getMsg();
	}	
	@Override
	public void onClick(View v) {
		
	}
   
	@Override
	protected void initData() {	
		activity.setTitle("客运站列表");
		tv_num.setText("查询到"+citys.size()+"个车站");
		adapter = new StationAdapter(activity, R.layout.coach_station_item, citys, ViewHolder.class, null);
		lv_data.setAdapter(adapter);
		lv_data.setOnItemClickListener(listener);
		
	}

	public static class ViewHolder {
		public TextView tv_station_address;
		public TextView tv_station_name;
		public TextView tv_station_phone;
	}
	
}
