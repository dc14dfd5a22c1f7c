package me.jessyan.art.mvp;

import android.os.Bundle;

/**
 * A request from a view to a presenter, and the presenter's answer: what, arg1, str and data carry
 * the result back to the target view.
 */
public class Message {
    public int    what;
    public int    arg1;
    public String str;
    IView         target;
    Bundle        data;

    /**
     * The presenter class only names who answers; the answer goes to target.
     */
    public static Message obtain(IView target, Class presenter) {
        Message message = new Message();
        message.target = target;
        return message;
    }

    public Bundle getData() {
        if (data == null) {
            data = new Bundle();
        }
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    /**
     * Hands this message to its target, and keeps it for reuse.
     */
    public void HandleMessageToTargetUnrecycle() {
        target.handleMessage(this);
    }
}
