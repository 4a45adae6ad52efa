/*
 * Runs the shake lottery. On create it decodes six image resources into a memory cache keyed by
 * their resource ids, then submits the order, user and device ids to FestivityRequest with a
 * LotteryStrategyCallback. startShake picks a face from 1 to 6 and runs a
 * LotteryAnimationRunnable, built on this activity, on a new thread. That runnable and the
 * LotteryMessageHandler both receive this activity, so they share fields such as counter and
 * lotteryResult. loadHistory fetches the user's past winners through LaureatesCallback.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.tool.ShakeDetector;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.festicity.request.FestivityRequest;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.xjphone.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Shake-to-draw page: requests the lottery strategy for an order, then animates to its face.
 */
public class ShakeLotteryActivity extends Activity {

    private String orderno, userid, deviceid;

    ShakeDetector shakeListener;

    TextView tv_result;
    ImageView iv_lottery;

    ListView history_list;

    int strategylottery;
    boolean clickEnable = false;

    private TextView tv_title;
    private TextView tv_right;
    private TextView btn_left;

    PopupWindow popupWindow;

    Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitmap6;

    private Map<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();

    LoadingDialog pd;

    private FestivityRequest lotteryServer;

    Handler handler = new LotteryMessageHandler(this);

    // Frames shown so far; LotteryAnimationRunnable counts it up.
    int counter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The custom title feature must be requested before setContentView; initTitleBar fills it
        // in afterwards.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.lottery_strategy);
        // The cache budget is one eighth of the heap limit in KB. A maxMemory of 64 MB gives 65536
        // / 8 = 8192.
        int memoryClass = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        // The cache is created here so it exists before initViews stores bitmaps in it.
        mMemoryCache = new BitmapCache(this, memoryClass);
        initTitleBar();
        initViews();
    }

    /**
     * Works as put-if-absent: an entry already under the key is kept and the new value is not
     * stored.
     */
    public void cacheBitmap(String key, Bitmap value) {
        Bitmap tmp = getCachedBitmap(key);
        if (tmp == null) mMemoryCache.put(key, value);
    }

    public Bitmap getCachedBitmap(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * Looks up by the resource id as a string, matching the keys written in initViews. A miss
     * leaves the image unchanged.
     */
    public void showCachedBitmap(int id, ImageView image) {
        Bitmap cache = getCachedBitmap(String.valueOf(id));
        if (cache != null) {
            image.setImageBitmap(cache);
        }
    }

    /**
     * Face to show. It holds 8 until startShake replaces it with a value from 1 to 6.
     */
    int lotteryResult = 8;

    private LruCache<String, Bitmap> mMemoryCache;

    private void initViews() {
        iv_lottery = (ImageView) findViewById(R.id.iv_lottery);
        history_list = (ListView) findViewById(R.id.history_list);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) history_list
                .getLayoutParams();
        int topMargin = layoutParams.topMargin;
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height2 = metric.heightPixels; // 屏幕高度（像素）
        int densityDpi = metric.densityDpi;
        int value = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60, metric);

        value = value * (densityDpi / 320) / height2;

        history_list.setLayoutParams(layoutParams);

        System.out.println("densityDpi:" + densityDpi);
        System.out.println("距离上边距:" + topMargin);

        tv_result = (TextView) findViewById(R.id.tv_result);

        // All six images are decoded on the UI thread during create. They stay referenced by these
        // fields and the map as well as the cache.
        bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.b001);
        bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.b002);
        bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.b003);
        bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.b004);
        bitmap5 = BitmapFactory.decodeResource(getResources(), R.drawable.b005);
        bitmap6 = BitmapFactory.decodeResource(getResources(), R.drawable.b006);

        bitmaps.put(R.drawable.b001, bitmap1);
        bitmaps.put(R.drawable.b002, bitmap2);
        bitmaps.put(R.drawable.b003, bitmap3);
        bitmaps.put(R.drawable.b004, bitmap4);
        bitmaps.put(R.drawable.b005, bitmap5);
        bitmaps.put(R.drawable.b006, bitmap6);

        // Keys become strings such as String.valueOf(R.drawable.b001), which showCachedBitmap
        // rebuilds from the int id.
        for (Map.Entry<Integer, Bitmap> image : bitmaps.entrySet()) {
            cacheBitmap(image.getKey().toString(), image.getValue());
        }

        lotteryServer = new FestivityRequest();
        // The loading dialog is tied to the same FestivityRequest that makes the lottery calls.
        pd = new LoadingDialog(this, lotteryServer);

        // Without an "orders" extra, orderno stays null and is sent as null in the request.
        Serializable obj = getIntent().getSerializableExtra("orders");
        if (obj != null) {
            Orders order = (Orders) obj;
            orderno = order.getOrderno();
        }

        VipUser user = MyApplication.initUserStore().a(VipUser.class);
        userid = user.getUserid();
        deviceid = MyApplication.deviceId;

        // The request starts only after the cache and the ids are ready.
        requestLottery(orderno, userid, deviceid);
    }

    private void requestLottery(String orderno, String userid, String deviceid) {
        lotteryServer.submitLottery(orderno, userid, deviceid,
                new LotteryStrategyCallback(this));
    }

    final void loadHistory() {
        lotteryServer.fetchLaureates(userid, new LaureatesCallback(this));
    }

    public void startShake() {
        // nextInt(6) gives 0 to 5, so adding 1 yields 1 to 6; for example, a draw of 3 becomes 4.
        lotteryResult = new Random().nextInt(6) + 1;
        Log.i("chz", lotteryResult + "");
        // Each shake starts a fresh thread for the animation, off the UI thread.
        new Thread(new LotteryAnimationRunnable(this)).start();
    }

    private void initTitleBar() {
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.top_title_with_text);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        btn_left = (TextView) findViewById(R.id.btn_left);

        tv_title.setText("摇一摇");
        tv_right.setText("说明");

        btn_left.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);

        btn_left.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.selector_top_back, 0, 0, 0);

        // Taps on the right-hand text go to PopupToggleListener, and taps on the left button go to
        // GoHomeClickListener.
        tv_right.setOnClickListener(new PopupToggleListener(this));

        btn_left.setOnClickListener(new GoHomeClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK returns true with no action; other keys get the default handling.
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        // Stops the shake detector, if one was set, before the activity is torn down.
        if (shakeListener != null) {
            shakeListener.stop();
        }
        super.onDestroy();
    }

}
