/*
 * Collects the server endpoint addresses the app calls, built by string concatenation when the
 * class initialises. The base values are copied once from ServerConfig, so they must be settled
 * before this class first loads. The final strings built from them are fixed at that moment and do
 * not follow later changes to webBaseUrl or versionSuffix. Entries that start from webBaseUrl are
 * full addresses; the others carry no base and are path fragments ending in the version suffix.
 */
package cn.ralledor.phone.coach.common;

import cn.ralledor.phone.config.ServerConfig;

public class ApiUrls {

	/**
	 * Declared first because static initialisers run in text order and the finals below read these
	 * values.
	 */
	public static String apiBaseUrl = ServerConfig.apiBaseUrl;
	/**
	 * Every full address below is this value followed directly by a path, so it needs a trailing
	 * slash for the pieces to join.
	 */
	public static String webBaseUrl = ServerConfig.webBaseUrl;
	/**
	 * With the default suffix "0", lotteryUrl becomes "lottery0" and reachStationsUrl becomes
	 * "schedule/reachstations2/0".
	 */
	public static String versionSuffix = ServerConfig.urlSuffix;
	/** 天气Url */
	public static String weatherApiUrl = "https://api.thinkpage.cn/v2/weather/future.json";
	/** 图片根目录 */
	public static final String imageUrl = webBaseUrl + "public/www/images/";
	/** 网页根目录 */
	public static final String wwwUrl = webBaseUrl + "public/www/";
	/**
	 * 获取机密数据
	 */
	public static final String rsaDataUrl = webBaseUrl + "user/getRSAData/";
	/** 首页 */
	public static final String lotteryUrl = "lottery" + versionSuffix;
	/** 手机参数 */
	public static final String phoneParamUrl = "phoneparam" + versionSuffix;
	/** 发送验证码 */
	public static final String sendVerifyCodeUrl = webBaseUrl
			+ "user/sendverifycodetophone";
	/** 手机注册 */
	public static final String registerUrl = webBaseUrl + "user/register";
	/** 手机激活 */
	public static final String activatePhoneUrl = webBaseUrl
			+ "user/activephoneuser";

	/** 用户登录 */
	public static final String loginUrl = webBaseUrl + "user/login";

	/** qq登录 */
	public static final String qqLoginUrl = webBaseUrl + "user/qqAndroidLogin/";

	/** 新浪登录 */
	public static final String sinaLoginUrl = webBaseUrl
			+ "user/sinaAndroidLogin/";

	/** 获取密码 */
	public static final String sendCheckCodeUrl = webBaseUrl
			+ "user/sendcheckcodebyusername/0";
	/** 检查用户名 */
	public static final String checkUsernameUrl = webBaseUrl
			+ "user/checkusername_phone/0";

	/** 修改密码 */
	public static final String modifyPasswordUrl = webBaseUrl
			+ "user/modifypassword";
	/** 一元抽奖 */
	public static final String lotteryDynamicUrl = "lotteryDynamic/"
			+ versionSuffix;
	/** 抽奖结果 */
	public static final String lotteryDetailUrl = "lottery/" + versionSuffix;
	/** 更新用户信息 */
	public static final String updateUserUrl = webBaseUrl + "user/updateuser";
	/** 用户密码修改 */
	public static final String updatePasswordUrl = webBaseUrl
			+ "user/updatepassword";
	/**
	 * 注册时验证验证码
	 */
	public static final String checkPhoneVerifyCodeUrl = webBaseUrl
			+ "user/checkphoneverifycode";

	/** 获取可售城市 */
	public static final String queryCancelCitysUrl = webBaseUrl
			+ "businfo/queryAllCansellCitys/";
	/** 获取可售班次 */
	public static final String queryCancelBusInfosUrl = webBaseUrl
			+ "businfo/queryAllCansellBusinfos/";

	/** 获取有票的始发城市 */
	public static final String departCitiesUrl = webBaseUrl
			+ "schedule/departcities/" + "0";
	/** 获取到达城市 */
	public static final String reachStationsUrl = "schedule/reachstations2/"
			+ versionSuffix;
	/**
	 * Like reachStationsUrl this has no base prefix, so it is a relative path that ends in the
	 * suffix.
	 */
	public static final String reachRecommendUrl = "schedule/reachrecommend/"
			+ versionSuffix;
	/** 获取省级行政区 */
	public static final String provincesUrl = webBaseUrl
			+ "index/getProvinces/0";
	/** 获取地级行政区 */
	public static final String citiesUrl = webBaseUrl + "index/getCities/0";
	/** 搜索行程 */
	public static final String searchBusInfosUrl = webBaseUrl
			+ "businfo/searchBusInfos/0";
	/**
	 * A full address whose last segment is a fixed 0 rather than versionSuffix, so a changed
	 * suffix does not reach it; the same holds for searchBusInfoDetailUrl.
	 */
	public static final String searchBusInfos2Url = webBaseUrl
			+ "businfo/searchBusInfos2/0";
	public static final String searchBusInfoDetailUrl = webBaseUrl
			+ "businfo/searchBusInfoDetail/0";

	/** 获取购票人列表 */
	public static final String passengerListUrl = webBaseUrl
			+ "passenger/getPiList/0";
	/** 新增购票人 */
	public static final String addPassengerUrl = webBaseUrl
			+ "passenger/addPi_android/0";
	/** 删除购票人 */
	public static final String deletePassengerUrl = webBaseUrl
			+ "passenger/deletePi/0";
	/** 更新购票人 */
	public static final String updatePassengerUrl = webBaseUrl
			+ "passenger/updatePi";
	/**
	 * Starts null and is the only address here not built at load time; it stays null until
	 * assigned.
	 */
	public static String weiboPageUrl = null;
	/** 查找分享 */
	public static final String findShareUrl = "findShare/" + ApiUrls.versionSuffix;
	/** 分享成功 */
	public static final String shareSuccessUrl = "shareSuccess/" + ApiUrls.versionSuffix; 
	/** 获取待评价列表 */
	public static final String waitAssessmentUrl = "queryWaitAssessment/" + versionSuffix; 
	/** 保存评价 */
	public static final String saveAssessmentUrl = "saveAssessment/" + versionSuffix; 

		/** 获取待出行车票列表 */
		public static final String progressingUrl = webBaseUrl + "ticket/progressing"; 
		/** 设置页意见 */
		public static final String adviceUrl = webBaseUrl + "advice" + versionSuffix; 
		/** 公告 */
		public static final String noticeUrl = webBaseUrl + "app/notice" + versionSuffix; 
		/** 公告内容 */
		public static final String noticePageUrl = webBaseUrl + "app/noticepage/" + versionSuffix; 
		/** 退票费说明内容 */
		public static final String serviceFeeUrl = "servicefee" + versionSuffix;
		/** 首页公告 */
		public static final String homeNoticeUrl = "app/homenotice" + versionSuffix; 
}
