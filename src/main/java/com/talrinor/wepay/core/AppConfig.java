/*
 * Holds process-wide SDK settings as static fields: server URLs, the mock switch, the shared SMS
 * countdown and the MAC address. It also wraps Google Analytics screen tracking. initialize must
 * run once before the rest: it hands the Application to RunningEnvironment, reads the MAC address,
 * and creates the tracker map that getTracker fills on first use. Both trackEvent overloads
 * forward to a screen-view method that fetches the single APP_TRACKER and sends an app-view hit.
 */
package com.talrinor.wepay.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.talrinor.maframe.are.RunningEnvironment;
import com.talrinor.wepay.net.CountDownCallback;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 应用配置管理
 */
public final class AppConfig extends RunningEnvironment {


    /**
     * When true, ImageClient and ProtocolTask answer requests from CacheRequestHandler instead of
     * the network.
     */
    public static boolean mockMode = false;

    /**
     * 正式环境的base URL；系统属性 wepay.server 设置时，baseUrl 和 agreementUrl 指向它（启动和测试指向本机的替身服务器）
     */
    public static String baseUrl = System.getProperty("wepay.server", "https://m.payment.example");
    /**
     * A fixed literal that does not follow the wepay.server property.
     */
    public static String basicUrl = "http://m.payment.example/basic";
    /**
     * With wepay.server set to a server S, this becomes S followed by "/basic/sdk/agreement.html".
     */
    public static String agreementUrl = System.getProperty("wepay.server", "http://m.payment.example") + "/basic/sdk/agreement.html";
    /**
     * 交易组件证书等SDK接口的URL
     */
    public static String serverUrl = baseUrl + "/wepaysdk";

    public static String userAgent     = null;

    /**
     * One countdown shared by the whole process, so every screen sees the same running state and
     * seconds left.
     */
    public static CountDownCallback codeTimer = new CountDownCallback();

    public static int counter = 0;
    /**
     * Null until initialize has run.
     */
    public static String macAddress = null;

    public static void initialize(final Application app) {
        // Runs before getMacAddress, which reads sAppContext.
        RunningEnvironment.init(app);
        macAddress = getMacAddress();
        // The map is created only here, so getTracker can be used only after initialize.
        trackers = new HashMap<TrackerType, Tracker>();
    }



    // Google Analytics tracker object
    private static HashMap<TrackerType, Tracker> trackers;

    /**
     * Gets the {@link Tracker} of the given type, creating it on first use.
     *
     * @param trackerId type of the tracker
     * @return tracker
     */
    private static synchronized Tracker getTracker(TrackerType trackerId) {
        // Synchronized so that two threads asking at once create only one tracker per type. Later
        // calls return the cached tracker.
        if (!trackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(sAppContext);
            // Verbose logging is set on the shared GoogleAnalytics instance each time a new
            // tracker is created.
            analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);


            Tracker t = null;
            if (trackerId == TrackerType.APP_TRACKER) {
                t = analytics.newTracker("UA-XXXXXXXX-X");
            }

            // Every created tracker collects the advertising id and reports app version "1.0".
            t.enableAdvertisingIdCollection(true);
            t.setAppVersion("1.0");

            trackers.put(trackerId, t);

        }
        return trackers.get(trackerId);
    }

    /**
     * Tracks activity and screen transitions to allow for analysis of transaction
     * performance and click-path discovery.
     *
     * @param screenName name of the screen to be logged
     */
    public static void trackScreen(String screenName) {
        // Google Analytics
        Tracker tracker = getTracker(TrackerType.APP_TRACKER);
        tracker.setScreenName(screenName);
        HitBuilders.AppViewBuilder builder = new HitBuilders.AppViewBuilder();
        // Every hit from trackScreen starts a new session, unlike trackScreenWithDimension.
        builder.setNewSession();
        tracker.send(builder.build());

    }

    /**
     * Tracks activity and screen transitions to allow for analysis of transaction
     * performance and click-path discovery.
     *
     * @param screenName name of the screen to be logged
     */
    public static void trackScreenWithDimension(String screenName,String dimension) {
        // Google Analytics
        Tracker tracker = getTracker(TrackerType.APP_TRACKER);
        tracker.setScreenName(screenName);
        HitBuilders.AppViewBuilder builder = new HitBuilders.AppViewBuilder();
        if (dimension != null) {
            // The dimension goes into custom-dimension slot 1. With a null dimension the hit is
            // sent without it, and no new session is started either way.
            builder.setCustomDimension(1,dimension);
        }
        tracker.send(builder.build());
    }

    /**
     * 埋点：记录用户到达了 event 所指的页面或步骤
     */
    public static void trackEvent(String event) {
        // The event string becomes the screen name of an ordinary screen view.
        trackScreen(event);
    }

    /**
     * 埋点：记录 event，并带上支付流程的类型
     */
    public static void trackEvent(String event, String processType) {
        // processType is sent as custom dimension 1 of the screen view.
        trackScreenWithDimension(event, processType);
    }


    /**
     * Method:       getMacAddress<br/>
     * Description:  Get hardware address (MAC address)
     *
     * @return MAC address, 把冒号换成小横杆
     */
    private static String getMacAddress() {
        // Tries sources in this order and stops at the first non-empty value: WifiManager, then
        // interfaces wlan0 to wlan2, then eth0 to eth2, then the first interface the system lists.
        // For example, with no Wi-Fi info and an address on eth1, the eth loop returns it.
        String macAddress = null;
        try {
            WifiManager wm = (WifiManager) sAppContext.getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                WifiInfo wifiInfo = wm.getConnectionInfo();
                if (wifiInfo != null) {
                    macAddress = wifiInfo.getMacAddress();
                }
            }
        } catch (Exception ignored) {
        }

        if (TextUtils.isEmpty(macAddress)) {
            for (int i = 0; i < 3; i++) {
                macAddress = getHardwareAddress("wlan" + i);
                if (!TextUtils.isEmpty(macAddress)) {
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(macAddress)) {
            for (int i = 0; i < 3; i++) {
                macAddress = getHardwareAddress("eth" + i);
                if (!TextUtils.isEmpty(macAddress)) {
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(macAddress)) {
            // A null interface name makes getHardwareAddress take the first interface in the
            // system's list.
            macAddress = getHardwareAddress(null);
        }

        if (macAddress != null) {
            // For example, "AA:BB:CC:DD:EE:FF" becomes "AA-BB-CC-DD-EE-FF".
            macAddress = macAddress.replace(":", "-");
        }
        return macAddress;
    }

    @SuppressLint("NewApi")
    private static String getHardwareAddress(String interfaceName) {
        // NetworkInterface.getHardwareAddress exists only from API level 9, so older devices get
        // null.
        if (Build.VERSION.SDK_INT < 9) {
            return null;
        }

        try {
            // Returns at the first interface whose name matches interfaceName (ignoring case), or
            // at the very first interface when interfaceName is null. An interface without a
            // hardware address gives "" and no further interfaces are searched.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (interfaceName != null && !intf.getName().equalsIgnoreCase(interfaceName)) {
                    continue;
                }


                byte[] mac = intf.getHardwareAddress();
                if (mac == null) {
                    return "";
                }

                StringBuilder buf = new StringBuilder();
                // Each byte is written as two upper-case hex digits plus a colon. For example,
                // bytes 0x0a and 0x1b give "0A:1B:", and the trailing colon is removed next.
                for (int idx = 0; idx < mac.length; idx++)
                    buf.append(String.format("%02X:", mac[idx]));
                if (buf.length() > 0)
                    buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ignored) {
        }

        // An empty string when no interface matches or an exception is caught.
        return "";
    }


}
