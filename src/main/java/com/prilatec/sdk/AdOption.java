package com.prilatec.sdk;

/** Process-wide options that the adapters read when they load. */
public class AdOption {
    private static final AdOption instance = new AdOption();

    private boolean childDirected = false;

    public static AdOption getInstance() {
        return instance;
    }

    public boolean isChildDirected() {
        return childDirected;
    }

    public void setChildDirected(boolean childDirected) {
        this.childDirected = childDirected;
    }
}
