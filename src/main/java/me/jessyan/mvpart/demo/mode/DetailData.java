/*
 * Carries one record of the list bodies that searchTxjl and searchFcjl parse from chaxun.html.
 * Every field is a String with a plain getter and setter, so amounts and times arrive as text and
 * any numeric or date parsing falls to the caller. It implements Serializable, and because all its
 * fields are Strings the whole object can be written with Java serialization.
 */
package me.jessyan.mvpart.demo.mode;

import java.io.Serializable;

public class DetailData implements Serializable {
    private String pay;
    private String txzh;
    private String txxm;
    private String txje;
    private String txtime;
    private String endtime;
    private String txend;
    private String user;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getTxzh() {
        return txzh;
    }

    public void setTxzh(String txzh) {
        this.txzh = txzh;
    }

    public String getTxxm() {
        return txxm;
    }

    public void setTxxm(String txxm) {
        this.txxm = txxm;
    }

    public String getTxje() {
        return txje;
    }

    public void setTxje(String txje) {
        this.txje = txje;
    }

    public String getTxtime() {
        return txtime;
    }

    public void setTxtime(String txtime) {
        this.txtime = txtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getTxend() {
        return txend;
    }

    public void setTxend(String txend) {
        this.txend = txend;
    }
}
