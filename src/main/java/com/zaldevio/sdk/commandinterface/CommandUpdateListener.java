package com.zaldevio.sdk.commandinterface;

//升级接口
public interface CommandUpdateListener extends BaseCommandListener{
     //升级开始
    void start();
     //ST升级百分比
    void stPro(float pro);
     //CSR升级百分比
    void csr(float pro);
}
