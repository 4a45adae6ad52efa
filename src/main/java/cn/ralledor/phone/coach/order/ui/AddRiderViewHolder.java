/*
 * Holds the child views of one passenger row; AddRiderActivity passes this class to
 * RiderListAdapter as the row holder type, alongside the adapter_add_rider layout.
 */
package cn.ralledor.phone.coach.order.ui;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ta.a.b;

/**
 * 联系人适配器的控件方式
 */
public class AddRiderViewHolder
{
	public TextView tv_phone, tv_name, tv_premium;
	@b
	public Button btn_premium_addrider, btn_premium_add, btn_premium_reduce;
	public LinearLayout ll_premium;

	/** 每个项item */
	public RelativeLayout rl_item, rl_edit;

	/** checkBox左侧的选择框 */
	public CheckBox cb_select;
	/** 保险的有关数字或者增加按钮 */
	public TextView tv_premium_num;
	/** 保险选择框 */
	public CheckBox cb_safe;
	/** 证件类型和证件号码 */
	public TextView tv_type, tv_card_id;
	public Spinner spinner_addrider;
	

}
