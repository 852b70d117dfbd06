/*
 * Pairs an earphone of type 7 through the EarphonePairing shadow, connects FiilManager to its
 * address and waits until the device info reports that type, then sets EQ 3 and reads it back,
 * checking the callbacks of both listeners in order. FiilManager is a shared singleton, so the
 * After method unpairs the earphone to leave the next test a clean start; await is needed because
 * replies reach the main looper from another thread.
 */
package com.zaldevio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zaldevio.sdk.commandinterface.CommandIntegerListener;
import com.zaldevio.sdk.manager.FiilManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.EarphonePairing;
import standin.earphone.StandInEarphone;

/**
 * The SDK joins a paired earphone as the app does (bonded, A2DP and headset up, GAIA over the RFCOMM socket) and a
 * setting it sets is what the earphone reports when it is read again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = EarphonePairing.class)
public class EarphoneSettingTest {

    private final FiilManager fiil = FiilManager.getInstance();
    private final StandInEarphone earphone = new StandInEarphone(7);

    @After
    public void switchOff() {
        EarphonePairing.unpair(RuntimeEnvironment.getApplication(), earphone);
    }

    @Test
    public void aSettingSetIsReadBackFromTheEarphone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        fiil.init(app);
        EarphonePairing.pair(app, earphone);
        fiil.connecting(earphone.address);
        // Moves the main looper clock one second ahead so delayed steps of the connect run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> fiil.getDeviceInfo().getEarType() == 7);
        // "01.02" is the version this earphone object reports.
        assertEquals("01.02", fiil.getDeviceInfo().getSoftVersion());

        List<String> events = new ArrayList<>();
        fiil.setEq(3, recorder(events));
        fiil.getEq(recorder(events));
        await(() -> events.size() == 4);
        // Each listener gets success before its result, and the two commands finish in the order
        // they were issued.
        assertEquals(Arrays.asList("success", "result 3", "success", "result 3"), events);
        // The cached device info holds the value set.
        assertEquals(3, fiil.getDeviceInfo().getEq());
    }

    private static CommandIntegerListener recorder(List<String> events) {
        return new CommandIntegerListener() {
            public void onSuccess() { events.add("success"); }
            public void onError(int error) { events.add("error " + error); }
            public void onResult(int result) { events.add("result " + result); }
        };
    }

    /** Runs the main looper until the condition holds (the socket's reader thread posts to it). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Up to 1000 rounds of idling and 5 ms sleeps, about five seconds, before the last check
        // fails with "timed out".
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.call());
    }
}
