/*
 * Filters directory listings down to names ending in ".log", the suffix saveCrashLog gives each
 * crash file; the dir argument is ignored.
 */
package cn.ralledor.phone.app.util;

import java.io.File;
import java.io.FilenameFilter;

class LogFileFilter implements FilenameFilter {
    final CrashHandler outer;

    LogFileFilter(CrashHandler crashHandler) {
        this.outer=crashHandler;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".log");
    }
}
