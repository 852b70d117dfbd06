/*
 * Sends every backend call as a POST through HttpRequestManager to one of four base URLs held in
 * static fields. Each call passes a Handler and a request code from HttpReqHeader, and the reply
 * is delivered to that Handler under that code. The four-argument getInstance must run first to
 * set the URLs, because they stay null until then. After that, the plain getInstance returns the
 * same eager singleton. Most calls go to the main URL. Speech analysis and music lookups go to the
 * secondary URL, while action logs and uploads each have their own URL.
 */
package com.zaldevio.response;

import static com.zaldevio.response.HttpReqHeader.*;

import android.os.Handler;

import com.zaldevio.utils.HttpRequestManager;
import com.zaldevio.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiRequest {

    /**
     * Static, so setting the URLs through any getInstance call changes them for every caller.
     */
    private static String mainUrl;
    private static String uploadUrl;
    private static String actionLogUrl;
    /**
     * Starts false, and doUpload sets it to true. Nothing in this class sets it back.
     */
    private static boolean uploading;
    private static String secondaryUrl;
    private static ApiRequest instance = new ApiRequest();

    private ApiRequest() {
    }

    /**
     * Overwrites all four URLs on every call, even with null, and returns the shared instance.
     */
    public static ApiRequest getInstance(String main, String uplo, String acti, String seco) {
        mainUrl = main;
        uploadUrl = uplo;
        actionLogUrl = acti;
        secondaryUrl = seco;
        return instance;
    }

    public static ApiRequest getInstance() {
        return instance;
    }

    /**
     * The response arrives on the Handler tagged with the `what` code.
     */
    private void postMain(Handler hand, int what, Map<String, String> bodyParams) {
        HttpRequestManager.getInstance().requestByPost(mainUrl, bodyParams, hand, what);
    }

    private void postSecondary(Handler hand, int what, Map<String, String> bodyParams) {
        HttpRequestManager.getInstance().requestByPost(secondaryUrl, bodyParams, hand, what);
    }

    public void doActionLog(Handler hand, int what, Map<String, String> bodyParams) {
        HttpRequestManager.getInstance().requestByPost(actionLogUrl, bodyParams, hand, what);
        LogUtils.i("HTTP---REQ:" + actionLogUrl+ "值值&&&后缀&&&");
    }

    public void doUpload(Handler hand, int what, Map<String, String> bodyParams) {

        // Only the first call in the process posts. Later calls return silently because the flag
        // stays true.
        if (!uploading) {
            LogUtils.i("数值++文件上传++++++++++++++++++++++++———————————————————上传");
            HttpRequestManager.getInstance().requestByPost(uploadUrl, bodyParams, hand, what);
            uploading = true;
        }
    }
    //版本控制 hardWareVersion
    /**
     * 获取设备版本
     *
     * @param hand handler上下文
     * @param type 类型
     * @param softwareVersion 软件版本
     * @param hardWareVersion 硬件版本
     */
    Map<String, String> headers = new HashMap<>();
    public void getHttpDeviceVersion(Handler hand, String type, String softwareVersion,String hardWareVersion) {
        // This one map field is cleared and refilled on each call. The same map instance is handed
        // to every device-version request.
        headers.clear();
        headers.put("type", type);
        headers.put("ver", softwareVersion);
        headers.put("hardwareversion", hardWareVersion);
        postMain(hand, REQ_HTTP_DEVICE_VERSION, headers);
    }
    /**
     * 获取app初始化参数
     *
     * @param hand handler上下文
     */
    public void getAppInitParams(Handler hand) {
        // The body is null, so the request carries no parameters.
        postMain(hand, REQ_APP_INIT_PARAMS, null);

    }

    /**
     * 注册接口
     *
     * @param hand handler上下文
     */
    public void reg(Handler hand) {
        // Like getAppInitParams, this request sends no body.
        postMain(hand, REQ_REG, null);
    }

    /**
     * 第三方注册入网接口
     *
     * @param hand       handler上下文
     * @param bodyParams 包体参数
     */
    public void regThirdParty(Handler hand, Map<String, String> bodyParams) {
        // Shares the request code 0x68 with login, so the Handler cannot tell the two replies
        // apart by `what`.
        postMain(hand, REQ_THIRD_PARTY_LOGIN, bodyParams);
    }

    /**
     * 登录接口
     *
     * @param hand       handler上下文
     * @param bodyParams 包体参数
     */
    public void login(Handler hand, Map<String, String> bodyParams) {
        // Uses the same code as regThirdParty.
        postMain(hand, REQ_THIRD_PARTY_LOGIN, bodyParams);
    }

    /**
     * 通过连接，login接口，返回检测过程
     */
    public void checkPro(Handler hand, Map<String, String> bodyParams){
        postMain(hand, REQ_CHECK_PRO, bodyParams);
    }

    /**
     * 第三方绑定
     *
     * @param hand handler上下文
     * @param bodyParams 包体参数
     */
    public void bound(Handler hand, Map<String, String> bodyParams) {
        postMain(hand, REQ_BOUND, bodyParams);
    }

    /**
     * 反馈意见
     *
     * @param hand       hannd上下文
     * @param bodyParams 包体参数
     */
    public void feedBack(Handler hand, Map<String, String> bodyParams) {
        postMain(hand, REQ_FEEDBACK, bodyParams);
    }

    /**
     * 启动接口
     *
     * @param hand       hannd上下文
     * @param bodyParams 包体参数
     */
    public void splashStart(Handler hand, Map<String, String> bodyParams) {
        postMain(hand, REQ_SPLASH_START, bodyParams);
    }

    /**
     * 上点烧写进度到服务器
     *
     * @param hand hannd上下文
     * @param bodyParams 包体参数
     */
    public void uploadBurnProcess(Handler hand, Map<String, String> bodyParams) {
        postMain(hand, REQ_UPLOAD_BURN_PROCESS, bodyParams);
    }

    /**
     * 从服务器获取烧写进度
     *
     * @param hand hannd上下文
     * @param bodyParams 包体参数
     */
    public void getBurnProProcess(Handler hand, Map<String, String> bodyParams) {
        postMain(hand, REQ_BURN_PRO_PROCESS, bodyParams);
    }



    /**
     * 获取耳机型号
     *
     * @param hand handler上下文
     * @param bodyParams 包体参数
     */
    public void getEarModel(Handler hand, Map<String, String> bodyParams) {
        postMain(hand, REQ_EAR_MODEL, bodyParams);
    }


    /**
     * 酷我音乐API
     * @param hand
     * @param bodyParams
     */
    public void getKuowoMusic(Handler hand, Map<String, String> bodyParams) {
        postMain(hand, REQ_KUOWO_MUSIC, bodyParams);
    }

    public void getSpotifyMusic(Handler hand, Map<String, String> bodyParams) {
        postMain(hand, REQ_SPOTIFY_MUSIC, bodyParams);
    }

    public void getConfigParams(Handler hand, Map<String, String> bodyParams) {
        postMain(hand, REQ_CONFIG_PARAMS, bodyParams);
    }

    /**
     * 获取健康资料
     * @param hand
     * @param bodyParams
     */
    public void healthformation(Handler hand, Map<String, String> bodyParams) {
        postMain(hand, REQ_HEALTH_FORMATION, bodyParams);
    }

    /**
     * 设置步数
     * @param hand
     * @param bodyParams
     */
    public void userSteps(Handler hand, Map<String, String> bodyParams) {
        postMain(hand, REQ_USER_STEPS, bodyParams);
    }

    /**
     * 读取语言分析
     * @param hand
     * @param bodyParams
     */
    public void getSpeechAnalysis(Handler hand, Map<String, String> bodyParams) {
        // Sent to the secondary URL, as are the two music-source requests below.
        postSecondary(hand, REQ_SPEECH_ANALYSIS, bodyParams);
    }
    /**
     * 获取音乐源服务器
     * @param hand
     * @param bodyParams
     */
    public void getMusicServer(Handler hand, Map<String, String> bodyParams) {
        postSecondary(hand, REQ_MUSIC_SERVER, bodyParams);
    }
    /**
     * 获取音乐源URL
     * @param hand
     * @param bodyParams
     */
    public void getMusicUrl(Handler hand, Map<String, String> bodyParams) {
        postSecondary(hand, REQ_MUSIC_URL, bodyParams);
    }
}
