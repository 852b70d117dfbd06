/*
 * Declares shared constants in an interface, so every field is implicitly public static final, and
 * any class can read them by name or by implementing the interface. It groups small integer codes,
 * several runs of hexadecimal codes, type strings, service URLs and an empty default string. It
 * holds no state and no behaviour.
 */
package com.zaldevio.utils;

public interface AppConstants {

    /**
     * CODE_A through CODE_Z do not have unique values. CODE_A, CODE_F, CODE_H and CODE_L are all
     * 1, and CODE_C and CODE_D are both 0 (0x00 and 0X00 are the same literal). Two of them
     * therefore cannot both be case labels in one switch.
     */
    int CODE_A = 1;
    int CODE_B = 2;
    int CODE_C = 0x00;
    int CODE_D = 0X00;
    int CODE_E = 3;
    int CODE_F = 1;
    int CODE_G = 2;
    int CODE_H = 0x01;
    int CODE_I = 2;
    int CODE_J = 3;
    /**
     * From CODE_K on, the values run 0 to 15 in steps of one.
     */
    int CODE_K = 0;
    int CODE_L = 1;
    int CODE_M = 2;
    int CODE_N = 3;
    int CODE_O = 4;
    int CODE_P = 5;
    int CODE_Q = 6;
    int CODE_R = 7;
    int CODE_S = 8;
    int CODE_T = 9;
    int CODE_U = 10;
    int CODE_V = 11;
    int CODE_W = 12;
    int CODE_X = 13;
    int CODE_Y = 14;
    int CODE_Z = 15;

    /**
     * CODE_BIG_A to CODE_BIG_P count up by one from 0x2A to 0x39. The run then jumps at
     * CODE_BIG_Q, again at CODE_BIG_R and again at CODE_BIG_W.
     */
    int CODE_BIG_A = 0x2A;
    int CODE_BIG_B = 0x2B;
    int CODE_BIG_C = 0x2C;
    int CODE_BIG_D = 0x2D;
    int CODE_BIG_E = 0x2E;
    int CODE_BIG_F = 0x2F;
    int CODE_BIG_G = 0X30;
    int CODE_BIG_H = 0X31;
    int CODE_BIG_I = 0x32;
    int CODE_BIG_J = 0x33;
    int CODE_BIG_K = 0X34;
    int CODE_BIG_L = 0X35;
    int CODE_BIG_M = 0X36;
    int CODE_BIG_N = 0x37;
    int CODE_BIG_O = 0x38;
    int CODE_BIG_P = 0X39;
    int CODE_BIG_Q = 0X3C;
    int CODE_BIG_R = 0X63;
    int CODE_BIG_S = 0X64;
    int CODE_BIG_T = 0X65;
    int CODE_BIG_U = 0X66;
    int CODE_BIG_V = 0X67;
    int CODE_BIG_W = 0X0FA0;
    int CODE_BIG_X = 0X0FA1;
    int CODE_BIG_Y = 0X0FA2;
    /**
     * Unlike the rest of this group, CODE_BIG_Z is a boolean.
     */
    boolean CODE_BIG_Z = false;

    /**
     * CODE_SMALL_A to CODE_SMALL_Z count up by one from 0x10 to 0x29 with no gaps, so CODE_SMALL_Z
     * sits directly below CODE_BIG_A (0x2A).
     */
    int CODE_SMALL_A = 0x10;
    int CODE_SMALL_B = 0x11;
    int CODE_SMALL_C = 0x12;
    int CODE_SMALL_D = 0x13;
    int CODE_SMALL_E = 0x14;
    int CODE_SMALL_F = 0x15;
    int CODE_SMALL_G = 0x16;
    int CODE_SMALL_H = 0x17;
    int CODE_SMALL_I = 0x18;
    int CODE_SMALL_J = 0x19;
    int CODE_SMALL_K = 0X1A;
    int CODE_SMALL_L = 0X1B;
    int CODE_SMALL_M = 0X1C;
    int CODE_SMALL_N = 0x1D;
    int CODE_SMALL_O = 0x1E;
    int CODE_SMALL_P = 0X1F;
    int CODE_SMALL_Q = 0X20;
    int CODE_SMALL_R = 0X21;
    int CODE_SMALL_S = 0X22;
    int CODE_SMALL_T = 0X23;
    int CODE_SMALL_U = 0X24;
    int CODE_SMALL_V = 0X25;
    int CODE_SMALL_W = 0X26;
    int CODE_SMALL_X = 0X27;
    int CODE_SMALL_Y = 0X28;
    int CODE_SMALL_Z = 0X29;


    String PLAYLIST_TYPE = "playlist";
    String OFFLINE_STORE_TYPE = "offlinestore";
    String AFTER_SALES_URL = "http://aftersales.brand.example/aftersales.html";

    /**
     * Some of these values repeat earlier ones: CODE_BE equals CODE_SMALL_Q (0x20), CODE_BH equals
     * CODE_SMALL_B (0x11) and CODE_BI equals CODE_BIG_G (0x30).
     */
    int CODE_BD = 0X46;
    int CODE_BE = 0X20;
    int CODE_BF = 0X34;
    int CODE_BG = 0X40;
    int CODE_BH = 0X11;
    int CODE_BI = 0X30;
    int CODE_BJ = 0X31;
    int CODE_BK = 0X41;
    int CODE_BL = 0X42;
    int CODE_BM = 0X21;
    int CODE_BN = 0X33;
    int CODE_BO = 0X43;
    int CODE_BP = 0X50;
    int CODE_BQ = 0X14;
    int CODE_BR = 0X3C00;


    /**
     * These three URLs share one host and differ only in the path.
     */
    String CORE_URL = "https://sapp-intl.vendor.example/core.fill";
    String UPLOAD_URL = "https://sapp-intl.vendor.example/up.fill";
    String ACTION_LOG_URL = "https://sapp-intl.vendor.example/actionLog.fill";

    String MS_CORE_URL = "http://ms.brand.example/core.do";
    String SHOP_URL = "http://sapp.vendor.example/shop.fill?pla=android";

    /**
     * 空文字key 默认值等等
     */
    String EMPTY_TEXT = "";





}
