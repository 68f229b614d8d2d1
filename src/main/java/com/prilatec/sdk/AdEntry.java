package com.prilatec.sdk;

/** An ad unit as the mediation config gives it: the network's ad code (app id) and pub id (spot id). */
public class AdEntry {
    private final String adcode;
    private final String pubid;

    public AdEntry(String adcode, String pubid) {
        this.adcode = adcode;
        this.pubid = pubid;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getPubid() {
        return pubid;
    }
}
