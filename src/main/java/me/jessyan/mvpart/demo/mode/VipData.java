/*
 * Holds the configuration that getviplevel parses for one viplevel value. Every field is a String
 * kept in the server's text form, except that getCuetxt URL-decodes its field. The minimum and
 * maximum amounts are stored in the fields minje and maxje but exposed as getMin_money and
 * getMax_money, and toString prints the accessor-style names next to the raw field values.
 */
package me.jessyan.mvpart.demo.mode;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class VipData implements Serializable {
    String maxje;
    String minje;
    String dayje;

    String txspantime;
    String txje;
    String txtgfennum;
    String tgfennum;
    String tjrnum;
    String cuetxt;
    String mintasktime;
    String maxtasktime;
    String mintaskingtime;
    String maxtaskingtime;

    /**
     * Backed by the field maxje; getMin_money below is backed by minje.
     */
    public String getMax_money() {
        return maxje;
    }

    public void setMax_money(String max_money) {
        this.maxje = max_money;
    }

    public String getMin_money() {
        return minje;
    }

    public void setMin_money(String min_money) {
        this.minje = min_money;
    }

    public String getDayje() {
        return dayje;
    }

    public void setDayje(String dayje) {
        this.dayje = dayje;
    }

    public String getTxspantime() {
        return txspantime;
    }

    public void setTxspantime(String txspantime) {
        this.txspantime = txspantime;
    }

    public String getTxje() {
        return txje;
    }

    public void setTxje(String txje) {
        this.txje = txje;
    }

    public String getTxtgfennum() {
        return txtgfennum;
    }

    public void setTxtgfennum(String txtgfennum) {
        this.txtgfennum = txtgfennum;
    }

    public String getTgfennum() {
        return tgfennum;
    }

    public void setTgfennum(String tgfennum) {
        this.tgfennum = tgfennum;
    }

    public String getTjrnum() {
        return tjrnum;
    }

    public void setTjrnum(String tjrnum) {
        this.tjrnum = tjrnum;
    }

    /**
     * Decodes cuetxt as UTF-8 form encoding, so "50%25+off" becomes "50% off". An
     * UnsupportedEncodingException yields the empty string, and a malformed % sequence throws
     * IllegalArgumentException.
     */
    public String getCuetxt() {
        String tips = "";
        try {
            tips = URLDecoder.decode(cuetxt, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return tips;
    }

    public void setCuetxt(String cuetxt) {
        this.cuetxt = cuetxt;
    }

    public String getMintasktime() {
        return mintasktime;
    }

    public void setMintasktime(String mintasktime) {
        this.mintasktime = mintasktime;
    }

    public String getMaxtasktime() {
        return maxtasktime;
    }

    public void setMaxtasktime(String maxtasktime) {
        this.maxtasktime = maxtasktime;
    }

    public String getMintaskingtime() {
        return mintaskingtime;
    }

    public void setMintaskingtime(String mintaskingtime) {
        this.mintaskingtime = mintaskingtime;
    }

    public String getMaxtaskingtime() {
        return maxtaskingtime;
    }

    public void setMaxtaskingtime(String maxtaskingtime) {
        this.maxtaskingtime = maxtaskingtime;
    }

    @Override
    public String toString() {
        // Prints every field as stored, so cuetxt appears still encoded, unlike the value
        // getCuetxt returns.
        return "VipData{" +
                "max_money='" + maxje + '\'' +
                ", min_money='" + minje + '\'' +
                ", dayje='" + dayje + '\'' +
                ", txspantime='" + txspantime + '\'' +
                ", txje='" + txje + '\'' +
                ", txtgfennum='" + txtgfennum + '\'' +
                ", tgfennum='" + tgfennum + '\'' +
                ", tjrnum='" + tjrnum + '\'' +
                ", cuetxt='" + cuetxt + '\'' +
                ", mintasktime='" + mintasktime + '\'' +
                ", maxtasktime='" + maxtasktime + '\'' +
                ", mintaskingtime='" + mintaskingtime + '\'' +
                ", maxtaskingtime='" + maxtaskingtime + '\'' +
                '}';
    }
}
