/*
 * Setup resets the shared command queue, takes FiilManager's private GAIA manager by reflection,
 * connects it to a fixed address and gets the shadow socket's two streams: fromApp holds what the
 * SDK wrote, toApp feeds what the SDK will read. Every step waits for the next frame with request,
 * which also checks its command, and answers with reply, so frames are consumed in the order the
 * SDK sends them. Teardown disconnects and resets the queue so no command carries into the next
 * test.
 */
package com.zaldevio.sdk.gaia.father;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.zaldevio.sdk.bean.MusicFileInformation;
import com.zaldevio.sdk.commandinterface.CommandIntegerListener;
import com.zaldevio.sdk.commandinterface.CommandWriteListener;
import com.zaldevio.sdk.commandinterface.MusicFileListener;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.sdk.queue.CommandQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Commands sent through FiilManager as the app sends them go out on the connected RFCOMM socket;
 * the test plays the earphone on the socket's other end and its replies reach the listeners. The
 * SDK does not depend on the app, so the plain Application hosts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FiilManagerGaiaTest {

    private final FiilManager fiil = FiilManager.getInstance();
    private BaseGaiaManager gaia;
    private InputStream fromApp;
    private OutputStream toApp;

    @Before
    public void connect() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        fiil.init(RuntimeEnvironment.getApplication());
        // Clears commands left from an earlier test before anything is sent.
        queue().reset();
        // Reached by field name, so renaming sdkService breaks the test.
        gaia = (BaseGaiaManager) field(FiilManager.class, "sdkService").get(fiil);
        gaia.connectAddress("B0:F1:A3:00:00:01");
        // Bytes the SDK writes to the socket collect in this sink.
        fromApp = shadowOf(gaia.connection.socket).getOutputStreamSink();
        // Bytes written here are what the SDK's reader thread reads from the socket.
        toApp = shadowOf(gaia.connection.socket).getInputStreamFeeder();
        await(() -> fiil.getDeviceInfo().isGaiaConnect());
        // on connect the SDK asks for the version, then the type, then (type 2) the offline media data
        reply(request(Gaia.FFCOMMAND_GET_VERSION), 0, 1, 2, 1, 0);
        reply(request(Gaia.FFCOMMAND_GET_EARTYPE), 0, 1);
        // The offline media request answered with NOT_SUPPORTED still lets the connect finish.
        reply(request(Gaia.FFCOMMAND_GET_OFFLINE_MEDIA_DATA), Gaia.Status.NOT_SUPPORTED.getValue());
        await(() -> fiil.getDeviceInfo().getEarType() == 2);
    }

    @After
    public void disconnect() throws Exception {
        gaia.disconnect();
        queue().reset();
    }

    @Test
    public void repliesReachTheCallersListener() throws Exception {
        Recorder battery = new Recorder();
        fiil.getElectricity(battery);
        GaiaPacket sent = request(Gaia.FFCOMMAND_GET_BATTERY_LEVEL);
        // Eight bytes with no payload: request reads byte 3 as the payload length, here 0.
        assertArrayEquals(new byte[]{(byte) 0xFF, 1, 0, 0, 0, (byte) 0xFF, 3, 3}, sent.getBytes());
        // the reply arrives split over two reads
        byte[] frame = ack(sent, 0, 0, 0x09);
        // The first five bytes arrive alone and the rest 50 ms later, so the reader must hold a
        // partial frame until it is complete.
        toApp.write(frame, 0, 5);
        toApp.flush();
        Thread.sleep(50);
        toApp.write(frame, 5, frame.length - 5);
        toApp.flush();
        await(() -> !battery.events.isEmpty());
        assertEquals(Arrays.asList("success", "result 10"), battery.events);

        Recorder error = new Recorder();
        fiil.getEq(error);
        // A nonzero status goes to onError unchanged, with no success and no result.
        reply(request(Gaia.FFCOMMAND_GET_EQ), 5);
        await(() -> !error.events.isEmpty());
        assertEquals(Arrays.asList("error 5"), error.events);

        Recorder shortReply = new Recorder();
        fiil.getEq(shortReply);
        // A status with no value after it ends in error 254.
        reply(request(Gaia.FFCOMMAND_GET_EQ), 0);
        await(() -> !shortReply.events.isEmpty());
        assertEquals(Arrays.asList("error 254"), shortReply.events);

        // no reply: the command times out and the queue goes on with the next one
        Recorder timeout = new Recorder();
        // The EQ request is taken but not answered; setVolumeUp waits behind it in the queue.
        fiil.getEq(timeout);
        request(Gaia.FFCOMMAND_GET_EQ);
        fiil.setVolumeUp();
        // Four seconds of looper time let the timeout fire with error 255, after which the volume
        // command is sent and answered below, so nothing stays pending for teardown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList("error 255"), timeout.events);
        reply(request(Gaia.FFCOMMAND_UP_VOLUME), 0);
    }

    @Test
    public void songListAndFavouritesUseTheNativeLayouts() throws Exception {
        // 128 + 2 × 2 + 512 × 2 = 1156 bytes.
        byte[] file = songList(new String[]{"First", "Second"}, new int[]{1234, 56789});
        final List<MusicFileInformation> songs = new ArrayList<>();
        final Recorder read = new Recorder();
        fiil.getAllList(false, new MusicFileListener() {
            public void start() { }
            public void onResult(List<MusicFileInformation> list) { songs.addAll(list); }
            public void onPro(float pro) { }
            public void end() { }
            public void onSuccess() { read.events.add("success"); }
            public void onError(int error) { read.events.add("error " + error); }
        });
        GaiaPacket open = request(Gaia.FFCOMMAND_OPEN_FILE);
        assertArrayEquals(new byte[]{1, 0}, open.getPayload());
        // Status 0, three zero bytes, then the length high byte first: 1156 gives 4 and 132, each
        // cut to one byte by ack.
        reply(open, 0, 0, 0, 0, file.length >> 8, file.length);
        // 240-byte blocks numbered from 1: (1156 + 239) / 240 = 5 blocks, the last holding 1156 −
        // 960 = 196 bytes.
        for (int block = 1; block <= (file.length + 239) / 240; block++) {
            GaiaPacket readRequest = request(Gaia.FFCOMMAND_READ_FILE);
            assertArrayEquals(new byte[]{1, 0, (byte) block}, readRequest.getPayload());
            int n = Math.min(240, file.length - (block - 1) * 240);
            ByteArrayOutputStream payload = new ByteArrayOutputStream();
            // Status 0, bytes 1, 0, the block number, the block length high byte first, then the
            // data.
            payload.write(new byte[]{0, 1, 0, (byte) block, (byte) (n >> 8), (byte) n});
            payload.write(file, (block - 1) * 240, n);
            // Sent as built, because the payload above is already bytes.
            send(new GaiaPacket(Gaia.VENDOR_FF, readRequest.getCommand() | Gaia.ACKNOWLEDGMENT_MASK, payload.toByteArray()));
        }
        reply(request(Gaia.FFCOMMAND_CLOSE_FILE), 0);
        await(() -> !read.events.isEmpty());
        assertEquals(Arrays.asList("success"), read.events);
        assertEquals(2, songs.size());
        assertEquals("Second", songs.get(1).getTitle());
        assertEquals("Artist", songs.get(1).getArtist());
        // The location is the index written at offset 128 + 2k of the file.
        assertEquals(1, songs.get(1).getLocation());
        // Rebuilt from the three size bytes, lowest first.
        assertEquals(56789, songs.get(1).getSize());

        // the favourites list is written as a list file holding the chosen locations
        final Recorder write = new Recorder();
        fiil.setEnjoyList(false, songs.subList(1, 2), new CommandWriteListener() {
            public void start() { }
            public void onSuccess() { write.events.add("success"); }
            public void onError(int error) { write.events.add("error " + error); }
        });
        GaiaPacket openWrite = request(Gaia.FFCOMMAND_OPEN_FILE);
        // The read opened with {1, 0}; this write opens with {2, 2}.
        assertArrayEquals(new byte[]{2, 2}, openWrite.getPayload());
        reply(openWrite, 0);
        GaiaPacket writeRequest = request(Gaia.FFCOMMAND_WRITE_FILE);
        byte[] block = writeRequest.getPayload();
        // After these five bytes comes a 130-byte list file, 128 header bytes plus one two-byte
        // location, which matches the last byte here.
        assertArrayEquals(new byte[]{2, 0, 1, 0, (byte) 130}, Arrays.copyOf(block, 5));
        assertEquals("enjoy list", new String(block, 5, 10, "US-ASCII"));
        // The count sits at header offset 16, as it does in the song-list file.
        assertArrayEquals(new byte[]{1, 0, 0, 0}, Arrays.copyOfRange(block, 5 + 16, 5 + 20));
        // Location 1 of the chosen song, lowest byte first, right after the header.
        assertArrayEquals(new byte[]{1, 0}, Arrays.copyOfRange(block, 5 + 128, 5 + 130));
        reply(writeRequest, 0);
        reply(request(Gaia.FFCOMMAND_CLOSE_FILE), 0);
        await(() -> !write.events.isEmpty());
        assertEquals(Arrays.asList("success"), write.events);
    }

    /** A song-list file: header, locations, one 512-byte record per song (UTF-8 texts). */
    private static byte[] songList(String[] titles, int[] sizes) {
        int n = titles.length;
        byte[] file = new byte[128 + 2 * n + 512 * n];
        file[16] = (byte) n;
        for (int k = 0; k < n; k++) {
            file[128 + 2 * k] = (byte) k;
            int record = 128 + 2 * n + 512 * k;
            text(file, record + 4, titles[k]);
            text(file, record + 4 + 82, "Artist");
            file[record + 424] = (byte) sizes[k];
            file[record + 425] = (byte) (sizes[k] >> 8);
            file[record + 426] = (byte) (sizes[k] >> 16);
        }
        return file;
    }

    private static void text(byte[] file, int at, String s) {
        byte[] bytes = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // A text field is the byte 2, one length byte, then the UTF-8 bytes, so only lengths up to
        // 255 fit.
        file[at] = 2;
        file[at + 1] = (byte) bytes.length;
        System.arraycopy(bytes, 0, file, at + 2, bytes.length);
    }

    /** The next frame the app sent; it must carry the given command. */
    private GaiaPacket request(int command) throws Exception {
        // Waits until at least the eight header bytes are there.
        await(() -> fromApp.available() >= 8);
        byte[] head = readFully(8);
        // Header byte 3, read unsigned, gives the payload length.
        byte[] payload = readFully(head[3] & 0xFF);
        byte[] frame = Arrays.copyOf(head, 8 + payload.length);
        System.arraycopy(payload, 0, frame, 8, payload.length);
        GaiaPacket packet = new GaiaPacket(frame);
        // Compared as hex strings so a failure names both commands in hex.
        assertEquals(Integer.toHexString(command), Integer.toHexString(packet.getCommand()));
        return packet;
    }

    private byte[] readFully(int n) throws IOException {
        byte[] bytes = new byte[n];
        for (int got = 0; got < n; ) {
            // read can return fewer bytes than asked, so it loops until n are in.
            got += fromApp.read(bytes, got, n - got);
        }
        return bytes;
    }

    private static byte[] ack(GaiaPacket request, int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) payload[i];
        // Same vendor, the command with the acknowledgment bit set, and each int cut to its low
        // eight bits.
        return new GaiaPacket(request.getVendorId(), request.getCommand() | Gaia.ACKNOWLEDGMENT_MASK, bytes).getBytes();
    }

    private void reply(GaiaPacket request, int... payload) throws IOException {
        toApp.write(ack(request, payload));
        toApp.flush();
    }

    private void send(GaiaPacket packet) throws IOException {
        toApp.write(packet.getBytes());
        toApp.flush();
    }

    /** Runs the main looper until the condition holds (the reader thread posts to it). */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after each idle, so one that already holds returns without
            // a sleep.
            if (condition.call()) return;
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.call());
    }

    private CommandQueue queue() throws Exception {
        // Reached by field name, like sdkService.
        return (CommandQueue) field(FiilManager.class, "mCommandQueue").get(fiil);
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        // Needed because both fields read through here are private.
        f.setAccessible(true);
        return f;
    }

    /**
     * Turns each callback into a string so whole sequences can be compared with one assertEquals.
     */
    private static class Recorder implements CommandIntegerListener {
        final List<String> events = new ArrayList<>();
        public void onSuccess() { events.add("success"); }
        public void onError(int error) { events.add("error " + error); }
        public void onResult(int result) { events.add("result " + result); }
    }
}
