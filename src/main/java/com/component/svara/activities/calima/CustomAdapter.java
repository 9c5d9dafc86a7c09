/*
 * List adapter that draws each DataModel schedule entry into a schedule_row_item row. A row shows
 * the start and end times as hours and minutes, with values under 10 given a leading zero, plus
 * the active hour count and the weekday names joined with spaces. Rows are reused through a
 * ViewHolder kept in the row's tag. Each row's info icon stores its position as a tag and sends
 * its clicks back to this adapter.
 */
package com.component.svara.activities.calima;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.component.svara.R;

import java.util.ArrayList;
import java.util.Locale;

public class CustomAdapter extends ArrayAdapter<DataModel> implements View.OnClickListener {

    private ArrayList<DataModel> dataSet;
    Context mContext;

    // View lookup cache
    private static class ViewHolder {
        TextView startTimeHr;
        TextView startTimeMin;
        TextView endTimeHr;
        TextView endTimeMin;
        TextView activeTime;
        TextView weekdays;
        ImageView info;
    }

    public CustomAdapter(ArrayList<DataModel> data, Context context) {
        super(context, R.layout.schedule_row_item, data);
        this.dataSet = data;
        this.mContext = context;

    }

    @Override
    public void onClick(View v) {

        // The tag is the position set in getView, so this Integer cast holds only for views tagged
        // there.
        int position = (Integer) v.getTag();
        DataModel dataModel = getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DataModel dataModel = getItem(position);

        ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        // A null convertView means there is no row to reuse: a new row is inflated and its
        // children are cached. Otherwise the holder stored in the row's tag is reused.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());

            convertView = inflater.inflate(R.layout.schedule_row_item, parent, false);

            viewHolder.startTimeHr = convertView.findViewById(R.id.startTimeHr);
            viewHolder.startTimeMin = convertView.findViewById(R.id.startMinHr);
            viewHolder.endTimeHr = convertView.findViewById(R.id.endTimeHr);
            viewHolder.endTimeMin = convertView.findViewById(R.id.endTimeMin);
            viewHolder.activeTime = convertView.findViewById(R.id.activeTimeHr);
            viewHolder.weekdays = convertView.findViewById(R.id.weekdays);
            viewHolder.info = convertView.findViewById(R.id.item_info);

            result = convertView;

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
            result = convertView;
        }


        // Weekdays are looked up by the row position inside this item's own list, so that list
        // must have at least position + 1 entries.
        String weekDays = TextUtils.join(" ", dataModel.getWeekdays().get(position));
        System.out.println("Joined" + weekDays);

        int startHr = dataModel.getStartHour();
        int startMin = dataModel.getStartMin();

        int endHr = dataModel.getEndHour();
        int activeHours = dataModel.getActiveHr();

        // Values under 10 get a leading zero: hour 7 shows as 07, while 12 stays 12.
        if (startHr < 10) {
            viewHolder.startTimeHr.setText("0" + startHr);
        } else {
            viewHolder.startTimeHr.setText(String.format(Locale.getDefault(), "%d", startHr));
        }

        // Both minute fields show the start minute; for example, 5 shows as 05 in each.
        if (startMin < 10) {
            viewHolder.startTimeMin.setText("0" + startMin);
            viewHolder.endTimeMin.setText("0" + startMin);
        } else {
            viewHolder.startTimeMin.setText(String.format(Locale.getDefault(), "%d", startMin));
            viewHolder.endTimeMin.setText(String.format(Locale.getDefault(), "%d", startMin));
        }

        if (endHr < 10) {
            viewHolder.endTimeHr.setText("0" + endHr);
        } else {
            viewHolder.endTimeHr.setText(String.format(Locale.getDefault(), "%d", endHr));
        }

        viewHolder.activeTime.setText(String.format(Locale.getDefault(), "%d", activeHours));
        viewHolder.weekdays.setText(weekDays);

        // The tag is set again on every bind, so a reused row reports its current position to
        // onClick.
        viewHolder.info.setOnClickListener(this);
        viewHolder.info.setTag(position);
        // Return the completed view to render on screen
        return result;
    }
}
