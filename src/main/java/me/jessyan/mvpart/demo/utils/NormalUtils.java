package me.jessyan.mvpart.demo.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;

import me.jessyan.mvpart.demo.mode.Constants;

public class NormalUtils {

    /**
     * The public address that the server sees this device under, or null when it can't be asked.
     */
    public static String GetNetIp() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(Constants.getBaseUrl() + "ip.html").openStream()));
            String ip = reader.readLine();
            reader.close();
            return ip;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A span of milliseconds as hours, minutes and seconds.
     */
    public static String gettime(long time) {
        long seconds = time / 1000;
        return seconds / 3600 + "小时" + seconds % 3600 / 60 + "分" + seconds % 60 + "秒";
    }

    /**
     * Rounded to two decimals.
     */
    public static double format(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
