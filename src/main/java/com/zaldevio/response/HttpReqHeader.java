/*
 * Holds the request codes that tag HTTP replies, plus a singleton of device and app details for
 * requests. init fills most fields from the platform: model, language, network type, OS release,
 * app version, channel, screen size and, with permission, the device id. It also stamps a time id
 * and derives an auth value from it. toString joins the fields into one pipe-separated line, with
 * empty values written as single spaces. Fields that init does not set keep their defaults unless
 * a setter is called.
 */
package com.zaldevio.response;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.seldato.skin.manager.base.BaseActivity;

import com.zaldevio.utils.AuthUtils;
import com.zaldevio.utils.ChannelReader;

import java.util.Date;

public class HttpReqHeader {

    /**
     * Codes 131 to 140 do not overlap the hex codes below, which run from 0x65 (101) to 0x82
     * (130). Every code here is distinct.
     */
    public static final int REQ_CODE_131 = 131;
    public static final int REQ_CODE_132 = 132;
    public static final int REQ_CODE_133 = 133;
    public static final int REQ_CODE_134 = 134;
    public static final int REQ_CODE_135 = 135;
    public static final int REQ_SPEECH_ANALYSIS = 136;
    public static final int REQ_MUSIC_SERVER = 137;
    public static final int REQ_MUSIC_URL = 138;
    public static final int REQ_CODE_139 = 139;
    public static final int REQ_CODE_140 = 140;

    /**
     * 0x65 through 0x74 are consecutive. After that, 0x75, 0x76, 0x7A and 0x7E have no constant.
     */
    public static final int REQ_REG = 0x65;//注册 入网
    public static final int REQ_APP_INIT_PARAMS = 0x66;//app初始化参数
    public static final int REQ_HTTP_DEVICE_VERSION = 0x67;//设备版本
    public static final int REQ_THIRD_PARTY_LOGIN = 0x68;//第三方登录
    public static final int REQ_UPLOAD_BURN_PROCESS = 0x69;//上点烧写进度到服务器
    public static final int REQ_BURN_PRO_PROCESS = 0x6A;//从服务器获取烧写进度

    public static final int REQ_CODE_107 = 0x6B;
    public static final int REQ_CODE_108 = 0x6C;
    public static final int REQ_CODE_109 = 0x6D;
    public static final int REQ_CODE_110 = 0x6E;
    public static final int REQ_CODE_111 = 0x6F;
    public static final int REQ_CODE_112 = 0x70;
    public static final int REQ_CODE_113 = 0x71;
    public static final int REQ_CHECK_PRO = 0x72;//通过连接，login接口，返回检测过程

    public static final int REQ_FEEDBACK = 0x73;//反馈意见
    public static final int REQ_SPLASH_START = 0x74;//启动页参数
    public static final int REQ_BOUND = 0x77;//绑定
    public static final int REQ_CODE_120 = 0x78;
    public static final int REQ_EAR_MODEL = 0x79;//耳机型号
    public static final int REQ_CODE_123 = 0x7B;
    public static final int REQ_KUOWO_MUSIC = 0x7C;//酷我音乐接口
    public static final int REQ_SPOTIFY_MUSIC = 0x7D;//spotify接口
    public static final int REQ_CONFIG_PARAMS = 0x7F;//配置参数
    public static final int REQ_CODE_128 = 0x80;
    public static final int REQ_HEALTH_FORMATION = 0x81;//获取健康资料
    public static final int REQ_USER_STEPS = 0x82;//设置步数

    /**
     * Only init and the setters write these fields. Ints default to 0 and strings to null.
     */
    private String aid;
    private int pla;
    private String opcode;
    private String hw;
    private String idfa;
    private String idfv;
    private int jail;
    private String lan;
    private String net;
    private String oudid;
    private int pon;
    private String sv;
    private String ua;
    private String uuid;
    private String ver;
    private String res;
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final HttpReqHeader instance = new HttpReqHeader();
    private String auth;
    private String timeid;


    private HttpReqHeader() {
    }

    public static HttpReqHeader getInstance(){
        return instance;
    }

