/*
 * Holds refund details for one ticket of an order: total owed, refund fee, refunded insurance,
 * original price, start time, route text, check result and message. It is Serializable and
 * consists only of private fields with accessors. No method here computes or checks any amount, so
 * whatever is stored through the setters is returned unchanged.
 */
package cn.ralledor.phone.coach.order.bean;

import java.io.Serializable;

public class Refundinfo  implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Both int ids default to 0. TicketId and the String ticketid below are separate fields, and
     * setting one leaves the other unchanged.
     */
    private int OrderId;
    private int TicketId;
    //应退款的总和
    private Double REFUNDcost;
    //退款 退款费用

    private Double refundMONEY;
    //退保险

    private Double refundinsure;
    /**
     * Final, set to 0.0 and given no setter, so getREFUNDRATE always returns 0.0.
     */
    private final Double REFUNDRATE= 0.0; //退款比例

    /**
     * Defaults to 1; setFLAG accepts any int without checking it.
     */
    private int FLAG = 1;
    private String starttime; //必备字段
    private String fromend; 
    /**
     * Boxed Double, null until set, like the other Double amounts; unboxing an unset one throws
     * NullPointerException.
     */
    private Double oriprice; //必备字段
    private String premium;
    public String getSubcode() {
		return subcode;
	}
	public void setSubcode(String subcode) {
		this.subcode = subcode;
	}
	private String subcode;
	public Boolean getIssame() {
		return issame;
	}
	public void setIssame(Boolean issame) {
		this.issame = issame;
	}
	/**
	 * Boxed Boolean that stays null until set, so a test such as if (getIssame()) throws
	 * NullPointerException on an unset instance.
	 */
	private Boolean issame;
	public String getTicketid() {
		return ticketid;
	}
	public void setTicketid(String ticketid) {
		this.ticketid = ticketid;
	}
	private String ticketid;
	private String orderno;
	public String getOrderno() {
		return orderno;
	}
	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
	public String getPremium() {
		return premium;
	}
	public void setPremium(String premium) {
		this.premium = premium;
	}
	public String getCheckmess() {
		return checkmess;
	}
	public void setCheckmess(String checkmess) {
		this.checkmess = checkmess;
	}
	private String checkmess; 
    
 
	public Double getOriprice() {
		return oriprice;
	}
	public void setOriprice(Double oriprice) {
		this.oriprice = oriprice;
	}
	public String getFromend() {
		return fromend;
	}
	public void setFromend(String fromend) {
		this.fromend = fromend;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getCheckresult() {
		return checkresult;
	}
	public void setCheckresult(String checkresult) {
		this.checkresult = checkresult;
	}
	private String checkresult; 


    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int orderId) {
        OrderId = orderId;
    }

    public int getTicketId() {
        return TicketId;
    }

    public void setTicketId(int ticketId) {
        TicketId = ticketId;
    }

    public Double getREFUNDcost() {
        return REFUNDcost;
    }

    public void setREFUNDcost(Double REFUNDcost) {
        this.REFUNDcost = REFUNDcost;
    }

    public Double getRefundMONEY() {
        return refundMONEY;
    }

    public void setRefundMONEY(Double refundMONEY) {
        this.refundMONEY = refundMONEY;
    }

    public Double getRefundinsure() {
        return refundinsure;
    }

    public void setRefundinsure(Double refundinsure) {
        this.refundinsure = refundinsure;
    }

    public int getFLAG() {
        return FLAG;
    }

    public void setFLAG(int FLAG) {
        this.FLAG = FLAG;
    }

    public Double getREFUNDRATE() {
        return REFUNDRATE;
    }

}
