package com.raltalin.sdk;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 2131820901;

        private string() {}
    }

    public static final class style {
        public static final int HifiveSdkDialogStyly = 2131886354;

        private style() {}
    }

    public static final class xml {
        public static final int network_security_config = 2132017154;

        private xml() {}
    }
}
