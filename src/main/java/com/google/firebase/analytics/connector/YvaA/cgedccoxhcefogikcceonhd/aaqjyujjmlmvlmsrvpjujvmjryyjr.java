/*
 * Declares three public static final int constants and no other state or behavior.
 */
package com.google.firebase.analytics.connector.YvaA.cgedccoxhcefogikcceonhd;

public final class aaqjyujjmlmvlmsrvpjujvmjryyjr {

    public static final int HQEDVQCSHG = -42317268;

    public static final int MXRAXXWIND = 1963806470;

    public static final int UBKUTWCFKM = -953498378;

}
