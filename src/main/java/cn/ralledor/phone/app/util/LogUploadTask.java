/*
 * Runs on the thread pool, turning each listed name back into a file in the app's files directory
 * and uploading the files one after another through the CrashHandler.
 */
package cn.ralledor.phone.app.util;

import android.content.Context;

import java.io.File;

class LogUploadTask implements Runnable {
    final CrashHandler outer;
    private final String[] files;
    private final Context context;

    LogUploadTask(CrashHandler crashHandler, String[] filesNames, Context context) {
        this.outer = crashHandler;
        files=filesNames;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // uploadLogFile catches its own exceptions, so one failed file does not stop the loop.
            for (String filesName : files) {
                File log = new File(context.getFilesDir(), filesName);
                if(log!=null){
                    outer.uploadLogFile(log);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
