package cn.ralledor.phone.coach.order.view;

/**
 * 回调
 */
public interface ContactListener {

}
