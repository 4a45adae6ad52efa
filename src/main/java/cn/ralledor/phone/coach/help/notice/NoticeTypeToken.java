/*
 * Gson type token capturing List<NoticeBean>, so fromJson can build a typed list despite erasure.
 */
package cn.ralledor.phone.coach.help.notice;

import cn.ralledor.phone.coach.help.bean.NoticeBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class NoticeTypeToken extends TypeToken<List<NoticeBean>> {
	final NoticeLoadCallback owner;
	NoticeTypeToken(NoticeLoadCallback owner){
		this.owner=owner;
	}

}
