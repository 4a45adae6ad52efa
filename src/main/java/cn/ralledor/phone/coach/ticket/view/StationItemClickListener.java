/*
 * Opens a tapped station's details. It puts the adapter's item into the activity's shared data,
 * then replaces the list with a StationDetailsFragment, which reads that item in initData, so
 * setMsg must come first.
 */
package cn.ralledor.phone.coach.ticket.view;

import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.ticket.bean.Citys;

class StationItemClickListener implements AdapterView.OnItemClickListener {

  private final StationFragment fragment;

  StationItemClickListener(StationFragment fragment) {
    this.fragment = fragment;
  }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Citys citys=(Citys) fragment.adapter.getItem(position);
		fragment.activity.setMsg(citys,0);
		fragment.replaceFragment(new StationDetailsFragment(), true, R.anim.push_left_in, R.anim.push_left_out);
		
	}

}
