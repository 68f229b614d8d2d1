package com.prilatec.sdk.defined;

/** SDK-wide definitions. */
public class ADS {
    /** Why a load failed, as reported to the modules. */
    public enum LOGTYPE {
        TYPE_NOFILL("nofill"),
        TYPE_FAIL("fail");

        private final String name;

        LOGTYPE(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
