package cn.ralledor.phone.coach.ticket.view;

/**
 * Function: 触摸回调监听器. <br/> 
 */  
public interface OnLetterSelectListener {
	/**
	 * Receives the text of the touched entry. The first entry is never passed.
	 */
	void onLetterSelected(String s);
}
