/*
 * Shows an update-progress screen that cannot be left by an outside touch or the back key. It
 * exposes itself through a static instance so other code can reach its progress bar. When started
 * with "flag" set to true, it hides the bar and opens a failure dialog that is closed through
 * AlertCloseListener.
 */
package com.zaldevio.global;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.zaldevio.utils.DialogHelper;

public class AlertActivity extends FillBaseActivity {

    private ProgressBar pb_update_progress;
    /**
     * Set in onCreate and cleared in onPause only when the activity is finishing, so callers of
     * getInstace can get null before creation or after close.
     */
    public static AlertActivity instance;

    public static AlertActivity getInstace() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setFinishOnTouchOutside(false);
        setContentView(R.layout.layout_updata_heatset);
        instance = this;
        pb_update_progress = (ProgressBar) findViewById(R.id.pb_update_progress);
        pb_update_progress.setVisibility(View.VISIBLE);
        if (getIntent().getBooleanExtra("flag", false)) {
            pb_update_progress.setVisibility(View.GONE);
            getDataFail();
        }
    }

    public ProgressBar getPbUpdateProgress() {
        return pb_update_progress;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is consumed so the screen stays until the update flow closes it.
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(isFinishing()){
            instance = null;
        }
    }

    public  void getDataFail() {
        DialogHelper.getInstance().updateHetSetFail(this, "警告", getString(R.string.update_fail),
                new AlertCloseListener(this));
    }

}
