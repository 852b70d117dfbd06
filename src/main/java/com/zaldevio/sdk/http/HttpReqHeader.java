/*
 * Holds one process-wide set of device and client values that NetworkUtil copies into every
 * request and LogUploader writes into offline log records. init reads them from a Context: fixed
 * id and platform code, model, language, network type, OS release, app version, a millisecond
 * timestamp with an auth value derived from it, screen size and, when phone-state permission is
 * granted, the device id. toString joins the fields with '|' for the offline log line. Values stay
 * as of the last init call, so the timestamp and auth are reused by every request until init runs
 * again.
 */
package com.zaldevio.sdk.http;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Date;

public class HttpReqHeader {
    /**
     * Created eagerly when the class loads; every caller shares this one object, so an init from
     * any Context changes what all later requests send.
     */
    private static final HttpReqHeader instance = new HttpReqHeader();
    private String  aid;//应用标识
    private int pla;//平台	int	2 Android
    private String hw;//设备号	硬件型号	String
    private String idfa;//IMEI
    private String uuid;//取自idfa
    /**
     * init sets none of idfv, oudid, pon or jail; left unset they hold null or 0, which toString
     * prints as a space or 0.
     */
    private String idfv;
    private String oudid;
    private String sv;//系统版本
    private String ua;//User_Agent
    private String lan;//系统当前语言
    private String net;//当前联网类型
    private String version;//客户端版本号
    private int pon;

    private String res;// '手机分辨率 例{800*480}',
    private String auth;// 客户端参数签名
    private String timeid;//时间戳：毫秒
    private int jail;

    public static HttpReqHeader getInstance() {
        return instance;
    }

    private HttpReqHeader() { }

    /**
     * Fills the fields in order inside one try; if a step throws, for example getPackageInfo with
     * NameNotFoundException, the remaining steps are skipped and keep their earlier values, and
     * the error is only logged.
     */
    public void init(Context context) {
        try {
            setAid("200");
            setPla(2);
            setHw(android.os.Build.MODEL);

            setLan(context.getResources().getConfiguration().locale.getLanguage());

            //获取连网方式
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            // With no active network, net is not touched, so it keeps null on the first init or
            // the previous type on a later one; an empty type name becomes a placeholder word
            // instead.
            if (networkInfo != null) {
                if (TextUtils.isEmpty(networkInfo.getTypeName())) {
                    setNet("unkown");
                } else {
                    setNet(networkInfo.getTypeName());
                }
            }

            setSv(Build.VERSION.RELEASE);

            // The client version is the app's versionName plus a fixed suffix, e.g. "2.3" becomes
            // "2.3,1.0.0".
            setVersion(context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName+ ",1.0.0");

            // timeid must be set before the next step, because auth is derived from this field.
            setTimeid(String.valueOf(new Date().getTime()));

            // ReflectDecoder.a is private, so it is reached by reflection; it returns null for a
            // timestamp shorter than six characters, which leaves auth null.
            Method decodeMethod = ReflectDecoder.class.getDeclaredMethod("a", String.class) ;
            decodeMethod.setAccessible(true);
            setAuth((String)decodeMethod.invoke((Object)null, timeid));

            // The user agent is a fixed string; the resolution below is width then height in
            // pixels, e.g. 1080 by 1920 gives "{1080*1920}".
            setUa("gfan");
            //'手机分辨率'
            setRes("{" + context.getResources().getDisplayMetrics().widthPixels + "*" + context.getResources().getDisplayMetrics().heightPixels + "}");

            //获取设备唯一标识码
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // Reached only when READ_PHONE_STATE is granted; otherwise idfa keeps its previous
                // value, null on the first run.
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                setIdfa(tm.getDeviceId());                 //得到IMEI
            }

            // uuid copies idfa, so both are null together when the permission was missing on the
            // first init.
            setUuid(getIdfa());
        } catch (Exception e) {
            Log.e("HttpReqHeader", Log.getStackTraceString(e));
        }
    }


    @Override
    public String toString() {
        // Each field is preceded by '|', and a null or empty string prints as one space so field
        // positions stay fixed; int fields print their value. timeid follows oudid directly,
        // without a '|' between them. E.g. pla 2 and hw "Pixel" start the line as "|2|Pixel|".
        StringBuffer buf = new StringBuffer();
        buf.append("|");
        buf.append(getPla());
        buf.append("|");
        buf.append((getHw()!=null&& !"".equals(getHw()))?getHw():" ");
        buf.append("|");
        buf.append((getSv()!=null&& !"".equals(getSv()))?getSv():" ");
        buf.append("|");
        buf.append((getAid()!=null&& !"".equals(getAid()))?getAid():" ");
        buf.append("|");
        buf.append((getVersion()!=null&& !"".equals(getVersion()))?getVersion():" ");
        buf.append("|");
        buf.append((getUa()!=null&& !"".equals(getUa()))?getUa():" ");
        buf.append("|");
        buf.append((getLan()!=null&& !"".equals(getLan()))?getLan():" ");
        buf.append("|");
        buf.append((getNet()!=null&& !"".equals(getNet()))?getNet():" ");
        buf.append("|");
        buf.append(getPon());
        buf.append("|");
        buf.append(getJail());
        buf.append("|");
        buf.append((getRes()!=null&& !"".equals(getRes()))?getRes():" ");
        buf.append("|");
        buf.append((getIdfa()!=null&& !"".equals(getIdfa()))?getIdfa():" ");
        buf.append("|");
        buf.append((getUuid()!=null&& !"".equals(getUuid()))?getUuid():" ");
        buf.append("|");
        buf.append((getIdfv()!=null&& !"".equals(getIdfv()))?getIdfv():" ");
        buf.append("|");
        buf.append((getOudid()!=null&& !"".equals(getOudid()))?getOudid():" ");
        buf.append((getTimeid()!=null&& !"".equals(getTimeid()))?getTimeid():" ");
        return buf.toString();
    }

    //get set
    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public int getPla() {
        return pla;
    }

    public void setPla(int pla) {
        this.pla = pla;
    }

    public String getHw() {
        return hw;
    }

    public void setHw(String hw) {
        this.hw = hw;
    }

    public String getIdfa() {
        return idfa;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public String getIdfv() {
        return idfv;
    }

    public int getJail() {
        return jail;
    }

    public String getLan() {
        return lan;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getOudid() {
        return oudid;
    }

    public int getPon() {
        return pon;
    }

    public String getSv() {
        return sv;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getTimeid() {
        return timeid;
    }

    public void setTimeid(String timeid) {
        this.timeid = timeid;
    }
}
