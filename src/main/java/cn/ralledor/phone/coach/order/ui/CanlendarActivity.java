/*
 * Shows the presale dates, from today through CoachGlobals.maxPassengerCount days, as a list, one
 * label per day built as "date|weekday|lunar day". initDates must run before buildDateLabels,
 * because it sets both the formatter and the date range. The header, commit text and the adapter's
 * mode string come from intent extras. Closing plays a custom enter animation.
 */
package cn.ralledor.phone.coach.order.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AccountValidator;
import cn.ralledor.phone.app.util.DateFormats;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.adapter.CalenderListViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择出行日期
 */
public class CanlendarActivity extends Activity {
	
	private SimpleDateFormat sdf;
	private String start;
	private String end;
	private List<Date> findDates;
	ArrayList<String> dateLabels;
	/**
	 * Number of presale days; it also appears in the footer.
	 */
	private int afterday;
	private Context context;
	private ListView lv_calender_dialog;
	private TextView tv_calender_commit,tv_head,tv_list_foot;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_canlendar);
		try {
			initDates();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		Intent intent = getIntent();
		String cantitle = intent.getStringExtra("cantitle");
		String canfoot = intent.getStringExtra("canfoot");
		String mycanlendar = intent.getStringExtra("mycanlendar");
		ArrayList<String> datesTitle = buildDateLabels(findDates);
		lv_calender_dialog = (ListView) findViewById(R.id.lv_calender_dialog);
		tv_calender_commit = (TextView) findViewById(R.id.tv_calender_commit);
		tv_head =  (TextView) findViewById(R.id.tv_head);
		tv_list_foot  = (TextView) findViewById(R.id.tv_list_foot);
		// With afterday 10 the footer reads "(预售10天)".
		tv_list_foot.setText("(预售"+afterday+"天)");
		tv_head.setText(cantitle);
		tv_calender_commit.setText(canfoot);
		
		CalenderListViewAdapter adapter = new CalenderListViewAdapter(this, mycanlendar, datesTitle);
		lv_calender_dialog.setDividerHeight(0);
		lv_calender_dialog.setAdapter(adapter);
		
		// The commit text gets a listener that is handed this activity so it can close it.
		tv_calender_commit.setOnClickListener(new CalendarCloseListener(this));
	}
	
	
	/**
	 * 计算从今天起到预售期最后一天之间的所有日期
	 * */
	public void initDates() throws ParseException{
		// Today is formatted and parsed back with the day-only pattern, so the time of day is
		// dropped from the range start.
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		start = sdf.format(c.getTime());
		afterday = CoachGlobals.maxPassengerCount; 
		// The end date is afterday-1 days from today, so today counts as the first presale day.
		// With afterday 10, the end is nine days out.
		end = DateFormats.getDateAfterDays(afterday-1);
		findDates = DateFormats.getDatesBetween(sdf.parse(start), sdf.parse(end));
	}
	/**
	 * 生成日期标签，格式为 日期|星期|农历
	 * @param dates
	 * @return
	 */
	public ArrayList<String> buildDateLabels(List<Date> dates) {
        dateLabels = new ArrayList<String>();
        for (Date date : dates) {
            String strDate = sdf.format(date);
            // 农历日期显示
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and getWeekdayName
            // turns that number into a name.
            int day = c.get(Calendar.DAY_OF_WEEK);
            String dafwek = AccountValidator.getWeekdayName(day);
            DateFormats dataFormat = new DateFormats(c);
            String lunarDay = dataFormat.getLunarDay();
            
            // Fields are joined with "|" in the order date, weekday, lunar day;
            // CanlendarActivity2.openTargetActivity reads the same positions 0, 1 and 2.
            strDate = strDate+"|" + dafwek + "|"+lunarDay;
            dateLabels.add(strDate);
        }
        return dateLabels;
    }
	
	
	/**
	 * 重写此方法进行关闭动画设置
	 */
	@Override
	public void finish() {
		// The animation override has to follow super.finish() to replace the default transition.
		super.finish();
		overridePendingTransition(R.anim.refresh_acitivity_in, 0);
	}

	public void dismiss() {
		finish();
	}
}
