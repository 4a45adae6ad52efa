/*
 * Drives one CityListQuery from two inputs. Each text change starts a 10-row suggestion query that
 * refreshes the list in place. The search button runs a 100-row query that opens the result list.
 * Every new query cancels the one in flight first, and clearing the text cancels it and empties
 * the suggestions. The LoadingDialog is built around the same query object.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.adapter.StationAdapter;
import cn.ralledor.phone.coach.ticket.bean.Citys;
import cn.ralledor.phone.coach.ticket.query.CityListQuery;
import cn.ralledor.phone.coach.ticket.view.StationFragment;

import com.ta.a.b;

import java.util.ArrayList;

/**
 * 客运站查询：输入时在下方列出匹配的客运站（最多 10 个），点【搜索】查出全部匹配的客运站，
 * 在 StationFragment 中列出；点客运站打开 StationDetailsFragment。按出发城市（有时）查询。
 * 选中的客运站或客运站列表经 setMsg 交给 fragment。
 */
public class StationActivity extends BaseActivity implements TextWatcher {
	/** 输入时的查询条数；超过 30 条的查询显示进度框 */
	private static final int SUGGEST_ROWS = 10;
	/**
	 * At 100 rows, the search button's query is above the 30-row threshold noted above, so it
	 * shows the progress dialog.
	 */
	private static final int SEARCH_ROWS = 100;

	private EditText et_station_word;
	@b
	private Button btn_station_search;
	private ListView lv_station;
	StationAdapter adapter;
	LoadingDialog dialog;
	private CityListQuery cityListQuery;
	/**
	 * Created when the field is initialised; it is attached to lv_station in initContent.
	 */
	private AdapterView.OnItemClickListener listener = new StationItemClickListener(this);

	@Override
	public void initContent() {
		setTitle("客运站查询");
		cityListQuery = new CityListQuery();
		dialog = new LoadingDialog(this, cityListQuery);
		// The adapter starts with an empty list and uses StationFragment.ViewHolder as its row
		// holder type.
		adapter = new StationAdapter(this, R.layout.coach_station_item, new ArrayList<Citys>(),
				StationFragment.ViewHolder.class, null);
		lv_station.setAdapter(adapter);
		lv_station.setOnItemClickListener(listener);
		// The watcher is added last because afterTextChanged uses both adapter and cityListQuery,
		// which must exist first.
		et_station_word.addTextChangedListener(this);
	}

	@Override
	public void setListenerAction(View v) {
		if (v.getId() == R.id.btn_station_search) {
			String word = et_station_word.getText().toString().trim();
			// trim makes input of only spaces count as empty.
			if (word.length() == 0) {
				MyApplication.showToast("请输入客运站或城市名称");
			} else {
				searchStations(word, SEARCH_ROWS, false);
			}
		}
	}

	/**
	 * @param inPlace true 时结果刷新下方列表，false 时打开客运站列表
	 */
	private void searchStations(String word, int rowCount, boolean inPlace) {
		// The previous query is cancelled before the next one starts, so suggestion and search
		// queries never overlap on this object.
		cityListQuery.cancel(true);
		// rowCount and inPlace also go to StationQueryCallback, which decides whether to refresh
		// the list or open the result list.
		cityListQuery.searchCitys(CoachGlobals.cityMessage.getStartname(), word, rowCount,
				new StationQueryCallback(this, inPlace, rowCount));
	}

	/**
	 * 在内容区换上 fragment，返回键回到前一个
	 */
	public void replaceFragment(Fragment fragment) {
		// addToBackStack(null) lets the back key remove each replaced fragment in turn.
		getSupportFragmentManager().beginTransaction().replace(R.id.station_content, fragment)
				.addToBackStack(null).commit();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String word = s.toString().trim();
		// An empty box cancels and clears instead of querying with an empty word.
		if (word.length() == 0) {
			cityListQuery.cancel(true);
			adapter.clearData();
		} else {
			searchStations(word, SUGGEST_ROWS, true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any query still running when the screen is destroyed.
		cityListQuery.cancel(true);
	}
}
