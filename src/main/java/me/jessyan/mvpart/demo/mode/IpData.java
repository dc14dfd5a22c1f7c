/*
 * Holds the iparray string that getBaseurl returns, stored without parsing.
 */
package me.jessyan.mvpart.demo.mode;

public class IpData {
    private String iparray;

    public String getIparray() {
        return iparray;
    }

    public void setIparray(String iparray) {
        this.iparray = iparray;
    }
}
