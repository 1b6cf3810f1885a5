package com.jalrevex.jingycf.bean;

// EventBus event: a chosen car model (bid, type, name), or a password change that ends the session.
public class MessageEvent {
    public String bid;
    public int type;
    public String sendName;
    public boolean relogin;

    public MessageEvent(String bid, int type, String sendName) {
        this.bid = bid;
        this.type = type;
        this.sendName = sendName;
    }

    public MessageEvent(boolean relogin) {
        this.relogin = relogin;
    }
}
