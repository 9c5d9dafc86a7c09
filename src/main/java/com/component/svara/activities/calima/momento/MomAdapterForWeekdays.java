/*
 * Shows a weekday schedule in a list, where each row pairs a label with the whole stored weekday
 * list joined into one line. Rows reuse recycled views through a holder kept in the view's tag,
 * which saves the view lookups on reuse.
 */
package com.component.svara.activities.calima.momento;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.component.svara.R;

import java.util.ArrayList;

public class MomAdapterForWeekdays extends ArrayAdapter implements View.OnClickListener
{
	ArrayList weekdayArr;
	Context mContext;

	private int lastPosition = -1;

	public MomAdapterForWeekdays(ArrayList data, Context context)
	{
		super(context, R.layout.mom_schedule_weekdays_row_item, data);
		int weekDays = data.size();
		ArrayList<String> newWeekdayArr = new ArrayList<>();
		// Kept by reference, so later changes to the caller's list show up on the next getView.
		this.weekdayArr = data;
		this.mContext = context;
	}

	@Override
	public void onClick(View v)
	{
		int position = (Integer) v.getTag();
		Object object = getItem(position);
	}

	private static class ViewHolder
	{
		TextView weekdaysLabel;
		TextView weekdays;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Check if an existing view is being reused, otherwise inflate the view
		ViewHolder viewHolder; // view lookup cache stored in tag

		final View result;

		// Only freshly inflated rows get their label; a recycled row keeps the label it was given
		// when built.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.mom_schedule_weekdays_row_item, parent, false);
			viewHolder.weekdaysLabel = convertView.findViewById(R.id.weekdaysTxtView);
			viewHolder.weekdays = convertView.findViewById(R.id.selectedweekdaysTxtView);

			String[] labels = {mContext.getString(R.string.weekdays)};
			viewHolder.weekdaysLabel.setText(labels[position]);

			result = convertView;

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			result = convertView;
		}

		// Set on every call, so recycled rows refresh too: a list holding "Mon" and "Tue" shows as
		// "Mon Tue".
		viewHolder.weekdays.setText(TextUtils.join(" ", weekdayArr));

		return convertView;
		}
	}
