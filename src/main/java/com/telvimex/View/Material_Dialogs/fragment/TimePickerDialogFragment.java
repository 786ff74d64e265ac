/*
 * Shows a time-only picker dialog on top of the date picker dialog base, with the result returned
 * as a full Date. build() reads the "24h", "zone" and "date" arguments, seeds a calendar in that
 * zone and copies its hour and minute into the inflated picker. getDate() later writes the picked
 * hour and minute back into that same calendar, so build() must run before getDate().
 */
package com.telvimex.View.Material_Dialogs.fragment;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.widget.TimePicker;

import com.telvimex.View.Material_Dialogs.core.BaseDialogFragment;
import com.telvimex.jobmobile.R;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimePickerDialogFragment extends DatePickerDialogFragment {
    TimePicker mTimePicker;
    Calendar mCalendar;

    /**
     * Passes this class to the builder so the shown dialog is a time picker rather than the parent
     * date picker.
     */
    public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fm) {
        return new SimpleDialogBuilder(context, fm, TimePickerDialogFragment.class);
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        BaseDialogFragment.Builder dialogBuilder = super.build(builder);
        mTimePicker = (TimePicker) LayoutInflater.from(getActivity())
                .inflate(R.layout.mdl_timepicker, null);
        mTimePicker.setIs24HourView(getArguments().getBoolean("24h"));
        dialogBuilder.setView(mTimePicker);
        // An unknown zone ID makes TimeZone fall back to GMT, so the hour shown is then GMT-based.
        TimeZone zone = TimeZone.getTimeZone(getArguments().getString("zone"));
        mCalendar = Calendar.getInstance(zone);
        // Without a "date" argument the picker starts at the current time.
        mCalendar.setTimeInMillis(getArguments().getLong("date", System.currentTimeMillis()));
        mTimePicker.setCurrentHour(mCalendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(mCalendar.get(Calendar.MINUTE));
        return dialogBuilder;
    }

    @Override
    public Date getDate() {
        // Only hour and minute change; the day, seconds and milliseconds from the argument remain,
        // e.g. 10:15:42 picked as 18:30 gives 18:30:42 on the same day.
        mCalendar.set(Calendar.HOUR_OF_DAY, mTimePicker.getCurrentHour());
        mCalendar.set(Calendar.MINUTE, mTimePicker.getCurrentMinute());
        return mCalendar.getTime();
    }
}
