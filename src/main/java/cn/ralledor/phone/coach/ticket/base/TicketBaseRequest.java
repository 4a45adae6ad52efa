package cn.ralledor.phone.coach.ticket.base;

import cn.ralledor.phone.coach.api.BaseResponseHandler;

/**
 * Abstract subclass of BaseResponseHandler that adds no members.
 */
public abstract class TicketBaseRequest extends BaseResponseHandler {

}
