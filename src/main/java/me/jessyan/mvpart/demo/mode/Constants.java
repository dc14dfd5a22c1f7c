package me.jessyan.mvpart.demo.mode;

/**
 * The server's address, and the logged-in user's balance. The address is a setting: it points at
 * this machine, where the server from stubs/ runs.
 */
public class Constants {
    public static String ip         = "127.0.0.1";
    public static int    httpport   = 18080;
    /**
     * the socket server's port
     */
    public static int    port       = 18090;
    public static String dbname     = "mvpart";
    public static String dbuser     = "root";
    public static String dbpassword = "";
    /**
     * the balance as text, as the server sends it
     */
    public static String money;

    public static String getip() {
        return ip;
    }

    public static String getBaseUrl() {
        return "http://" + ip + ":" + httpport + "/";
    }

    public static String getDbUrl() {
        return "jdbc:mysql://" + ip + ":3306/" + dbname + "?useSSL=false&useUnicode=true&characterEncoding=utf8";
    }
}
