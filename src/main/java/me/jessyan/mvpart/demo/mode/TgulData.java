package me.jessyan.mvpart.demo.mode;

/**
 * Payload of an ApiService call that no screen makes yet.
 */
public class TgulData {
}
