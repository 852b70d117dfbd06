// Stand-in for the vendor's HTTP servers: one small local server (JDK com.sun.net.httpserver) on this machine that
// answers the app's requests (core.fill and its kin with the request code in the "opcode" header, up.fill,
// actionLog.fill, shop.fill, the app update check, file downloads and the Twitter user lookup), keeps what is posted
// in memory and answers from it. Sign-in is a plain stand-in: an account is whatever the app registers.
// Requests are told apart by the last part of their path, so any scheme and host the app names maps onto it.
// The sign-in SDK's API is answered under /signin/ (SignInApi).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServer {
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-server");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer http;
    private final String base;
    private final SignInApi signIn = new SignInApi();

    private final Map<String, Integer> accounts = new HashMap<>();      // acctype:acc -> uid
    private final List<JSONObject> bound = new ArrayList<>();          // bound earphones; "uid" is the account
    private final Map<String, String> burns = new HashMap<>();          // acctype:acc -> burn-in plans
    private final Map<String, JSONObject> profiles = new HashMap<>();   // uid -> health profile
    private final Map<String, JSONObject> steps = new HashMap<>();      // uid|mac|day -> steps of that day
    private final List<JSONObject> exercises = new ArrayList<>();      // workout records
    private final List<JSONObject> measures = new ArrayList<>();       // heart-rate measurements
    private final Map<String, JSONObject> favourites = new HashMap<>(); // uid|mac -> favourite songs
    private final List<String> actionLogs = new ArrayList<>();
    private final List<String> logFiles = new ArrayList<>();
    private int lastUid = 1000;
    private int lastBindId;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.createContext("/signin/", signIn);
        http.setExecutor(pool);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts the server on the given port of this machine, 0 for a free one. */
    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The sign-in SDK's API (its address: baseUrl() + "/signin/"). */
    public SignInApi signIn() {
        return signIn;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Usage-log entries received so far (actionLog.fill). */
    public synchronized List<String> actionLogs() {
        return new ArrayList<>(actionLogs);
    }

    /** Log files received so far (up.fill, or a file posted to actionLog.fill). */
    public synchronized List<String> logFiles() {
        return new ArrayList<>(logFiles);
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/")) {
                multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), p);
            } else {
                form(new String(body, UTF_8), p);
            }
            String op = ex.getRequestHeaders().getFirst("opcode");
            op = op != null ? op.trim() : p.get("opcode");
            if ("128".equals(op)) {
                p.putIfAbsent("ver", ex.getRequestHeaders().getFirst("ver"));
            }
            synchronized (this) {
                if (path.startsWith("/files/")) {
                    out = file(name);
                    type = name.endsWith(".png") ? "image/png" : "application/octet-stream";
                } else if (name.equals("shop.html")) {
                    out = storePage().getBytes(UTF_8);
                    type = "text/html;charset=UTF-8";
                } else {
                    Object reply = route(name, op, p);
                    out = reply == null ? null : (reply instanceof String ? (String) reply : JSON.toJSONString(reply)).getBytes(UTF_8);
                }
            }
            if (out == null) {
                status = 404;
                out = JSON.toJSONString(reply("404", "no such address: " + path, null)).getBytes(UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            out = JSON.toJSONString(reply("500", String.valueOf(e), null)).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String name, String op, Map<String, String> p) {
        switch (name) {
            case "shop.fill":
                return withBase(StandInData.STORES);
            case "actionLog.fill":
                return actionLog(p);
            case "up.fill":
                if (p.get("upfile") == null) return reply("902", "no file", null);
                logFiles.add(p.get("upfile"));
                return ok(null);
            case "show.json":
                return twitterUser(p);
        }
        if (!name.startsWith("core.") || op == null) return null;
        String uid = p.get("uid");
        switch (Integer.parseInt(op)) {
            case 103:
                return firmware(p);
            case 104:
                return register(p);
            case 105:
                burns.put(p.get("acctype") + ":" + p.get("acc"), p.get("pro"));
                return ok(null);
            case 106: {
                String pro = burns.get(p.get("acctype") + ":" + p.get("acc"));
                return pro == null ? reply("901", "no burn-in progress", null) : ok(map("pro", pro));
            }
            case 114:
                return checkSerial(p.get("seqcode"));
            case 116:
                return ok(JSON.parseArray(withBase(StandInData.SPLASH)));
            case 119:
                return bind(uid, p.get("seqcode"), p.get("oper"));
            case 121:
                return ok(earModels());
            case 123:
                return favourites(p);
            case 127:
                return ok(JSON.parseObject(withBase(StandInData.CONFIG)));
            case 128: {
                JSONObject app = JSON.parseObject(withBase(StandInData.APP));
                app.put("size", String.valueOf(file("app_" + app.getString("version") + ".apk").length));
                String ver = p.get("ver");
                return ver != null && !ver.isEmpty() && compare(app.getString("version"), ver) > 0 ? ok(app)
                        : reply("901", "no newer version", null);
            }
            case 129:
                return health(uid, p);
            case 130:
                return steps(uid, p);
            case 131:
                for (Object o : JSON.parseArray(p.get("exerciselist"))) {
                    JSONObject record = (JSONObject) o;
                    record.put("totalstep", record.get("totalsteps"));
                    exercises.removeIf(e -> same(e, record.getString("uid"), null, record.getString("excode")));
                    exercises.add(record);
                }
                return ok(null);
            case 132: {
                List<JSONObject> list = records(uid, p.get("mode"));
                list.sort(Comparator.comparingLong((JSONObject e) -> e.getLongValue("startdate")).reversed());
                int size = number(p.get("mum"), 20);
                int from = Math.min(number(p.get("page"), 0) * size, list.size());
                return ok(list.subList(from, Math.min(from + size, list.size())));
            }
            case 133:
                return exercises.removeIf(e -> same(e, uid, null, p.get("excode"))) ? ok(null)
                        : reply("901", "no such record", null);
            case 134: {
                JSONObject measure = new JSONObject();
                for (String key : Arrays.asList("uid", "type", "value", "time")) measure.put(key, p.get(key));
                measures.add(measure);
                return ok(null);
            }
            case 135: {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject m : measures) {
                    if (m.getString("uid").equals(uid) && m.getString("type").equals(p.get("type"))) list.add(m);
                }
                list.sort(Comparator.comparingLong(m -> m.getLongValue("time")));
                return list.isEmpty() ? reply("901", "no records", list) : ok(list);
            }
            case 138: {
                String[] song = row(StandInData.SONGS, p.get("musicid"));
                return song == null ? reply("901", "no such song", null)
                        : ok(map("url", base + "/files/song_" + song[0] + ".mp3", "title", song[1]));
            }
            case 139: {
                JSONArray totals = new JSONArray();
                for (int mode = 0; mode < 5; mode++) {
                    long distance = 0, calories = 0;
                    for (JSONObject e : records(uid, String.valueOf(mode))) {
                        distance += e.getLongValue("totaldistance");
                        calories += e.getLongValue("totalcalr");
                    }
                    totals.add(map("mode", mode, "totaldistance", distance, "totalcalr", calories));
                }
                return ok(totals);
            }
            case 140:
                return averages(records(uid, p.get("mode")));
            default:
                return reply("902", "unknown request " + op, null);
        }
    }

    /** Third-party register or log in: the same account keeps its uid. */
    private Object register(Map<String, String> p) {
        String acc = p.get("acc");
        if (acc == null || acc.isEmpty()) return reply("902", "no account", null);
        String key = p.get("acctype") + ":" + acc;
        Integer uid = accounts.get(key);
        if (uid == null) accounts.put(key, uid = ++lastUid);
        return ok(map("uid", uid));
    }

    /** Genuine-serial check: known serials are genuine; tells whether one is bound already. */
    private Object checkSerial(String seqcode) {
        String[] serial = row(StandInData.SERIALS, seqcode == null ? null : seqcode.trim().toUpperCase());
        if (serial == null) return reply("902", "not a genuine serial", null);
        JSONObject owner = boundEarphone(serial[0]);
        JSONObject reply = ok(map("seqcode", serial[0], "type", serial[1], "psn", modelName(serial[1]),
                "bound", owner == null ? "0" : "1"));
        reply.put("seqcode", serial[0]);
        if (owner != null) reply.put("guaranteeEndDate", owner.getString("guaranteeenddate"));
        return reply;
    }

    /**
     * Bound earphones of an account. With a serial: oper 1 makes it the default, oper 2 unbinds it, any other oper
     * binds it. Always answers with the account's list (901 when a plain query finds none).
     */
    private Object bind(String user, String seqcode, String oper) {
        String acc = user == null ? "" : user;
        if (seqcode != null && !seqcode.isEmpty()) {
            String sn = seqcode.trim().toUpperCase();
            JSONObject earphone = boundEarphone(sn);
            boolean mine = earphone != null && acc.equals(earphone.getString("uid"));
            if ("1".equals(oper) || "2".equals(oper)) {
                if (!mine) return reply("903", "not bound to this account", null);
                if ("2".equals(oper)) bound.remove(earphone);
                boolean first = true;
                for (JSONObject e : bound) {
                    if (!acc.equals(e.getString("uid"))) continue;
                    e.put("isdefault", "1".equals(oper) ? (e == earphone ? 1 : 0) : (first ? 1 : 0));
                    first = false;
                }
            } else if (earphone != null && !mine) {
                return reply("904", "bound to another account", null);
            } else if (earphone == null) {
                String[] serial = row(StandInData.SERIALS, sn);
                if (serial == null || acc.isEmpty()) return reply("902", "not a genuine serial", null);
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 1);
                String now = time(new Date());
                earphone = map("id", String.valueOf(++lastBindId), "uid", acc, "seqcode", sn, "psn", modelName(serial[1]),
                        "type", Integer.parseInt(serial[1]), "status", "1", "makedate", now, "modifydate", now,
                        "isdefault", bound.stream().anyMatch(e -> acc.equals(e.getString("uid"))) ? 0 : 1,
                        "guaranteeenddate", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
                bound.add(earphone);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject e : bound) if (acc.equals(e.getString("uid"))) list.add(e);
        boolean query = seqcode == null || seqcode.isEmpty();
        return query && list.isEmpty() ? reply("901", "no bound earphones", list) : ok(list);
    }

    private JSONObject boundEarphone(String seqcode) {
        for (JSONObject e : bound) if (e.getString("seqcode").equals(seqcode)) return e;
        return null;
    }

    /**
     * Device firmware check: the latest version of the model, with a download address when it is newer, and the
     * earphones' voice languages (id as the earphone reports it, code as the app sets it).
     */
    private Object firmware(Map<String, String> p) {
        String[] fw = row(StandInData.FIRMWARE, p.get("type"));
        if (fw == null) return reply("901", "no firmware for this model", null);
        String name = "fw_" + fw[0] + "_" + fw[1] + (zipped(fw[0]) ? ".zip" : ".dfu");
        CRC32 crc = new CRC32();
        crc.update(firmwareText(fw, false));
        JSONObject d = map("ver", fw[1], "chipversion", fw[2], "hardwareversion", p.get("hardwareversion"),
                "url", compare(fw[1], p.get("ver")) > 0 ? base + "/files/" + name : "",
                "size", String.valueOf(file(name).length), "crc", String.valueOf(crc.getValue()),
                "desc", "Firmware " + fw[1], "languagelist", Arrays.asList(
                        map("id", 1, "language", "中文", "code", "1", "isshow", 1),
                        map("id", 2, "language", "粤语", "code", "2", "isshow", 1),
                        map("id", 3, "language", "English", "code", "4", "isshow", 1)));
        d.put("verdescList", Arrays.asList(map("language", "en", "description", "Firmware " + fw[1]),
                map("language", "zh_cn", "description", "固件 " + fw[1])));
        return ok(d);
    }

    private static boolean zipped(String type) {
        return "5".equals(type) || "7".equals(type);
    }

    /** The firmware image (.dfu) or the ST chip image (.bin): a few bytes naming model and version. */
    private static byte[] firmwareText(String[] fw, boolean chip) {
        return (chip ? "st type=" + fw[0] + " version=" + fw[2] : "firmware type=" + fw[0] + " version=" + fw[1])
                .concat("\n").getBytes(UTF_8);
    }

    private Object earModels() {
        JSONObject data = new JSONObject();
        for (String language : Arrays.asList("en", "zh_cn")) {
            JSONArray list = new JSONArray();
            for (String model : StandInData.EAR_MODELS.split(",")) {
                String[] m = model.split(":");
                list.add(map("id", list.size() + 1, "type", Integer.parseInt(m[0]), "psn", m[1], "description", m[2],
                        "showimg", base + "/files/ear" + m[0] + ".png", "language", language, "evenid", 0,
                        "isclick", 0, "clicknotice", "", "isshow", 1));
            }
            data.put(language, list);
        }
        return data;
    }

    private static String modelName(String type) {
        for (String model : StandInData.EAR_MODELS.split(",")) {
            if (model.startsWith(type + ":")) return model.split(":")[1];
        }
        return "Model " + type;
    }

    /** Health profile: oper 1 saves what is posted, stamped with the server time; otherwise returns it. */
    private Object health(String uid, Map<String, String> p) {
        if ("1".equals(p.get("oper"))) {
            JSONObject profile = profiles.computeIfAbsent(uid, k -> new JSONObject());
            p.forEach((k, v) -> {
                if (!k.equals("oper")) profile.put(k, v);
            });
            profile.put("modifydate", time(new Date()));
            return ok(profile);
        }
        JSONObject profile = profiles.get(uid);
        return profile == null ? reply("901", "no profile", null) : ok(profile);
    }

    /** Daily steps: oper 1 saves the posted days, oper 2 returns the device's days, oper 3 all of the user's. */
    private Object steps(String uid, Map<String, String> p) {
        if ("1".equals(p.get("oper"))) {
            for (Object o : JSON.parseArray(p.get("steplist"))) {
                JSONObject s = (JSONObject) o;
                JSONObject day = map("uid", number(uid, 0), "mac", s.getString("mac"),
                        "timestemp", s.getLongValue("timestemp"), "step", s.getString("stepdata"));
                steps.put(uid + "|" + day.get("mac") + "|" + day.get("timestemp"), day);
            }
            return ok(new JSONArray());
        }
        String mac = "2".equals(p.get("oper")) ? p.get("mac") : null;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject day : steps.values()) {
            if (String.valueOf(day.get("uid")).equals(uid) && (mac == null || mac.equals(day.get("mac")))) list.add(day);
        }
        list.sort(Comparator.comparingLong(d -> d.getLongValue("timestemp")));
        return ok(list);
    }

    private List<JSONObject> records(String uid, String mode) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject e : exercises) if (same(e, uid, mode, null)) list.add(e);
        return list;
    }

    private static boolean same(JSONObject e, String uid, String mode, String excode) {
        return String.valueOf(e.get("uid")).equals(uid) && (mode == null || String.valueOf(e.get("mode")).equals(mode))
                && (excode == null || excode.equals(e.getString("excode")));
    }

    /** Averages of the user's workouts in one mode; speed in metres a second, step pace in steps a minute. */
    private Object averages(List<JSONObject> list) {
        double duration = 0, heart = 0, pace = 0, speed = 0, distance = 0, vo2 = 0, calories = 0;
        for (JSONObject e : list) {
            long millis = e.getLongValue("duration");
            duration += millis;
            heart += e.getIntValue("avgheartrate");
            distance += e.getIntValue("totaldistance");
            vo2 += e.getIntValue("vo2max");
            calories += e.getDoubleValue("totalcalr");
            speed += millis > 0 ? e.getIntValue("totaldistance") * 1000.0 / millis : 0;
            pace += mean(detail(e, "speedrate"));
        }
        int n = Math.max(list.size(), 1);
        return ok(map("count", list.size(), "avg_duration", (int) (duration / n), "avg_heartrate", (int) (heart / n),
                "avg_steppace", (int) (pace / n), "avg_speed", (int) (speed / n),
                "avg_totaldistans", (int) (distance / n), "avg_vo2max", (int) (vo2 / n), "avg_totalcalr", calories / n));
    }

    private static String detail(JSONObject e, String type) {
        JSONArray details = e.getJSONArray("detaillist");
        if (details != null) {
            for (Object d : details) if (type.equals(((JSONObject) d).getString("type"))) return ((JSONObject) d).getString("value");
        }
        return "";
    }

    private static double mean(String values) {
        double sum = 0;
        int n = 0;
        for (String v : values.trim().split(" +")) {
            if (!v.isEmpty()) {
                sum += Double.parseDouble(v);
                n++;
            }
        }
        return n == 0 ? 0 : sum / n;
    }

    /** Favourite songs of a user on a device: oper 1 saves the posted list, otherwise returns it (timer 0: none). */
    private Object favourites(Map<String, String> p) {
        String key = (p.get("uid") != null ? p.get("uid") : p.get("acc")) + "|" + p.get("mac");
        if ("1".equals(p.get("oper"))) {
            favourites.put(key, JSON.parseObject(p.get("music")));
            return ok(null);
        }
        JSONObject music = favourites.get(key);
        return ok(music != null ? music : map("timer", 0, "data", new JSONArray()));
    }

    private Object actionLog(Map<String, String> p) {
        if (p.get("p") != null) {
            actionLogs.addAll(Arrays.asList(p.get("p").split("\\|")));
        } else if (p.get("upfile") != null) {
            logFiles.add(p.get("upfile"));
        } else {
            p.forEach((k, v) -> {
                if (!k.equals("isLog")) actionLogs.add(k + ":" + v);
            });
        }
        return ok(null);
    }

    private Object twitterUser(Map<String, String> p) {
        String id = p.get("user_id"), name = p.get("screen_name");
        if ((id == null || id.isEmpty()) && (name == null || name.isEmpty())) return reply("404", "no user", null);
        // Any non-empty user_id or screen_name gets a made-up user, with name copied from
        // screen_name and an avatar address on this server. No Authorization header is checked.
        // Twitter's users/show.json needs an authenticated request, answers 404 for a user that
        // does not exist, and returns many more fields. When both parameters are empty, the reply
        // above carries "404" only in its code field; exchange() still sends it with HTTP status
        // 200.
        return map("id_str", id, "screen_name", name, "name", name,
                "profile_image_url", base + "/files/avatar_" + (id == null || id.isEmpty() ? name : id) + ".png");
    }

    private String storePage() {
        StringBuilder html = new StringBuilder("<html><body><h1>Stores</h1><ul>");
        JSONObject all = JSON.parseObject(StandInData.STORES);
        for (Object province : all.getJSONArray("sort")) {
            JSONObject cities = all.getJSONObject((String) province);
            for (Object city : cities.getJSONArray("sort")) {
                for (Object area : cities.getJSONObject((String) city).values()) {
                    for (Object s : (JSONArray) area) {
                        html.append("<li>").append(((JSONObject) s).getString("name")).append(", ")
                                .append(((JSONObject) s).getString("address")).append("</li>");
                    }
                }
            }
        }
        return html.append("</ul></body></html>").toString();
    }

    /** Downloads: placeholder images, firmware images and zips, and small media and package files. */
    private byte[] file(String name) {
        try {
            if (name.endsWith(".png")) {
                int w = name.startsWith("splash") ? 360 : 128, h = name.startsWith("splash") ? 640 : 128;
                BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                int[] pixels = new int[w * h];
                Arrays.fill(pixels, name.hashCode() & 0x7F7F7F | 0x404040);
                image.setRGB(0, 0, w, h, pixels, 0, w);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                return png.toByteArray();
            }
            if (name.startsWith("fw_")) {
                String[] part = name.substring(3, name.lastIndexOf('.')).split("_");
                String[] fw = row(StandInData.FIRMWARE, part[0]);
                if (fw == null || part.length != 2 || !fw[1].equals(part[1])) return null;
                if (!name.endsWith(".zip")) return firmwareText(fw, false);
                ByteArrayOutputStream zip = new ByteArrayOutputStream();
                try (ZipOutputStream zos = new ZipOutputStream(zip)) {
                    zos.putNextEntry(new ZipEntry("fw_" + fw[0] + "_" + fw[1] + ".dfu"));
                    zos.write(firmwareText(fw, false));
                    zos.putNextEntry(new ZipEntry("st_" + fw[0] + "_" + fw[2] + ".bin"));
                    zos.write(firmwareText(fw, true));
                }
                return zip.toByteArray();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return name.matches(".+\\.(mp4|mp3|apk)") ? ("stand-in file " + name + "\n").getBytes(UTF_8) : null;
    }

    private String withBase(String data) {
        return data.replace("{base}", base);
    }

    private static JSONObject ok(Object data) {
        return reply("200", "ok", data);
    }

    private static JSONObject reply(String code, String desc, Object data) {
        JSONObject reply = map("code", code, "desc", desc);
        if (data != null) reply.put("data", data);
        return reply;
    }

    private static JSONObject map(Object... keysAndValues) {
        JSONObject map = new JSONObject(new LinkedHashMap<>());
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** The row of a "key:value:...,..." table whose first column is key, or null. */
    private static String[] row(String table, String key) {
        for (String row : table.split(",")) {
            String[] columns = row.split(":");
            if (columns[0].equals(key)) return columns;
        }
        return null;
    }

    /** Compares dotted versions part by part ("02.00" > "01.06"); a missing or unreadable version is the lowest. */
    private static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim(), 16) : 0;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> p) {
        for (String part : new String(body, ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            Matcher m = PART_NAME.matcher(part.substring(0, head));
            if (!m.find()) continue;
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            p.put(m.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
        }
    }
}
