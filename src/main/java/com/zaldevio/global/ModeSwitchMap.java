/*
 * Holds lookup tables that turn an enum constant's ordinal into a fixed case number, for switches
 * over MoreSettingActivity.Mode and MainActivity.HeatSetMode. Each array is sized from its enum's
 * values() and filled once in the static block. Slots start at 0, so a constant that gets no
 * assignment maps to 0 and matches no numbered case. Mode's four listed constants map to 1 through
 * 4; HeatSetMode's fourteen listed constants map to 1 through 14.
 */
package com.zaldevio.global;

class ModeSwitchMap {
    /**
     * A switch reads table[mode.ordinal()], so the case numbers stay the same even if the enum's
     * declaration order changes.
     */
    static final int[] $SwitchMap$com$fiil$global$MoreSettingActivity$Mode = new int[MoreSettingActivity.Mode.values().length];
    /**
     * This has no initializer; it is created inside the static block after the Mode table is
     * filled.
     */
    static final int[] $SwitchMap$com$fiil$global$MainActivity$HeatSetMode;

    static {
        // Each assignment has its own try, so a NoSuchFieldError for a constant absent from the
        // enum at run time leaves only that slot at 0 and the rest still get filled.
        try {
            $SwitchMap$com$fiil$global$MoreSettingActivity$Mode[MoreSettingActivity.Mode.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fiil$global$MoreSettingActivity$Mode[MoreSettingActivity.Mode.HAVE_UODATA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fiil$global$MoreSettingActivity$Mode[MoreSettingActivity.Mode.UPDATAING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fiil$global$MoreSettingActivity$Mode[MoreSettingActivity.Mode.DOWNLOAD_SUCCESS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Example: FIIL_WIRELESS.ordinal() indexes a slot set to 2, so a switch on this table
        // sends it to case 2 wherever it sits in the enum.
        $SwitchMap$com$fiil$global$MainActivity$HeatSetMode = new int[MainActivity.HeatSetMode.values().length];
        try {
            $SwitchMap$com$fiil$global$MainActivity$HeatSetMode[MainActivity.HeatSetMode.FIIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fiil$global$MainActivity$HeatSetMode[MainActivity.HeatSetMode.FIIL_WIRELESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fiil$global$MainActivity$HeatSetMode[MainActivity.HeatSetMode.FIIL_BESTIE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fiil$global$MainActivity$HeatSetMode[MainActivity.HeatSetMode.DIVA_WIRED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fiil$global$MainActivity$HeatSetMode[MainActivity.HeatSetMode.FIIL_DIVA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fiil$global$MainActivity$HeatSetMode[MainActivity.HeatSetMode.FIIL_DIVA2.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fiil$global$MainActivity$HeatSetMode[MainActivity.HeatSetMode.DIVA_PRO2.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fiil$global$MainActivity$HeatSetMode[MainActivity.HeatSetMode.DIVA_PRO.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fiil$global$MainActivity$HeatSetMode[MainActivity.HeatSetMode.FIIL_CARAT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fiil$global$MainActivity$HeatSetMode[MainActivity.HeatSetMode.FIIL_DRIIFTER_PRO.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fiil$global$MainActivity$HeatSetMode[MainActivity.HeatSetMode.FIIL_CARAT_PRO.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fiil$global$MainActivity$HeatSetMode[MainActivity.HeatSetMode.FIIL_VOX.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fiil$global$MainActivity$HeatSetMode[MainActivity.HeatSetMode.FIIL_CARAT_LITE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fiil$global$MainActivity$HeatSetMode[MainActivity.HeatSetMode.FIIL_DRIIFTER.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
    }
}
