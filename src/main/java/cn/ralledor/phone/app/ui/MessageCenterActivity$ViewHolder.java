package cn.ralledor.phone.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;

/**
 * Caches one row's views. deleteHolder is the view with id iv_pushtitle, the id the activity
 * checks before deleting a row.
 */
class MessageCenterActivity$ViewHolder {
	
	
	final  MessageCenterActivity activity;
	
	
	 MessageCenterActivity$ViewHolder(MessageCenterActivity activity1,View view){
		 this. activity=activity1;
		 iv_pushImage=(ImageView)view.findViewById(R.id.iv_pushImage);
		 tv_pushtitle = (TextView) view.findViewById(R.id.tv_pushtitle);
			tv_pushTime = (TextView) view.findViewById(R.id.tv_pushTime);
			deleteHolder=(ViewGroup)view.findViewById(R.id.iv_pushtitle);
		
	 }
	
	ImageView iv_pushImage;
	TextView tv_pushtitle;
	TextView tv_pushTime;
    ViewGroup deleteHolder;
}
