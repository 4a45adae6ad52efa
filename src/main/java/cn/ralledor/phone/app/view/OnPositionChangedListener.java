/*
 * Callback that an implementer uses to receive each new int position.
 */
package cn.ralledor.phone.app.view;

public interface OnPositionChangedListener {

	/**
	 * every time a new position, will trigger this event
	 * 
	 * @param position
	 */
	public void onPositionChanged(int position);
}
