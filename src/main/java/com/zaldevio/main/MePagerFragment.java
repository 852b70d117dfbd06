/*
 * Builds the Me page from stored account preferences and the host MainActivity's bound-earphone
 * list, and routes its taps to other screens. getView only inflates the layout and looks up the
 * views. initData fills them, attaches the listeners and copies the bound list into boundEars,
 * which the inner adapter and item listener both read. onClick relies on the activity captured by
 * initData. onDestroy drops the view and adapter references, so the next layout gets a fresh
 * adapter.
 */
package com.zaldevio.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldevio.bean.BoundSingle;
import com.zaldevio.bean.CommandInfo;
import com.zaldevio.doorstore.DoorStoreActivityFill;
import com.zaldevio.global.AboutActivity;
import com.zaldevio.global.ChooseEarphoneActivity;
import com.zaldevio.global.HeatSetDetailActivty;
import com.zaldevio.global.LoginActivity;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.ImageLoader;
import com.zaldevio.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * “我的”页面：账号头像和名称，已绑定的耳机（序列号、保修截止日期，点开可查看和解绑），绑定新耳机，退出登录，线下门店，关于
 */
public class MePagerFragment extends BasePagerFragment implements View.OnClickListener {
    /**
     * Set in onCreate and cleared only by clean(), like the other pager pages.
     */
    private static MePagerFragment instance;

    /**
     * Set from hostContext in initData. It is null before that and after onDestroy, and onClick
     * checks for that.
     */
    private MainActivity activity;
    private ImageView headImage;
    private TextView nameText;
    private ListView boundListView;
    private TextView emptyText;
    private View aboutLayout;
    private View storeLayout;
    private View addLayout;
    private View logoutText;
    private BoundAdapter adapter;
    /**
     * Holds a copy refilled on each initData. It is final, so the adapter and the item listener
     * always read the same list object.
     */
    private final ArrayList<BoundSingle> boundEars = new ArrayList<>();

    public MePagerFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    /**
     * This may return a page whose onDestroy has already run, because only clean() clears
     * instance.
     */
    public static MePagerFragment getInstance() {
        return instance;
    }

    public static void clean() {
        instance = null;
    }

    @Override
    public void onDestroy() {
        // With the views cleared, initData returns early until getView inflates again. With the
        // adapter cleared, the next initData attaches a new one to that layout's list.
        super.onDestroy();
        headImage = null;
        nameText = null;
        boundListView = null;
        emptyText = null;
        aboutLayout = null;
        storeLayout = null;
        addLayout = null;
        logoutText = null;
        adapter = null;
        activity = null;
    }

    @Override
    public View getView(ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the returned root is not yet added to container.
        View view = layoutInflater.inflate(R.layout.pager_me, container, false);
        headImage = (ImageView) view.findViewById(R.id.iv_me_head);
        nameText = (TextView) view.findViewById(R.id.tv_me_name);
        boundListView = (ListView) view.findViewById(R.id.lv_me_bound);
        emptyText = (TextView) view.findViewById(R.id.tv_me_empty);
        aboutLayout = view.findViewById(R.id.rl_me_about);
        storeLayout = view.findViewById(R.id.rl_me_store);
        addLayout = view.findViewById(R.id.rl_me_add);
        logoutText = view.findViewById(R.id.tv_me_logout);
        return view;
    }

