package cn.ralledor.phone.app.view;

/**
 * handle switch event
 * 
 * 
 */
public interface OnSwitchCheckedListener {
	
	/**
	 * click the switch 
	 * @param isChecked
	 */
	void onCheckedChanged(SwitchButton switchView, boolean isChecked);
}
