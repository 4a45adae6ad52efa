/*
 * Fills one schedule row from a WebScheduleVo. It sets the buy button label, the bus and seat
 * type, the price pair, the stations, the departure time, the remaining seats and an optional tip.
 * The row position is stored as the buy button's tag.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.BaseListAdapter;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.phone.coach.ticket.ui.SearchSchedulerActivity.ViewHolder;

import java.util.List;

/**
 * @info: 查询调度adapter
 */
@SuppressLint("ResourceAsColor")
public class SearchSchedulerAdapter extends
		BaseListAdapter<ViewHolder, WebScheduleVo> {

	public SearchSchedulerAdapter(Context context, int resId,
								  List<WebScheduleVo> data, Class<ViewHolder> holder,
								  android.view.View.OnClickListener click) {
		super(context, resId, data, holder, click);
	}

	@Override
	protected void bindView(ViewHolder holder, WebScheduleVo item, int position) {

		// setLayerType exists from API 11; this check runs it only on API 12 and later.
		if (android.os.Build.VERSION.SDK_INT > 11) {
			holder.view_me.setLayerType(View.LAYER_TYPE_SOFTWARE, null);// 使用软件绘制层
		}

		// Both branches leave the button enabled; only the label changes, 购票 when iscansell is "1"
		// and 详情 otherwise.
		if ("1".equals(item.getIscansell())) {
			holder.btnBuy.setText("");
			holder.btnBuy.setEnabled(true);
			holder.btnBuy.setText("购票");
			holder.btnBuy.setTextColor(context.getResources().getColor(
					R.color.body_textcolor));
		} else {
			holder.btnBuy.setText("");
			holder.btnBuy.setText("详情");
			holder.btnBuy.setTextColor(context.getResources().getColor(
					R.color.body_textcolor));
			holder.btnBuy.setEnabled(true);
		}
		String isaddschedule = item.getIsaddschedule();
		String price = item.getPrice();
		String discountprice = item.getDiscountprice();
		String s = item.getSeattype();
		// An empty or "0" seat type is shown as "--".
		String seattype = TextUtils.isEmpty(s) || "0".equals(s) ? "--" : s;
		String seartype = String.format(context.getString(R.string.bus_seat_info), item.getBustype(),seattype);//客车类型+座位类型
		holder.tv_schdule_seat.setText(seartype);
		
		// When the two prices are equal, one value is shown without the ¥ sign. Otherwise both are
		// shown with ¥ before the full price. A null price takes the second branch.
		if (price != null && price.equals(discountprice)) {
			holder.txtPrice.setVisibility(View.GONE);
			holder.txtDiscountPrice.setVisibility(View.VISIBLE);
			holder.txtDiscountPrice.setText(price);
		} else {
			holder.txtPrice.setVisibility(View.VISIBLE);
			holder.txtDiscountPrice.setVisibility(View.VISIBLE);
			holder.txtPrice.setText("¥" + price);
			holder.txtDiscountPrice.setText(discountprice);
		}
		holder.txtStartStation.setText(item.getDepartstation());
		holder.txtReachStation.setText(item.getReachstation());
		System.out.println("是否有加班车-------------->" + isaddschedule);
		
		// These visibilities are the same for every item, so the other time views always stay
		// hidden.
		holder.mtvresidualseatnum.setVisibility(View.GONE);
		holder.tvresidualseatnum.setVisibility(View.VISIBLE);
		holder.tv_banci_liushuixian.setVisibility(View.GONE);
		holder.tv_banci_shikebiao.setVisibility(View.GONE);
		holder.tv_banci_jiaban.setVisibility(View.GONE);
		holder.tv_banci_departtime.setVisibility(View.VISIBLE);
		holder.tv_banci_departtime.setTextSize(18);
		holder.tv_banci_departtime.setText(item.getDeparttime());
		holder.tvresidualseatnum.setVisibility(View.VISIBLE);
		updateSeatText(item, holder);

		// The tip text is written only for schedule type "3".
		if ("3".equals(item.getScheduletype())){
			holder.tv_banci_tip.setText("发车时间仅供参考");
		}
		
		holder.btnBuy.setTag(position);
	}

	/**
	 * Arguments that are not a WebScheduleVo change nothing. For a sellable item, a count at or
	 * above CoachGlobals.pageLimit reads 余票 有, a count of 3 below that limit reads 余票 3, and zero
	 * or less reads 余票 --. An unsellable item reads 余票 --.
	 */
	private void updateSeatText(Object obj, ViewHolder holder) {
		if (obj instanceof WebScheduleVo) {
			WebScheduleVo ws = (WebScheduleVo) obj;
			if ("1".equals(ws.getIscansell())) {// 是否可售
				if (ws.getResidualnumber() >= CoachGlobals.pageLimit) {
					holder.tvresidualseatnum.setText("余票 有");
				} else if (ws.getResidualnumber() > 0) {
					holder.tvresidualseatnum.setText("余票 " + ws.getResidualnumber());
				} else if (ws.getResidualnumber() <= 0) {
					holder.tvresidualseatnum.setText("余票 --");
				}
			} else {
				holder.tvresidualseatnum.setText("余票 --");
			}
		}
	}
}
