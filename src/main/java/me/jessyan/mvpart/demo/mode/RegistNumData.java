package me.jessyan.mvpart.demo.mode;

/**
 * Payload of searchRegistnum: how many accounts named the user as referrer and are not settled.
 */
public class RegistNumData {
    private int tjnum;

    public int getTjnum() {
        return tjnum;
    }
}
