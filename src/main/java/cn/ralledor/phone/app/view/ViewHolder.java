/*
 * Holds a calendar cell's three text views and root for reuse.
 */
package cn.ralledor.phone.app.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
	TextView lunarText;
	TextView dayNumber;
	TextView markText;
	RelativeLayout background;
}
