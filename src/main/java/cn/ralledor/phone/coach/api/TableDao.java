/*
 * Binds one entity class to a manager object taken from the application's database pool and
 * forwards each call to it with that class or entity. The constructor calls dbManager.b(type) when
 * dbManager.a(type) returns false, and release passes the manager back to dbHolder.a.
 */
package cn.ralledor.phone.coach.api;

import cn.ralledor.phone.MyApplication;

import com.ta.f.b.b_2;

import java.util.List;

public class TableDao<T> {
	private Class<T> type;
	private com.ta.f.b.e dbHolder;
	private b_2 dbManager;
	
	public TableDao(Class<T> type){
		this.type = type;
		this.dbHolder = MyApplication.getInstance().getDatabasePool();
		this.dbManager = dbHolder.b();
		// If the pool gives no manager, construction still succeeds but every later call throws
		// NullPointerException.
		if(this.dbManager!=null){
			if(!this.dbManager.a(type)){
				this.dbManager.b(type);
			}  
		}
	}
	
	public boolean insert(T entity){
		boolean flag = false;
		try {
			flag = dbManager.a(entity);
		}catch (Exception e1) {
			System.out.println("数据库插入异常：" + e1.getMessage());
		}
		return flag;
	}
	
	public List<T> query(boolean distinct, String selection,
			String groupBy, String having, String orderBy, String limit){
		return dbManager.a(type, distinct, selection, groupBy, having, orderBy, limit);
	}
	
	public boolean update(T entity, String condition){
		return dbManager.a(entity, condition);
	}
	
	public boolean delete(String condition){
		return dbManager.a(type, condition);
	}
	
	public void release(){
		this.dbHolder.a(this.dbManager);
	}
	
	public boolean createTable(){
		dbManager.c(type);
		return dbManager.b(type);
	}
}
