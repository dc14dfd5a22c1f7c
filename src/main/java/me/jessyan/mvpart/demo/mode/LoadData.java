/*
 * Holds the account fields that login parses inside its Response. All nine fields are Strings with
 * plain getters and setters, so id, vip, jine and the other values keep the server's text form,
 * and callers convert them as needed. It implements Serializable, and because every field is a
 * String the whole object can be written with Java serialization.
 */
package me.jessyan.mvpart.demo.mode;

import java.io.Serializable;

public class LoadData implements Serializable {
    private String user;
    private String id;
    private String vip;
    private String jine;
    private String tgjifen;
    private String todayjine;
    private String dayendtime;
    private String txzhone;
    private String txxmone;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getJine() {
        return jine;
    }

    public void setJine(String jine) {
        this.jine = jine;
    }

    public String getTgjifen() {
        return tgjifen;
    }

    public void setTgjifen(String tgjifen) {
        this.tgjifen = tgjifen;
    }

    public String getTodayjine() {
        return todayjine;
    }

    public void setTodayjine(String todayjine) {
        this.todayjine = todayjine;
    }

    public String getDayendtime() {
        return dayendtime;
    }

    public void setDayendtime(String dayendtime) {
        this.dayendtime = dayendtime;
    }

    public String getTxzhone() {
        return txzhone;
    }

    public void setTxzhone(String txzhone) {
        this.txzhone = txzhone;
    }

    public String getTxxmone() {
        return txxmone;
    }

    public void setTxxmone(String txxmone) {
        this.txxmone = txxmone;
    }
}
