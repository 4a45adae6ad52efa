/*
 * Lets the user pick passengers for a coach order from the shared CoachGlobals.oftenUseList, where
 * a flag of "1" marks a selected entry. initContent clears every flag, builds the list adapter and
 * reads the per-order passenger limit. Adapter callbacks record selections by id in
 * hashMapChecked, and onResume either reloads the list from the server or reapplies those
 * selections. Confirming through the title button or btn_ok runs checkTitleTheme, which validates
 * the selection, merges copies of the selected entries into CoachGlobals.oftenUsePassengers,
 * writes every entry to the local table and closes the screen.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.common.PushConfig;
import cn.ralledor.phone.coach.order.adapter.RiderListAdapter;
import cn.ralledor.phone.coach.order.adapter.RiderSelectCallback;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.request.OftenUseServer;
import cn.ralledor.phone.coach.order.view.PassengerEditFragment;
import cn.ralledor.phone.coach.api.PrefsStore;
import cn.ralledor.phone.coach.api.TableDao;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.a.b;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddRiderActivity extends BaseActivity implements RiderSelectCallback {

	private Button btn_premium_addrider;
	RiderListAdapter adapter;
	LoadingDialog dialog;
	private boolean isFirst = false;

	/**
	 * Overwritten in initContent by the "source" extra, which may be null; only "orderforme"
	 * reopens OrderActivity after confirming.
	 */
	private String source = "orderforme";

	private PrefsStore preferenceHandle;
	private ArrayList<String> personArrayList;
	private List<OftenUse> oftenUses = null;
	private TableDao<OftenUse> sqliteHanler;
	private OftenUseServer passengerServer;

	private ListView lv_passengers;
	private ScrollView sclv_addrider;
	
	/**
	 * Limit on passengers per order; 50 or more means no limit is enforced or shown.
	 */
	private int maxPassger = 50;
	private int number=1;

	// 以id为依据判断选中的联系人
	private HashMap<String, OftenUse> hashMapChecked;

	@b
	private LinearLayout ll_add_passenger;

	@b
	private Button btn_add_passenger, btn_insurance_information;
	
	@b
	private Button btn_ok;
	
	@b
	private TextView tv_insurance_information,txt_maxpassger;

	@Override
	public void initContent() {
		setTitleBarWithText("管理乘车人", "", "确定", R.drawable.common_btn_bg_orange,0);
		sqliteHanler = new TableDao<OftenUse>(OftenUse.class);
		
		preferenceHandle = MyApplication.initUserStore();

		source = getIntent().getStringExtra("source");
		Log.v("mSystem", "再次加载适配器执行了");
		// Every entry starts unselected, so selections from an earlier visit are dropped before
		// the adapter binds.
		if(CoachGlobals.oftenUseList!=null){
			for(int i=0;i<CoachGlobals.oftenUseList.size();i++){
				CoachGlobals.oftenUseList.get(i).setFlag("0");
			}
		}
		adapter = new RiderListAdapter(this, R.layout.adapter_add_rider, CoachGlobals.oftenUseList,
				AddRiderViewHolder.class, this,preferenceHandle);
		adapter.setSelectListener(this);
		lv_passengers.setAdapter(adapter);

		passengerServer = new OftenUseServer();
		hashMapChecked = new HashMap<String, OftenUse>();
		dialog = new LoadingDialog(this, passengerServer);
		sclv_addrider.smoothScrollTo(0, 0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) { 
			sclv_addrider.setOverScrollMode(View.OVER_SCROLL_NEVER); 
		}
		// The stored limit defaults to "50", and a non-numeric value makes parseInt throw; a
		// stored 5 shows "(一张订单可购5张票)".
		maxPassger = Integer.parseInt(preferenceHandle.getString(PushConfig.maxPassengerKey,"50"));
		if(maxPassger>=50){
			txt_maxpassger.setVisibility(View.INVISIBLE);
		}else{
			txt_maxpassger.setText("(一张订单可购"+maxPassger+"张票)");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (hashMapChecked != null) {
			hashMapChecked.clear();
		} else {
			hashMapChecked = new HashMap<String, OftenUse>();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When a refresh is pending, the list is reloaded for the current user; otherwise the
		// flags are rebuilt from hashMapChecked so the rows match the recorded selection.
		if(CoachGlobals.isRefreshing){
			loadPassengers(preferenceHandle.a(VipUser.class).getUserid());
		}else{
			syncCheckedFlags();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRightTitleClick(TextView rightTitleTextView) {
		checkTitleTheme();
	}

	// 点击事件处理
	@Override
	public void setListenerAction(View view) {

		switch (view.getId()) {
		case R.id.btn_premium_reduce:
			// Code 0 matches no case in this class's setMsg, so only the base handling runs before
			// the edit page opens.
			setMsg(view.getTag(), 0);
			loadLayoutByClassName();
			break;
		case R.id.btn_insurance_information:
			if (tv_insurance_information.getVisibility() == View.GONE) {
				tv_insurance_information.setVisibility(View.VISIBLE);
			} else {
				tv_insurance_information.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_insurance_information:
			openInsuranceInfo();
			break;
		case R.id.btn_ok:
			checkTitleTheme();
			break;
		case R.id.btn_add_passenger:
			loadLayoutByClassName();
			break;
		case R.id.btn_reduce:
			tv_insurance_information.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void setMsg(Object msg, int arg2) {
		super.setMsg(msg, arg2);
		// Code 1 appends the passed OftenUse to the shared list and refreshes; code 2 only
		// refreshes.
		switch (arg2) {
		case 1:
			CoachGlobals.oftenUseList.add((OftenUse) msg);
			adapter.notifyDataSetChanged();
		case 2:
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onRiderSelected(int position) {
		String id = CoachGlobals.oftenUseList.get(position).getId();
		OftenUse data = CoachGlobals.oftenUseList.get(position);
		// Keyed by id, so selecting the same passenger twice keeps one entry.
		hashMapChecked.put(id, data);
	}

	@Override
	public void onRiderDeselected(int position) {
		String id = CoachGlobals.oftenUseList.get(position).getId();
		hashMapChecked.remove(id);
	}
	
	
	//判断重复添加的保险乘车人
	public boolean hasDuplicateInsured(OftenUse oftenUse, int position) {
		boolean hasDuplicate = false;
		OftenUse now = null;
	    // Returns true when another entry that is also selected and insured has the same non-empty
	    // card id; the != on getId() excludes the entry itself by reference.
	    for(int i  = 0;i < CoachGlobals.oftenUseList.size();i ++){
	        now  =  CoachGlobals.oftenUseList.get(i);
	        if("1".equals(now.getPremiumstate()) && "1".equals(oftenUse.getPremiumstate())){
	            //当前乘车人身份证存在 并且 当前乘车人身份证有效
	            if(now.getCardid()!=null && now.getCardid().length() > 0 && oftenUse.getCardid() != null && oftenUse.getCardid().length() > 0){
	                //当前乘车人和now乘车人都被选中
	                if("1".equals(oftenUse.getFlag()) && "1".equals(now.getFlag())){
	                    if(StringUtils.isEqual(oftenUse.getCardid(),now.getCardid()) && oftenUse.getId() != now.getId()){
	                        //当前乘车人和now乘车人身份证相同
	                        hasDuplicate = true;
	                        break;
	                    }
	                }
	            }
	        }
	    }
	    return hasDuplicate;
	}

	private void checkTitleTheme() {
		int howmanysigned = 0;
		int retunNumber = 0;
		// The first pass only validates and counts: howmanysigned counts selected entries and
		// retunNumber counts those not already in oftenUsePassengers. Any failure shows a toast
		// and returns before anything is changed.
		for (int i = 0; i < CoachGlobals.oftenUseList.size(); i++) {
			OftenUse use = CoachGlobals.oftenUseList.get(i);
			if ("1".equals(use.getFlag())) {
				howmanysigned++;
				if("2".equals(CoachGlobals.selectedInsureTypeId)){
					// With insure type "2", every selected passenger needs a card id, and the
					// literal string "null" counts as missing.
					if(use.getCardid() == null || use.getCardid().length() == 0 || "null".equals(use.getCardid())){
						MyApplication.showToast("乘车人身份证号码不能为空!");
						return;
					}
				}
				
				
				if(!CoachGlobals.oftenUsePassengers.contains(use)){
					retunNumber++;
				}
				//保险乘车人检查
				if("1".equals(use.getPremiumstate())){
					if(use.getCardid() == null || use.getCardid().length() == 0 || "null".equals(use.getCardid())){
						MyApplication.showToast("购买保险的人身份证不能为空!");
						return;
					}
					//判断重复乘车人
					if(hasDuplicateInsured(use,i)){
						MyApplication.showToast("购买保险的人身份证不能相同!");
						return;
					}
				}
				
			}
		}
		// For example, 3 passengers already chosen plus 2 new selections with a limit of 4 gives
		// 5, which is rejected; with a limit of 50 or more no cap applies.
		int allhowmanysigned = CoachGlobals.oftenUsePassengers.size()+retunNumber;
		if (howmanysigned < 1) {
			MyApplication.showToast("至少选择一个乘车人!");
			return;
		} else if(allhowmanysigned>maxPassger && maxPassger<50){
			MyApplication.showToast("最多添加"+maxPassger+"个成乘车人!");
			return;
		}

		for (int i = 0; i < CoachGlobals.oftenUseList.size(); i++) {
			// Each entry is copied, so later flag changes in oftenUseList do not alter the
			// passengers already placed in oftenUsePassengers.
			OftenUse use = cloneObject(CoachGlobals.oftenUseList.get(i));
			if ("1".equals(use.getFlag())) {
				if("2".equals(CoachGlobals.selectedInsureTypeId)){
					// With insure type "2", passengers are matched by card id, so an entry whose
					// card id is already present replaces that one; otherwise matching uses
					// OftenUse equality.
					int index = indexOfCardId(use.getCardid());
					if(index<0){
						CoachGlobals.oftenUsePassengers.add(use);
					}else{
						CoachGlobals.oftenUsePassengers.set(index, use);
					}
				}else{
					if (!CoachGlobals.oftenUsePassengers.contains(use)) {
						CoachGlobals.oftenUsePassengers.add(use);
					} else {
						int index = CoachGlobals.oftenUsePassengers.indexOf(use);
						if (index >= 0) {
							CoachGlobals.oftenUsePassengers.set(index, use);
						}
					}
				}
			}
			
			// Runs for every entry, selected or not; sqlEscapeString turns the id into a quoted
			// SQL literal for the where clause.
			sqliteHanler.update(use, "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(use.getId())));
		}
		if (source != null && "orderforme".equals(source)) {
			finish();
			startActivity(new Intent(this, OrderActivity.class));
		} else {
			finish();
		}
	}
	
	/**
	 *根据身份证查找下标
	 *<p/>
	 * @param cardId 身份证号码
	 * @return 返回 List 索引, 查不到返回 -1.
	 */
	public int indexOfCardId(String cardId) {
		// Entries without a card id never match, and a null or empty cardId always returns -1.
		for (int i = 0; i < CoachGlobals.oftenUsePassengers.size(); i++) {
			String id =  CoachGlobals.oftenUsePassengers.get(i).getCardid();
			if (id != null && id.length() > 0) {
				if (cardId != null && cardId.length() > 0) {
					if (cardId.equals(id)) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * 
	 * 打开乘车人编辑页面
	 */
	private void loadLayoutByClassName() {
		// An existing back stack entry means the edit page is already open, so a second tap does
		// not stack another one.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			return;
		}
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right,
				R.anim.slide_out_to_left, R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);// 出入场动画,(进入,离开(待选),退出,进入(待选))
		fragmentTransaction.add(R.id.addrider_dilivery, new PassengerEditFragment());
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the table helper created in initContent.
		sqliteHanler.release();
	}

	/**
	 * 打开添加乘车人页面
	 */
	private void openInsuranceInfo() {
		Intent intent = new Intent();
		intent.setClass(this, AppendRiderActivity.class);
		intent.putExtra("from", "AddRiderActivity");
		startActivity(intent);
	}

	private void loadPassengers(String userid) {
		// Results are delivered to a RiderListHandler bound to this activity.
		passengerServer.queryPassengers(userid, "1", "100", new RiderListHandler(this));
	}

	/**
	 * Makes a shallow copy through reflection: a no-argument constructor creates the object, then
	 * each field declared on its runtime class is copied, but not fields inherited from
	 * superclasses. Returns null if creation fails, or the partly copied object if a field copy
	 * throws.
	 */
	public static <T> T cloneObject(T obj) {
		T clone = null;
		try {
			Class cls = obj.getClass();
			clone = (T) cls.newInstance();
			Field[] fs = cls.getDeclaredFields();
			for (Field field : fs) {
				field.setAccessible(true);
				field.set(clone, field.get(obj));
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return clone;
	}

	private void syncCheckedFlags() {
		// With no recorded selection the flags are left as they are; otherwise each entry's flag
		// becomes "1" if its id was selected and "0" if not.
		if (hashMapChecked != null && hashMapChecked.size() > 0) {
			for (int i = 0; i < CoachGlobals.oftenUseList.size(); i++) {
				String id = CoachGlobals.oftenUseList.get(i).getId();
				if (hashMapChecked.containsKey(id)) {
					CoachGlobals.oftenUseList.get(i).setFlag("1");
				} else {
					CoachGlobals.oftenUseList.get(i).setFlag("0");
				}
			}
		}
	}
	
}
