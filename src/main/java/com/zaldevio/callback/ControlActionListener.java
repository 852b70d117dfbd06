/*
 * Listener declaring fourteen no-argument control actions, named as they stand; callers invoke one
 * method per action.
 */
package com.zaldevio.callback;

public interface ControlActionListener {
    void voideNC();
    void voideClose();
    void voideOpen();
    void voideWind();
    void voidePause();
    void voideSorePlay();
    void voideEnjoylist();
    void voideLocalMode();
    void voideBlueMode();
    void voideAllList();
    void voideNext();
    void voidePre();
    void voideJianTing();
    void voideRandomPlay();
}
