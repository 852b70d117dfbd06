// Stand-in for the earphone, a device that isn't here. It speaks the app's own GAIA framing (GaiaPacket and the
// Gaia values) over a pair of streams, keeps the state that the commands set and read, answers each command in the
// layout that GaiaSdkCommand's analysis methods, CommandQueue and the BluetoothData library read, keeps its song
// lists, step, heart and workout data, takes songs copied in and firmware (file write, then the DFU exchange, after
// which it restarts on the version the images name) and sends the events the app listens for. The host joins its
// streams to the RFCOMM socket the app opens (standin.EarphonePairing in the tests does that under Robolectric).
package standin.earphone;

import com.zaldevio.sdk.gaia.father.Gaia;
import com.zaldevio.sdk.gaia.father.GaiaPacket;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static com.zaldevio.sdk.gaia.father.Gaia.*;

public class StandInEarphone {

    private static final int ON = 1, OFF = 2;
    private static final long HOUR = 3600000L, DAY = 24 * HOUR, UTC8 = 8 * HOUR;
    private static final int READ_BLOCK = 240, WRITE_BLOCK = 242, LIST_HEADER = 128, RECORD = 512;
    /** Settings kept as the byte the app sends: {SET command, GET command, factory value}. */
    private static final int[][] SETTINGS = {
            {FFCOMMAND_SET_WBS, FFCOMMAND_GET_WBS, ON}, {FFCOMMAND_SET_MULTIPOINT, FFCOMMAND_GET_MULTIPOINT, ON},
            {FFCOMMAND_SET_SHUTDOWNTIME, FFCOMMAND_GET_SHUTDOWNTIME, 30}, {FFCOMMAND_SET_LANGUAGE, FFCOMMAND_GET_LANGUAGE, 1},
            {FFCOMMAND_SET_BRIGHT, FFCOMMAND_GET_BRIGHT, ON}, {FFCOMMAND_SET_VOLUME, FFCOMMAND_GET_VOLUME, ON},
            {FFCOMMAND_SET_WEAR, FFCOMMAND_GET_WEAR, ON}, {FFCOMMAND_SET_CONFIG_SDS, FFCOMMAND_GET_CONFIG_SDS, OFF},
            {FFCOMMAND_SET_APTX, FFCOMMAND_GET_APTX, ON}, {FFCOMMAND_SET_SEARCH, FFCOMMAND_GET_SEARCH, OFF},
            {FFCOMMAND_SET_EQ, FFCOMMAND_GET_EQ, 0}, {FFCOMMAND_SET_ANC, FFCOMMAND_GET_ANC, 1},
            {FFCOMMAND_SET_MAF, FFCOMMAND_GET_MAF, 1}, {FFCOMMAND_SET_3D, FFCOMMAND_GET_3D, 0},
            {FFCOMMAND_SET_NECKLACE_MODE, FFCOMMAND_GET_NECKLACE_MODE, OFF},
            {FFCOMMAND_CONFIG_SWITCH_FIIL_LED_MODE, FFCOMMAND_CONFIG_GET_FIIL_LED_MODE, 0},
            {FFCOMMAND_SET_LED_COLOR, FFCOMMAND_GET_LED_COLOR, 1},
            {FFCOMMAND_SET_VOICE_DIAL_MODE, FFCOMMAND_GET_VOICE_DIAL_MODE_STATE, OFF},
            {FFCOMMAND_SET_PLAY_MODE, FFCOMMAND_GET_PLAY_MODE, 1}, {FFCOMMAND_SWITCH_EARMODE, FFCOMMAND_GET_EARMODE, 1}};

    /** The app's model number: 2, 5, 250, 6, 7, 8, 247, 9 or 11. */
    public final int earType;
    public final String address;
    /** Versions as the app shows them, two hex digits a part ("01.02"); the firmware one is the MCU's. */
    public String softVersion = "01.02", hardVersion, firmwareVersion = "01.00";
    /** Digits only: the app reads it as decimal bytes after the status. */
    public String serialCode;
    /** Disk size in MB. */
    public long totalSpace = 8000;

    private final Map<Integer, Integer> settings = new HashMap<>();
    private int battery = 8, volume = 8, userId, stepLength = 700, goal = 10000, activityMode = 1, heartRate = 72;
    private int burnIn, voiceRecognition, voiceHint;
    private boolean charging, charger, voicePrompts = true, sport, trial, playing, worn = true;
    private final Map<Integer, Integer> profile = new HashMap<>();
    private int[] sportVoice = {};
    private long clockOffset;
    private final List<Song> songs = new ArrayList<>(), favourites = new ArrayList<>();
    private int playlist = 1, playIndex;
    private long listTime = System.currentTimeMillis();
    /** Steps per hour of each day (days since 1970 in UTC+8), and the days the app has already read. */
    private final TreeMap<Long, int[]> steps = new TreeMap<>();
    private final Set<Long> syncedDays = new HashSet<>();
    private long sportStart;
    private int sportSteps, maxVo2, hrSum, hrCount;
    private final List<int[]> samples = new ArrayList<>();
    private final List<byte[]> workouts = new ArrayList<>();
    /** The file being read, the one being written (flag, then bytes) and the last firmware taken. */
    private byte[] readFile, writeFile;
    private int writeFlag, writeLength;
    private String writeName;
    private byte[] mcuImage, dfuImage;
    private int dfuSize;
    private volatile Link link;
    /** The host's side of a restart, after the link has dropped: the phone loses the earphone and sees it come back. */
    public volatile Runnable restarted = () -> { };

