/*
 * Reads static members of other SDK classes by name through reflection. The two Gaia readers fetch
 * a named static field of the Gaia class as an int, or as that int narrowed to a byte (300 becomes
 * 44), and print the failure and return 0 when it cannot be read. getCommandMethod looks a command
 * up in Config's static sMap and returns null when the key is absent or reflection fails.
 */
package com.zaldevio.sdk.utils;

import java.lang.reflect.Field;
import java.util.Map;

public class ReflectUtils {

    private static int getGaiaIntValue(String filedName) {
        try {
            Class clazz = Class.forName("com.zaldevio.sdk.gaia.father.Gaia");
            Field field = clazz.getDeclaredField(filedName);
            field.setAccessible(true);
            // For a static field the argument to getInt is ignored. A field that cannot widen to
            // int throws IllegalArgumentException, which escapes here but is caught in the byte
            // variant.
            return field.getInt(clazz);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static byte getGaiaByteValue(String filedName) {
        try {
            Class clazz = Class.forName("com.zaldevio.sdk.gaia.father.Gaia");
            Field field = clazz.getDeclaredField(filedName);
            field.setAccessible(true);
            return (byte) field.getInt(clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    private static String getCommandMethod(int command) {
        try {
            Class clazz = Class.forName("com.zaldevio.sdk.config.Config");
            Field field = clazz.getDeclaredField("sMap");
            field.setAccessible(true);
            // The cast is unchecked; get boxes command to an Integer, so the map's keys must be
            // Integers for any lookup to match.
            Map<Integer, String> map = (Map<Integer, String>) field.get(null);
            return map.get(command);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
