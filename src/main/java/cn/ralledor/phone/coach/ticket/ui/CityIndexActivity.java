/*
 * Lets the user pick a departure city (cityidex 1) or an arrival station (cityidex 2), either from
 * recent BusLine history or by typing into et_station. initContent reads the intent extras, hooks
 * the text watcher, creates the TicketQueryApi and then builds the history rows; in departure mode
 * it also requests the hot city list. Each keystroke runs afterTextChanged: one character opens
 * the search panel, and longer text is stored in conent and posted as message 1000 to the
 * CityIndexSearchCallback handler. A pick writes into the shared CoachGlobals.cityMessage or
 * stationMessage, then either finishes with a result code or opens PhoneScheduleSearchActivity,
 * depending on startfrom.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.MapListAdapter;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.bean.BusLine;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;
import cn.ralledor.phone.coach.ticket.query.TicketQueryApi;
import cn.ralledor.phone.coach.api.TableDao;
import com.ta.a.b;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该页面是对输入框中的字符进行搜索 搜索符合条件的车站名称
 */
public class CityIndexActivity extends BaseActivity implements TextWatcher {
	@b
	ListView city_hot_list;
	/**
	 * 搜索城市
	 */
	@b
	EditText et_station;
	@b
	ImageView btn_cancle_edt;
	/**
	 * 遮罩层
	 */
	@b
	TextView overlay;
	LinearLayout search_cityinfo_bg;
	@b
	RelativeLayout search_cityinfo;
	@b
	RelativeLayout ll_hot_cityinfo;
	@b
	private ListView list_search_cityinfo;
	ProgressBar pb;
	private OverlayHideRunnable overlayThread;
	List<StationMessage> stationMessages;
	List<CityMessage> cityMessages;
	@b
	TextView tv_myonetitle, tv_no_city_data;
	private TicketQueryApi cityIndexServer;
	@b
	private LinearLayout ll_history_delete;
	@b
	private TextView tv_history_title;
	/**
	 * searchCities casts this handler to TypedResultHandler, so CityIndexSearchCallback must be
	 * one; afterTextChanged clears its queue on every keystroke.
	 */
	private Handler handler = new CityIndexSearchCallback(this);
	private LinearLayout ll_history_record;
	/**
	 * 标志查询时
	 */
	boolean bgFlag = false;
	/**
	 * Static, so every instance shares it and each checkTitleTheme overwrites it; 1 means
	 * departure city mode and 2 means arrival station mode.
	 */
	private static int cityidex;// 头部点击过来的是车站
	/**
	 * Static as well; "coach" and "homepagehome" decide in openCity whether to launch the schedule
	 * search or return a result, and any other value does neither.
	 */
	static String startfrom;// 获取是哪里点击过来的
	/**
	 * View ids that MapListAdapter fills, paired with listItem keys; both modes use the same ids.
	 */
	private int[] to;
	@b
	private TextView tv_qp;
	private TextView tv_hotcity_tilte;
	private WindowManager windowManager;
	/**
	 * Holds the last trimmed input longer than one character; searchCities sends it as the query
	 * text.
	 */
	private String conent = "-+";
	private MapListAdapter adapter;
	private Handler simplehandler;

	/**
	 * Order matters: checkTitleTheme must set cityidex before loadLayoutByClassName switches on
	 * it, and cityIndexServer must exist before loadHotCities uses it.
	 */
	@Override
	public void initContent() {
		checkTitleTheme();
		initSearchInput();
		cityIndexServer = new TicketQueryApi();// 车站的查询
		simplehandler = new Handler();
		loadLayoutByClassName();
	}

	public void checkTitleTheme() {
		Intent intent = getIntent();
		// A missing extra falls back to departure mode (1).
		cityidex = intent.getIntExtra("cityidex", 1);
		startfrom = intent.getStringExtra("startfrom");// 从哪里开始的
	}

