/*
 * Downloads one installer from a fixed url. reportLength probes the size, startDownload runs
 * download on a pool thread, and cancelDownload only sets a flag that the copy loop checks between
 * reads. Progress, completion and failure all reach the caller as messages on the handler given at
 * construction.
 */
package cn.ralledor.phone.app.service;

import android.os.Handler;
import android.widget.ProgressBar;

import cn.ralledor.phone.app.util.ThreadPoolManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版安装包。消息发给构造时的 handler：101 文件长度(Integer)，102 已下载的百分比(Integer)，
 * 103 下载完成(File)，104 下载失败。
 */
public class DownloadTask {
	/** 安装包地址 */
	private final String url;
	private final Handler handler;
	/**
	 * Volatile because cancelDownload runs on a different thread from the copy loop that reads it.
	 */
	private volatile boolean cancelled = false;

	public DownloadTask(String url, Handler handler) {
		this.url = url;
		this.handler = handler;
	}

	private HttpURLConnection open() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15 * 1000);
		conn.setReadTimeout(15 * 1000);
		return conn;
	}

	/**
	 * 取安装包的长度并以101发出，取不到时发0。会访问网络，不要在主线程调用。
	 */
	public void reportLength() {
		int length = 0;
		try {
			HttpURLConnection conn = open();
			// getContentLength gives -1 when the server sends no length; that is clamped to 0.
			length = Math.max(conn.getContentLength(), 0);
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Sent on success and on failure alike, so the receiver always hears back exactly once.
		handler.obtainMessage(101, length).sendToTarget();
	}

	/**
	 * 在线程池里把安装包下载到 savePath，进度同时显示在 progressBar 上。
	 */
	public void startDownload(final String savePath, final ProgressBar progressBar) {
		// Reset first so that a task cancelled earlier can download again.
		cancelled = false;
		ThreadPoolManager.getInstance().submit(new Runnable() {
			public void run() {
				download(savePath, progressBar);
			}
		});
	}

	/**
	 * 停止正在进行的下载，已下载的部分删除，不再发消息。
	 */
	public void cancelDownload() {
		cancelled = true;
	}

	void download(String savePath, ProgressBar progressBar) {
		File file = new File(savePath);
		try {
			HttpURLConnection conn = open();
			InputStream in = conn.getInputStream();
			int total = conn.getContentLength();
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int percent = -1;
				int n;
				while (!cancelled && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					// 百分比变了才通知
					if (total > 0 && done * 100 / total != percent) {
						percent = (int) (done * 100 / total);
						progressBar.setProgress(percent);
						handler.obtainMessage(102, percent).sendToTarget();
					}
				}
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
			// A cancelled download leaves no partial file and sends no 103.
			if (cancelled) {
				file.delete();
			} else {
				handler.obtainMessage(103, file).sendToTarget();
			}
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
			if (!cancelled) {
				handler.sendEmptyMessage(104);
			}
		}
	}
}
