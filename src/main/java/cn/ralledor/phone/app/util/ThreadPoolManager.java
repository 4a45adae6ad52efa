/*
 * Process-wide thread pool created once when the class loads. The core size is the number of CPU
 * entries under /sys/devices/system/cpu and the maximum is four times that. Work that overflows a
 * three-slot queue and the maximum runs on the submitting thread. submit passes tasks straight to
 * this executor.
 */
package cn.ralledor.phone.app.util;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 类似于AsyncTask的thread池
 * 
 */
public class ThreadPoolManager {
	
	private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

	private ThreadPoolExecutor executor;

	/** 同时等待执行的futures */
	public final ArrayList<WeakReference<Future<?>>> futures = new ArrayList<WeakReference<Future<?>>>();

	/** 核心线程数为CPU核数，最大线程数为CPU_COUNT * 4个 */
	private ThreadPoolManager() {
		int coreNum = getCpuCount();
		// With 2 CPUs, the pool runs 2 threads, then queues 3 tasks, then grows to 8 threads, and
		// after that the caller runs the next task itself. A keep-alive of 0 lets threads above
		// the core size end as soon as they go idle.
		executor = new ThreadPoolExecutor(coreNum, coreNum * 4, 0, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(3),
				new ThreadPoolExecutor.CallerRunsPolicy());
	}

	/**
	 * 获取cpu的核数，只计算cpu数量
	 * 
	 * @return cpu的核数
	 */
	private int getCpuCount() {
		// Stays 1 if listing fails: listFiles returns null for an unreadable path, and the
		// resulting exception is caught below.
		int cpuCount = 1;
		try {
			File file = new File("/sys/devices/system/cpu/");
			File[] files = file.listFiles(new CpuCountFilter(this));
			cpuCount = files.length;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cpuCount;

	}

	public static ThreadPoolManager getInstance() {
		return INSTANCE;
	}

	/**
	 * 添加一个线程到池
	 */
	public Future<?> submit(Runnable runnable) {
		return executor.submit(runnable);
	}

}
