/*
 * Keeps the insurance check boxes in a layout mutually exclusive for OrderActivity. Checking one
 * box clears every other box in the layout. It also stores the matching InsureType's id in
 * CoachGlobals.contactPhone and its premium in the preferences, sets all premiums to "1" and shows
 * the type's explanation. Unchecking clears contactPhone and sets premiums to "0".
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.InsureType;

import java.util.List;

class InsureCheckedChangeListener implements OnCheckedChangeListener {
	final OrderActivity activity;
	private final LinearLayout layout;
	/**
	 * Must line up with the layout's children, because the child at index i is matched to entry i
	 * here.
	 */
	private final List insureTypes;
	InsureCheckedChangeListener(OrderActivity activity, LinearLayout layout, List insuretypes) {
		this.activity = activity;
		this.layout = layout;
		this.insureTypes = insuretypes;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Stays empty if buttonView is not one of the layout's boxes, and the tip is then
			// shown with empty text.
			String explanation = "";
			for (int i = 0; i < layout.getChildCount(); i++) {
				View view = layout.getChildAt(i);
				// Each child must contain a CheckBox with id insto_checkBox, or chk is null and
				// the equals call throws.
				CheckBox chk = ((CheckBox) view.findViewById(R.id.insto_checkBox));
				if (!chk.equals(buttonView)) {
					chk.setChecked(false);
				} else {
					explanation = ((InsureType) insureTypes.get(i)).explanation;
					CoachGlobals.contactPhone = ((InsureType) insureTypes
							.get(i)).id;
					String premium = ((InsureType) insureTypes.get(i)).premium
							.toString();
					activity.preferenceHandle.putString("premium", premium);
				}
			}
			// Runs after the loop, so every other box is already cleared before premiums and the
			// tip are updated.
			activity.setPremiumForAll("1");
			activity.showInsureTip(explanation,buttonView);
		} else {
			CoachGlobals.contactPhone = "";
			activity.setPremiumForAll("0");
		}
	}
}
