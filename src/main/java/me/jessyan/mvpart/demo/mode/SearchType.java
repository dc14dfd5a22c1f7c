/*
 * Six public static strings, each equal to its own field name; they are not final, so any code can
 * reassign them.
 */
package me.jessyan.mvpart.demo.mode;

public class SearchType {
    public static String gonggao = "gonggao";
    public static String tgjifen = "tgjifen";
    public static String tjnum = "tjnum";
    public static String tjmx = "tjmx";
    public static String txjl = "txjl";
    public static String fcjl = "fcjl";

    public SearchType() {
    }
}
