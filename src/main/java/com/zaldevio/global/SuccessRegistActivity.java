/*
 * Shows the result of a product registration. It sets up the title bar and fills in a message from
 * the launching Intent. The screen closes with a slide animation from the back icon, the result
 * button or the back key.
 */
package com.zaldevio.global;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SuccessRegistActivity extends FillBaseActivity {
	@ViewInject(R.id.iv_main_menu)
	private ImageView backImage;
	@ViewInject(R.id.tv_title)
	private TextView titleText;
	@ViewInject(R.id.iv_more_setting)
	private ImageView moreImage;
	@ViewInject(R.id.tv_regist_success_number)
	private TextView numberText;
	@ViewInject(R.id.iv_regist_info)
	private ImageView infoImage;
	@ViewInject(R.id.btn_result_back)
	private Button resultBackButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success_regist);
		x.view().inject(this);
		adjustTitlePadding();
		backImage.setImageResource(R.drawable.btn_back);
		titleText.setText(getResources().getString(R.string.product_regist));
		moreImage.setVisibility(View.GONE);
		uploadActionLogs();
		bindClicks();
	}

	/**
	 * Only when isRegist_success is true is the message built, placing the serial_number extra
	 * between two resource strings; otherwise the layout's own text stays. A missing serial number
	 * is joined in as "null".
	 */
	private void uploadActionLogs() {
		Intent intent = getIntent();
		if (intent.getBooleanExtra("isRegist_success", false)) {
			String serialNumber = intent.getStringExtra("serial_number");
			String registSuccess = getResources().getString(
					R.string.serial_number)
					+ serialNumber
					+ getResources().getString(R.string.regist_success);
			numberText.setText(registSuccess);

		}

	}

	private void bindClicks() {
		backImage.setOnClickListener(new ButtonClickListener());
		resultBackButton.setOnClickListener(new ButtonClickListener());
	}

	/**
	 * Both registered views share the same finish-and-slide behaviour.
	 */
	private class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_main_menu:
			case R.id.btn_result_back:
				finish();
				overridePendingTransition(R.anim.fragment_slide_left_in,
						R.anim.fragment_slide_right_out);
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void adjustTitlePadding() {
		// From KitKat on, the title bar grows by the status bar height in both top padding and
		// height. Posting defers the change to a later pass of the view's message queue. Left,
		// right and bottom padding are set to 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			final ViewGroup titleRoot = (ViewGroup) findViewById(R.id.rl_title);
			final int statusBarHeight = getStatusBarHeight();
			titleRoot.post(new Runnable() {

				@Override
				public void run() {
					titleRoot.setPadding(0, titleRoot.getPaddingTop()
							+ statusBarHeight, 0, 0);
					titleRoot.getLayoutParams().height += statusBarHeight;
				}
			});
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Back is handled on key release and consumed by returning true, so super never receives
		// it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			finish();
			overridePendingTransition(R.anim.fragment_slide_left_in,
					R.anim.fragment_slide_right_out);
			return true;
			// return true表示消费此事件，父控件无需响应事件。
		}
		return super.onKeyUp(keyCode, event);
	}

}
