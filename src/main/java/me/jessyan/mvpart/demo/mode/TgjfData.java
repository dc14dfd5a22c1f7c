package me.jessyan.mvpart.demo.mode;

/**
 * Payload of searchTgjf: the user's promotion points.
 */
public class TgjfData {
    private int tgjifen;

    public int getTgjifen() {
        return tgjifen;
    }
}
