/*
 * Sends each captured HTTP transaction to the AppMonitor statistics module under module
 * "apm_network", as a commit on either the "success" or the "failure" point that registerMonitors
 * declares. report sorts a transaction with NetworkErrorUtils.isNetworkError and hands it to
 * addHttpError or addHttpTransaction. Both methods skip hosts in the exclusion map, build a
 * DimensionValueSet of string values, commit it, and at DEBUG log level also write a JSON copy to
 * the debug directory. Both end in deleteFiles, which removes the captured request and response
 * body files unless the log level is DEBUG. Two more methods send fixed UTAnalytics hits tagged
 * "crash" or "network" with the SDK version.
 */
package com.alibaba.apmplus.agent.android.netreport;

import com.alibaba.apmplus.agent.android.AgentConfig;
import com.alibaba.apmplus.agent.android.LogLevel;
import com.alibaba.apmplus.agent.android.util.NetworkErrorUtils;
import com.alibaba.apmplus.agent.android.logging.AgentLogger;
import com.alibaba.apmplus.agent.android.logging.LogFactory;
import com.alibaba.apmplus.agent.android.instrumentation.net.HttpTransaction;
import com.alibaba.apmplus.com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.apmplus.com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.apmplus.com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.apmplus.com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.apmplus.com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.apmplus.com.ut.mini.UTAnalytics;
import com.alibaba.apmplus.com.ut.mini.UTHitBuilders;
import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NetworkReporter {

    /**
     * Single logger shared by every static method in the class.
     */
    private static final AgentLogger log = LogFactory.getLogger();

    // hosts whose traffic is not reported
    private static final Map<String,String> hostWhitelist = new HashMap<String,String>(){{
        // Only containsKey is checked, so the values are never read. Keys must match URL.getHost()
        // exactly, including case.
        put("stats-upload.example","stats-upload.example");
        put("dev-portal.example","dev-portal.example");
        put("store-portal.example","store-portal.example");
    }};

    /**
     * Declares the dimension schemas for the two points that report commits to. No measures are
     * added, so every field, numbers included, travels as a string dimension. Commits on these
     * points must use the same field names, or the values will not match the declared schema.
     */
    public static void registerMonitors() {
        MeasureSet allMeasureSet = MeasureSet.create();

        DimensionSet dimensionSetSuccess = DimensionSet.create();
        dimensionSetSuccess.addDimension("data_version");// data version
        dimensionSetSuccess.addDimension("sent_bytes"); // the bytes sent to the server
        dimensionSetSuccess.addDimension("received_bytes"); // the bytes received from server
        dimensionSetSuccess.addDimension("local_timestamp"); // the timestamp that the client get
        dimensionSetSuccess.addDimension("total_time"); // total time
        dimensionSetSuccess.addDimension("sdk_version"); // sdk version
        dimensionSetSuccess.addDimension("protocol"); // app protocol, http/https
        dimensionSetSuccess.addDimension("url"); //the url
        dimensionSetSuccess.addDimension("http_method"); // get/post
        dimensionSetSuccess.addDimension("http_req_header"); //the http request header
        dimensionSetSuccess.addDimension("http_status_code"); // the http status code
        dimensionSetSuccess.addDimension("http_resp_header"); //the http response header
        dimensionSetSuccess.addDimension("network_error_code"); //the network error code
        dimensionSetSuccess.addDimension("network_error_desc"); //the network error description


        // Same fields as the success set plus http_resp_body, which only addHttpError fills, with
        // the contents of the response body file.
        DimensionSet dimensionSetFail = DimensionSet.create();
        dimensionSetFail.addDimension("data_version");// data version
        dimensionSetFail.addDimension("sent_bytes"); // the bytes sent to the server
        dimensionSetFail.addDimension("received_bytes"); // the bytes received from server
        dimensionSetFail.addDimension("local_timestamp"); // the timestamp that the client get
        dimensionSetFail.addDimension("total_time"); // total time
        dimensionSetFail.addDimension("sdk_version"); // sdk version
        dimensionSetFail.addDimension("protocol"); // app protocol, http/https
        dimensionSetFail.addDimension("url"); //the url
        dimensionSetFail.addDimension("http_method"); // get/post
        dimensionSetFail.addDimension("http_req_header"); //the http request header
        dimensionSetFail.addDimension("http_status_code"); // the http status code
        dimensionSetFail.addDimension("http_resp_header"); //the http response header
        dimensionSetFail.addDimension("http_resp_body"); //the http response body
        dimensionSetFail.addDimension("network_error_code"); //the network error code
        dimensionSetFail.addDimension("network_error_desc"); //the network error description

        // success
        AppMonitor.register("apm_network", "success", allMeasureSet, dimensionSetSuccess,false);
        //fail
        AppMonitor.register("apm_network", "failure", allMeasureSet, dimensionSetFail,false);
    }


    /**
     * A null transaction is ignored. Whether it counts as an error depends on both the status code
     * and the error code, as judged by NetworkErrorUtils.
     */
    public static void report(HttpTransaction txn){
        if(txn != null){
            if(NetworkErrorUtils.isNetworkError(txn.getStatusCode(),txn.getErrorCode())){
                addHttpError(txn);
            }else{
                addHttpTransaction(txn);
            }
        }
    }

    /**
     * Builds and commits a "failure" record for a transaction. It adds error name and description,
     * request and response headers when present, and the response body read from its capture file.
     * All failures are logged, never thrown, and the capture files are cleaned up in the finally
     * block whatever happens.
     */
    private static void addHttpError(HttpTransaction txn) {

        // Declared outside the try so that the finally block can still pass the paths to
        // deleteFiles, even when reading the transaction throws.
        String requestFile = null;
        String responseFile = null;
        try {
            final HttpTransaction httpTransaction = txn;
            // report already filters out null, so this check only matters for direct callers.
            if (httpTransaction != null) {

                requestFile = txn.getRequestFile();
                responseFile = txn.getResponseFile();

                long sentBytes;
                long localtimestamp;
                long receivedBytes;
                long totalTime;
                String sdkVersion;
                String protocol;
                String url;
                String httpMethod;
                String responseErrorDesc;

                int statusCode;

                MeasureValueSet measureVS;
                DimensionValueSet dimensionVS;

                // Catches Throwable, so a malformed URL from new URL or any failure in the commit
                // is logged and goes no further. Control still reaches the outer finally.
                try {

                    final String urlStr = txn.getUrl();

                    // add for excluded host
                    URL urlO = new URL(urlStr);
                    final String urlHost = urlO.getHost();

                    // An excluded host gets no commit and no debug file, only a log line. Its
                    // capture files are still deleted by the finally block.
                    if (!isExcludedHost(urlHost)) {
                        log.debug("addHttpError-->"+"[url:"+ txn.getUrl()+"]"+"[httpMethod:"+txn.getHttpMethod()+"]"+"[statusCode:"+ txn.getStatusCode()+"]"+"[header:"+ txn.getResponseHeaders()+"]");

                        sentBytes = txn.getBytesSent();
                        receivedBytes = txn.getBytesReceived();
                        localtimestamp = txn.getTimestamp();
                        totalTime = txn.getTotalTime();
                        sdkVersion = AgentConfig.getSdkVersion();
                        protocol = urlO.getProtocol();
                        url = urlStr;
                        httpMethod = txn.getHttpMethod();
                        statusCode = txn.getStatusCode();
                        final int errorCode = txn.getErrorCode();
                        final Throwable throwable = txn.getThrowable();

                        // Both fields fall back to "UnknowException" when no throwable was
                        // recorded, so the error dimensions are never null.
                        String exName = "UnknowException";
                        String exMsg = "UnknowException";
                        if (null != throwable) {
                            exName = throwable.getClass().getName();
                            exMsg = NetworkErrorUtils.getErrorDesc(throwable);
                        }
                        responseErrorDesc = exMsg;

                        measureVS = MeasureValueSet.create();

                        // The timestamp is divided by 1000 using integer division, which
                        // truncates: 1234567 becomes "1234". This path reads getTimestamp, while
                        // the success path reads getStartTime.
                        dimensionVS = DimensionValueSet.create()
                                .setValue("data_version", "1")
                                .setValue("sent_bytes","" + sentBytes)
                                .setValue("received_bytes","" + receivedBytes)
                                .setValue("local_timestamp","" + localtimestamp / 1000)
                                .setValue("total_time","" + totalTime)
                                .setValue("sdk_version",sdkVersion)
                                .setValue("protocol",protocol)
                                .setValue("url",url)
                                .setValue("http_method",httpMethod)
                                .setValue("network_error_code",exName+"")
                                .setValue("network_error_desc",responseErrorDesc);
                        // The status dimension is left unset for codes of 100 or below. A status
                        // of 0 is omitted, while 404 is recorded as "404".
                        if (statusCode > 100) {
                            dimensionVS.setValue("http_status_code", "" + statusCode);
                        }

                        // headersToJson returns "{}" rather than null or empty when there are no
                        // headers, so in that case "{}" is still set here.
                        String headerJson = headersToJson("request",txn.getRequestHeaders());
                        if (headerJson != null
                                && !"".equals(headerJson)) {
                            dimensionVS.setValue("http_req_header", headerJson);
                        }

                        String responseHeaderJson = headersToJson("response",txn.getResponseHeaders());
                        if(responseHeaderJson != null
                                && !"".equals(responseHeaderJson)){
                            dimensionVS.setValue("http_resp_header", responseHeaderJson);
                        }
                        // Only the failure record carries the response body. If the read fails,
                        // the error is logged and the record is committed without a body.
                        if(responseFile != null
                                && !"".equals(responseFile)){
                            final String responseValue =  responseFile;
                            try {
                                String responseString = readFileToString(responseValue);
                                dimensionVS.setValue("http_resp_body",responseString);
                            } catch (IOException e) {
                                log.error("addHttpError.file2String("+responseValue+")",e);
                            }
                        }

                        // Commits to the "failure" point that registerMonitors declares, with an
                        // empty measure set.
                        AppMonitor.Stat.commit("apm_network", "failure", dimensionVS, measureVS);

                        // The debug copy mirrors the dimensions with three differences: it always
                        // includes the status code, even when it is 100 or below; it holds body
                        // file paths, not contents; and it writes header values even when they are
                        // null.
                        if(AgentConfig.getLogLevel() == LogLevel.DEBUG)
                        {
                            Map<String,String> params = new LinkedHashMap<String,String>();
                            params.put("data_version","1");
                            params.put("sent_bytes","" + sentBytes);
                            params.put("received_bytes","" + receivedBytes);
                            params.put("local_timestamp","" + localtimestamp / 1000);
                            params.put("total_time","" + totalTime);
                            params.put("sdk_version",sdkVersion);
                            params.put("protocol",protocol);
                            params.put("url",url);
                            params.put("http_method",httpMethod);
                            params.put("http_req_header",headerJson);
                            params.put("http_status_code","" + statusCode);
                            params.put("http_resp_header",responseHeaderJson);
                            params.put("network_error_code","" + exName);
                            params.put("network_error_desc",responseErrorDesc);

                            // Paths stay valid for the file reader because deleteFiles keeps the
                            // files at DEBUG level.
                            putRequestBody(httpMethod,requestFile,params);
                            putResponseBody(responseFile,params);
                            writeToFile(txn.getLogFilePrefix(),statusCode,params);
                        }
                    } else {
                        log.debug("addHttpError host["+urlHost+"]--->excluded "+"[url:"+ txn.getUrl()+"]"+"[httpMethod:"+txn.getHttpMethod()+"]"+"[statusCode:"+ txn.getStatusCode()+"]"+"[header:"+ txn.getRequestHeaders()+"]");
                    }
                } catch (Throwable e) {
                    log.error("addHttpError",e);
                }
            }
        }finally {
            // Runs after the early exit for a null transaction, after an excluded host and after
            // any caught error.
            deleteFiles(requestFile,responseFile);
        }

    }

    /**
     * Follows the same flow as addHttpError but commits to the "success" point. It uses the start
     * time instead of the timestamp, always sets both header fields, and records no error fields
     * and no response body in the committed dimensions.
     */
    private static void addHttpTransaction(HttpTransaction txn) {

        String requestFile = null;
        String responseFile = null;
        try {
            final HttpTransaction httpTransaction = txn;
            if (httpTransaction != null) {
                requestFile = txn.getRequestFile();
                responseFile = txn.getResponseFile();

                long sentBytes;
                long localtimestamp;
                long receivedBytes;
                long totalTime;
                String sdkVersion;
                String protocol;
                String url;
                String httpMethod;
                String headerJson;
                String responseHeaderJson;

                int statusCode;

                MeasureValueSet measureVS;
                DimensionValueSet dimensionVS;

                try {

                    final String urlStr = txn.getUrl();

                    // add for excluded host
                    URL urlO = new URL(urlStr);
                    final String urlHost = urlO.getHost();

                    if (!isExcludedHost(urlHost)) {
                        log.debug("addHttpTransaction---------->["+txn.toString()+"]");

                        sentBytes = txn.getBytesSent();
                        receivedBytes = txn.getBytesReceived();
                        // Uses the start time, while the failure path uses getTimestamp. The value
                        // is divided by 1000 below in the same way.
                        localtimestamp = txn.getStartTime();
                        totalTime = txn.getTotalTime();
                        sdkVersion = AgentConfig.getSdkVersion();
                        protocol = urlO.getProtocol();
                        url = txn.getUrl();
                        httpMethod = txn.getHttpMethod();
                        statusCode = txn.getStatusCode();
                        // Both header dimensions are set without checking for empty, since
                        // headersToJson gives "{}" when there are none.
                        headerJson = headersToJson("request",txn.getRequestHeaders());
                        responseHeaderJson = headersToJson("response",txn.getResponseHeaders());

                        measureVS = MeasureValueSet.create();

                        dimensionVS = DimensionValueSet.create()
                                .setValue("data_version", "1")
                                .setValue("sent_bytes","" + sentBytes)
                                .setValue("received_bytes","" + receivedBytes)
                                .setValue("local_timestamp","" + localtimestamp / 1000)
                                .setValue("total_time","" + totalTime)
                                .setValue("sdk_version",sdkVersion)
                                .setValue("protocol",protocol)
                                .setValue("url",url)
                                .setValue("http_method",httpMethod)
                                .setValue("http_req_header",headerJson)
                                .setValue("http_resp_header",responseHeaderJson);
                        // Same rule as the failure path: codes of 100 or below are left out of the
                        // committed record.
                        if (statusCode > 100) {
                            dimensionVS.setValue("http_status_code", "" + statusCode);
                        }

                        // Commits to the "success" point with an empty measure set, matching the
                        // schema registered for it.
                        AppMonitor.Stat.commit("apm_network", "success",dimensionVS, measureVS);

                        // The debug file always records the status code and the paths of any
                        // capture files. The method and status are used for the body path and the
                        // file name.
                        if(AgentConfig.getLogLevel() == LogLevel.DEBUG)
                        {
                            Map<String,String> params = new LinkedHashMap<String,String>();
                            params.put("data_version","1");
                            params.put("sent_bytes","" + sentBytes);
                            params.put("received_bytes","" + receivedBytes);
                            params.put("local_timestamp","" + localtimestamp / 1000);
                            params.put("total_time","" + totalTime);
                            params.put("sdk_version",sdkVersion);
                            params.put("protocol",protocol);
                            params.put("url",url);
                            params.put("http_method",httpMethod);
                            params.put("http_req_header",headerJson);
                            params.put("http_status_code","" + statusCode);
                            params.put("http_resp_header",responseHeaderJson);
                            putRequestBody(httpMethod,requestFile,params);
                            putResponseBody(responseFile,params);
                            writeToFile(txn.getLogFilePrefix(),statusCode,params);
                        }
                    } else {
                        log.debug("addHttpTransaction host["+urlHost+"]--->excluded ["+txn.toString()+"]");
                    }
                } catch (Throwable e) {
                    log.error("addHttpTransaction",e);
                }
            }
        }finally {
            deleteFiles(requestFile,responseFile);
        }

    }

    /**
     * Records the request body file path only for POST or PUT, in any letter case. httpMethod must
     * be non-null, since toUpperCase is called on it before any other check.
     */
    private static void putRequestBody(String httpMethod,String fileName,Map<String,String> params){
        if (("POST".equals(httpMethod.toUpperCase())
                || "PUT".equals(httpMethod.toUpperCase())
            )
                && fileName != null
                && !"".equals(fileName)) {
            params.put("http_req_body",fileName);
        }
    }

    /**
     * Records the response body file path for any method, whenever the path is non-empty.
     */
    private static void putResponseBody(String fileName,Map<String,String> params){
        if(fileName != null
                && !"".equals(fileName)){
            params.put("http_resp_body",fileName);
        }
    }


    /**
     * Reads the file as UTF-8 line by line and joins the lines with no separator, so a body of
     * "a\nb" comes back as "ab". Closing the BufferedReader also closes the wrapped reader and
     * stream.
     */
    private static String readFileToString(String filePath) throws IOException {

        FileInputStream readIn = new FileInputStream(filePath);
        InputStreamReader inReader = new InputStreamReader(readIn, "UTF-8");
        BufferedReader br = new BufferedReader(inReader);
        StringBuffer strBuffer = new StringBuffer();
        String temp = null;
        while ((temp = br.readLine()) != null) {
            strBuffer.append(temp);
        }

        br.close();
        inReader.close();
        return strBuffer.toString();
    }

    /**
     * Writes params as fastjson JSON to "<debugDir>/<prefix>-<status>.log". For example, prefix
     * "req42" with status 500 gives "req42-500.log". FileWriter opens without append, so a later
     * transaction with the same prefix and status replaces the earlier file. If the debug
     * directory is unset, missing or not writable, nothing is written; any error is logged, not
     * thrown.
     */
    private static void writeToFile(String filePrefix,int statusCode,Map<String,String> params){
        String fileName = null;
        try {
            final String path = AgentConfig.getDebugDir();
            if(path!= null && !"".equals(path)) {
                final File dir = new File(path);
                if(dir.isDirectory() && dir.canWrite()){

                    String fileNameFormat = "%s-%s.log";
                    fileName = String.format(fileNameFormat, filePrefix, "" + statusCode);

                    // The path is joined using the platform separator. fileName is kept in the
                    // outer variable so the catch block can report which file failed.
                    fileName = path + File.separator + fileName;

                    final File file = new File(fileName);
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    final String writeJson = JSON.toJSONString(params);

                    log.debug("thread["+Thread.currentThread()+"] wrire ["+fileName+"]["+writeJson+"]");

                    FileWriter fw = new FileWriter(file);
                    fw.write(writeJson);
                    fw.flush();
                    fw.close();
                }else{
                    log.debug("wrire ["+path+"]dir isDirectory || canWrite");
                }
            }else{
                log.debug("wrire dir == null");
            }
        }catch(Throwable e){
            log.error("write file ["+fileName+"]",e);
        }
    }

    /**
     * Turns a header map into a fastjson object string, joining multiple values with ";":
     * ["a","b"] becomes "a;b". Null entries, null value lists and null or empty names are skipped,
     * and a null value inside a list is appended as "null". A null or empty map yields "{}". The
     * result goes into a HashMap, so the original header order is not kept. tag appears only in
     * the log lines.
     */
    private static String headersToJson(String tag,Map<String,List<String>> headers){

        Map<String, String> resultHeaderMap = new HashMap<String,String>();
        if (null != headers && headers.size() > 0) {
            Set<Map.Entry<String, List<String>>> entrySet = headers.entrySet();
            for (Map.Entry<String, List<String>> entry : entrySet) {
                if(entry == null) { continue; }
                List<String> headerList = entry.getValue();
                if(headerList == null) { continue; }

                final StringBuffer stringBuffer = new StringBuffer();
                int size = headerList.size();
                for(int i =0; i<size; i++){
                    String one = headerList.get(i);
                    stringBuffer.append(one);

                    // A separator is added only between values, so a single value has none and an
                    // empty list gives "".
                    if( i < size-1){
                        stringBuffer.append(";");
                    }
                }

                if(entry.getKey()!=null && !"".equals(entry.getKey())){
                    resultHeaderMap.put(entry.getKey(), stringBuffer.toString());
                    log.debug(tag+" header["+entry.getKey()+"]["+stringBuffer.toString()+"]");
                }
            }
        }

        return JSON.toJSONString(resultHeaderMap);
    }

    /**
     * Exact, case-sensitive lookup. "api.stats-upload.example" does not match
     * "stats-upload.example", and a null host returns false.
     */
    private static boolean isExcludedHost(String host){
        if(hostWhitelist.containsKey(host)){
            return true;
        }
        return false;
    }

    /**
     * Files are kept at DEBUG level because the debug log records their paths. Otherwise
     * they are deleted from disk right away.
     */
    private static void deleteFiles(String requestFile,String responseFile){
        // At DEBUG level nothing is deleted. Otherwise each path is checked on its own, so an
        // empty request path does not stop the response file from being removed.
        if(AgentConfig.getLogLevel() != LogLevel.DEBUG){
            try {

                if(requestFile != null && !"".equals(requestFile)){
                    final File file = new File(requestFile);
                    file.delete();
                    log.debug("delete [" + requestFile + "] successfully");
                }

                if(responseFile != null && !"".equals(responseFile)){
                    log.debug("delete ["+responseFile+"] successfully");
                    final File file = new File(responseFile);
                    file.delete();
                }
            }catch (Throwable e){
                log.error("clear["+requestFile+"]["+responseFile+"]",e);
            }
        }
    }

    /**
     * Builds a hit with event id "80001", model "apm", sub_model "crash" and the current SDK
     * version, then sends it through tracker "10". It differs from sendNetworkEvent only in
     * sub_model.
     */
    public static void sendCrashEvent() {
        UTHitBuilders.UTHitBuilder hitBuilder = new UTHitBuilders.UTHitBuilder()
                .setProperty("_field_event_id", "80001")
                .setProperty("model", "apm")
                .setProperty("sub_model","crash")
                .setProperty("version",AgentConfig.getSdkVersion());
        UTAnalytics.getInstance().getTracker("10").send(hitBuilder.build());
    }

    /**
     * Same hit as sendCrashEvent but with sub_model "network", sent through the same tracker.
     */
    public static void sendNetworkEvent() {
        UTHitBuilders.UTHitBuilder hitBuilder = new UTHitBuilders.UTHitBuilder()
                .setProperty("_field_event_id", "80001")
                .setProperty("model", "apm")
                .setProperty("sub_model","network")
                .setProperty("version",AgentConfig.getSdkVersion());
        UTAnalytics.getInstance().getTracker("10").send(hitBuilder.build());
    }

}
