/*
 * Accepts file names made of cpu plus exactly one digit, since Pattern.matches needs the whole
 * name to match: cpu0 passes, but cpu10 and cpufreq do not.
 */
package cn.ralledor.phone.app.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

class CpuCountFilter implements FilenameFilter{

	final ThreadPoolManager manager ;
	
	CpuCountFilter(ThreadPoolManager manager){
		this.manager = manager ;
	}
	
	@Override
	public boolean accept(File dir, String filename) {
		return Pattern.matches("cpu[0-9]", filename);
	}
}
