package com.zaldevio.sdk.commandinterface;

import com.zaldevio.sdk.bean.MusicFileInformation;

import java.util.List;

//基础文件结果获取标准接口
public interface MusicFileListener extends BaseCommandListener {
    //当获取文件开始
    void start();
    //当获取文件进行时
    void onResult(List<MusicFileInformation> fileInformation);
    //当获取文件进度
    void onPro(float pro);
    //当获取文件结束
    void end();
}
