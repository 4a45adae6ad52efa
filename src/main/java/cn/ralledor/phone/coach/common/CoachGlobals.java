/*
 * Holds the ticket-booking state that screens share as public static fields: search criteria, the
 * chosen schedule, passengers, insurance, paging, sort order, order details and cached banners.
 * Values live as long as the process and are read and written directly with no locking, so any
 * screen or thread sees the last assignment. The final lists cannot be replaced, only cleared and
 * refilled, so every holder of a reference sees the new contents.
 */
package cn.ralledor.phone.coach.common;

import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.bean.ViewPagerPicture;
import cn.ralledor.phone.coach.festicity.bean.Description;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.order.bean.InsureType;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.bean.OrderContactPerson;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.SellTimer;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;
import cn.ralledor.phone.coach.ticket.bean.Ticket;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoachGlobals {
	/** 排序方式 */
	public static int sortType = 1;

	public static String keyword = "";

	/**
	 * 出发城市代码
	 */
	public static String startCityCode = null;

	/**
	 * 到达城市代码
	 */
	public static String endCityCode = null;

	/**
	 * 选中的车次vo
	 */
	public static WebScheduleVo selectedSchedule = null;

	/**
	 * Final, so callers fill this list in place; cityNameMap beside it is not final and may be
	 * swapped out whole.
	 */
	public static final List<String> cityNames = new ArrayList<String>();

	/**
	 * 城市名称集合
	 */
	public static Map<String, String> cityNameMap = new HashMap<String, String>();

	/**
	 * 是否正在刷新数据
	 */
	public static boolean isRefreshing = false;

	/** 添加到购票人的常用联系人 */
	public static final ArrayList<OftenUse> oftenUsePassengers = new ArrayList<OftenUse>();
	/** 临时的常用联系人列表 */
	public static List<OftenUse> oftenUseList = new ArrayList<OftenUse>();

	/** 选择的保险类型 */
	public static String selectedInsureTypeId = null;
	/**
	 * 保险类型列表
	 */
	public static List<InsureType> insureTypes = new ArrayList<InsureType>();
	/**
	 * 当前版本信息
	 */
	public static String versionInfo = "";

	/**
	 * 网络是否连接
	 */
	public static boolean isNetworkAvailable = true;

	/**
	 * 节日列表
	 */
	public static List<Description> festivities = new ArrayList<Description>();

	/**
	 * 车票列表
	 */
	public static final ArrayList<Ticket> tickets = new ArrayList<Ticket>();

	/**
	 * Not final unlike tickets, so it can be replaced with a new list as well as refilled.
	 */
	public static ArrayList<SellTimer> sellTimers = new ArrayList<SellTimer>();

	public static String departCityId;
	/**
	 * departStationId is an int while departCityId and arriveStationId are strings, so values
	 * cannot pass between them without conversion.
	 */
	public static int departStationId;
	public static String arriveStationId;

	/**
	 * Created at load so callers can set fields on them without a null check.
	 */
	public static CityMessage cityMessage = new CityMessage();
	public static StationMessage stationMessage = new StationMessage();

	public static String departCityName;
	public static String arriveCityName;

	public static int maxPassengerCount = 7;

	/**
	 * This and the other ints without an initialiser start at 0, and Strings without one start at
	 * null rather than empty.
	 */
	public static int ticketType;
	/**
	 * 车辆票数
	 */
	public static int ticketCount;
	/** 参数037的说明文字 */
	public static String selectedDepartCityName;
	public static String travelDate;
	public static int pageIndex;
	public static int pageSize;
	/** 参数007 */
	public static int currentPage;
	/** 余票显示"有"的最少票数（参数015） */
	public static int pageLimit;
	/** 选中的订单状态 */
	public static int orderStatus;

	public static String orderNo = "";

	public static String payType = "";

	public static String channelId = "";

	/**
	 * 当前选择的车票的时间排序类型
	 */
	public static int timeSortType;
	/**
	 * 当前选择的车票的价格排序类型
	 */
	public static int priceSortType;

	/** 刷新时间间隔 */
	public static int refreshInterval = 5;

	public static String searchKeyword = "";

	public static String memberId = "";

	public static String startStationName;
	public static String endStationName;

	/**
	 * Created at load so its fields can be filled directly.
	 */
	public static OrderContactPerson contactPerson = new OrderContactPerson();
	/** 选中的保险类型id，未选为空 */
	public static String contactPhone = "";

	public static String ticketTypeId = "0";

	/**
	 * Both separators hold a single space by default but are separate fields, so changing one
	 * leaves the other as it was.
	 */
	public static String spaceSeparator = " ";

	public static String separator = " ";

	/**
	 * 返程日期
	 */
	public static String backDate;

	public static String bookingNotice = "";

	public static int maxSeatCount;
	public static int minSeatCount;

	public static boolean isSearching = false;

	/**
	 * Boxed Boolean: it starts false, but if null is assigned, reading it as a boolean throws
	 * NullPointerException; the same holds for isRoundTrip and isStudent.
	 */
	public static Boolean isOneWay = false;

	public static Boolean isRoundTrip = false;

	public static Boolean isStudent = false;

	public static float ratio = 0;
	/** 选中的优惠券id，0为未选 */
	public static long lastUpdateTime;

	public static long countTime = 0;

	public static String refundReason = "";

	public static boolean isCheckedAll = false;

	public static String remark = "";

	public static DepartCity departCity;

	/**
	 * The banner lists start null, unlike the other lists here, so readers must check before
	 * iterating.
	 */
	public static List<ViewPagerPicture> topBanners;
	public static List<ViewPagerPicture> homeBanners;

	/** 当前定位 */
	public static BDLocation currentLocation;

	public static int[] ticketTypeIds = {1, 7};

	public static boolean isShowing = false;

	public static int retryCount;

	public static boolean isReady = false;

	public static ShareBean shareBean = new ShareBean();

	public static int pageSizeLimit = 10;

	public static String feedback = "";

	/**
	 * Defaults to the string "0", while startCityCode and endCityCode start null.
	 */
	public static String defaultCityCode = "0";

}
