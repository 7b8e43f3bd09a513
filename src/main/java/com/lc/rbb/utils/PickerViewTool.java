/*
 * Builds wheel-picker dialogs with the Android-PickerView library and anchors them to the bottom
 * of the screen. One picker chooses from a fixed or caller-supplied list, and the others choose a
 * date from a range built from "year-month-day" strings and the current clock. Each show method
 * builds a picker from a custom layout and wires that layout's complete and cancel views to the
 * picker held in a static field. It then widens the dialog window to the screen and shows it.
 * Complete calls returnData, which runs the select listener that forwards the choice to the
 * caller's callback, and then dismisses the dialog.
 */
package com.lc.rbb.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lc.rbb.R;
import com.lc.rbb.bean_entity.picker.PickerType;
import com.lc.rbb.bean_entity.picker.TimeDataItem;
import com.lc.rbb.interfaces.OnDatePickerSelectListener;
import com.lc.rbb.interfaces.OnItemViewClickCallBack;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickerViewTool {

    /**
     * Held as a dash-separated year-month-day string, the form that the split-and-parse steps in
     * the date methods expect.
     */
    public static String END_DATE = "2026-12-31";
    /**
     * Set by each showPickerView call to the picker it builds. The complete and cancel listeners
     * read this field when they are clicked, not when they are created, so they act on the picker
     * built most recently.
     */
    private static OptionsPickerView optionsPickerView;
    /**
     * Set by every date method below and read by their click listeners at click time, like the
     * option picker field above.
     */
    private static TimePickerView datePickerView;


    /**
     * Returns 24 hour slots in which each item's index equals the hour it is built with. This is
     * why showDatePicker can cut the range for a working day with subList(startHour, endHour).
     */
    public static List<TimeDataItem> timeList() {
        List<TimeDataItem> list = new ArrayList<>();
        list.add(new TimeDataItem(0, "00:00-01:00"));
        list.add(new TimeDataItem(1, "01:00-02:00"));
        list.add(new TimeDataItem(2, "02:00-03:00"));
        list.add(new TimeDataItem(3, "03:00-04:00"));
        list.add(new TimeDataItem(4, "04:00-05:00"));
        list.add(new TimeDataItem(5, "05:00-06:00"));
        list.add(new TimeDataItem(6, "06:00-07:00"));
        list.add(new TimeDataItem(7, "07:00-08:00"));
        list.add(new TimeDataItem(8, "08:00-09:00"));
        list.add(new TimeDataItem(9, "09:00-10:00"));
        list.add(new TimeDataItem(10, "10:00-11:00"));
        list.add(new TimeDataItem(11, "11:00-12:00"));
        list.add(new TimeDataItem(12, "12:00-13:00"));
        list.add(new TimeDataItem(13, "13:00-14:00"));
        list.add(new TimeDataItem(14, "14:00-15:00"));
        list.add(new TimeDataItem(15, "15:00-16:00"));
        list.add(new TimeDataItem(16, "16:00-17:00"));
        list.add(new TimeDataItem(17, "17:00-18:00"));
        list.add(new TimeDataItem(18, "18:00-19:00"));
        list.add(new TimeDataItem(19, "19:00-20:00"));
        list.add(new TimeDataItem(20, "20:00-21:00"));
        list.add(new TimeDataItem(21, "21:00-22:00"));
        list.add(new TimeDataItem(22, "22:00-23:00"));
        // The last slot ends at 00:00 rather than 24:00.
        list.add(new TimeDataItem(23, "23:00-00:00"));
        return list;
    }


    /**
     * A new list is built on each call, but the order is always the same. An index chosen in the
     * picker therefore maps back to the same label when the select listener calls this again.
     */
    public static List<String> sexList() {
        List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        return list;
    }
    /**
     * Holds the strings "1" to "100", so index i holds the age i + 1.
     */
    public static List<String> ageList() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i < 101; i++) {
            list.add( String.valueOf(i));
        }
        return list;
    }


    /**
     * Shows a single-column option picker whose rows depend on type. IDENTITY uses itemList, while
     * SEX and AGE use the built-in lists. The chosen row goes to callBack with code 0 and the
     * type's name. For any other type, no rows are set and the callback is never called.
     */
    public static void showPickerView(Context context, List<IPickerViewData> itemList, PickerType type, String title, String cancle,final OnItemViewClickCallBack callBack) {
        optionsPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // options1 is the index of the chosen row in the first wheel. The index is looked
                // up in the same source that setPicker used below, so the value returned matches
                // the row the user saw.
                switch (type) {
                    case IDENTITY:
                        callBack.onItemViewClickCallBack(0, PickerType.IDENTITY.name(), itemList.get(options1));
                        break;
                    case SEX:
                        callBack.onItemViewClickCallBack(0, PickerType.SEX.name(), sexList().get(options1));
                        break;
                    case AGE:
                        // For example, options1 = 20 returns "21", because the age list starts at
                        // 1.
                        callBack.onItemViewClickCallBack(0, PickerType.AGE.name(), ageList().get(options1));
                        break;

                }

            }
        }).setLayoutRes(R.layout.dialog_picker_time_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tv_title = (TextView) v.findViewById(R.id.dialog_time_title_tv);
                TextView tv_complete = (TextView) v.findViewById(R.id.dialog_time_complete_tv);
                TextView tv_cancle = (TextView) v.findViewById(R.id.dialog_time_cancle_tv);
                // When TextUtil.isNull is true for the title or cancel text, the text from the
                // layout stays in place.
                if (!TextUtil.isNull(title)) {
                    tv_title.setText(title);
                }
                if (!TextUtil.isNull(cancle)) {
                    tv_cancle.setText(cancle);
                }
                tv_complete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData makes the library call the OnOptionsSelectListener above with
                        // the current wheel positions. This has to happen before dismiss so the
                        // result is delivered.
                        optionsPickerView.returnData();
                        optionsPickerView.dismiss();
                    }
                });
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPickerView.dismiss();
                    }
                });
            }
        })
                .setDividerColor(context.getResources().getColor(R.color.line_light))
                .setTextColorCenter(context.getResources().getColor(R.color.text_black))

                .setBgColor(context.getResources().getColor(R.color.transparent))
                .setOutSideCancelable(true)
                .setContentTextSize(16)
                .setLineSpacingMultiplier(3.2f)

                .isDialog(true)
                .build();

        // In dialog mode the picker sits inside a dialog. Its container is made full width and set
        // to bottom gravity, and the window is then stretched to the screen width so the wheels
        // fill the width with no side gaps.
        Dialog mDialog = optionsPickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            optionsPickerView.getDialogContainerLayout().setLayoutParams(params);
            //获取Window对象
            Window window = mDialog.getWindow();
            //设置Window对象的对齐方式，对齐底部
            final WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Clearing the padding of the decor view removes the window's default insets, so the
            // container can reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            // This replaces the MATCH_PARENT width set two lines above with the width of the
            // display in pixels. That width takes effect when setAttributes writes the params
            // back.
            windowParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
            window.setAttributes(windowParams);
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
        }
        // The rows are chosen after the dialog is configured but before show. The order of this
        // switch matches the listener's switch, so indexes line up.
        switch (type) {
            case IDENTITY:
                optionsPickerView.setPicker(itemList);
                break;
            case SEX:
                optionsPickerView.setPicker(sexList());
                break;
            case AGE:
                optionsPickerView.setPicker(ageList());
                // Preselects index 20, which is age 21 in ageList.
                optionsPickerView.setSelectOptions(20);
                break;
        }
        optionsPickerView.show();
    }

    /**
     * Shows a date picker with year, month and day wheels switched on by the three flags; the
     * hour, minute and second wheels are always off. The selected Date goes to callBack with code
     * 0 and the given type string.
     */
    public static void onShowDatePickerView(Context context, String start_time, String end_time, String type,
                                            boolean year, boolean month, boolean day, final OnItemViewClickCallBack callBack) {

        Calendar beginCalendar = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();

        if (TextUtil.isNull(start_time)) {
            // Calendar months count from 0, so month index 2 is the third month. An empty
            // start_time therefore starts the range on the first day of the third month of that
            // year.
            beginCalendar.set(2022,2,1);
        } else {
            // Expects "year-month-day" separated by dashes, and subtracts 1 from the month to make
            // it zero-based; "2023-5-9" gives month index 4. A string with fewer than three parts
            // throws ArrayIndexOutOfBoundsException, and a part that is not a number throws
            // NumberFormatException.
            String[] split = start_time.split("-");
            beginCalendar.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
        }
        if (!TextUtil.isNull(end_time)) {
            String[] split = end_time.split("-");
            endCalendar.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
        } else {
            // With no end_time, the range ends today.
            endCalendar.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        }
        if("birthday".equals(type)){
            // For birthdays the wheels open on year 1990, month index 10 (the eleventh month), day
            // 1, instead of today.
            selectedDate.set(1990, 10,1);
        }else {
            // set(year, month, day) changes only those three fields, so today's date is kept along
            // with the current time of day.
            selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        }


        datePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Logs the chosen date through DateTimeUtils.getYYMMDD before handing the Date
                // itself to the callback.
                Log.e("pvTime=====", DateTimeUtils.getYYMMDD(date));
                callBack.onItemViewClickCallBack(0, type, date);
            }
        })
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(beginCalendar, endCalendar)//起始终止年月日设定

                .setLayoutRes(R.layout.dialog_picker_datetime_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_complete = (TextView) v.findViewById(R.id.dialog_datetime_complete_tv);
                        TextView tv_cancle = (TextView) v.findViewById(R.id.dialog_datetime_cancle_tv);
                        tv_complete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same order as in the option picker: returnData fires
                                // onTimeSelect with the date on the wheels, then the dialog
                                // closes.
                                datePickerView.returnData();
                                datePickerView.dismiss();
                            }
                        });
                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePickerView.dismiss();
                            }
                        });
                    }
                })

                .setDividerColor(context.getResources().getColor(R.color.line))
                .setTextColorCenter(context.getResources().getColor(R.color.text_black))
                .setBgColor(context.getResources().getColor(R.color.transparent))
                .setContentTextSize(16)
                .setType(new boolean[]{year, month, day, false, false, false})
                .isCenterLabel(false)
                .setLineSpacingMultiplier(3.2f)
                .isDialog(true)
                .build();
        // Uses the same bottom, full-width window setup as showPickerView.
        Dialog mDialog = datePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            datePickerView.getDialogContainerLayout().setLayoutParams(params);

            //获取Window对象
            Window window = mDialog.getWindow();
            //设置Window对象的对齐方式，对齐底部
            final WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            windowParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
            window.setAttributes(windowParams);
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
        }
        // The library limits the wheels to the range from beginCalendar to endCalendar and opens
        // on selectedDate.
        datePickerView.show();//弹出时间选择器
    }


    /**
     * Works like onShowDatePickerView, but the hour, minute and second wheels are also shown. The
     * initial selection is five minutes after the current time.
     */
    public static void onShowDatePickerView1(Context context, String start_time, String end_time, String type,
                                            boolean year, boolean month, boolean day, final OnItemViewClickCallBack callBack) {

        Calendar beginCalendar = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();

        if (TextUtil.isNull(start_time)) {
            beginCalendar.set(2022,2,1);
        } else {
            String[] split = start_time.split("-");
            beginCalendar.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
        }
        if (!TextUtil.isNull(end_time)) {
            String[] split = end_time.split("-");
            endCalendar.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
        } else {
            endCalendar.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        }
        //当前时间推后5分钟
        selectedDate.add(Calendar.MINUTE, 5);
        // Only year, month and day are overwritten here. The time shifted by five minutes stays,
        // even on the birthday branch.
        if("birthday".equals(type)){
            selectedDate.set(1990, 10,1);
        }else {
            selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        }


        datePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.e("pvTime=====", DateTimeUtils.getYYMMDD(date));
                // The Date passed here includes the hour, minute and second from the extra wheels.
                callBack.onItemViewClickCallBack(0, type, date);
            }
        })
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(beginCalendar, endCalendar)//起始终止年月日设定

                .setLayoutRes(R.layout.dialog_picker_datetime_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_complete = (TextView) v.findViewById(R.id.dialog_datetime_complete_tv);
                        TextView tv_cancle = (TextView) v.findViewById(R.id.dialog_datetime_cancle_tv);
                        tv_complete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePickerView.returnData();
                                datePickerView.dismiss();
                            }
                        });
                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePickerView.dismiss();
                            }
                        });
                    }
                })

                .setDividerColor(context.getResources().getColor(R.color.line))
                .setTextColorCenter(context.getResources().getColor(R.color.text_black))
                .setBgColor(context.getResources().getColor(R.color.transparent))
                .setContentTextSize(16)
                .setType(new boolean[]{year, month, day, true, true, true})
                .isCenterLabel(false)
                .setLineSpacingMultiplier(3.2f)
                .isDialog(true)
                .build();
        // Applies the same dialog layout and bottom window setup as the other date pickers.
        Dialog mDialog = datePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            datePickerView.getDialogContainerLayout().setLayoutParams(params);

            //获取Window对象
            Window window = mDialog.getWindow();
            //设置Window对象的对齐方式，对齐底部
            final WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            windowParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
            window.setAttributes(windowParams);
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
        }
        datePickerView.show();//弹出时间选择器
    }

    /**
     * An overload that replaces the birthday logic with select_year. Its default start is month
     * index 0, day 1 of 2019, which is the first day of that year.
     */
    public static void onShowDatePickerView(Context context, String start_time, String end_time, int select_year,String type,
                                            boolean year, boolean month, boolean day, final OnItemViewClickCallBack callBack) {

        Calendar beginCalendar = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();

        if (TextUtil.isNull(start_time)) {
            beginCalendar.set(2019,0, 1);
        } else {
            String[] split = start_time.split("-");
            beginCalendar.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
        }
        if (!TextUtil.isNull(end_time)) {
            String[] split = end_time.split("-");
            endCalendar.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
        } else {
            endCalendar.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        }
        // select_year 0 means open on today. Any other value keeps today's month and day but moves
        // the year; for example, select_year = 2020 opens on today's month and day in 2020.
        if(select_year==0){
            selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        }else {
            selectedDate.set(select_year, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        }


        datePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.e("pvTime=====", DateTimeUtils.getYYMMDD(date));
                callBack.onItemViewClickCallBack(0, type, date);
            }
        })
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(beginCalendar, endCalendar)//起始终止年月日设定

                .setLayoutRes(R.layout.dialog_picker_datetime_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_complete = (TextView) v.findViewById(R.id.dialog_datetime_complete_tv);
                        TextView tv_cancle = (TextView) v.findViewById(R.id.dialog_datetime_cancle_tv);
                        tv_complete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePickerView.returnData();
                                datePickerView.dismiss();
                            }
                        });
                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePickerView.dismiss();
                            }
                        });
                    }
                })

                .setDividerColor(context.getResources().getColor(R.color.line))
                .setTextColorCenter(context.getResources().getColor(R.color.text_black))
                .setBgColor(context.getResources().getColor(R.color.transparent))
                .setContentTextSize(16)
                .setType(new boolean[]{year, month, day, false, false, false})
                .isCenterLabel(false)
                .setLineSpacingMultiplier(3.2f)
                .isDialog(true)
                .build();
        Dialog mDialog = datePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);


            params.leftMargin = 0;
            params.rightMargin = 0;
            datePickerView.getDialogContainerLayout().setLayoutParams(params);

            //获取Window对象
            Window window = mDialog.getWindow();
            //设置Window对象的对齐方式，对齐底部
            final WindowManager.LayoutParams windowParams = window.getAttributes();
            // In this overload the window is sized by clearing the decor padding and writing back
            // windowParams. The display width is stored on the container params, which were
            // already applied above.
            WindowManager windowManager1 = window.getWindowManager();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                params.width = windowManager1.getDefaultDisplay().getWidth();
                window.setAttributes(windowParams);
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
        }
        // The callback receives the chosen Date with code 0 and type.
        datePickerView.show();//弹出时间选择器
    }




    /**
     * Shows a date picker plus an extra wheel of hourly slots from startHour up to, but not
     * including, endHour. The date range runs from today, or tomorrow once the current hour has
     * reached endHour, to end_time. On complete, the chosen date and slot are joined into one
     * string. If the slot has already ended, a toast is shown instead of calling selectListener.
     */
    public static void showDatePicker(Context context, String end_time, int startHour, final int endHour, final OnDatePickerSelectListener selectListener) {
        // A one-element array so the lambdas and listeners below can update the chosen slot
        // string. The layout callback sets it first, and the hour wheel then updates it when the
        // user scrolls.
        final String[] hourStr = {""};
        Calendar selectedDate = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        int now_hour = selectedDate.get(Calendar.HOUR_OF_DAY);
        // If now_hour is 18 and endHour is 18, today has no slot left, so both the selection and
        // the start of the range move to the next day.
        if (now_hour >= endHour) {
            selectedDate.add(Calendar.DATE, 1);
            selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        }else {
            selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        }

        // With no end_time, the range starts and ends on the same day, so only the hour wheel can
        // change.
        if (!TextUtil.isNull(end_time)) {
            String[] split = end_time.split("-");
            endCalendar.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
        } else {
            endCalendar.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        }

        // Builds the result from the wheel date and the chosen slot string, zero-padding the month
        // and day. For example, month 3 and day 7 give "-03-07 " followed by the slot.
        datePickerView = new TimePickerBuilder(context, (date, v) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int month1 = calendar.get(Calendar.MONTH) + 1;
            int day1 = calendar.get(Calendar.DAY_OF_MONTH);
            String month_s = month1 > 9 ? "" + month1 : "0" + month1;
            String day_s = day1 > 9 ? "" + day1 : "0" + day1;
            String choose_time = calendar.get(Calendar.YEAR) + "-" + month_s + "-" + day_s + " " + hourStr[0];
            // Takes characters 6 to 11 of the slot string. For a string shaped like the labels in
            // timeList, such as "08:00-09:00", this is the end time "09:00". The date plus that
            // end time is then compared with now.
            String compare_time = calendar.get(Calendar.YEAR) + "-" + month_s + "-" + day_s + " " + hourStr[0].substring(6, 11);
            try {
                // A slot counts as expired only once its end time has passed, so the slot now in
                // progress can still be chosen.
                if (DateTimeUtils.getStringLongTime(compare_time) < DateTimeUtils.getNowLongTime()) {
                    MToast.show("您选择的时间已过期，请重新选择");
                } else {
                    selectListener.onSelect(choose_time);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        })
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(selectedDate, endCalendar)//起始终止年月日设定

                .setLayoutRes(R.layout.dialog_picker_datetime_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_complete = (TextView) v.findViewById(R.id.dialog_datetime_complete_tv);
                        TextView tv_cancle = (TextView) v.findViewById(R.id.dialog_datetime_cancle_tv);
                        // The layout contains an hour wheel that the library does not manage. It
                        // is made visible and filled here, and is read only through hourStr.
                        WheelView my_wheel_view = (WheelView) v.findViewById(R.id.my_hour_wheelview);
                        my_wheel_view.setVisibility(View.VISIBLE);
                        my_wheel_view.setCyclic(false);
                        // Because each item's index equals its hour, startHour 8 and endHour 18
                        // give ten slots, from 08:00-09:00 to 17:00-18:00. endHour must be at most
                        // 24 and no smaller than startHour, or subList throws.
                        List<TimeDataItem> dataItemList = timeList().subList(startHour, endHour);
                        int start_k = 0;
                        for (int k = 0; k < dataItemList.size(); k++) {
                            // Preselects the slot that starts at the next full hour. At 10:xx with
                            // startHour 8, hour 11 is found at k = 3. If no slot matches, for
                            // example after endHour when the date moved to tomorrow, start_k stays
                            // 0 and the first slot is used.
                            if ((now_hour + 1 == dataItemList.get(k).hour)) {
                                start_k = k;
                                break;
                            }

                        }
                        // Set before any scrolling, so pressing complete right away still has a
                        // slot string to use.
                        hourStr[0] = dataItemList.get(start_k).toString();
                        my_wheel_view.setAdapter(new ArrayWheelAdapter<TimeDataItem>(dataItemList));
                        my_wheel_view.setCurrentItem(start_k);
                        my_wheel_view.setTextSize(16f);
                        my_wheel_view.setLineSpacingMultiplier(2.8f);

                        my_wheel_view.setOnItemSelectedListener(new OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int index) {
                                // index is the position within dataItemList, not an hour, so it is
                                // looked up in the sub-list rather than in timeList.
                                hourStr[0] = dataItemList.get(index).toString();
                            }
                        });
                        tv_complete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData runs the lambda above, which reads hourStr at that
                                // moment, and the dialog then closes even if the slot was expired.
                                datePickerView.returnData();
                                datePickerView.dismiss();
                            }
                        });
                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePickerView.dismiss();
                            }
                        });
                    }
                })

                .setDividerColor(context.getResources().getColor(R.color.line))
                .setTextColorCenter(context.getResources().getColor(R.color.text_black))
                .setBgColor(context.getResources().getColor(R.color.transparent))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.8f)
                .isDialog(true)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .build();

        // Uses the same bottom, full-width window setup as showPickerView.
        Dialog mDialog = datePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            datePickerView.getDialogContainerLayout().setLayoutParams(params);

            //获取Window对象
            Window window = mDialog.getWindow();
            //设置Window对象的对齐方式，对齐底部
            final WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            windowParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
            window.setAttributes(windowParams);
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
        }
        // Shows the picker, which opens on selectedDate and the preselected hour slot.
        datePickerView.show();//弹出时间选择器


    }


}
