package me.jessyan.art.mvp;

/**
 * A screen that a presenter answers with Message codes.
 */
public interface IView {
    void handleMessage(Message message);
}