    /**
     * Reloads the account and the bound earphones. MainActivity calls it again after a bind,
     * unbind or warranty update; before the view exists it does nothing.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (!(hostContext instanceof MainActivity) || nameText == null) {
            return;
        }
        // The instanceof check above guarantees this cast succeeds.
        activity = (MainActivity) hostContext;

        String account = PrefsUtils.getString(activity, "third_acc");
        String name = PrefsUtils.getString(activity, "third_name");
        // Login means third_acc is non-empty. An account with an empty third_name still shows the
        // not-logged-in text.
        boolean loggedIn = !TextUtils.isEmpty(account);
        nameText.setText(loggedIn && !TextUtils.isEmpty(name) ? name : getString(R.string.me_not_login));
        String photo = PrefsUtils.getString(activity, "third_photo");
        // A photo is loaded only for a logged-in account. Otherwise the default head is set
        // directly, replacing any photo loaded on an earlier call.
        if (loggedIn && !TextUtils.isEmpty(photo)) {
            ImageLoader.getInstens().bingImageView(activity, photo, headImage,
                    getResources().getDrawable(R.mipmap.me_head_default), getResources().getDrawable(R.mipmap.me_head_default));
        } else {
            headImage.setImageResource(R.mipmap.me_head_default);
        }
        // Setting a listener again replaces the previous one, so repeated initData calls do not
        // stack listeners.
        headImage.setOnClickListener(this);
        nameText.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        storeLayout.setOnClickListener(this);
        // 绑定新耳机和退出登录只对已登录的账号
        addLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        addLayout.setOnClickListener(this);
        logoutText.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        logoutText.setOnClickListener(this);

        // The list is refilled in place rather than replaced, because the adapter reads this list.
        // A null list from the activity leaves it empty.
        boundEars.clear();
        if (activity.getBoundEarBeans() != null) {
            boundEars.addAll(activity.getBoundEarBeans());
        }
        // The adapter and the item listener are attached once per view; later calls only notify
        // the adapter.
        if (adapter == null) {
            adapter = new BoundAdapter();
            boundListView.setAdapter(adapter);
            boundListView.setOnItemClickListener(new BoundItemClickListener());
        } else {
            adapter.notifyDataSetChanged();
        }
        emptyText.setVisibility(boundEars.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps before initData has set activity do nothing.
        if (activity == null) {
            return;
        }
        // Six views share this listener, so the final branch can only be the head or the name.
        // With an account signed in, those taps do nothing.
        if (v == aboutLayout) {
            Intent intent = new Intent(activity, AboutActivity.class);
            intent.putExtra("wheretoAbout", 1);
            startActivity(intent);
        } else if (v == storeLayout) {
            startActivity(new Intent(activity, DoorStoreActivityFill.class));
        } else if (v == addLayout) {
            // 选择型号后进入正品校验和绑定（ChooseEarphoneActivity 模式 1：我的页绑定新耳机）
            Intent intent = new Intent(activity, ChooseEarphoneActivity.class);
            intent.putExtra("enterChoose", 1);
            intent.putExtra("enterBound", 1);
            startActivity(intent);
        } else if (v == logoutText) {
            // getAlertDialog is called after showLogOut. The dismiss listener then posts
            // CommandInfo(100) on any dismissal, whichever button caused it.
            DialogHelper.getInstance().showLogOut(activity, getString(R.string.me_logout_tip),
                    getString(R.string.cancel), getString(R.string.ok));
            // 确认后第三方数据已清除：重新读取绑定列表并刷新本页
            DialogHelper.getInstance().getAlertDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    EventBus.getDefault().post(new CommandInfo(100));
                }
            });
        } else if (TextUtils.isEmpty(PrefsUtils.getString(activity, "third_acc"))) {
            // Head and name lead to the login page while no account is signed in.
            startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    /**
     * 点开一副已绑定的耳机：详情页显示序列号并可解绑
     */
    private class BoundItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped position indexes boundEars directly, since no header views are added to
            // this list.
            BoundSingle bound = boundEars.get(position);
            Intent intent = new Intent(activity, HeatSetDetailActivty.class);
            intent.putExtra("title", bound.getPsn());
            intent.putExtra("position", position);
            // putExtra accepts this object, which means BoundSingle is Parcelable or Serializable.
            intent.putExtra("boundsingbean", bound);
            startActivity(intent);
        }
    }

    /**
     * Reads boundEars live without a copy of its own, so notifyDataSetChanged after a refill is
     * enough.
     */
    private class BoundAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return boundEars.size();
        }

        @Override
        public BoundSingle getItem(int position) {
            return boundEars.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row index serves as the id, so ids do not stay with an earphone across refills.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below is set on each call, including the date's
            // visibility.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_me_bound, parent, false);
            }
            BoundSingle bound = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_me_bound_name)).setText(bound.getPsn());
            ((TextView) convertView.findViewById(R.id.tv_me_bound_sn)).setText("SN:" + bound.getSeqcode());
            String date = bound.getGuaranteeenddate();
            TextView dateText = (TextView) convertView.findViewById(R.id.tv_me_bound_date);
            // A null or empty warranty date hides the date view. Otherwise the date fills the
            // me_guarantee_date format argument.
            if (TextUtils.isEmpty(date)) {
                dateText.setVisibility(View.GONE);
            } else {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(getString(R.string.me_guarantee_date, date));
            }
            return convertView;
        }
    }
}