    public StandInEarphone(int earType) {
        this.earType = earType;
        address = String.format("B0:F1:A3:00:%02X:%02X", earType >> 8, earType & 0xFF);
        hardVersion = earType == 250 || earType == 247 ? "02.00" : "01.00";
        serialCode = String.format("%03d20260001", earType);
        reset();
    }

    /** The EARTYPE code the app maps back onto the model. */
    private int wireType() {
        switch (earType) {
            case 2: return 1;
            case 5: case 250: return 2;
            case 6: return 3;
            case 7: return 4;
            case 8: case 247: return 5;
            default: return earType;
        }
    }

    private boolean divaPro() {
        return earType == 5 || earType == 250;
    }

    /** Factory settings (the reset command). */
    private synchronized void reset() {
        for (int[] s : SETTINGS) settings.put(s[1], s[2]);
    }

    // ---- the link to the phone ----

    /**
     * Serves the phone on these streams until it closes them, linked turns false, or the returned handle is
     * closed; a new link ends the one before.
     */
    public Closeable serve(InputStream fromPhone, OutputStream toPhone, BooleanSupplier linked) {
        Link old = link;
        if (old != null) old.close();
        Link l = new Link(fromPhone, toPhone, linked);
        link = l;
        l.reader = l.start("earphone-reader", l::readFrames);
        l.start("earphone-writer", l::writeFrames);
        return l;
    }

    /** Ends the link to the phone, as when the earphone is switched off. */
    public void disconnect() {
        Link l = link;
        if (l != null) l.close();
    }

    private class Link implements Closeable {
        final InputStream in;
        final OutputStream out;
        final BooleanSupplier linked;
        final LinkedBlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
        volatile boolean closed;
        volatile Thread reader;

        Link(InputStream in, OutputStream out, BooleanSupplier linked) {
            this.in = in;
            this.out = out;
            this.linked = linked;
        }

        Thread start(String name, Runnable r) {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            t.start();
            return t;
        }

        /** One byte; a pipe whose writer thread ended is read again until the link closes. */
        int next() throws IOException {
            while (true) {
                try {
                    return in.read();
                } catch (IOException e) {
                    if (closed) throw e;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException ie) {
                        throw e;
                    }
                }
            }
        }

        byte[] fill(byte[] b, int from) throws IOException {
            for (int i = from; i < b.length; i++) {
                int c = next();
                if (c < 0) throw new IOException("closed");
                b[i] = (byte) c;
            }
            return b;
        }

        void readFrames() {
            try {
                for (int c = next(); c >= 0 && !closed; c = next()) {
                    if (c != SOF) continue;
                    byte[] head = new byte[OFFS_PAYLOAD];
                    head[OFFS_SOF] = (byte) c;
                    fill(head, 1);
                    byte[] frame = fill(Arrays.copyOf(head, OFFS_PAYLOAD + (head[OFFS_PAYLOAD_LENGTH] & 0xFF)), OFFS_PAYLOAD);
                    if ((head[OFFS_FLAGS] & FLAG_CHECK) != 0) next();
                    handle(new GaiaPacket(frame));
                    int size = dfuSize;
                    if (size > 0) dfuDone(fill(new byte[size], 0));
                }
            } catch (IOException e) {
                // the phone closed its end
            }
            close();
        }

        void writeFrames() {
            try {
                while (!closed) {
                    byte[] frame = frames.poll(100, TimeUnit.MILLISECONDS);
                    if (frame != null) {
                        out.write(frame);
                        out.flush();
                    } else if (!linked.getAsBoolean()) {
                        break;
                    }
                }
            } catch (IOException | InterruptedException e) {
                // the phone closed its end
            }
            close();
        }

