package com.privonex.usractionmanager;

public final class R {
    public static final class string {
        /**
         *  The application name
         */
        public static final int app_name=0x7f020000;
        /**
         *  A hello message string
         */
        public static final int hello_world=0x7f020001;
    };
    public static final class attr {
    };
};
