/*
 * Hosts one fragment chosen by the "isAllFra" extra, under a shared title bar with a back icon: 1
 * adds a voice-settings fragment and 2 a body-detection fragment. actionStart builds the intent
 * with both extras, and the canBroadcast value is passed on to the voice fragment as its
 * "isCanBroad" argument. For type 1, both the back icon and the back key call saveValue on the
 * fragment before the activity closes.
 */
package com.zaldevio.global;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevio.fragment.BodyDetectionFragment;
import com.zaldevio.fragment.VoiceSetFragment;

//*- 是展示所有的Fragment的页面，根据传入的标识Id显示相应的Fragment -*
public class AllFragmentActivity extends FillBaseActivity implements View.OnClickListener {

    private ImageView backIcon, moreIcon;        //后退箭头按钮
    private TextView titleText;            //Fragment标题
    private FrameLayout fragmentContainer;
    private int fragmentType, canBroadcast;
    private VoiceSetFragment voiceFragment;

    /**
     * value selects the fragment, 1 for voice and 2 for body detection; canBroadcast is forwarded
     * only to the voice fragment.
     */
    public static void actionStart(Context context, int value, int canBroadcast) {
        Intent intent = new Intent(context, AllFragmentActivity.class);
        intent.putExtra("isAllFra", value);
        intent.putExtra("isCanBroad", canBroadcast);
        context.startActivity(intent);
    }

    /**
     * **************************************       生命周期函数        *****************************************************
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_fragment);
        adjustTitlePadding();
        fragmentType = getIntent().getIntExtra("isAllFra", 0);
        canBroadcast = getIntent().getIntExtra("isCanBroad", 0);
        backIcon = (ImageView) this.findViewById(R.id.iv_main_menu);
        titleText = (TextView) this.findViewById(R.id.tv_title);
        moreIcon = (ImageView) this.findViewById(R.id.iv_more_setting);
        moreIcon.setVisibility(View.GONE);
        fragmentContainer = (FrameLayout) this.findViewById(R.id.fl_all_fragment);
        backIcon.setImageResource(R.drawable.btn_back);
        backIcon.setOnClickListener(this);

        switch (fragmentType) {
            case 1:
                titleText.setText(getString(R.string.voice_tittle));
                FragmentManager manager = getSupportFragmentManager();
                // On recreation the fragment manager has already restored the fragment, so it is
                // looked up instead of a second one being added; the reference is kept because
                // back handling calls saveValue on it.
                if (savedInstanceState != null) {
                    voiceFragment = (VoiceSetFragment) manager.findFragmentById(R.id.fl_all_fragment);
                    break;
                }
                FragmentTransaction voiceTransaction = manager.beginTransaction();
                voiceFragment = new VoiceSetFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("isCanBroad", canBroadcast);
                voiceFragment.setArguments(bundle);
                voiceTransaction.add(R.id.fl_all_fragment, voiceFragment);
                voiceTransaction.commit();
                break;
            case 2:
                titleText.setText(getString(R.string.heart_rate_tittle));
                // The body-detection fragment is also restored automatically, and no reference to
                // it is kept.
                if (savedInstanceState != null) {
                    break;
                }
                FragmentManager heartRateManager = getSupportFragmentManager();
                FragmentTransaction heartRateTransaction = heartRateManager.beginTransaction();
                heartRateTransaction.add(R.id.fl_all_fragment, new BodyDetectionFragment());
                heartRateTransaction.commit();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        backIcon = null;
        titleText = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_main_menu:
                if (fragmentType == 1) {
                    // The value is saved before finish so the fragment still exists when saveValue
                    // runs.
                    voiceFragment.saveValue();
                }
				finish();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only type 1 saves here; super.onKeyDown then carries out the normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragmentType == 1) {
            voiceFragment.saveValue();
        }
        return super.onKeyDown(keyCode, event);
    }

}
