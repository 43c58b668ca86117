/*
 * Wraps one int code that is set once in the constructor and read back through getmCode.
 */
package com.nq.nqclient.eventbus;


public class EventWxPayType {
    private final int mCode;

    public EventWxPayType(int code) {
        mCode = code;
    }

    public int getmCode() {
        return mCode;
    }
}
