/*
 * Checks under Robolectric that the phone's id is the MD5 of ANDROID_ID, and that it keeps its
 * first value after ANDROID_ID changes.
 */
package jobs.h;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import com.a.a.a.identity.CuidProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;

/** H3 device id: the CUID is made from the phone's ANDROID_ID and stays the same once made. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    @Test
    public void h3_deviceIdFromAndroidIdStaysOnceMade() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        // %032X gives 32 upper-case hex digits, zero-padded on the left. BigInteger with signum 1
        // reads the 16 digest bytes as a positive number, so a leading zero byte still yields 32
        // characters.
        String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest("a1b2c3d4e5f60708".getBytes("UTF-8"))));
        assertEquals(md5, CuidProvider.getCUID(app));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "ffff000011112222");
        assertEquals(md5, CuidProvider.getCUID(app));
    }
}