	public void loadLayoutByClassName() {
		List list = null;
		TableDao<BusLine> tabledao = new TableDao<BusLine>(BusLine.class);
		// [start]--从那些地方跳转
		switch (cityidex) {
		case 1:// 这里是车站切换的地方
			setTitleBar(getString(R.string.city_start_stationname),
					R.drawable.title_back, 0);
			search_cityinfo.setVisibility(View.GONE);// 查询
			// Distinct query ordered by "id DESC" with limit "3" yields the three newest records;
			// for saved ids 1 to 5 that is 5, 4 and 3.
			list = tabledao.query(true, null, null, null, "id DESC", "3");
			tabledao.release();
			tv_no_city_data.setVisibility(View.GONE);
			loadHotCities();// 加载热门城市
			break;
		case 2:
			setTitleBar(getString(R.string.city_reach_station),
					R.drawable.title_back, 0);
			tv_history_title.setText("历史记录");
			search_cityinfo.setVisibility(View.GONE);
			list = tabledao.query(true, null, null, null, "id DESC", "3");
			tabledao.release();
			tv_no_city_data.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// Hides the delete-history button when there is nothing to delete.
		if (list.size() <= 0) {
			ll_history_delete.setVisibility(View.GONE);
		}// [end]
		// Departure rows show "start—station" for every record, while arrival rows skip duplicates
		// by looking up an existing row tagged with the same station name.
		if (cityidex == 1) {
			for (Object object : list) {
				BusLine busLine = (BusLine) object;
				View v = LayoutInflater.from(this).inflate(
						R.layout.item_hot_station_, null);
				TextView tv_new_station = (TextView) v
						.findViewById(R.id.tv_new_station);
				tv_new_station.setText(busLine.getStartname() + "—"
						+ busLine.getStation());
				tv_new_station.setTag(R.id.tag_busline, busLine);
				tv_new_station.setOnClickListener(this);
				ll_history_record.addView(v);
			}
		} else {
			for (Object object : list) {
				BusLine busLine = (BusLine) object;
				// nullToEmpty makes the plain tag a non-null string, so findViewWithTag can match
				// it.
				String station = StringUtils.nullToEmpty(busLine.getStation());
				if (ll_history_record.findViewWithTag(station) == null) {
					View v = LayoutInflater.from(this).inflate(
							R.layout.item_hot_station_, null);
					TextView tv_new_station = (TextView) v
							.findViewById(R.id.tv_new_station);
					tv_new_station.setText(busLine.getStation());
					tv_new_station.setTag(station);
					// Two tags per row: the plain tag only serves the duplicate lookup, and the
					// keyed tag carries the BusLine to setListenerAction.
					tv_new_station.setTag(R.id.tag_busline, busLine);
					tv_new_station.setOnClickListener(this);
					ll_history_record.addView(v);
				}

			}
		}
	}

	/**
	 * 搜索
	 */
	private void initSearchInput() {
		et_station.addTextChangedListener(this);
		pb.setVisibility(View.INVISIBLE);
	}

	/**
	 * 加载热门城市
	 */
	private void loadHotCities() {
		tv_hotcity_tilte.setVisibility(View.VISIBLE);// 热门城市是显示
		cityIndexServer.loadTopDepartCities("1", "100",
				new CityHotListCallback(this));
	}

	/**
	 * Handles taps on history rows and on the delete-history button.
	 */
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.tv_new_station:
			Object tag = v.getTag(R.id.tag_busline);
			if (tag != null && tag instanceof BusLine) {
				BusLine busline = (BusLine) tag;
				// Departure copies city and station fields and returns 22; arrival copies only the
				// station fields and returns 21.
				if (cityidex == 1) {
					CoachGlobals.cityMessage.setCitycode(busline.getCitycode());
					CoachGlobals.cityMessage.setIP(busline.getIP());
					CoachGlobals.cityMessage.setStartname(busline
							.getStartname());
					CoachGlobals.cityMessage.setUrl(busline.getUrl());

					CoachGlobals.stationMessage.setName(busline.getStation());
					CoachGlobals.stationMessage.setCityname(busline
							.getCityname());
					finishWithResult(22);
				} else {
					CoachGlobals.stationMessage.setName(busline.getStation());
					CoachGlobals.stationMessage
							.setCityname(busline.getCityname());
					finishWithResult(21);
				}
			}
			break;
		case R.id.ll_history_delete:
			TableDao<BusLine> tabledao = new TableDao<BusLine>(BusLine.class);
			// Deletes the stored BusLine history, then hides both the rows container and the
			// delete button.
			tabledao.delete("");
			tabledao.release();
			ll_history_record.setVisibility(View.GONE);
			ll_history_delete.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * 搜索结果
	 */
	public void searchCities() {
		// Marks that a request was made, so the next afterTextChanged cancels it before queuing
		// another.
		dataLoaded = true;
		if (cityidex == 1) {// 搜索查询出车站
			cityIndexServer.searchCities(conent, "1", "100",
					(TypedResultHandler) handler);
		} else {
			CityMessage cityM = CoachGlobals.cityMessage;
			// Arrival stations are searched within the city currently held in
			// CoachGlobals.cityMessage, so a departure city should be chosen first.
			cityIndexServer.loadReachStations(conent, cityM.getCitycode(), "1",
					"100", (TypedResultHandler) handler);
		}

	}

	boolean dataLoaded;

	/**
	 * Picks the source list and the map keys that match the current mode; listItem names must
	 * equal field names of CityMessage or StationMessage, because toMapList keys each map by
	 * declared field name.
	 */
	final void buildAdapter() {
		List<Map<String, String>> list = null;
		String[] listItem = null;
		if (cityidex == 1) {
			to = new int[] { R.id.tv_new_station, 2131231420, 2131231421 };
		} else if (cityidex == 2) {
			to = new int[] { R.id.tv_new_station, 2131231420, 2131231421 };
		}
		// If the matching result list is still null, list and listItem stay null when they reach
		// MapListAdapter.
		if (cityidex == 1 && cityMessages != null) {
			list = toMapList(cityMessages);
			listItem = new String[] { "startname", "qp", "jp", "sf" };

		} else if (cityidex == 2 && stationMessages != null) {
			list = toMapList(stationMessages);
			listItem = new String[] { "name", "name_quanpin", "name_jianpin", "sf", "cityname" };

		}
		try {
			if (cityidex == 1) {
				adapter = new MapListAdapter(this, list,
						R.layout.layer_searchview, listItem, to);
			} else if (cityidex == 2) {
				adapter = new MapListAdapter(this, list,
						R.layout.layer_searchview_reach, listItem, to);
			}
			list_search_cityinfo.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses reflection to turn each object into a CityNameMap from declared field name to
	 * String.valueOf(value); only fields declared on the object's own class are read. A null field
	 * becomes the text "null", and a field that throws on read keeps "". Example: a CityMessage
	 * with startname "A" and qp null gives {"startname":"A","qp":"null",...}.
	 */
	private List<Map<String, String>> toMapList(List<?> list) {
		List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, String> map = new CityNameMap(this);
			Object model = list.get(i);
			Field[] fields = model.getClass().getDeclaredFields();
			for (int j = 0; j < fields.length; j++) {
				fields[j].setAccessible(true);
				String val = "";
				try {
					val = String.valueOf(fields[j].get(model));
				} catch (Exception e) {
					e.printStackTrace();
				}
				map.put(fields[j].getName(), val);
			}
			mapList.add(map);
		}
		return mapList;
	}

	/**
	 * Called on every text change, so the list's click listener is replaced each time.
	 */
	public void bindStationClick() {
		list_search_cityinfo
				.setOnItemClickListener(new CityItemClickListener(this));
	}

	/**
	 * Reads the tapped row's map from the adapter, so the keys used here come from toMapList field
	 * names.
	 */
	void openCity(int position) {
		Intent intent = new Intent(this, PhoneScheduleSearchActivity.class);
		Map<String, String> cityMessage = (Map<String, String>) adapter
				.getItem(position);
		if (cityidex == 1)// 出发城市
		{
			// This extra and the intent matter only when startfrom is "coach"; the "homepagehome"
			// path returns result 20 (departure) or 21 (arrival) instead.
			intent.putExtra("stationplace", "start");
			CoachGlobals.cityMessage.setCitycode(cityMessage.get("citycode"));
			CoachGlobals.cityMessage.setIP(cityMessage.get("IP"));
			CoachGlobals.cityMessage.setQp(cityMessage.get("qp"));
			CoachGlobals.cityMessage.setJp(cityMessage.get("jp"));
			CoachGlobals.cityMessage.setSf(cityMessage.get("sf"));
			CoachGlobals.cityMessage.setStartname(cityMessage.get("startname"));
			CoachGlobals.cityMessage.setUrl(cityMessage.get("url"));
			if ("coach".equals(startfrom)) {// 买车票过来的
				startActivity(intent);
				finish();
			} else if ("homepagehome".equals(startfrom)) {// 首页过来的
				finishWithResult(20);
			}
		} else if (cityidex == 2) {
			// 到达城市
			intent.putExtra("stationplace", "reach");
			CoachGlobals.stationMessage.setCityname(cityMessage.get("cityname"));
			CoachGlobals.stationMessage.setName(cityMessage.get("name"));
			if ("coach".equals(startfrom)) {// 买车票过来的
				startActivity(intent);
				finish();
			} else if ("homepagehome".equals(startfrom)) {
				finishWithResult(21);
			}
		}
	}

	/**
	 * 文本改变时
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Trace: "" or whitespace hides the clear button and, if bgFlag is set, the panel; "a" opens
	 * the panel; "ab" sets conent to "ab" and posts 1000. Input is trimmed first, so "a " counts
	 * as one character.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// 输入城市
		if (dataLoaded)
			cityIndexServer.cancel(true);// 这里是取消这个数据
		// Drops queued 1000 messages, so fast typing leaves only the newest text waiting to be
		// searched.
		handler.removeCallbacksAndMessages(null);// 移除handler队列中待处理的消息
		String s1 = et_station.getText().toString().trim();// 将输入框内容取出来
		if (TextUtils.isEmpty(s1)) {// 为空时为隐藏
			btn_cancle_edt.setVisibility(View.GONE);
			tv_no_city_data.setVisibility(View.GONE);
			if (bgFlag) {
				search_cityinfo_bg.setVisibility(View.GONE);
				search_cityinfo.setVisibility(View.GONE);
				ll_hot_cityinfo.setVisibility(View.VISIBLE);
				bgFlag = false;
			}
		}
		if (s1.length() == 1) {
			showSearchPanel();
		}
		if (s1.length() > 1) {// 输入内容超多1怎执行下面代码
			conent = s1;
			handler.sendEmptyMessage(1000);
		}
		bindStationClick();
	}

	/**
	 * 显示搜索框
	 */
	public void showSearchPanel() {
		bgFlag = true;
		// 查询
		search_cityinfo_bg.setVisibility(View.VISIBLE);
		tv_myonetitle.setVisibility(View.VISIBLE);
		btn_cancle_edt.setVisibility(View.VISIBLE);
		tv_no_city_data.setVisibility(View.GONE);
		ll_hot_cityinfo.setVisibility(View.GONE);
		search_cityinfo.setVisibility(View.GONE);
		pb.setVisibility(View.GONE);
	}

	/**
	 * Back with the results panel hidden closes the page; otherwise it only collapses the panel
	 * and returns true, consuming the press. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;// 判断是否继续执行父类onkeydown方法
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (search_cityinfo.getVisibility() == View.GONE) {
				finish();
			} else {
				search_cityinfo.setVisibility(View.GONE);
				search_cityinfo_bg.setVisibility(View.GONE);
				ll_hot_cityinfo.setVisibility(View.VISIBLE);
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		search_cityinfo.setVisibility(View.GONE);
		search_cityinfo_bg.setVisibility(View.GONE);
		ll_hot_cityinfo.setVisibility(View.VISIBLE);
		// Clears the handler queue so no search message runs after the activity is gone.
		handler.removeCallbacksAndMessages(null);// 移除所有的消息
		super.onDestroy();
	}

	// 设置结果码并关闭页面
	void finishWithResult(int i) {
		simplehandler.removeCallbacks(overlayThread);
		setResult(i);
		finish();
	}

	/**
	 * One row per CityMessage showing its startname; rows are reused through a ViewHolder kept in
	 * the view's tag.
	 */
	class CityListAdapter extends BaseAdapter
	{

		final CityIndexActivity activity;
		private List<CityMessage> cities;
		private LayoutInflater inflater;
		public CityListAdapter(List cities)
		{
			this.activity = CityIndexActivity.this;
			inflater = LayoutInflater.from(activity.getBaseContext());
			this.cities = cities;
		}

		@Override
		public int getCount()
		{
			return cities.size();
		}

		@Override
		public Object getItem(int position)
		{
			return cities.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return (long)position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// Inflates and caches the TextView only for new rows; recycled rows take the holder
			// back from their tag.
			if(convertView == null)
			{
				convertView = inflater.inflate(R.layout.search_cityinfo_item, null);
				holder = new ViewHolder(this);
				holder.name = (TextView)convertView.findViewById(R.id.hs3_textview);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder)convertView.getTag();
			}
			holder.name.setText(cities.get(position).getStartname());
			return convertView;
		}

		class ViewHolder
		{

			final CityListAdapter adapter;
			TextView name;

			ViewHolder(CityListAdapter adapter)
			{
				this.adapter = adapter;
			}
		}
	}

	/**
	 * Same row pattern as CityListAdapter, showing each StationMessage's name.
	 */
	class StationListAdapter extends BaseAdapter
	{

		private List<StationMessage> stations;
		private LayoutInflater inflater;

		@Override
		public int getCount()
		{
			return stations.size();
		}

		@Override
		public Object getItem(int position)
		{
			return stations.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return (long)position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if(convertView == null)
			{
				convertView = inflater.inflate(R.layout.search_cityinfo_item, null);
				holder = new ViewHolder(this);
				holder.name = (TextView)convertView.findViewById(R.id.hs3_textview);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder)convertView.getTag();
			}
			holder.name.setText(stations.get(position).getName());
			return convertView;
		}

		class ViewHolder
		{

			final StationListAdapter adapter;
			TextView name;

			ViewHolder(StationListAdapter adapter)
			{
				this.adapter = adapter;
			}
		}
	}
}
