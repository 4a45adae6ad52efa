/*
 * Callback that receives the list position of a rider row when it is checked or unchecked.
 */
package cn.ralledor.phone.coach.order.adapter;

public interface RiderSelectCallback {
	void onRiderSelected(int position);
	void onRiderDeselected(int position);
}
