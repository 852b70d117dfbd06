/*
 * Shows one bound device's serial number, taken from the Parcelable "boundsingbean" Intent extra,
 * and offers to unbind it. The unbind button sets unbindState to 2 and opens a confirmation dialog
 * through DialogHelper. requestServer sends the operation code, the stored third_acc user id and
 * the serial code to serverClient.bound, and the reply goes to a HeatSetBindHandler tied to this
 * activity.
 */
package com.zaldevio.global;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevio.bean.BoundSingle;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HeatSetDetailActivty extends FillBaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView titleText;
	@ViewInject(R.id.iv_main_menu)
	private ImageView backIcon;
	@ViewInject(R.id.iv_more_setting)
	private ImageView moreSettingIcon;
	@ViewInject(R.id.btn_unbind_delete)
	private Button unbindButton;
	@ViewInject(R.id.tv_heatset_detail_alread_regist)
	private TextView registeredText;
	@ViewInject(R.id.tv_heatset_detail_serial_number)
	private TextView serialNumberText;

	/**
	 * Must be present in the launching Intent: uploadActionLogs and requestServer both read its
	 * seqcode without a null check.
	 */
	private BoundSingle boundBean;
	/**
	 * Read from the "position" extra, with -1 when the extra is absent.
	 */
	private int position;

	/**
	 * Created when the activity is constructed, so it exists before any requestServer call passes
	 * it to serverClient.
	 */
	private Handler handler = new HeatSetBindHandler(this);
	/**
	 * Public and set to 2 by the unbind button before the confirmation dialog opens.
	 */
	public int unbindState;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		registeredText=null;
		serialNumberText =null;
		titleText =null;
		backIcon =null;
		unbindButton=null;
		boundBean=null;
		System.gc();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heatset_detail);
		x.view().inject(this);
		adjustTitlePadding();
		backIcon.setImageResource(R.drawable.btn_back);
		titleText.setText(getIntent().getStringExtra("title"));
		position = getIntent().getIntExtra("position", -1);

		boundBean = getIntent().getParcelableExtra("boundsingbean");
		moreSettingIcon.setVisibility(View.GONE);
		uploadActionLogs();
		bindListeners();
	}

	/**
	 * 刷新UI
	 */
	private void uploadActionLogs() {
		// Hides the already-registered label and shows the serial as "SN:" followed by the bound
		// bean's seqcode.
		registeredText.setVisibility(View.GONE);
		serialNumberText.setText("SN:" + boundBean.getSeqcode());

	}

	private void bindListeners() {
		backIcon.setOnClickListener(new ButtonClickListener());
		unbindButton.setOnClickListener(new ButtonClickListener());
	}


	/**
	 * The map carries three string entries: oper (the state as text), uid (the stored third_acc
	 * preference) and seqcode (this device's serial).
	 */
	public void requestServer(int state) {

		Map<String, String> map = new HashMap<>();

		map.put("oper", String.valueOf(state));
		map.put("uid", PrefsUtils.getString(HeatSetDetailActivty.this.getBaseContext(),"third_acc"));
		map.put("seqcode", boundBean.getSeqcode());
		serverClient.bound(handler,map);

	}

	private class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_main_menu:
				finish();
				overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
				break;
			case R.id.btn_unbind_delete:// 删除
				unbindState = 2;
				DialogHelper.getInstance().showHeatSetUnBindDialog(HeatSetDetailActivty.this, getString(R.string.unbing_profit), getString(R.string.ok), getString(R.string.cancel));
				break;
			}
		}

	}

	public void showDialog(String message) {
		// Because the dialog cannot be cancelled, the only way out is OK, which closes this
		// activity.
		new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
				.setPositiveButton(getResources().getText(R.string.ok), new Dialog.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create().show();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Handled on key-up, so releasing back closes the screen with the same slide-out animation
		// as the back icon.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			finish();
			overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

}
