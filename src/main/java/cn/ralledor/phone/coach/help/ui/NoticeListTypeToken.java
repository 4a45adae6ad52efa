/*
 * TypeToken subclass whose getType() yields List<NoticeBean>, letting Gson build a typed notice
 * list.
 */
package cn.ralledor.phone.coach.help.ui;

import cn.ralledor.phone.coach.help.bean.NoticeBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class NoticeListTypeToken extends TypeToken<List<NoticeBean>> {

	final NoticeLoadCallback owner;
	
	NoticeListTypeToken(NoticeLoadCallback owner){
		this.owner = owner;
	}
}
