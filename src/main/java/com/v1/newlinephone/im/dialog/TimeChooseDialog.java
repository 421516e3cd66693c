/*
 * Lets the user pick a future date and time from three scrolling columns: a 100-entry day list
 * starting with today, hours 00 to 23, and minutes 00 to 59. The constructor builds these lists,
 * loads them into the picker and records each column's choice through three listeners. show sets
 * the title from the type. The finish button turns the choices into a "yyyy-MM-dd HH:mm:ss"
 * string, rejects past times, stores the string in resultTime and posts "startTime" or "endTime"
 * on the default EventBus. Subscribers get only that tag and read the value through getResultTime.
 */
package com.v1.newlinephone.im.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.customview.PickerUI.PickerUISettings;
import com.v1.newlinephone.im.customview.PickerUI.TimeChoosePickerUI;
import com.v1.newlinephone.im.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 自定义 时间选择
 */

public class TimeChooseDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private TextView titleTv;
    private TextView cancelTv;
    private TextView finishTv;
    private RadioButton testRb;
    private TimeChoosePickerUI mPickerUI;
    private List<String> options1, options2, options3;
    private String title;
    private String type; //1 为开始时间    2 为结束时间

    private int firstColumIndex, secondColumIndex, thirdColumIndex;
    private int hour, minute;
    private String firstColum = "", firstColum2 = "", firstColum3 = "";

    public String resultTime;

    /**
     * Everything after createData uses mPickerUI, which only initView assigns, so the views must
     * be bound by the time the super constructor returns.
     */
    public TimeChooseDialog(Context context) {
        super(context, R.layout.dialog_publish_time_choose);
        this.context = context;
        createData();
        mPickerUI.setItems(context, options1, 1);
        mPickerUI.setColumn(1);

        mPickerUI.setItems(context, options2, 2);
        mPickerUI.setColumn(2);

        mPickerUI.setItems(context, options3, 3);
        mPickerUI.setColumn(3);

        mPickerUI.setItemsClickables(false);
        mPickerUI.setAutoDismiss(false);
        PickerUISettings pickerUISettings = new PickerUISettings.Builder().withAutoDismiss(false).build();
        mPickerUI.slide(0);
        // Seeds the day text with "今天" so that finishing without touching the day column picks
        // today. The hour and minute strings set here are overwritten from the indexes in getTime
        // anyway.
        firstColum = options1.get(0);
        firstColum2 = options2.get(0);
        firstColum3 = options3.get(0);
        mPickerUI.setSettings(pickerUISettings);
        mPickerUI.setOnClickItemPickerUIListener(new TimeChoosePickerUI.PickerUIItemClickListener() {
            @Override
            public void onItemClickPickerUI(int which, int position, String valueResult) {
                firstColumIndex = position;
                firstColum = valueResult;
            }
        }, new TimeChoosePickerUI.PickerUIItemClickListener() {
            @Override
            public void onItemClickPickerUI(int which, int position, String valueResult) {
                secondColumIndex = position;
                firstColum2 = valueResult;
            }
        }, new TimeChoosePickerUI.PickerUIItemClickListener() {
            @Override
            public void onItemClickPickerUI(int which, int position, String valueResult) {
                thirdColumIndex = position;
                firstColum3 = valueResult;
            }
        });
    }

    /**
     * @param type 开始时间 /结束时间
     */
    public void show(String type) {
        this.type = type;
        // Any type other than "1" is treated as end time, both for this title and for the event
        // posted on finish.
        title = "1".equals(type) ? "请选择开始时间" : "请选择结束时间";
        titleTv.setText(title);
        show();
    }

    private void currentTime() {
        Calendar cal = Calendar.getInstance();
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);

        mPickerUI.mPickerUIListView.smoothScrollToPosition(2);
        mPickerUI.mPickerUIListView.setSelection(0);

        //小时
        mPickerUI.mPickerUIListView2.smoothScrollToPosition(hour + 2);
        mPickerUI.mPickerUIListView2.setSelection(hour);

        //分钟
        mPickerUI.mPickerUIListView3.smoothScrollToPosition(minute + 2);
        mPickerUI.mPickerUIListView3.setSelection(minute);
    }

    @Override
    protected void initView() {
        cancelTv = (TextView) findViewById(R.id.choose_time_cancel_tv);
        finishTv = (TextView) findViewById(R.id.choose_time_finish_tv);
        titleTv = (TextView) findViewById(R.id.choose_time_title_tv);
        mPickerUI = (TimeChoosePickerUI) findViewById(R.id.picker_ui_time_view);
        testRb = (RadioButton) findViewById(R.id.choose_time_title_test);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        cancelTv.setOnClickListener(this);
        finishTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_time_cancel_tv:
                dismiss();
                break;

            case R.id.choose_time_finish_tv:
                resultTime = getTime();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date d = sdf.parse(resultTime);
                    // A time earlier than now keeps the dialog open with a toast and posts
                    // nothing. For example, today at the default 00:00 is rejected once the day
                    // has begun.
                    if (d.getTime() < System.currentTimeMillis()) {
                        ToastUtil.show(context, "选择时间不能小于现在");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                setResultTime(resultTime);
                if ("1".equals(type))
                    EventBus.getDefault().post("startTime");
                else
                    EventBus.getDefault().post("endTime");
                dismiss();

                break;
        }
    }

    private void createData() {
        options1 = new ArrayList<>();
        Date d = new Date();
        long longtime1 = d.getTime();
        // Entry i is i days after now, built by adding 86,400,000 ms per step, so entry 1 shows
        // tomorrow as month, day and weekday. The year is dropped here and restored in
        // getLongTime.
        for (int i = 0; i < 100; i++) {
            String s = "";
            if (i == 0) {
                options1.add("今天");
            } else {
                longtime1 += 24 * 3600 * 1000;
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 E");
                s = sdf.format(longtime1);
                options1.add(s);
            }
        }

        options2 = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Single digits get a leading zero, so 7 becomes "07" and every entry is two digits
            // for Integer.valueOf in getTime.
            if (i >= 0 && i < 10) {
                options2.add("0" + i);
            } else
                options2.add(i + "");
        }

        options3 = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i >= 0 && i < 10) {
                options3.add("0" + i);
            } else
                options3.add(i + "");
        }

    }

    /**
     * 把内容转换为时间戳
     */
    private long getLongTime(String timeStr) {
        // Turns a day label back into epoch milliseconds at local midnight of that day. "今天" is
        // first replaced by today's label so it can be parsed like the others.
        if (timeStr.contains("今天")) {
            SimpleDateFormat formatter1 = new SimpleDateFormat("MM月dd日 E");
            timeStr = formatter1.format(new Date().getTime());
        }

        long time = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        String year = formatter.format(new Date());

        SimpleDateFormat formatter1 = new SimpleDateFormat("MM");
        String month = formatter1.format(new Date());

        SimpleDateFormat formatter2 = new SimpleDateFormat("MM月dd日 E");
        int timeMonth = 0;
        try {
            Date date1 = formatter2.parse(timeStr);
            timeMonth = date1.getMonth() + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The label has no year, so the current year is assumed unless the label's month is
        // earlier than this month. For example, in December a label in month 01 is parsed as
        // January of next year.
        if (Integer.parseInt(month) > timeMonth) {
            year = String.valueOf(Integer.parseInt(year) + 1);
        }

        SimpleDateFormat formatter21 = new SimpleDateFormat("yyyy年MM月dd日 E");
        try {
            // If parsing fails, this method returns 0, because time starts at 0 and the exception
            // is only logged.
            Date d = formatter21.parse(year + "年" + timeStr);
            time = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    private String getTime() {
        // Hour and minute are read by column index rather than from the listener strings, but the
        // day still comes from the string firstColum.
        firstColum2 = options2.get(secondColumIndex);
        firstColum3 = options3.get(thirdColumIndex);

        long today = getLongTime(firstColum);
        int hour = Integer.valueOf(firstColum2);
        int minute = Integer.valueOf(firstColum3);

        // Midnight of the chosen day plus the time offset; for example, 08:30 adds 8×3,600,000 +
        // 30×60,000 = 30,600,000 ms. The largest offset, 23:59, stays within int range.
        long time = today + hour * 3600 * 1000 + minute * 60 * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = sdf.format(time);

        return format;
    }

    public String getResultTime() {
        return resultTime;
    }

    public void setResultTime(String resultTime) {
        this.resultTime = resultTime;
    }
}
