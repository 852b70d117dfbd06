package com.zaldevio.sdk.commandinterface;

/**
 * TWS  状态获取接口
 * */
public interface CommandEventListener {
    /**
     * 左右耳状态
     * */
    void earType(int type);

    /**
     * 降噪状态
     * */
    void ANC(int type);

    /**
     * 唤醒手机
     * */
    void voideAssistant();

    /**
     * 长按播报
     * */
    void voiceBroadcast();

    /**
     * 检查是否升级成功
     * */
    void checkSuccess();

    /**
     * 检查是否升级报错
     * */
    void checkError();

    /**
     * 渐变键的提示音
     * */
    void MAF(int level);

    /**
     * ST升级成功
     * */
    void stUpdateSuccess();

    /**
     * 手势暂停
     * */
    void mfbPause();

    /**
     * 手势开始
     * */
    void mfbRestart();

    /**
     * 长按灯
     * */
    void ledTemp(boolean enter);

    /**
     * 启动运动
     * */
    void sportStart();

    /**
     * 结束运动
     * */
    void sportEnd();

    /**
     * 切换运动模式
     * */
    void sportMode(int sport);

    /**
     * 选择耳机收听
     * */
    void hintWear();

    /**
     * 断电听取后重新连接
     * */
    void reset();

    /**
     * 单耳断电、然后充电
     * */
    void batteryConnect(boolean isLift);

    /**
     * 发送听取正常
     * */
    void batteryChange(boolean isLift);
}
