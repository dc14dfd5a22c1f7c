/*
 * Holds the single object that searchGongGao parses from chaxun.html: text, several URL strings
 * and two amounts. Two getters return URL-decoded text instead of the stored value, and two
 * accessor pairs use names unlike the fields they touch, so code that binds by field name and code
 * that calls the accessors see different names for the same data.
 */
package me.jessyan.mvpart.demo.mode;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class Gonggao implements Serializable{
    String gonggao;
    String jcurl;
    String rjjsurl;
    String rjspurl;
    String kefuurl;
    String payurl;
    String vipspurl;
    String tgnr;
    String tgspurl;
    String tcpip;
    String fcjinevip;
    Double fcjine;

    public String getTcpip() {
        return tcpip;
    }

    public void setTcpip(String tcpip) {
        this.tcpip = tcpip;
    }

    /**
     * Decodes the stored value as UTF-8 form encoding, turning + into a space and %XX into bytes;
     * for example "a+b%21" becomes "a b!". An UnsupportedEncodingException leaves the empty
     * string, while a malformed % sequence throws IllegalArgumentException to the caller.
     */
    public String getGonggao() {
        String gg="";
        try {
            gg = URLDecoder.decode(gonggao,"utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return gg;
    }

    public void setGonggao(String gonggao) {
        this.gonggao = gonggao;
    }

    public String getJcurl() {
        return jcurl;
    }

    public void setJcurl(String jcurl) {
        this.jcurl = jcurl;
    }

    public String getRjjsurl() {
        return rjjsurl;
    }

    public void setRjjsurl(String rjjsurl) {
        this.rjjsurl = rjjsurl;
    }

    public String getRjspurl() {
        return rjspurl;
    }

    public void setRjspurl(String rjspurl) {
        this.rjspurl = rjspurl;
    }

    public String getKefuurl() {
        return kefuurl;
    }

    public void setKefuurl(String kefuurl) {
        this.kefuurl = kefuurl;
    }

    public String getPayurl() {
        return payurl;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    public String getVipspurl() {
        return vipspurl;
    }

    public void setVipspurl(String vipspurl) {
        this.vipspurl = vipspurl;
    }

    public String getTgnr() {
        // Applies the same decoding as getGonggao, to the tgnr field.
        String gg="";
        try {
            gg = URLDecoder.decode(tgnr,"utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return gg;
    }

    public void setTgnr(String tgnr) {
        this.tgnr = tgnr;
    }

    public String getTgspurl() {
        return tgspurl;
    }

    public void setTgspurl(String tgspurl) {
        this.tgspurl = tgspurl;
    }

    /**
     * This pair reads and writes the field fcjinevip.
     */
    public String getTjrfcjine() {
        return fcjinevip;
    }

    public void setTjrfcjine(String tjrfcjine) {
        this.fcjinevip = tjrfcjine;
    }

    /**
     * This pair reads and writes the Double field fcjine, which is null until a value is set.
     */
    public Double getTxjine() {
        return fcjine;
    }

    public void setTxjine(Double txjine) {
        this.fcjine = txjine;
    }
}
