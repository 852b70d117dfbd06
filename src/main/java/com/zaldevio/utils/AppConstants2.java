/*
 * Holds shared compile-time constants: groups of int codes, one boolean switch, two name strings
 * and several web endpoint strings. As interface fields they are implicitly public, static and
 * final. Any class can read them by name or by implementing the interface. The compiler inlines
 * them into callers, so a changed value needs those callers rebuilt.
 */
package com.zaldevio.utils;

public interface AppConstants2 {
    /**
     * The first group runs 1 to 3, and the next restarts at 0 with CODE_D and climbs to 22. Values
     * repeat across groups, so a raw int cannot tell CODE_A from CODE_E.
     */
    int CODE_A=1;
    int CODE_B=2;
    int CODE_C=3;
    int CODE_D=0;
    int CODE_E=1;
    int CODE_F=2;
    int CODE_G=3;
    int CODE_H=4;
    int CODE_I=5;
    int CODE_J=6;
    int CODE_K=7;
    int CODE_L=8;
    int CODE_M=9;
    int CODE_N=10;
    int CODE_O=11;
    int CODE_P=12;
    int CODE_Q=13;
    int CODE_R=14;
    int CODE_S=15;
    int CODE_T=16;
    int CODE_U=17;
    int CODE_V=18;
    int CODE_W=19;
    int CODE_X=20;
    int CODE_Y=21;
    int CODE_Z=22;
    /**
     * This group jumps from 57 to 60, then from 103 to 4000, so its values are not one contiguous
     * range.
     */
    int CODE_BIG_A=49;
    int CODE_BIG_B =50;
    int CODE_BIG_C =51;
    int CODE_BIG_D=52;
    int CODE_BIG_E=53;
    int CODE_BIG_F=54;
    int CODE_BIG_G=55;
    int CODE_BIG_H=56;
    int CODE_BIG_I=57;
    int CODE_BIG_J=60;
    int CODE_BIG_K=99;
    int CODE_BIG_L=100;
    int CODE_BIG_M=101;
    int CODE_BIG_N=102;
    int CODE_BIG_O=103;
    int CODE_BIG_P=4000;
    int CODE_BIG_Q=4001;
    int CODE_BIG_R=4002;
    boolean  FLAG_ENABLED=true;
    String PLAYLIST_NAME = "playlist";
    String OFFLINE_STORE_TEST_NAME = "offlinestore_test";
    String AFTER_SALES_URL="http://aftersales.vendor.example/shouhou.html";

    /**
     * These sit apart from the earlier BIG group and overlap other codes: CODE_BIG_Y equals
     * CODE_BIG_D (52) and CODE_BIG_X equals CODE_SMALL_J (32).
     */
    int CODE_BIG_W=70;
    int CODE_BIG_X=32;
    int CODE_BIG_Y=52;
    int CODE_BIG_Z=64;
    /**
     * Continues where CODE_Z stops, running 23 to 48 without gaps, so CODE_SMALL_Z (48) also
     * equals CODE_BB.
     */
    int CODE_SMALL_A=23;
    int CODE_SMALL_B=24;
    int CODE_SMALL_C=25;
    int CODE_SMALL_D=26;
    int CODE_SMALL_E=27;
    int CODE_SMALL_F=28;
    int CODE_SMALL_G=29;
    int CODE_SMALL_H=30;
    int CODE_SMALL_I=31;
    int CODE_SMALL_J=32;
    int CODE_SMALL_K=33;
    int CODE_SMALL_L=34;
    int CODE_SMALL_M=35;
    int CODE_SMALL_N=36;
    int CODE_SMALL_O=37;
    int CODE_SMALL_P=38;
    int CODE_SMALL_Q=39;
    int CODE_SMALL_R=40;
    int CODE_SMALL_S=41;
    int CODE_SMALL_T=42;
    int CODE_SMALL_U=43;
    int CODE_SMALL_V=44;
    int CODE_SMALL_W=45;
    int CODE_SMALL_X=46;
    int CODE_SMALL_Y=47;
    int CODE_SMALL_Z=48;
    int CODE_BA=17;
    int CODE_BB=48;
    int CODE_BC=49;
    int CODE_BD=65;
    int CODE_BE=66;
    int CODE_BF=33;
    int CODE_BG=51;
    int CODE_BH=67;
    int CODE_BI=0;
    int CODE_BJ=2048;
    int CODE_LOWER_T=1;
    int CODE_LOWER_U=2;
    int CODE_LOWER_V=0;
    int CODE_LOWER_W=0;
    int CODE_LOWER_X=3;
    int CODE_LOWER_Y=1;
    int CODE_LOWER_Z=2;

    /**
     * The three app endpoints share one host and differ only in path, so moving the host means
     * editing each string.
     */
    String CORE_API_URL="https://app-intl.vendor.example/core.fill";
    String UP_API_URL="https://app-intl.vendor.example/up.fill";
    String ACTION_LOG_URL="https://app-intl.vendor.example/actionLog.fill";
    String MS_CORE_URL="http://ms.vendor.example/core.service";
    String SHOP_URL="http://app.vendor.example/shop.fill?pla=android";

}
