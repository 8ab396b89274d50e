package com.elvano.bcore.module.tools;

public final class R {



    public static final class style{
        public static final int Theme_PlayCore_Transparent = 0x7f090000;
    }
}
