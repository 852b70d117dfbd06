/*
 * Edits a reminder's time and weekdays. onCreate reads the plan id and an "HH:mm|days" string from
 * the intent, falls back to 21:00 on Monday to Friday, and fills the hour and minute pickers and
 * the seven day boxes from it. save rebuilds the string, writes it into the matching BurnSigle
 * through BurnManager, and hands it back to the caller.
 */
package com.lorvinor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaldevio.global.FillBaseActivity;
import com.zaldevio.global.R;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ToastUtils;
import com.zaldevio.view.PickerView;
import com.lorvinor.burn.BurnManager;
import com.lorvinor.burn.BurnSigle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 煲机提醒时间设置页：选择时、分和一周中的哪几天，保存后返回 150 和新的 "timing"（"HH:mm|日、一…"）
 */
public class BurnTimeActivity extends FillBaseActivity implements View.OnClickListener {

    /** 与 BurnSigle 的 timing 中星期的写法一致，周日在前 */
    private static final String WEEK_DAY_CHARS = "日一二三四五六";

    @ViewInject(R.id.tv_head_title)
    private TextView titleView;
    @ViewInject(R.id.btn_head_back)
    private Button backButton;
    @ViewInject(R.id.pv_burn_hour)
    private PickerView hourPicker;
    @ViewInject(R.id.pv_burn_minute)
    private PickerView periodPicker;
    @ViewInject(R.id.btn_burn_time_save)
    private Button saveButton;

    private final CheckBox[] weekBoxes = new CheckBox[7];

    /** 选中的小时（两位数字） */
    String selectedHour;
    /** 选中的分钟（两位数字） */
    String selectedPeriod;

    private String burnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_burn_time);
        org.xutils.x.view().inject(this);

        burnId = getIntent().getStringExtra("id");
        String timing = getIntent().getStringExtra("time");

        titleView.setText(getString(R.string.burn_time_title));
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Same default as a new plan: 21:00 on weekdays.
        String time = "21:00";
        String days = "一、二、三、四、五";
        // A value such as "7:5|一、三" gives time "7:5" and days "一、三"; without "|", or without ":"
        // before it, the defaults stay.
        if (timing != null && timing.contains("|")) {
            String[] parts = timing.split("\\|");
            if (parts.length >= 2 && parts[0].contains(":")) {
                time = parts[0];
                days = parts[1];
            }
        }
        String[] hm = time.split(":");
        // Padding turns "7" and "5" into "07" and "05", matching the picker entries that numbers
        // builds.
        selectedHour = twoDigits(hm[0]);
        selectedPeriod = twoDigits(hm[1]);

        hourPicker.setData(numbers(24));
        hourPicker.setSelected(selectedHour);
        hourPicker.setOnSelectListener(new HourSelectListener(this));
        periodPicker.setData(numbers(60));
        periodPicker.setSelected(selectedPeriod);
        periodPicker.setOnSelectListener(new PeriodSelectListener(this));

        String[] weekNames = getResources().getStringArray(R.array.burntime_week);
        int[] boxIds = {R.id.cb_burn_week_0, R.id.cb_burn_week_1, R.id.cb_burn_week_2, R.id.cb_burn_week_3,
                R.id.cb_burn_week_4, R.id.cb_burn_week_5, R.id.cb_burn_week_6};
        for (int i = 0; i < 7; i++) {
            weekBoxes[i] = (CheckBox) findViewById(boxIds[i]);
            weekBoxes[i].setText(weekNames[i]);
            // Box i is checked when its weekday character appears in the day list; index 0 is
            // Sunday, so the default list checks boxes 1 to 5.
            weekBoxes[i].setChecked(days.contains(WEEK_DAY_CHARS.substring(i, i + 1)));
        }
    }

    private static List<String> numbers(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Produces "00" to "23" for the hour picker and "00" to "59" for the minute picker.
            list.add(twoDigits(String.valueOf(i)));
        }
        return list;
    }

    private static String twoDigits(String value) {
        value = value.trim();
        // Only a single character is padded; longer values are returned trimmed but otherwise
        // unchanged.
        return value.length() < 2 ? "0" + value : value;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == saveButton) {
            save();
        }
    }

    /**
     * 组合新的提醒时间，提醒开着时重新注册闹钟，保存后把结果交回煲机页
     */
    private void save() {
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if (weekBoxes[i].isChecked()) {
                if (days.length() > 0) {
                    days.append("、");
                }
                // Days are joined in box order with "、", so checking boxes 1 and 3 gives "一、三".
                days.append(WEEK_DAY_CHARS.charAt(i));
            }
        }
        // An empty selection shows a toast and keeps the screen open without saving.
        if (days.length() == 0) {
            ToastUtils.showToast(this, getString(R.string.burn_time_no_day));
            return;
        }
        // For 07:05 with boxes 1 and 3 checked, this is "07:05|一、三", the same form that onCreate
        // parses.
        String timing = selectedHour + ":" + selectedPeriod + "|" + days;

        BurnManager burnManager = BurnManager.getInstance();
        BurnSigle burnSigle = burnManager.getBurnSigle(burnId);
        // When no plan matches burnId, nothing is stored, but the new timing is still returned to
        // the caller.
        if (burnSigle != null) {
            String oldTiming = burnSigle.getTiming();
            String oldTimingIds = burnSigle.getTimingids();
            burnSigle.setTiming(timing);
            // Alarms exist only while the card's reminder switch is on.
            if (PrefsUtils.getBoolean(this, burnId)) {
                // The updated plan is passed along with its previous timing, a null timing
                // becoming an empty string, and the ids stored before the change.
                burnManager.updateBurnSigleForTiming(burnSigle, oldTiming == null ? "" : oldTiming, oldTimingIds);
            }
            // Both commitLocal and commitHttp run on every save that finds a plan, whatever the
            // state of the reminder switch.
            burnManager.commitLocal();
            burnManager.commitHttp();
        }

        Intent intent = new Intent();
        intent.putExtra("timing", timing);
        setResult(150, intent);
        finish();
    }
}
