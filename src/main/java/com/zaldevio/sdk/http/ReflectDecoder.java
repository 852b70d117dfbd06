/*
 * Derives the auth value for HttpReqHeader from its timestamp string; its one method is private,
 * so it is reached only through reflection.
 */
package com.zaldevio.sdk.http;

import com.zaldevio.sdk.utils.ThreadPoolManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectDecoder {
    // looked up by name through reflection
    private static String a(String id) {
        // Null or shorter input yields null. Four letters are inserted, then ThreadPoolManager.a
        // is applied; e.g. "123456" becomes "1f23l4li56" before that call. If the reflective call
        // fails, the unmodified input is returned.
        if (id != null && id.length() >= 6) {
            StringBuffer sf = new StringBuffer();
            sf.append(id);
            sf.insert(1, 'f');
            sf.insert(5, 'i');
            sf.insert(5, 'l');
            sf.insert(4, 'l');

            try {
                Method m = ThreadPoolManager.class.getDeclaredMethod("a", String.class) ;
                m.setAccessible(true);
                id = (String)m.invoke((Object)null, sf.toString());
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            return id;
        } else {
            return null;
        }
    }
}
