/*
 * Builds its whole layout in code in onCreate: a bar with cancel and confirm texts above three
 * WheelViews for year, month and day. Each wheel is fed by a NumberAdapter that shows first +
 * index, and the year wheel spans the 101 years ending with the current one. A change on the year
 * or month wheel recomputes the month's length and resizes the day adapter. The day wheel's data
 * observer then clamps its selection. onCreate reads the dialog mode, so setDialogMode only takes
 * effect if it is called before the dialog is first created.
 */
package com.jalrevex.jingycf.widget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevex.jingycf.R;

import java.util.Calendar;

/**
 * Year, month and day wheels with cancel and confirm. Confirm hands the picked date to the
 * listener as unpadded numbers ("1990", "3", "7") and closes the dialog. It opens on today.
 * Dialog mode 1 shows it full width at the bottom of the screen, any other mode centred.
 */
public class DatePickerDialog extends Dialog {
    /**
     * The year wheel gets YEARS + 1 items, so both the first year and the current year are
     * included.
     */
    private static final int YEARS = 100;

    public interface OnDatePickListener {
        void onClick(String year, String month, String day);
    }

    private OnDatePickListener datePickListener;
    private int dialogMode;
    private WheelView yearWheel, monthWheel, dayWheel;
    private NumberAdapter dayAdapter;
    /**
     * The year at index 0 of the year wheel, fixed in onCreate; a picked year is always firstYear
     * plus the year wheel's index.
     */
    private int firstYear;

    public DatePickerDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void setDialogMode(int dialogMode) {
        this.dialogMode = dialogMode;
    }

    public void setDatePickListener(OnDatePickListener datePickListener) {
        this.datePickListener = datePickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        Calendar today = Calendar.getInstance();
        // If the current year is Y, index 0 is Y - 100 and index 100 is Y.
        firstYear = today.get(Calendar.YEAR) - YEARS;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button("取消");
        TextView sure = button("确定");
        // Width 0 with weight 1 on both texts splits the bar evenly; the confirm text is then
        // pushed to the end edge of its half.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sure.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        bar.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        yearWheel = new WheelView(context);
        monthWheel = new WheelView(context);
        dayWheel = new WheelView(context);
        yearWheel.setViewAdapter(new NumberAdapter(context, firstYear, YEARS + 1, "年"));
        monthWheel.setViewAdapter(new NumberAdapter(context, 1, 12, "月"));
        dayAdapter = new NumberAdapter(context, 1, today.getActualMaximum(Calendar.DAY_OF_MONTH), "日");
        dayWheel.setViewAdapter(dayAdapter);
        yearWheel.setCurrentItem(YEARS);
        // Calendar.MONTH is 0-based, so it is already the month wheel's index: index 0 shows 1月.
        monthWheel.setCurrentItem(today.get(Calendar.MONTH));
        // Day of month is 1-based, while the wheel index is 0-based.
        dayWheel.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
        // Shared by the year and month wheels. It reads both wheels' current items instead of
        // newValue, so it works whichever wheel moved. WheelView updates currentItem before
        // calling change listeners.
        OnWheelChangedListener monthLength = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                Calendar c = Calendar.getInstance();
                // clear() drops the time fields, and day 1 avoids rolling into the next month.
                // Example: in a non-leap year, February gives 28. If the day index was 30 ("31日"),
                // the day wheel's observer moves it to index 27 ("28日").
                c.clear();
                c.set(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
                dayAdapter.setCount(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        yearWheel.addChangingListener(monthLength);
        monthWheel.addChangingListener(monthLength);
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datePickListener != null) {
                    // The year is firstYear plus the index, and month and day are index + 1. The
                    // values are plain numbers without zero padding.
                    datePickListener.onClick(String.valueOf(firstYear + yearWheel.getCurrentItem()),
                            String.valueOf(monthWheel.getCurrentItem() + 1), String.valueOf(dayWheel.getCurrentItem() + 1));
                }
                dismiss();
            }
        });

        // Mode 1 shows the dialog as a full-width sheet at the bottom; every other value,
        // including the default 0, centres it.
        if (dialogMode == 1) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    private TextView button(String text) {
        TextView tv = new TextView(getContext());
        // Converts 14 dp to pixels, truncated; for example, 14 * 2.0 = 28 px on a density-2
        // screen.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(0xFF1E88E5);
        tv.setText(text);
        return tv;
    }

    /** Numbers first, first + 1, ... with a unit after each, in the time_wheelview_item rows. */
    private static class NumberAdapter implements WheelViewAdapter {
        private final LayoutInflater inflater;
        /**
         * Holds the observers registered through the WheelViewAdapter methods;
         * WheelView.setViewAdapter registers its dataObserver here.
         */
        private final DataSetObservable observable = new DataSetObservable();
        private final int first;
        private final String unit;
        /**
         * Not final, so the day adapter can change its length through setCount.
         */
        private int count;

        NumberAdapter(Context context, int first, int count, String unit) {
            this.inflater = LayoutInflater.from(context);
            this.first = first;
            this.count = count;
            this.unit = unit;
        }

        void setCount(int count) {
            // Notifies only on a real change, so moving between months of the same length does not
            // make the wheel rebuild its rows.
            if (this.count != count) {
                this.count = count;
                observable.notifyChanged();
            }
        }

        @Override
        public int getItemsCount() {
            return count;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // Inflates only when no view is given to reuse; WheelView.buildItems always passes
            // null, so each rebuild inflates fresh rows.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.time_wheelview_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.time)).setText((first + index) + unit);
            return convertView;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.time_wheelview_empty_item, parent, false);
            }
            return convertView;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
