/*
 * Caches the views of one GridViewAdapter cell so recycled cells skip the findViewById lookups.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView tv_od_pname, tv_od_znum, tv_od_phonenum, tv_od_ticketsort,
			tv_od_gaiqian, tv_od_tuipiao,tv_ticketstatus;
	ImageView tv_od_insurence;
}
