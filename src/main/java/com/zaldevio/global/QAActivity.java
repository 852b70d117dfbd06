/*
 * Shows a guide screen whose body text is chosen by the "type" intent extra. Both the back arrow
 * and the back key close it with a slide animation. onCreate sets the layout and injects the views
 * before filling the content and wiring the back button.
 */
package com.zaldevio.global;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class QAActivity extends FillBaseActivity {
	// 标题
	@ViewInject(R.id.iv_main_menu)
	private ImageView backButton;
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	@ViewInject(R.id.iv_more_setting)
	private ImageView moreSettingIcon;

	@ViewInject(R.id.tv_fqa_content)
	private TextView qaContentView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qa);
		x.view().inject(this);
		adjustTitlePadding();

		loadQaContent();
		uploadActionLogs();
	}

	/**
	 * Only wires the back button, so that it finishes with the reverse slide animation.
	 */
	private void uploadActionLogs() {

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
			}
		});
	}

	/**
	 * Types 1, 2, 5, 6, 8 and 9 each select their own f00N_QA string. Any other value, including
	 * the default 0, leaves the body text as the layout defines it.
	 */
	private void loadQaContent() {
		backButton.setImageResource(R.drawable.btn_back);
		titleView.setText(getResources().getString(R.string.moreset_guide));
		moreSettingIcon.setVisibility(View.GONE);

		Intent intent = getIntent();
		int type = intent.getIntExtra("type", 0);
		switch(type){
		case 1:
			qaContentView.setText(getResources().getString(R.string.f001_QA));
			break;
		case 2:
			String string2 = getResources().getString(R.string.f002_QA);
			qaContentView.setText(string2);
			break;
		case 5:
			String string5 = getResources().getString(R.string.f005_QA);
			qaContentView.setText(string5);
			break;
		case 6:
			String string6 = getResources().getString(R.string.f006_QA);
			qaContentView.setText(string6);
			break;
		case 8:
			String string8 = getResources().getString(R.string.f008_QA);
			qaContentView.setText(string8);
			break;
		case 9:
			String string9 = getResources().getString(R.string.f009_QA);
			qaContentView.setText(string9);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// References are cleared only after super.onDestroy has run.
		backButton = null;
		titleView = null;
		moreSettingIcon = null;

		qaContentView = null;
		System.gc();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

}
