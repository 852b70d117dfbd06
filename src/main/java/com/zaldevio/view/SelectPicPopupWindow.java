/*
 * An activity that shows a bottom menu of three buttons built in code: camera, album and cancel.
 * Camera and album start the system app for a result and keep this window open. onActivityResult
 * then passes the result code and data on to the activity that started this one, and closes.
 * Cancel, a missing camera or gallery app, and a tap above the menu all close the window without
 * setting a result here.
 */
package com.zaldevio.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 底部弹出的选图窗口：拍照、从相册选择、取消；点窗口外面也关闭
 */
public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    private LinearLayout menuLayout;
    private Button cameraButton;
    private Button albumButton;
    private Button cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuLayout = new LinearLayout(this);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setBackgroundColor(0xffffffff);
        cameraButton = addButton("拍照");
        albumButton = addButton("从相册选择");
        cancelButton = addButton("取消");

        LinearLayout root = new LinearLayout(this);
        root.setGravity(Gravity.BOTTOM);
        // A half-transparent black backdrop. Bottom gravity pins the menu to the lower edge.
        root.setBackgroundColor(0x80000000);
        root.addView(menuLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private Button addButton(String text) {
        Button button = new Button(this);
        button.setText(text);
        // All three buttons share this activity as listener, and onClick tells them apart by
        // identity.
        button.setOnClickListener(this);
        menuLayout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    /**
     * 点在菜单以外的地方关闭窗口
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps on the buttons go to the buttons, so this sees touches in the dimmed area. Only a
        // lift above the menu's top edge closes the window.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < menuLayout.getTop()) {
            finish();
        }
        // Every touch is consumed, so nothing behind the window reacts.
        return true;
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == cameraButton) {
                // No EXTRA_OUTPUT is given, so the camera app returns at most a small thumbnail in
                // the result data.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                // Returning keeps the window open until onActivityResult arrives.
                return;
            } else if (v == albumButton) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_ALBUM);
                return;
            }
        } catch (ActivityNotFoundException e) {
            // An ActivityNotFoundException lands here and then closes the window.
            e.printStackTrace();
        }
        // Reached for the cancel button and when no app can handle the intent.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked picture goes back to whoever started this window.
        setResult(resultCode, data);
        finish();
    }
}
