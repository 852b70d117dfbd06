/*
 * Shows a grid of three skins and marks the one stored under the "skin" preference, treating a
 * missing value as "blue". Views are injected with xUtils, and then setupSkins builds the
 * SparseArray that SkinAdapter reads by grid position. Grid taps go to SkinItemClickListener,
 * while applySkin loads a skin file from app storage through SkinManager or shows the checked path
 * in a toast when the file is absent. The back key closes the screen with a slide transition.
 */
package com.zaldevio.global;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ToastUtils;

import java.io.File;

import org.xutils.view.annotation.ViewInject;

public class ChangeSkinActivity extends FillBaseActivity {

    @ViewInject(R.id.gv_chang_skin)
    private GridView skinGrid;

    @ViewInject(R.id.iv_main_menu)
    private ImageView backButton;

    @ViewInject(R.id.iv_more_setting)
    private ImageView moreSettingButton;

    @ViewInject(R.id.tv_title)
    private TextView titleText;

    /**
     * Keys 0 to 2 match grid positions, so getItem(position) reads the array directly; a key
     * outside that range returns null.
     */
    SparseArray<SkinItem> skins;
    SkinAdapter adapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        skinGrid = null;
        backButton = null;
        moreSettingButton = null;
        System.gc();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_skin);

        // Injection must follow setContentView and precede any use of the annotated fields, which
        // stay null until it runs.
        org.xutils.x.view().inject(this);
        adjustTitlePadding();

        backButton.setImageResource(R.drawable.btn_back);
        moreSettingButton.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.change_color));
        setupSkins();
    }

    private void setupSkins() {
        skins = new SparseArray<SkinItem>();
        String colorName = PrefsUtils.getString(this, "skin");

        skins.put(0, new SkinItem(R.mipmap.skin_blue, R.mipmap.skin_blue_click, R.string.change_blue));
        skins.put(1, new SkinItem(R.mipmap.skin_red, R.mipmap.skin_red_click, R.string.change_red));
        skins.put(2, new SkinItem(R.mipmap.skin_black, R.mipmap.skin_black_click, R.string.change_black));

        // A stored name other than blue, red or black matches no case and leaves every item
        // unselected.
        if (colorName == null) {
            colorName = "blue";
        }

        switch (colorName) {
            case "blue":
                skins.get(0).selected = true;
                break;
            case "red":
                skins.get(1).selected = true;
                break;
            case "black":
                skins.get(2).selected = true;
                break;
        }

        adapter = new SkinAdapter();
        skinGrid.setAdapter(adapter);

        backButton.setOnClickListener(new ChangeSkinFinishListener(this));

        skinGrid.setOnItemClickListener(new SkinItemClickListener(this));
    }

    class SkinAdapter extends BaseAdapter {
        private SkinAdapter() {
        }
        @Override
        public int getCount() {
            return skins.size();
        }
        @Override
        public SkinItem getItem(int position) {
            return skins.get(position);
        }
        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so only the position tells items apart.
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ColorViewHolder viewHolder;
            // A row is inflated and its views cached in a ColorViewHolder tag only when there is
            // no recycled view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChangeSkinActivity.this).inflate(R.layout.item_change_skin, null);
                viewHolder = new ColorViewHolder();
                viewHolder.bgImage = (ImageView) convertView.findViewById(R.id.iv_color_bg);
                viewHolder.clickImage = (ImageView) convertView.findViewById(R.id.iv_color_click);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_color_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ColorViewHolder) convertView.getTag();
            }
            SkinItem item = getItem(position);

            viewHolder.bgImage.setImageResource(item.bgRes);

            viewHolder.clickImage.setImageResource(item.clickRes);
            viewHolder.nameText.setText(item.nameRes);

            // Visibility is reset on every bind because a recycled row keeps the state of the item
            // it showed before; only the selected item shows its click image.
            viewHolder.clickImage.setVisibility(View.VISIBLE);
            if (!item.selected) {
                viewHolder.clickImage.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    private static class ColorViewHolder {
        private ImageView bgImage;
        private ImageView clickImage;
        private TextView nameText;
    }

    class SkinItem {
        private int bgRes;
        private int clickRes;
        private int nameRes;

        /**
         * setupSkins sets this on at most one item, the one matching the saved skin name.
         */
        boolean selected;
        public SkinItem() {
        }
        public SkinItem(int bgRes, int clickRes, int nameRes) {
            this.bgRes = bgRes;
            this.clickRes = clickRes;
            this.nameRes = nameRes;
        }
        public SkinItem(int bgRes, int clickRes, int nameRes, boolean selected) {
            this.bgRes = bgRes;
            this.clickRes = clickRes;
            this.nameRes = nameRes;
            this.selected = selected;
        }
    }

    void applySkin(String path) {
        // Skin files are looked up under the app files directory in skinlib/skin, where
        // DownloadTask copies them from the assets. If the file is missing, the toast shows the
        // full path that was checked.
        File file = new File(this.getFilesDir().getAbsolutePath() + File.separator + "skinlib" + File.separator + "skin" + File.separator + path);
        if (file != null && file.exists()) {
            // The absolute path is handed to SkinManager together with a SkinLoadCallback bound to
            // this activity.
            cn.seldato.skin.manager.loader.SkinManager.getInstance().load(file.getAbsolutePath(), new SkinLoadCallback(this));

        } else {
            ToastUtils.showToast(this.getApplicationContext(), this.getResources().getString(R.string.changeSkin_inspect) + file.getAbsolutePath() +this.getResources().getString(R.string.changeSkin_exist));
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up: it finishes with a slide-out transition and consumes the
        // event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            this.overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
