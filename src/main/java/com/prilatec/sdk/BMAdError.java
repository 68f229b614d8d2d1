/*
 * Turns a numeric error code into a fixed message and writes both to the log. Codes other than
 * 140, 300 and 301 get "Unknown error".
 */
package com.prilatec.sdk;

/** An SDK error code and its message. */
public class BMAdError {
    private final int code;

    public BMAdError(int code) {
        this.code = code;
    }

    public String getMsg() {
        switch (code) {
            case 140:
                return "Show failed: the ad network gave no display error";
            case 300:
                return "An exception occurred while loading the ad";
            case 301:
                return "The ad network failed to load the ad";
            default:
                return "Unknown error";
        }
    }

    public void printMsg(String key, String detail) {
        // The key becomes the log tag, so a line reads like "BMAdError 300 : An exception occurred
        // while loading the ad (detail)" under that tag.
        LogUtil.write_Log(key, "BMAdError " + code + " : " + getMsg() + " (" + detail + ")");
    }
}