        @Override
        public void close() {
            closed = true;
            try {
                out.close();
                in.close();
            } catch (IOException e) {
                // already closed
            }
            if (reader != null && reader != Thread.currentThread()) reader.interrupt();
            if (link == this) link = null;
        }
    }

    private void send(int vendor, int command, byte... payload) {
        Link l = link;
        if (l != null) l.frames.offer(new GaiaPacket(vendor, command, payload).getBytes());
    }

    /** Sent a moment later, as after the earphone's own work (flashing, rebooting into its loader). */
    private void later(int vendor, int command, byte... payload) {
        Link l = link;
        l.start("earphone-later", () -> {
            try {
                Thread.sleep(300);
                if (link == l) send(vendor, command, payload);
            } catch (InterruptedException e) {
                // dropped with the link
            }
        });
    }

    private void reply(GaiaPacket request, byte... payload) {
        send(request.getVendorId(), request.getCommand() | ACKNOWLEDGMENT_MASK, payload);
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) values[i];
        return b;
    }

    private static byte[] join(byte[] a, byte... b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static int u16(byte[] b, int at) {
        return (b[at] & 0xFF) << 8 | (b[at + 1] & 0xFF);
    }

    private static byte[] be(long value, int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) (value >> 8 * (n - 1 - i));
        return b;
    }

    /** "01.02" as the two bytes whose hex digits the app prints. */
    private static byte[] version(String v) {
        String[] p = v.split("\\.");
        return bytes(Integer.parseInt(p[0], 16), Integer.parseInt(p[1], 16));
    }

    // ---- events the start raises ----

    /** Battery level 1..10 (tenths, as the app shows it). */
    public synchronized void setBattery(int level) {
        battery = Math.max(1, Math.min(10, level));
        send(VENDOR_FF, FFCOMMAND_GET_BATTERY_LEVEL | ACKNOWLEDGMENT_MASK, batteryReply());
        setCharging(charging);
    }

    public synchronized void setCharging(boolean on) {
        charging = on;
        send(VENDOR_FF, FFCOMMAND_GET_BATTERY_CHARGE | ACKNOWLEDGMENT_MASK, bytes(0, on ? ON : OFF));
    }

    public synchronized void setChargerConnected(boolean on) {
        charger = on;
        send(VENDOR_FF, FFCOMMAND_GET_CHARGE_CONNECT | ACKNOWLEDGMENT_MASK, bytes(0, on ? ON : OFF));
    }

    /** A setting changed on the earphone itself (its buttons), by GET command name, e.g. "FFCOMMAND_GET_ANC". */
    public synchronized void change(String getCommand, int value) {
        try {
            int command = Gaia.class.getField(getCommand).getInt(null);
            settings.put(command, value);
            send(VENDOR_FF, command | ACKNOWLEDGMENT_MASK, bytes(0, value));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(getCommand, e);
        }
    }

    /** Taken off: the wear hint. */
    public synchronized void setWorn(boolean on) {
        worn = on;
        if (!on && settings.get(FFCOMMAND_GET_WEAR) == ON) event(27, 0);
    }

    public void voiceAssistant() {
        event(11, 0);
    }

    public synchronized void setEarMode(int mode) {
        settings.put(FFCOMMAND_GET_EARMODE, mode);
        event(10, mode);
    }

    /** Sport started or ended with the earphone's own button. */
    public synchronized void setSport(boolean on) {
        if (on != sport) {
            if (on) startSport(); else endSport();
        }
        event(17, on ? 1 : 0);
    }

    public synchronized void setHeartRate(int bpm) {
        heartRate = bpm;
        sample();
    }

    /** Steps walked now (by the earphone's clock). */
    public synchronized void addSteps(int n) {
        addSteps(now(), n);
    }

    /** Steps walked at the given time, e.g. on a day before the app last read the history. */
    public synchronized void addSteps(long time, int n) {
        steps.computeIfAbsent(day(time), d -> new int[24])[(int) ((time + UTC8) % DAY / HOUR)] += n;
        if (sport) {
            sportSteps += n;
            sample();
        }
    }

    /** A song stored on the earphone. */
    public synchronized void addSong(String title, String artist, String album, long size) {
        songs.add(new Song(new String[]{title, artist, album, "Music"}, size));
        listTime = now();
    }

    public synchronized List<String> favourites() {
        List<String> titles = new ArrayList<>();
        for (Song s : favourites) titles.add(s.text[0]);
        return titles;
    }

    /** The last firmware images taken: the MCU file and the DFU image; null before any. */
    public synchronized byte[][] firmware() {
        return new byte[][]{mcuImage, dfuImage};
    }

    /** What the earphone holds now, for the start to show: its settings by command name, battery, modes, data. */
    @Override
    public synchronized String toString() {
        StringBuilder b = new StringBuilder("earphone " + earType + " " + address + " version " + softVersion);
        for (java.lang.reflect.Field f : Gaia.class.getFields()) {
            try {
                if (f.getType() == int.class && f.getName().contains("_GET_") && settings.containsKey(f.getInt(null)))
                    b.append(", ").append(f.getName().replaceAll(".*_GET_", "")).append(' ').append(settings.get(f.getInt(null)));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return b.append(", battery ").append(battery).append(charging ? " charging" : "").append(", volume ").append(volume)
                .append(", voice prompts ").append(voicePrompts).append(", voice recognition ").append(voiceRecognition)
                .append(", last voice hint ").append(voiceHint).append(", burn-in ").append(burnIn)
                .append(", user ").append(userId).append(", profile ").append(profile)
                .append(", sport voice ").append(Arrays.toString(sportVoice)).append(sport ? ", in sport" : "").append(trial ? ", trial" : "")
                .append(", steps today ").append(Arrays.stream(steps.getOrDefault(day(now()), new int[24])).sum()).append(", stride ").append(stepLength).append(" mm")
                .append(", songs ").append(songs.size()).append(", favourites ").append(favourites.size())
                .append(", workouts ").append(workouts.size()).toString();
    }

    private void event(int id, int arg) {
        send(VENDOR_FF, FFCOMMAND_EVENT_NOTIFICATION, bytes(0, id, arg));
    }

    // ---- commands ----

    private synchronized void handle(GaiaPacket p) {
        if (p.isAcknowledgement()) return;
        int command = p.getCommand();
        byte[] d = p.getPayload();
        if (p.getVendorId() == VENDOR_CSR) {
            if (command == COMMAND_DFU_BEGIN && d.length >= 4) {
                dfuSize = (int) (((long) u16(d, 0) << 16) | u16(d, 2));
                send(VENDOR_CSR, COMMAND_EVENT_NOTIFICATION, bytes(EventType.DFU_STATE.getValue(), 0));
            }
            return;
        }
        for (int[] s : SETTINGS) {
            if (command == s[0] && d.length > 0) {
                settings.put(s[1], d[0] & 0xFF);
                reply(p, join(bytes(0), d));
                return;
            } else if (command == s[1]) {
                reply(p, bytes(0, settings.get(s[1])));
                return;
            }
        }
        switch (command) {
            case FFCOMMAND_GET_VERSION:
                reply(p, join(join(bytes(0), version(softVersion)), version(hardVersion)));
                break;
            case FFCOMMAND_GET_EARTYPE:
                reply(p, bytes(0, wireType()));
                break;
            case FFCOMMAND_FIRMWARE_VERSION:
                String fw = firmwareVersion.replaceFirst("^0", "") + "0000";
                reply(p, divaPro() ? join(bytes(0), fw.substring(0, 4).getBytes(StandardCharsets.US_ASCII))
                        : join(bytes(0), version(firmwareVersion)));
                break;
            case FFCOMMAND_GET_BATTERY_LEVEL:
                reply(p, batteryReply());
                break;
            case FFCOMMAND_GET_BATTERY_CHARGE:
                reply(p, bytes(0, charging ? ON : OFF));
                break;
            case FFCOMMAND_GET_CHARGE_CONNECT:
                reply(p, bytes(0, charger ? ON : OFF));
                break;
            case FFCOMMAND_LANGUAGE_HINT:
                reply(p, bytes(0, 0x0F));
                break;
            case FFCOMMAND_GET_ADDRESS:
                String[] mac = address.split(":");
                int[] at = {7, 8, 6, 2, 3, 4};
                byte[] a = new byte[9];
                for (int i = 0; i < 6; i++) a[at[i]] = (byte) Integer.parseInt(mac[i], 16);
                reply(p, a);
                break;
            case FFCOMMAND_GET_SEQCODE:
                byte[] code = new byte[serialCode.length() + 1];
                for (int i = 1; i < code.length; i++) code[i] = (byte) Character.digit(serialCode.charAt(i - 1), 10);
                reply(p, code);
                break;
            case FFCOMMAND_SET_USER_ID:
                if (d.length >= 4) userId = u16(d, 0) << 16 | u16(d, 2);
                reply(p, bytes(0));
                break;
            case FFCOMMAND_GET_USER_ID:
                reply(p, join(bytes(0), be(userId, 4)));
                break;
            case FFCOMMAND_SET_RESET:
                reset();
                reply(p, bytes(0));
                break;
            case FFCOMMAND_UP_VOLUME:
            case FFCOMMAND_DOWN_VOLUME:
                volume = Math.max(0, Math.min(15, volume + (command == FFCOMMAND_UP_VOLUME ? 1 : -1)));
                reply(p, bytes(0));
                break;
            case FFCOMMAND_VOIDE_PROMOTE:
                voicePrompts = d.length > 0 && d[0] == 1;
                reply(p, bytes(0));
                break;
            case FFCOMMAND_VOICE_RECOGNITI:
                voiceRecognition = d.length > 0 ? d[0] : 0;
                reply(p, bytes(0));
                break;
            case FFCOMMAND_PLAY_VOIDE_HINT:
                voiceHint = d.length > 1 ? u16(d, 0) : 0;
                reply(p, bytes(0));
                break;
            case FFCOMMAND_BURN_IN_STATUS:
                burnIn = d.length > 0 ? d[0] : 0;
                reply(p, bytes(0));
                break;
            case FFCOMMAND_SET_TIME:
                if (d.length >= 5)
                    setClock(u16(d, 0) * DAY + (d[2] * 3600 + d[3] * 60 + d[4]) * 1000L - UTC8);
                reply(p, bytes(0));
                break;
            case FFCOMMAND_SET_TIME2:
                if (d.length >= 6) {
                    Calendar c = Calendar.getInstance();
                    c.set(1970 + (d[0] & 0xFF), d[1] - 1, d[2], d[3], d[4], d[5]);
                    c.set(Calendar.MILLISECOND, 0);
                    setClock(c.getTimeInMillis());
                }
                reply(p, bytes(0));
                break;
            default:
                if (!music(p, command, d) && !sports(p, command, d) && !files(p, command, d)) {
                    reply(p, bytes(Status.NOT_SUPPORTED.getValue()));
                }
        }
    }

    private byte[] batteryReply() {
        // the app reads the byte's hex digits as a decimal number and adds one
        return bytes(0, charging ? 1 : 0, Integer.parseInt(String.valueOf(battery - 1), 16));
    }

    private void setClock(long time) {
        clockOffset = time - System.currentTimeMillis();
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private static long day(long time) {
        return (time + UTC8) / DAY;
    }

    // ---- music ----

    private static class Song {
        final String[] text;
        final long size;

        Song(String[] text, long size) {
            this.text = text;
            this.size = size;
        }
    }

    private List<Song> list() {
        return playlist == 2 ? favourites : songs;
    }

    /** The song numbers on the wire count from 1 on the models whose parser takes one off. */
    private byte[] playReply() {
        int number = playIndex + (divaPro() ? 1 : 0);
        return bytes(0, playlist, number >> 8, number);
    }

    private boolean music(GaiaPacket p, int command, byte[] d) {
        int n = list().size();
        switch (command) {
            case FFCOMMAND_GET_STATUS:
                byte[] s = new byte[20];
                int number = playIndex + (earType == 5 ? 1 : 0);
                System.arraycopy(bytes(0, settings.get(FFCOMMAND_GET_EARMODE), 0, playing ? 1 : 0,
                        settings.get(FFCOMMAND_GET_PLAY_MODE), playlist, number >> 8, number), 0, s, 0, 8);
                System.arraycopy(be(listTime / 1000, 4), 0, s, 16, 4);
                reply(p, s);
                return true;
            case FFCOMMAND_PALY:
            case FFCOMMAND_NEXT:
            case FFCOMMAND_PREVIOUSE:
                if (command == FFCOMMAND_PALY && d.length >= 3) {
                    if (d[0] == 1 || d[0] == 2) playlist = d[0];
                    n = list().size();
                    playIndex = u16(d, 1) - (divaPro() ? 1 : 0);
                } else if (command != FFCOMMAND_PALY && n > 0) {
                    playIndex = (playIndex + (command == FFCOMMAND_NEXT ? 1 : n - 1)) % n;
                }
                if (playIndex < 0 || playIndex >= n) {
                    reply(p, bytes(Status.INVALID_PARAMETER.getValue()));
                    return true;
                }
                playing = true;
                reply(p, playReply());
                return true;
            case FFCOMMAND_PAUSE:
                playing = false;
                reply(p, bytes(0));
                return true;
            case FFCOMMAND_SWITCH_PLAYLIST:
                if (d.length > 0 && (d[0] == 1 || d[0] == 2)) playlist = d[0];
                playing = false;
                playIndex = 0;
                reply(p, bytes(0, playlist));
                return true;
            case FFCOMMAND_DELETE_FILE:
                int index = d.length >= 3 ? u16(d, 1) - (divaPro() ? 1 : 0) : -1;
                if (index < 0 || index >= songs.size()) {
                    reply(p, bytes(Status.INVALID_PARAMETER.getValue()));
                    return true;
                }
                favourites.remove(songs.remove(index));
                if (playlist == 1 && playIndex > index) playIndex--;
                listTime = now();
                reply(p, bytes(0));
                return true;
            case FFCOMMAND_GET_DISK_SPACE:
                long used = 0;
                for (Song song : songs) used += song.size;
                reply(p, join(join(bytes(0), be(totalSpace, 4)), be(Math.max(0, totalSpace - used / 1048576), 4)));
                return true;
            case FFCOMMAND_GET_OFFLINE_MEDIA_DATA:
                if (n == 0) {
                    reply(p, bytes(Status.NOT_SUPPORTED.getValue()));
                    return true;
                }
                // chunk id, charset (106 = UTF-8), length, text: title, artist, album of the current song
                ByteArrayOutputStream info = new ByteArrayOutputStream();
                info.write(0);
                for (int f = 0; f < 3; f++) {
                    byte[] text = list().get(Math.min(playIndex, n - 1)).text[f].getBytes(StandardCharsets.UTF_8);
                    info.write(be(f + 1, 4), 0, 4);
                    info.write(be(106, 2), 0, 2);
                    info.write(be(text.length, 2), 0, 2);
                    info.write(text, 0, text.length);
                }
                reply(p, info.toByteArray());
                return true;
            default:
                return false;
        }
    }

    // ---- steps, heart and sport ----

    private boolean sports(GaiaPacket p, int command, byte[] d) {
        long today = day(now());
        int[] hours = steps.getOrDefault(today, new int[24]);
        switch (command) {
            case FFCOMMAND_SET_USERINFO:
                if (d.length >= 3) profile.put((int) d[0], u16(d, 1));
                if (d.length >= 3 && d[0] == 0x20) activityMode = u16(d, 1);
                reply(p, bytes(0));
                return true;
            case FFCOMMAND_SET_PACE_LENGTH_ACTIVITY:
                if (d.length >= 2) stepLength = u16(d, 0);
                reply(p, bytes(0));
                return true;
            case FFCOMMAND_SET_TOTAL_ACTIVITY_GOAL:
                if (d.length >= 2) goal = u16(d, 0);
                reply(p, bytes(0));
                return true;
            case FFCOMMAND_SET_SPORT_VOICE:   // switch 10, the packed switches, distance, time
                sportVoice = new int[d.length];
                for (int i = 0; i < d.length; i++) sportVoice[i] = d[i] & 0xFF;
                reply(p, bytes(0));
                return true;
            case FFCOMMAND_GET_TOTAL_ACTIVITY_GOAL:
                reply(p, bytes(0, goal >> 8, goal));
                return true;
            case FFCOMMAND_SET_ACTIVITY_MODE:
                if (d.length > 0) activityMode = d[0];
                reply(p, bytes(0));
                return true;
            case FFCOMMAND_GET_ACTIVITY_MODE:
                reply(p, bytes(0, sport ? 2 : 1, activityMode));
                return true;
            case FFCOMMAND_SET_SPORT_START:
                if (!sport) startSport();
                reply(p, bytes(0));
                return true;
            case FFCOMMAND_SET_SPORT_STOP:
                if (sport) endSport();
                reply(p, bytes(0));
                return true;
            case FFCOMMAND_START_TRIAL_MODE:
            case FFCOMMAND_END_TRIAL_MODE:
                trial = command == FFCOMMAND_START_TRIAL_MODE;
                reply(p, bytes(0));
                return true;
            case FFCOMMAND_GET_HISTORICAL_DATA:
                for (Map.Entry<Long, int[]> e : steps.entrySet()) {
                    if (e.getKey() < today && syncedDays.add(e.getKey())) {
                        reply(p, dayReply(e.getKey(), e.getValue(), 24));
                        return true;
                    }
                }
                reply(p, bytes(Status.NOT_SUPPORTED.getValue()));
                return true;
            case FFCOMMAND_GET_TOTAL_DETAIL_STEP:
                reply(p, dayReply(today, hours, (int) ((now() + UTC8) % DAY / HOUR) + 1));
                return true;
            case FFCOMMAND_GET_TOTAL_STEP:
                reply(p, join(bytes(0, (int) (today >> 8), (int) today), be(Arrays.stream(hours).sum(), 4)));
                return true;
            case FFCOMMAND_GET_ONE_WAY_STEP:
                // status 4: no workout running (the sensors run only in sport or trial mode)
                int seconds = Math.min(0xFFFF, (int) ((now() - sportStart) / 1000));
                reply(p, sport ? join(bytes(0, seconds >> 8, seconds), be(sportSteps, 4)) : bytes(4));
                return true;
            case FFCOMMAND_ACTIVITY_DATA:
                if (!sport && !trial) {
                    reply(p, bytes(4));
                    return true;
                }
                int[] live = live();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                data.write(0);
                for (int i = 0; i < live.length; i += 2) {
                    if (d.length == 0 || (d[0] & 0xFF) == 0xFF || contains(d, live[i])) {
                        data.write(live[i]);
                        data.write(live[i + 1] >> 8);
                        data.write(live[i + 1]);
                    }
                }
                reply(p, data.toByteArray());
                return true;
            default:
                return false;
        }
    }

    private static boolean contains(byte[] d, int type) {
        for (byte b : d) if (b == type) return true;
        return false;
    }

    /** [00, day, hourly steps]; hours still to come read 0xFFFF. */
    private static byte[] dayReply(long day, int[] hours, int past) {
        byte[] r = new byte[3 + 48];
        r[1] = (byte) (day >> 8);
        r[2] = (byte) day;
        for (int h = 0; h < 24; h++) {
            int v = h < past ? Math.min(hours[h], 0xFFFE) : 0xFFFF;
            r[3 + 2 * h] = (byte) (v >> 8);
            r[4 + 2 * h] = (byte) v;
        }
        return r;
    }

    /**
     * The live activity values as (type, value) pairs: signal (doubled, the app halves it), heart rate, average
     * heart rate, step rate, distance m, steps, speed m/min, VO2 and max VO2 in tenths, resting and sport kcal,
     * sport seconds.
     */
    private int[] live() {
        int seconds = sport ? (int) Math.max(1, (now() - sportStart) / 1000) : 0;
        int walked = sport ? sportSteps : Arrays.stream(steps.getOrDefault(day(now()), new int[24])).sum();
        int distance = (int) ((long) walked * stepLength / 1000);
        int minutes = Math.max(1, seconds / 60);
        int weight = profile.getOrDefault(0x12, 650);
        int vo2 = heartRate * 3;
        return new int[]{17, worn ? 2 : 0, 32, heartRate, 33, hrCount > 0 ? hrSum / hrCount : heartRate,
                48, walked / minutes, 49, distance, 51, walked, 52, distance / minutes, 64, vo2,
                65, weight * seconds / 36000, 66, distance * weight / 10000, 67, Math.max(maxVo2, vo2), 80, seconds};
    }

    private void startSport() {
        sport = true;
        trial = false;
        sportStart = now();
        sportSteps = maxVo2 = hrSum = hrCount = 0;
        samples.clear();
        sample();
    }

    private void sample() {
        if (!sport) return;
        int[] live = live();
        hrSum += heartRate;
        hrCount++;
        maxVo2 = Math.max(maxVo2, live[15]);
        // heart rate, speed, vo2, then signal, step rate, distance, steps, resting and sport kcal
        samples.add(new int[]{live[3], live[13], live[15], live[1], live[7], live[9], live[11], live[17], live[19]});
    }

    /** A finished workout becomes a record of the offline sport file: 72-byte packets of ten samples, a tail. */
    private void endSport() {
        sample();
        int[] live = live();
        sport = false;
        ByteArrayOutputStream w = new ByteArrayOutputStream();
        for (int i = 0; i < samples.size(); i += 10) {
            for (int k = i; k < i + 10; k++) {
                int[] s = samples.get(Math.min(k, samples.size() - 1));
                for (int v = 0; v < 3; v++) w.write(be(s[v], 2), 0, 2);
            }
            int[] last = samples.get(Math.min(i + 9, samples.size() - 1));
            for (int v = 3; v < 9; v++) w.write(be(last[v], 2), 0, 2);
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(sportStart);
        for (int v : new int[]{live[5], live[9], live[11], maxVo2, live[23], activityMode}) w.write(be(v, 2), 0, 2);
        w.write(bytes(c.get(Calendar.YEAR) - 1970, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 0), 0, 6);
        workouts.add(w.toByteArray());
    }

    // ---- files: 1 all songs, 2 favourites, 3 a song copied in, 4 offline sport, 7 MCU firmware ----

    private boolean files(GaiaPacket p, int command, byte[] d) {
        int flag = d.length > 0 ? d[0] : 0;
        switch (command) {
            case FFCOMMAND_ENTER_SYNC_MODE:
            case FFCOMMAND_EXIT_SYNC_MODE:
                reply(p, bytes(0));
                return true;
            case FFCOMMAND_OPEN_FILE:
                if (d.length > 1 && d[1] == 2) {
                    writeFlag = flag;
                    writeFile = new byte[0];
                    writeLength = 0;
                    // flag, 2, size (4), charset (1 = UTF-16), name length, name
                    writeName = d.length > 8 ? new String(d, 8, Math.min(d[7] & 0xFF, d.length - 8),
                            d[6] == 1 ? StandardCharsets.UTF_16 : StandardCharsets.UTF_8) : "";
                    reply(p, join(bytes(0, flag), be(0, 4)));
                    return true;
                }
                readFile = flag == 1 || flag == 2 ? listFile(flag == 1) : flag == 4 && !workouts.isEmpty() ? workouts.get(0) : null;
                reply(p, readFile == null ? bytes(Status.NOT_SUPPORTED.getValue())
                        : join(bytes(0, flag), be(readFile.length, 4)));
                return true;
            case FFCOMMAND_READ_FILE:
                int block = d.length >= 3 ? u16(d, 1) : 0;
                int from = Math.max(0, (block - 1) * READ_BLOCK);
                int n = readFile == null ? 0 : Math.max(0, Math.min(READ_BLOCK, readFile.length - from));
                byte[] r = bytes(0, flag, block >> 8, block, n >> 8, n);
                reply(p, n == 0 ? r : join(r, Arrays.copyOfRange(readFile, from, from + n)));
                return true;
            case FFCOMMAND_WRITE_FILE:
                int index = d.length >= 5 ? u16(d, 1) : 0;
                int length = d.length >= 5 ? Math.min(u16(d, 3), d.length - 5) : 0;
                int at = (index - 1) * WRITE_BLOCK;
                if (writeFile != null && index > 0) {
                    if (writeFile.length < at + length) writeFile = Arrays.copyOf(writeFile, at + length);
                    System.arraycopy(d, 5, writeFile, at, length);
                    writeLength = Math.max(writeLength, at + length);
                }
                reply(p, join(bytes(0), be(index, 4)));
                return true;
            case FFCOMMAND_CLOSE_FILE:
                if (writeFile != null && flag == writeFlag) {
                    if (flag == 2) favourites(writeFile);
                    if (flag == 7) mcuImage = writeFile;
                    if (flag == 3) copied(writeName, Arrays.copyOf(writeFile, writeLength));
                    writeFile = null;
                } else if (flag == 4 && readFile != null && !workouts.isEmpty() && readFile == workouts.get(0)) {
                    workouts.remove(0);
                }
                readFile = null;
                reply(p, bytes(0));
                return true;
            case FFCOMMAND_START_OTA_UPDATE:
                reply(p, bytes(0));
                if (mcuImage != null) later(VENDOR_FF, FFCOMMAND_EVENT_NOTIFICATION, bytes(0, 7, 0));
                return true;
            case COMMAND_AUTHENTICATE_REQUEST:
                reply(p, bytes(0));
                later(VENDOR_CSR, COMMAND_DFU_REQUEST);
                return true;
            default:
                return false;
        }
    }

    /** A song file copied in joins the songs under its tag's title, artist and album (else its file name). */
    private void copied(String name, byte[] file) {
        String[] text = {name.replaceFirst("\\.[^.]*$", ""), "", "", "Music"};
        java.io.File tmp = null;
        try {
            tmp = java.io.File.createTempFile("song", ".mp3");
            java.nio.file.Files.write(tmp.toPath(), file);
            com.mpatric.mp3agic.Mp3File mp3 = new com.mpatric.mp3agic.Mp3File(tmp);
            com.mpatric.mp3agic.ID3v1 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.getId3v1Tag();
            if (tag != null && tag.getTitle() != null) {
                text = new String[]{tag.getTitle(), java.util.Objects.toString(tag.getArtist(), ""),
                        java.util.Objects.toString(tag.getAlbum(), ""), "Music"};
            }
        } catch (Exception notMp3) {
            // the file name stands for the title
        } finally {
            if (tmp != null) tmp.delete();
        }
        songs.add(new Song(text, file.length));
        listTime = now();
    }

    /**
     * The song-list file (little-endian numbers): name, count, date and time of the last change, the song
     * locations from 128, and for all songs a 512-byte record per song (type, parent, four text fields, type and
     * position texts, size).
     */
    private byte[] listFile(boolean all) {
        List<Song> list = all ? songs : favourites;
        int n = list.size();
        byte[] f = new byte[LIST_HEADER + 2 * n + (all ? RECORD * n : 0)];
        byte[] name = (all ? "all list" : "enjoy list").getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(name, 0, f, 0, name.length);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(listTime);
        int[] head = {n, n >> 8, n >> 16, n >> 24, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.YEAR), c.get(Calendar.YEAR) >> 8, c.get(Calendar.SECOND), c.get(Calendar.MINUTE),
                c.get(Calendar.HOUR_OF_DAY), 0};
        System.arraycopy(bytes(head), 0, f, 16, head.length);
        for (int k = 0; k < n; k++) {
            int location = all ? k : songs.indexOf(list.get(k));
            f[LIST_HEADER + 2 * k] = (byte) location;
            f[LIST_HEADER + 2 * k + 1] = (byte) (location >> 8);
            if (!all) continue;
            Song s = list.get(k);
            int record = LIST_HEADER + 2 * n + RECORD * k;
            f[record] = 1;
            for (int t = 0; t < 4; t++) {
                byte[] text = (s.text[t] == null || s.text[t].isEmpty() ? "Unknown" : s.text[t]).getBytes(StandardCharsets.UTF_8);
                int length = Math.min(80, text.length);
                f[record + 4 + 82 * t] = 2;
                f[record + 5 + 82 * t] = (byte) length;
                System.arraycopy(text, 0, f, record + 6 + 82 * t, length);
            }
            System.arraycopy("MP3 ".getBytes(StandardCharsets.US_ASCII), 0, f, record + 332, 4);
            System.arraycopy(String.format("%08d", k).getBytes(StandardCharsets.US_ASCII), 0, f, record + 336, 8);
            for (int i = 0; i < 4; i++) f[record + 424 + i] = (byte) (s.size >> 8 * i);
        }
        return f;
    }

    /** The favourites list file the app wrote: its locations name the songs. */
    private void favourites(byte[] file) {
        if (file.length < LIST_HEADER) return;
        long count = (file[16] & 0xFF) | (file[17] & 0xFF) << 8 | (file[18] & 0xFF) << 16 | (long) (file[19] & 0xFF) << 24;
        favourites.clear();
        for (int k = 0; k < count && LIST_HEADER + 2 * k + 1 < writeLength; k++) {
            int location = (file[LIST_HEADER + 2 * k] & 0xFF) | (file[LIST_HEADER + 2 * k + 1] & 0xFF) << 8;
            if (location < songs.size()) favourites.add(songs.get(location));
        }
        listTime = now();
    }

    /** The whole DFU image has arrived: the earphone takes the versions its images name and restarts. */
    private synchronized void dfuDone(byte[] image) {
        dfuImage = image;
        dfuSize = 0;
        softVersion = named(image, softVersion);
        if (mcuImage != null) firmwareVersion = named(mcuImage, firmwareVersion);
        Link l = link;
        l.start("earphone-restart", () -> {
            try {
                Thread.sleep(300);
                if (link != l) return;
                l.close();
                restarted.run();
            } catch (InterruptedException e) {
                // dropped already
            }
        });
    }

    /** The version an image names ("... version=02.00"), else the one before. */
    private static String named(byte[] image, String before) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("version=(\\S+)")
                .matcher(new String(image, StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : before;
    }
}