    /**
     * Steps run in order inside one try block. An exception partway through is only logged and
     * leaves the later fields at their old values.
     */
    public void init(Context context) {
        PackageInfo versionInfo;
        try {
            versionInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // The platform code is fixed at 2.
            setPla(2);
            setHw(android.os.Build.MODEL);
            setLan(context.getResources().getConfiguration().locale
                    .getLanguage());
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Without an active network, net is left unchanged rather than cleared. A network with
            // an empty type name is stored as "unkown".
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (null != networkInfo) {
                if (TextUtils.isEmpty(networkInfo.getTypeName())) {
                    setNet("unkown");
                } else {
                    setNet(networkInfo.getTypeName());
                }
            }
            setSv(android.os.Build.VERSION.RELEASE);
            setVer(versionInfo.versionName);
            //设置时间戳
            long timestamp = new Date().getTime();
            // timeid must be set before auth, because auth is computed from it. A later setTimeid
            // does not recompute auth.
            setTimeid(String.valueOf(timestamp));
            //设置授权码
            setAuth(AuthUtils.auth(timeid));

            setUa(ChannelReader.getChannel(context));
            // The screen size is read only when the context is a BaseActivity. Otherwise res keeps
            // its previous value.
            if (context instanceof BaseActivity) {
                DisplayMetrics dm = new DisplayMetrics();
                ((BaseActivity) context).getWindowManager()
                        .getDefaultDisplay().getMetrics(dm);
                // The format is "{width*height}", for example "{1080*1920}".
                setRes("{" + dm.widthPixels + "*" + dm.heightPixels + "}");
            }
            //权限判断imei
            int permission_phone = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            //获取读取手机状态的权限
            if (permission_phone != PackageManager.PERMISSION_GRANTED) {
            } else {
                // The device id is read only when READ_PHONE_STATE is granted. Otherwise idfa is
                // not touched.
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                this.setIdfa(tm.getDeviceId());
            }
            // uuid is copied from idfa even when idfa is null.
            this.setUuid(this.getIdfa());
        } catch (PackageManager.NameNotFoundException e) {
            android.util.Log.e("HttpReqHeader", Log.getStackTraceString(e));
        } catch (Exception e) {
            android.util.Log.e("HttpReqHeader", Log.getStackTraceString(e));
        }
    }

    @Override
    public String toString() {
        // The line starts with "|", and null or empty strings become " ". Fields appear in a fixed
        // order, and opcode and auth are left out. timeid follows oudid with no "|" between them,
        // so with oudid unset and timeid "123" the line ends "| 123".
        return new StringBuffer().append("|").append(pla)
                .append("|")
                .append((hw == null || "".equals(hw)) ? " " : hw)
                .append("|")
                .append((sv == null || "".equals(getSv())) ? " " : sv)
                .append("|")
                .append((aid == null || "".equals(aid)) ? " " : aid)
                .append("|")
                .append((ver == null || "".equals(ver)) ? " " : ver)
                .append("|")
                .append((ua == null || "".equals(ua)) ? " " : ua)
                .append("|")
                .append((lan == null || "".equals(lan)) ? " " : lan)
                .append("|")
                .append((net == null || "".equals(net)) ? " " : net)
                .append("|")
                .append(pon)
                .append("|")
                .append(jail)
                .append("|")
                .append((res == null || "".equals(res)) ? " " : res)
                .append("|")
                .append((idfa == null || "".equals(idfa)) ? " " : idfa)
                .append("|")
                .append((uuid == null || "".equals(uuid)) ? " " : uuid)
                .append("|")
                .append((idfv == null || "".equals(idfv)) ? " " : idfv)
                .append("|")
                .append((oudid == null || "".equals(oudid)) ? " " : oudid)
                .append((timeid == null || "".equals(timeid)) ? " " : timeid)
                .toString();
    }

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

    public String getOpcode() {
        return opcode;
    }

    public void setOpcode(String opcode) {
        this.opcode = opcode;
    }
    /**
     * Stores the code in decimal text, so 0x68 becomes "104".
     */
    public void setOpcode(int opcode) {
        this.opcode = String.valueOf(opcode);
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

    public void setIdfv(String idfv) {
        this.idfv = idfv;
    }

    public int getJail() {
        return jail;
    }

    public void setJail(int jail) {
        this.jail = jail;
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

    public void setOudid(String oudid) {
        this.oudid = oudid;
    }

    public int getPon() {
        return pon;
    }

    public void setPon(int pon) {
        this.pon = pon;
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

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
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

    /**
     * Written by init from AuthUtils.auth(timeid).
     */
    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getTimeid() {
        return timeid;
    }

    /**
     * Setting this alone leaves auth as it was.
     */
    public void setTimeid(String timeid) {
        this.timeid = timeid;
    }
}
