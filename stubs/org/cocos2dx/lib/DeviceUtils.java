// Stand-in for the cocos2d-x game's device helper (org.cocos2dx.lib): the members the Lua bridge
// calls, each read from this machine (/proc/cpuinfo, the cpufreq files, ActivityManager).
package org.cocos2dx.lib;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {
    private static final String CPUFREQ = "/sys/devices/system/cpu/cpu0/cpufreq/";

    public static String getDeviceType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** [0] the processor's name, [1] its speed as /proc/cpuinfo gives it ("" where absent). */
    public static String[] getCpuInfo() {
        String name = "";
        String speed = "";
        for (String line : readLines("/proc/cpuinfo")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if (name.isEmpty() && (key.equals("model name") || key.equals("Hardware") || key.equals("Processor"))) {
                name = value;
            } else if (speed.isEmpty() && (key.equals("cpu MHz") || key.equals("BogoMIPS"))) {
                speed = value;
            }
        }
        return new String[]{name, speed};
    }

    public static String getMaxCpuFreq() {
        return firstLine(CPUFREQ + "cpuinfo_max_freq");
    }

    public static String getMinCpuFreq() {
        return firstLine(CPUFREQ + "cpuinfo_min_freq");
    }

    public static String getCurCpuFreq() {
        return firstLine(CPUFREQ + "scaling_cur_freq");
    }

    /** The highest cpuinfo_max_freq of all cores in kHz, 0 where the files are absent. */
    public static int getDeviceCPUMaxFreqKHz() {
        int max = 0;
        for (int i = 0; i < Runtime.getRuntime().availableProcessors(); i++) {
            String value = firstLine("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            try {
                max = Math.max(max, Integer.parseInt(value));
            } catch (NumberFormatException ignored) {
            }
        }
        return max;
    }

    public static long getAvailMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    public static long getDeviceTotalMemory(Context context) {
        return memoryInfo(context).totalMem;
    }

    /** Line lineNo (from 0) of the file at target, "" past its end. */
    public static String getDeviceInfoByLine(String target, int lineNo) {
        List<String> lines = readLines(target);
        return lineNo >= 0 && lineNo < lines.size() ? lines.get(lineNo) : "";
    }

    /** The number on the first line of the file at target that starts with pre, -1 where none. */
    public static long getDeviceInfoByPreStr(String target, String pre) {
        for (String line : readLines(target)) {
            if (line.startsWith(pre)) {
                String digits = line.substring(pre.length()).replaceAll("[^0-9]", "");
                return digits.isEmpty() ? -1 : Long.parseLong(digits);
            }
        }
        return -1;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    private static String firstLine(String path) {
        List<String> lines = readLines(path);
        return lines.isEmpty() ? "" : lines.get(0).trim();
    }

    private static List<String> readLines(String path) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException ignored) {
        }
        return lines;
    }
}
