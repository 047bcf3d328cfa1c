/*
 * Builds and shows a date dialog that starts at initDateTime, or at today when that string is
 * empty or fails to parse. On confirm it writes the chosen date as yyyy-MM-dd into the given
 * TextView.
 */
package com.taobao.daogoubao.xUI.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.daogoubao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择对话框，选中的日期以 yyyy-MM-dd 写回输入框
 */
public class DateTimePickDialogUtil {
	private static final String FORMAT = "yyyy-MM-dd";
	private Activity activity;
	private String initDateTime;
	/**
	 * Each dateTimePicKDialog call replaces this field, and the confirm listener reads the field
	 * rather than a local, so a confirm reads the picker of the most recently built dialog.
	 */
	private DatePicker datePicker;

	/**
	 * @param initDateTime 初始日期 yyyy-MM-dd，为空时取今天
	 */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public AlertDialog dateTimePicKDialog(final TextView inputDate) {
		LinearLayout dateLayout = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.l_common_datetime, null);
		datePicker = (DatePicker) dateLayout.findViewById(R.id.datepicker);
		Calendar calendar = Calendar.getInstance();
		if (!TextUtils.isEmpty(initDateTime)) {
			try {
				// A parse error is thrown before setTime runs, so the calendar keeps the current
				// date.
				calendar.setTime(new SimpleDateFormat(FORMAT).parse(initDateTime));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Calendar.MONTH and DatePicker months are both zero-based, so the value passes through
		// unchanged.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);

		return new AlertDialog.Builder(activity)
				.setTitle(initDateTime)
				.setView(dateLayout)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Calendar picked = Calendar.getInstance();
						// Only the date fields are set; the time of day stays at now, and the
						// format drops it.
						picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
						Date date = picked.getTime();
						inputDate.setText(new SimpleDateFormat(FORMAT).format(date));
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}
}
