/*
 * Parses the payment-result response into an Orders bean with its Ticket list and reports it.
 * Status "3" sends what 13 carrying the Orders, and every other status or any parse failure ends
 * in 14. OrderRequestApi creates it for the dealPhoneResult request.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.ticket.bean.Ticket;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderDetailCallback implements StatusListener{
	
	final OrderRequestApi owner;

    private final Handler handler;

    String message;

    OrderDetailCallback(OrderRequestApi owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
        message = "";
    }
	
	@Override
	public void onRetry() {
		owner.sendSuccess(handler,message);
		// Retry reports 14, the same code as a non-"3" status.
		handler.sendEmptyMessage(14);
	}
	
	@Override
	public void onError(String exception) {
		// sendSuccess is called before parsing, so it runs whether or not parsing succeeds.
		owner.sendSuccess(handler,message);
        try {
            Orders orders = new Orders();
            // 解析返回的json
            JSONObject result = new JSONObject(exception);
            orders.setStatus(result.getString("status"));
            JSONObject order = result.getJSONObject("order");
            orders.setId(order.getLong(""));
            orders.setPassengerphone(order.getString("passengerphone"));
            orders.setInsurenum(order.getInt("insurenum"));
            orders.setOrderno(order.getString("orderno"));
            // createtime must be a decimal millisecond count in string form; otherwise
            // Long.valueOf throws NumberFormatException, which the catch-all below also handles.
            orders.setCreatetimenew(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Date(Long.valueOf(order.getString("createtime")))));
            // Shared by all three money fields: a total of 12.5 becomes "12.50" and 3 becomes
            // "3.00".
            DecimalFormat df = new DecimalFormat("0.00");
            Double total = order.getDouble("total");
            orders.setTotalprice(df.format(total));
            orders.setDepartname(order.getString("departname"));
            Double premium = order.getDouble("premium");
            orders.setPremium(df.format(premium));
            orders.setReachname(order.getString("reachstation"));
            // This value is overwritten below by the number of entries in orderDetails.
            orders.setTicketcount((short) order.getInt("ticketcount"));
            Double serviceprice = order.getDouble("serviceprice");
            orders.setServiceprice(df.format(serviceprice));
            orders.setPaystatus(order.getString("paystatus"));
            orders.setOrderStatus(order.getString("status"));
            JSONArray ticketes = order.getJSONArray("orderDetails");
            ArrayList<Ticket> tickets = new ArrayList<Ticket>();
            orders.setTicketcount((short) ticketes.length());
            for (int i = 0; i < ticketes.length(); i++) {
                Ticket ticket = new Ticket();
                JSONObject t = ticketes.getJSONObject(i);
                // These order-level fields are set on every pass, so the last ticket in the array
                // wins; with an empty array they are never set.
                orders.setSchedulecode(t.getString("schedulecode"));
                orders.setDepartdate(t.getString("departdate"));
                // Keeps the first five characters, so a departtime shorter than five characters
                // throws and falls to the catch.
                orders.setDeparttime(t.getString("departtime").substring(0, 5));

                // The literal text "null" and the empty string both collapse to "".
                if (!("null".equals(t.getString("seattype")))
                        && !("".equals(t.getString("seattype")))
                        && t.getString("seattype") != null) {
                    orders.setSeattype(t.getString("seattype"));

                } else {
                    orders.setSeattype("");
                }
                ticket.setUsername(t.getString("passengername"));
                ticket.setId(t.getString(""));
                ticket.setSeatno((short) t.getInt("seatno"));
                ticket.setPassengephone(t.getString("passengerphone"));
                ticket.setState(t.getString("state"));
                ticket.setTickettypeval(t.getString("tickettype"));
                ticket.setStationprice(t.getDouble("stationprice"));
                ticket.setPrice(t.getDouble("price"));
                // A JSON null renders as "null" through toString, so a null premium becomes 0.0
                // instead of failing getDouble.
                if (!("null".equals(t.get("premium").toString()))) {
                    ticket.setPremium(t.getDouble("premium"));
                } else {
                    ticket.setPremium(0.0);
                }
                ticket.setStateval(t.getString("stateval"));
                ticket.setIscanrefund(t.getBoolean("iscanrefund"));
                tickets.add(ticket);

            }
            orders.setTicket(tickets);

            // Statuses "2", "4", "5", "6" and any other value all send the same empty 14; only "3"
            // delivers the parsed Orders.
            if ("3".equals(orders.getStatus())) {
                Message msg = Message.obtain();
                msg.what = 13;
                msg.obj = orders;
                handler.sendMessage(msg);
            } else if ("2".equals(orders.getStatus())) {
                handler.sendEmptyMessage(14);
            } else if ("4".equals(orders.getStatus())) {
                handler.sendEmptyMessage(14);
            } else if ("5".equals(orders.getStatus())) {
                handler.sendEmptyMessage(14);
            } else if ("6".equals(orders.getStatus())) {
                handler.sendEmptyMessage(14);
            } else {
                handler.sendEmptyMessage(14);
            }
        } catch (Exception e) {
            owner.parseArrayMessages(handler, exception, 14);
            e.printStackTrace();
        }
	}

	@Override
	public void onFinish() {
		owner.sendFailure(handler,message);
	}

}
