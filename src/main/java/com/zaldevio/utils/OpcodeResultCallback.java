/*
 * Turns an xUtils string response into a Handler message whose what usually equals the request
 * opcode. The body is parsed by a parser on the shared HttpRequestManager, chosen by opcode.
 * Opcodes 116, 119 and 121 use the JSON-array parser; 124/125, 130, 136 and 137 each use a
 * dedicated parser; any other opcode uses the default simple parser. Opcodes 103 and 123 pass the
 * raw string, and 128 sends nothing. Errors are wrapped in an HttpResJson with code "300", so
 * receivers handle success and failure under the same what.
 */
package com.zaldevio.utils;

import android.os.Handler;
import android.os.Message;

import com.zaldevio.response.HttpResJson;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

class OpcodeResultCallback implements Callback.CommonCallback<String> {

    final HttpRequestManager manager;
    final int opcode;
    final Handler handler;

    OpcodeResultCallback(HttpRequestManager manager , int opcode , Handler handler){
        this.manager = manager;
        this.opcode = opcode;
        this.handler = handler;
    }

    @Override
    public void onSuccess(String result) {
        AppLogger.i("HTTP---REQ:opcode是" + opcode + "++onSuccess:" + result);
        // 根据opcode选择回复报文的解析方式
        if (opcode == 116
                ||opcode == 121
                ||opcode == 119) {
            // Parsing happens before the null-handler check, so the body is parsed even when no
            // message can be sent.
            HttpResJson rc = manager.getHttpResSimpleJsonArray(result);
            Message msg = Message.obtain();
            msg.obj = rc;
            msg.what = opcode;
            if (handler != null) {
                AppLogger.i("HTTP++++onSuccessif (handler != null) {进入这个地方:"+handler);
                handler.sendMessage(msg);
            }
        } else if (opcode == 103) {
            Message msg = Message.obtain();
            msg.obj = result;
            msg.what = opcode;
            if (handler != null) {
                handler.sendMessage(msg);
            }

        }else if (opcode == 123) {
            Message msg = Message.obtain();
            msg.obj = result;
            // 123 is the only branch whose what differs from the opcode: success arrives as 8, so
            // the receiver must match 8 and not 123.
            msg.what = 8;
            if (handler != null) {
                handler.sendMessage(msg);
            }

        }else if (opcode == 124
                || opcode == 125){

            HttpResJson rc = manager.getHttpResSimpleJsonForKuwo(result);
            Message msg = Message.obtain();
            msg.obj = rc;
            msg.what = opcode;
            if (handler != null) {
                handler.sendMessage(msg);
            }

        }else if (opcode == 128){
            // 128 posts no message; the body goes straight to AppDataManager, and any handler
            // passed with this opcode is never used.
            AppDataManager.getInstance().updateAppData(result);

        }else if (opcode == 130){
            HttpResJson rc = manager.getHttpResSimpleJsonForUserSteps(result);
            Message msg = Message.obtain();
            msg.obj = rc;
            msg.what = opcode;
            if (handler != null) {
                handler.sendMessage(msg);
            }

        }else if (opcode == 137){
            HttpResJson rc = manager.getHttpResSimpleJsonForServer(result);
            Message msg = Message.obtain();
            msg.obj = rc;
            msg.what = opcode;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }else if (opcode == 136){

            HttpResJson rc = manager.getHttpResSimpleJsonRecognition(result);
            Message msg = Message.obtain();
            msg.obj = rc;
            msg.what = opcode;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }else{
            // Any opcode not listed above falls through to here, so an opcode with a different
            // reply format needs its own branch before this else.
            HttpResJson rc = manager.getHttpResSimpleJson(result);
            Message msg = Message.obtain();
            msg.obj = rc;
            msg.what = opcode;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }

    }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        AppLogger.i("HTTP---REQ"+ex.getMessage()+"错误的分析+"+ex.getCause());
        // Failures always use what = opcode, so a failed 123 request arrives as 123 even though
        // its success arrives as 8.
        if (handler != null) {
            HttpResJson rc = new HttpResJson();
            // Both desc and the "error" entry of the data map hold the exception message, which
            // may be null.
            rc.setCode("300");
            rc.setDesc(ex.getMessage());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("error", ex.getMessage());
            rc.setData(params);

            Message msg = Message.obtain();
            msg.obj = rc;
            msg.what = opcode;
            handler.sendMessage(msg);
        }
    }
    @Override
    public void onCancelled(Callback.CancelledException cex) {
        AppLogger.i("HTTP++++onCancelled");
    }

    @Override
    public void onFinished() {
        AppLogger.i("HTTP++++onFinished");
    }
}
