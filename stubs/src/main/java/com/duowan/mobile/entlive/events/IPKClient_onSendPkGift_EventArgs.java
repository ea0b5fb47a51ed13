/** Stand-in for the host app's PK gift sent event. */
package com.duowan.mobile.entlive.events;

public class IPKClient_onSendPkGift_EventArgs {
    private final int resultCode, type, number;

    public IPKClient_onSendPkGift_EventArgs(int resultCode, int type, int number) {
        this.resultCode = resultCode;
        this.type = type;
        this.number = number;
    }

    public int getResultCode() { return resultCode; }
    public int getType() { return type; }
    public int getNumber() { return number; }
}
