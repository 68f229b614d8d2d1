package com.prilatec.sdk.arpm.model;

/** Label info that the mediation config passes to each adapter. */
public class ARPMEntry {
}
