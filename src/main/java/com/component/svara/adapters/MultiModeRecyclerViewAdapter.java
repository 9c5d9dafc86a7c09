/*
 * Binds a list of Item objects into RecyclerView rows that are all inflated from one layout, and
 * shapes each row by its ITEM_TYPE. The row kinds are a link row showing a formatted fan speed, an
 * icon row, an icon row with a switch, and rows whose switch enables time or level spinners.
 * Because there is only one view type, each bind branch resets the visibility of the parts that
 * other types use. Row taps go from ViewHolder.onClick through a position callback to the item's
 * own OnItemClickListener. Switch toggles on spinner rows restyle the spinners, post an event to
 * the default EventBus and then call the item's listener.
 */
package com.component.svara.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.component.svara.R;
import com.component.svara.events.AutomaticCyclesCheckedEvent;
import com.component.svara.events.SilentHoursCheckedEvent;
import com.component.svara.utils.FanSpeedUtils;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.utils.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Row data comes from the Item fields and is applied again on each bind, so a recycled row takes
 * its look from the item it is bound to.
 */
public class MultiModeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies resources, the switch theme and the AlertDialogs shown from the info icons, so it
     * has to be a context that can show dialogs.
     */
    private final Context mContext;
    /**
     * Selects the fan speed format in getFormattedFanSpeed: 0 is percent, 1 is rpm and 2 is l/s.
     * It stays 0 until updateUnit is called, and any other value yields an empty string.
     */
    private int mUnit;
    /**
     * Indexed by adapter position both when binding and when a row is clicked.
     */
    private List<Item> mDataSet;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up only after
     * a notify call rebinds the rows.
     */
    public MultiModeRecyclerViewAdapter(Context context, List<Item> dataSet) {

        this.mContext = context;
        this.mDataSet = dataSet;
    }

    /**
     * Swaps the list reference and rebinds every row without diffing, so each switch row builds a
     * new SwitchCompat again.
     */
    public void updateDataSet(List<Item> dataSet) {

        this.mDataSet = dataSet;
       notifyDataSetChanged();
    }

    /**
     * Rebinds all rows so that SETTING_LINK rows redraw their fan speed text in the new unit.
     */
    public void updateUnit(int unit) {

        this.mUnit =unit;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every item type uses this same layout, and the bind step decides which parts are shown.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_mode_view_item, parent, false);

        // The callback looks up the item only when the row is clicked, so it follows a list
        // swapped in by updateDataSet.
        return new ViewHolder(view, new OnViewHolderClickListener() {
            @Override
            public void onItemClick(int position) {

                Item item = mDataSet.get(position);
                // Items built without a click listener ignore taps.
                if (item.onItemClickListener != null) {
                    item.onItemClickListener.onItemClick();
                }
            }
        });
    }

    /**
     * Hides the row's bottom border when the next item has a different type, and shows it on the
     * last row or when the next item has the same type.
     */
    void setBottomBorder(ViewHolder holder, Item item, int position) {

        // Rows whose layout has no item_border view are left unchanged.
        View view = holder.itemPadder.findViewById(R.id.item_border);
        if (view == null) {
            return;
        }
        // With four items, position 2 followed by an item of another type gets GONE, while
        // position 3 fails the size check and gets VISIBLE.
        if (position < mDataSet.size() - 1 && mDataSet.get(position + 1).type != item.type) {

            view.setVisibility(ViewGroup.GONE);
        } else {

            view.setVisibility(ViewGroup.VISIBLE);
        }
    }

    /**
     * Left inset in dp for the switch, turned into pixels on each bind and used both as a margin
     * and as padding.
     */
    private final static int MARGIN_LEFT = 25;

    /**
     * Right inset in dp, used the same way as MARGIN_LEFT.
     */
    private final static int MARGIN_RIGHT = 15;

    /**
     * Sets the visibility of each row part, its texts, its switch and its listeners from the
     * item's type and state.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final Item item = mDataSet.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        int marginLeft = (int) ScreenUtils.convertDpToPixel(mContext.getResources(), MARGIN_LEFT);

        int marginRight = (int) ScreenUtils.convertDpToPixel(mContext.getResources(), MARGIN_RIGHT);

        // A new params object is created on each bind and given to whichever switch this bind
        // creates.
        LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        switchParams.setMargins(marginLeft, 0, marginRight, 0);

        // A null item or null type leaves the recycled row exactly as it was, and the night-mode
        // filter below is skipped as well.
        if (item != null && item.type != null) {

            // Each case sets the spinner frames, right text, right frame and info icon explicitly,
            // because a recycled holder may come from a row of another type.
            switch (item.type) {
                case SETTING_LINK:

                    // Hide spinners
                    viewHolder.timeSpinnerFrame.setVisibility(ViewGroup.GONE);
                    viewHolder.levelSpinnerFrame.setVisibility(ViewGroup.GONE);

                    // Hide image
                    viewHolder.imageView.setVisibility(ViewGroup.GONE);

                    // Hide switch
                    viewHolder.switchFrame.removeAllViews();
                    // The switch was just removed from the frame, so the holder drops its
                    // reference to it.
                    viewHolder.itemSwitch = null;

                    viewHolder.coverView.setVisibility(ViewGroup.GONE);

                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.slider_icon);

                    drawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

                    // Reset padding
                    viewHolder.itemPadder.setPadding(0, 0, 0, 0);

                    // The text depends on mUnit, so updateUnit changes it on the next bind.
                    viewHolder.textViewRight.setText(getFormattedFanSpeed(item.fanSpeed));
                    viewHolder.textViewRight.setVisibility(ViewGroup.VISIBLE);

                    // Set text
                    viewHolder.textView.setText(item.text);
                    viewHolder.rightFrame.setVisibility(RelativeLayout.GONE);
                    viewHolder.infoImageView.setVisibility(ViewGroup.GONE);
                    break;

                // Icon and text only: no switch, no spinners and no info icon.
                case SECTION_NO_SWITCH:

                    // Hide spinners
                    viewHolder.timeSpinnerFrame.setVisibility(ViewGroup.GONE);
                    viewHolder.levelSpinnerFrame.setVisibility(ViewGroup.GONE);

                    // Image Resource
                    viewHolder.imageView.setImageResource(item.imageResourceId);
                    viewHolder.imageView.setVisibility(ViewGroup.VISIBLE);

                    // Hide text right
                    viewHolder.textViewRight.setVisibility(ViewGroup.GONE);

                    // Hide switch
                    viewHolder.switchFrame.removeAllViews();

                    // Set text
                    viewHolder.textView.setText(item.text);

                    // Reset padding
                    viewHolder.itemPadder.setPadding(0, 0, 0, 0);
                    viewHolder.rightFrame.setVisibility(RelativeLayout.GONE);
                    viewHolder.infoImageView.setVisibility(ViewGroup.GONE);
                    break;

                // Icon, text, a new switch and an info icon whose dialog gives sensor information.
                case SECTION_SWITCH:

                    // Hide spinners
                    viewHolder.timeSpinnerFrame.setVisibility(ViewGroup.GONE);
                    viewHolder.levelSpinnerFrame.setVisibility(ViewGroup.GONE);

                    // Image Resource
                    viewHolder.imageView.setImageResource(item.imageResourceId);
                    viewHolder.imageView.setVisibility(ViewGroup.VISIBLE);

                    // Remove old switch and add a new one
                    viewHolder.switchFrame.removeAllViews();

                    // A new SwitchCompat is created on every bind, themed through SwitchTheme, so
                    // no state or listener carries over from an earlier row.
                    ContextThemeWrapper themeWrapper1 = new ContextThemeWrapper(mContext, R.style.SwitchTheme);
                    viewHolder.itemSwitch = new SwitchCompat(themeWrapper1);
                    viewHolder.itemSwitch.setLayoutParams(switchParams);

                    // Switch padding
                    viewHolder.itemSwitch.setPadding(marginLeft, 0, marginRight, 0);

                    // Toggle switch
                    viewHolder.itemSwitch.setChecked(item.switchActivated);

                    // The checked state is set while the new switch has no listener yet, so
                    // binding does not call the item's handler, and the item's listener is
                    // attached directly without any wrapping.
                    viewHolder.itemSwitch.setOnCheckedChangeListener(item.onCheckedChangeListener);

                    // The frame was emptied just before this, so it holds a single switch.
                    viewHolder.switchFrame.addView(viewHolder.itemSwitch);
                    viewHolder.itemSwitch.setVisibility(ViewGroup.VISIBLE);

                    // Reset padding
                    viewHolder.itemPadder.setPadding(0, 0, 0, 0);

                    // Hide text right
                    viewHolder.textViewRight.setVisibility(ViewGroup.GONE);

                    // Set text
                    viewHolder.textView.setText(item.text);
                    viewHolder.rightFrame.setVisibility(RelativeLayout.VISIBLE);
                    viewHolder.infoImageView.setVisibility(ViewGroup.VISIBLE);
                    // SRC_ATOP tints the info icon grey while keeping its shape.
                    viewHolder.infoImageView.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.grey), PorterDuff.Mode.SRC_ATOP);

                    viewHolder.infoImageView.setOnClickListener((view) -> {

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        // The string resource is formatted with the company name and the brand
                        // name as its arguments.
                        builder.setMessage(mContext.getResources().getString(R.string.sensor_information_text,
                                mContext.getResources().getString(R.string.brand_company_name),
                                mContext.getResources().getString(R.string.brand_calima_name)))
                                .setPositiveButton(mContext.getString(R.string.simple_ok), null)
                                .setCancelable(false);
                        AlertDialog alert = builder.create();
                        alert.show();

                        // The dialog's buttons exist only after show(), so the OK button is styled
                        // afterwards.
                        Button ok = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        ok.setBackgroundColor(mContext.getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
                        ok.setTextColor(mContext.getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
                    });

                    break;

                // Silent-hours row: a switch that enables a from and a to time spinner, both
                // filled from time_picker_array.
                case SECTION_TIME_SELECT:

                    // Show time spinner
                    viewHolder.timeSpinnerFrame.setVisibility(ViewGroup.VISIBLE);
                    viewHolder.levelSpinnerFrame.setVisibility(ViewGroup.GONE);

                    // Image Resource
                    viewHolder.imageView.setImageResource(item.imageResourceId);
                    viewHolder.imageView.setVisibility(ViewGroup.VISIBLE);

                    // Remove old switch and add a new one
                    viewHolder.switchFrame.removeAllViews();

                    ContextThemeWrapper themeWrapper2 = new ContextThemeWrapper(mContext, R.style.SwitchTheme);
                    viewHolder.itemSwitch = new SwitchCompat(themeWrapper2);
                    viewHolder.itemSwitch.setLayoutParams(switchParams);

                    // Switch padding
                    viewHolder.itemSwitch.setPadding(marginLeft, 0, marginRight, 0);


                    viewHolder.switchFrame.addView(viewHolder.itemSwitch);
                    viewHolder.itemSwitch.setVisibility(ViewGroup.VISIBLE);

                    // Hide text right
                    viewHolder.textViewRight.setVisibility(ViewGroup.GONE);

                    // Accent-styled adapters are set first, and the off branch below replaces them
                    // with adapters that use the disabled item layout.
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext,
                            R.array.time_picker_array, R.layout.spinner_item_accent);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    viewHolder.timeFromSpinner.setAdapter(adapter);

                    ArrayAdapter<CharSequence> adapterTo = ArrayAdapter.createFromResource(mContext,
                            R.array.time_picker_array, R.layout.spinner_item_accent);
                    adapterTo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    viewHolder.timeToSpinner.setAdapter(adapterTo);

                    // Toggle switch
                    viewHolder.itemSwitch.setChecked(item.switchActivated);

                    // Enabled state and item layout are kept in step: off means disabled spinners
                    // drawn with spinner_item_disabled.
                    if (item.switchActivated) {

                        viewHolder.timeToSpinner.setEnabled(true);
                        viewHolder.timeFromSpinner.setEnabled(true);
                    } else {

                        viewHolder.timeToSpinner.setEnabled(false);
                        viewHolder.timeFromSpinner.setEnabled(false);

                        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(mContext, R.array.time_picker_array, R.layout.spinner_item_disabled);
                        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        viewHolder.timeFromSpinner.setAdapter(adapter2);

                        ArrayAdapter<CharSequence> adapterTo2 = ArrayAdapter.createFromResource(mContext, R.array.time_picker_array, R.layout.spinner_item_disabled);
                        adapterTo2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        viewHolder.timeToSpinner.setAdapter(adapterTo2);
                    }

                    // The tags keep the selections so they can be restored after an adapter swap
                    viewHolder.timeFromSpinner.setTag(item.timeFromSelection);
                    // The selection is applied after the final adapter is in place, because
                    // setting an adapter moves a spinner back to its first entry.
                    viewHolder.timeFromSpinner.setSelection(item.timeFromSelection);

                    viewHolder.timeToSpinner.setTag(item.timeToSelection);
                    viewHolder.timeToSpinner.setSelection(item.timeToSelection);

                    // The adapter never writes back to timeFromSelection or timeToSelection, so
                    // keeping a new choice is left to these item listeners.
                    viewHolder.timeFromSpinner.setOnItemSelectedListener(item.onTimeFromItemSelectedListener);
                    viewHolder.timeToSpinner.setOnItemSelectedListener(item.onTimeToItemSelectedListener);


                    // Wraps the item's listener so that toggling first restyles this row's
                    // spinners.
                    viewHolder.itemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // The new state is posted to the default EventBus before the spinners
                            // change.
                            EventBus.getDefault().post(new SilentHoursCheckedEvent(isChecked));

                            // The holder comes from the switch tag, which is set just after this
                            // listener is attached.
                            final MultiModeRecyclerViewAdapter.ViewHolder holder = (MultiModeRecyclerViewAdapter.ViewHolder) buttonView.getTag();
                            if (isChecked) {

                                holder.timeToSpinner.setEnabled(true);
                                holder.timeFromSpinner.setEnabled(true);

                                // New accent adapters replace the disabled ones, since the item
                                // layout is fixed per adapter.
                                ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(mContext,
                                        R.array.time_picker_array, R.layout.spinner_item_accent);
                                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                holder.timeFromSpinner.setAdapter(adapter1);

                                ArrayAdapter<CharSequence> adapterTo1 = ArrayAdapter.createFromResource(mContext,
                                        R.array.time_picker_array, R.layout.spinner_item_accent);
                                adapterTo1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                holder.timeToSpinner.setAdapter(adapterTo1);

                                // Restores the selection saved in the tag at bind time: a row
                                // bound with timeFromSelection 3 shows entry 3 again after the
                                // adapter swap.
                                holder.timeFromSpinner.setSelection((int) holder.timeFromSpinner.getTag());
                                holder.timeToSpinner.setSelection((int) holder.timeToSpinner.getTag());


                            } else {

                                holder.timeToSpinner.setEnabled(false);
                                holder.timeFromSpinner.setEnabled(false);

                                ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(mContext,
                                        R.array.time_picker_array, R.layout.spinner_item_disabled);
                                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                holder.timeFromSpinner.setAdapter(adapter1);

                                ArrayAdapter<CharSequence> adapterTo1 = ArrayAdapter.createFromResource(mContext,
                                        R.array.time_picker_array, R.layout.spinner_item_disabled);
                                adapterTo1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                holder.timeToSpinner.setAdapter(adapterTo1);

                                // Same restore as in the on branch, because the disabled adapters
                                // also reset the spinners to their first entry.
                                holder.timeFromSpinner.setSelection((int) holder.timeFromSpinner.getTag());
                                holder.timeToSpinner.setSelection((int) holder.timeToSpinner.getTag());
                            }

                            // The item's handler runs last and sees the spinners already in their
                            // new state.
                            item.onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                        }
                    });

                    // Lets the listener above find this holder through buttonView.
                    viewHolder.itemSwitch.setTag(viewHolder);

                    // Set text
                    viewHolder.textView.setText(item.text);

                    // The cover view is shown for the time and level rows, and SETTING_LINK hides
                    // it.
                    viewHolder.coverView.setVisibility(ViewGroup.VISIBLE);

                    // Reset padding
                    viewHolder.itemPadder.setPadding(0, 0, 0, 0);
                    viewHolder.rightFrame.setVisibility(RelativeLayout.VISIBLE);
                    viewHolder.infoImageView.setVisibility(ViewGroup.VISIBLE);
                    viewHolder.infoImageView.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.grey), PorterDuff.Mode.SRC_ATOP);

                    viewHolder.infoImageView.setOnClickListener((view) -> {

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        // Same dialog pattern as the sensor row, but with the silent-hours text.
                        builder.setMessage(mContext.getResources().getString(R.string.silent_hours_information_text,
                                mContext.getResources().getString(R.string.brand_company_name),
                                mContext.getResources().getString(R.string.brand_calima_name)))
                                .setPositiveButton(mContext.getString(R.string.simple_ok), null)
                                .setCancelable(false);
                        AlertDialog alert = builder.create();
                        alert.show();

                        Button ok = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        ok.setBackgroundColor(mContext.getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
                        ok.setTextColor(mContext.getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
                    });

                    break;

                // Automatic-cycles row: a switch that enables one spinner filled from
                // level_picker_array.
                case SECTION_LEVEL_SELECT:

                    // Show level spinner
                    viewHolder.timeSpinnerFrame.setVisibility(ViewGroup.GONE);
                    viewHolder.levelSpinnerFrame.setVisibility(ViewGroup.VISIBLE);

                    // Image Resource
                    viewHolder.imageView.setImageResource(item.imageResourceId);
                    viewHolder.imageView.setVisibility(ViewGroup.VISIBLE);

                    // Remove old switch and add a new one
                    viewHolder.switchFrame.removeAllViews();

                    ContextThemeWrapper themeWrapper4 = new ContextThemeWrapper(mContext, R.style.SwitchTheme);
                    viewHolder.itemSwitch = new SwitchCompat(themeWrapper4);
                    viewHolder.itemSwitch.setLayoutParams(switchParams);

                    // Switch padding
                    viewHolder.itemSwitch.setPadding(marginLeft, 0, marginRight, 0);

                    viewHolder.switchFrame.addView(viewHolder.itemSwitch);
                    viewHolder.itemSwitch.setVisibility(ViewGroup.VISIBLE);

                    // Hide text right
                    viewHolder.textViewRight.setVisibility(ViewGroup.GONE);

                    // The accent adapter is set first, and the off branch swaps in the
                    // disabled-layout adapter.
                    ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(mContext,
                            R.array.level_picker_array, R.layout.spinner_item_accent);
                    adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    viewHolder.levelSpinner.setAdapter(adapter4);

                    // Toggle switch
                    viewHolder.itemSwitch.setChecked(item.switchActivated);

                    // Keeps the spinner's enabled state and its item layout matched to the switch
                    // state.
                    if (item.switchActivated) {
                        viewHolder.levelSpinner.setEnabled(true);

                    } else {
                        viewHolder.levelSpinner.setEnabled(false);

                        ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(mContext, R.array.level_picker_array, R.layout.spinner_item_disabled);
                        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        viewHolder.levelSpinner.setAdapter(adapter5);

                    }

                    // The selection is set after the final adapter, since an adapter change resets
                    // it.
                    viewHolder.levelSpinner.setTag(item.levelSelection);
                    viewHolder.levelSpinner.setSelection(item.levelSelection);
                    // Item listener is told of level changes, and the adapter itself does not
                    // update levelSelection.
                    viewHolder.levelSpinner.setOnItemSelectedListener(item.onLevelItemSelectedListener);

                    // Wraps the item's listener so the level spinner is restyled before the item
                    // hears of the toggle.
                    viewHolder.itemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // The level sent is the spinner position plus one, so the first entry
                            // (position 0) is posted as level 1.
                            EventBus.getDefault().post(new AutomaticCyclesCheckedEvent(isChecked, viewHolder.levelSpinner.getSelectedItemPosition() + 1));

                            final MultiModeRecyclerViewAdapter.ViewHolder holder = (MultiModeRecyclerViewAdapter.ViewHolder) buttonView.getTag();
                            if (isChecked) {

                                holder.levelSpinner.setEnabled(true);

                                // Accent adapter for the enabled state, built fresh because the
                                // item layout belongs to the adapter.
                                ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(mContext,
                                        R.array.level_picker_array, R.layout.spinner_item_accent);
                                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                holder.levelSpinner.setAdapter(adapter1);

                            } else {

                                holder.levelSpinner.setEnabled(false);

                                ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(mContext,
                                        R.array.level_picker_array, R.layout.spinner_item_disabled);
                                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                holder.levelSpinner.setAdapter(adapter1);
                            }

                            // The item's handler runs after the spinner has been restyled.
                            item.onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                        }
                    });

                    viewHolder.itemSwitch.setTag(viewHolder);

                    // Set text
                    viewHolder.textView.setText(item.text);

                    viewHolder.coverView.setVisibility(ViewGroup.VISIBLE);

                    // Bottom padding fills the screen below the last item
                    int paddingBottom = (int) (ScreenUtils.getScreenHeight(mContext.getResources()) - ScreenUtils.convertDpToPixel(mContext.getResources(), 500));
                    viewHolder.itemPadder.setPadding(0, 0, 0, paddingBottom);
                    viewHolder.rightFrame.setVisibility(RelativeLayout.VISIBLE);
                    viewHolder.infoImageView.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.grey), PorterDuff.Mode.SRC_ATOP);
                    viewHolder.infoImageView.setVisibility(ViewGroup.VISIBLE);
                    // Unlike the other two info dialogs, this one shows a plain string with no
                    // format arguments.
                    viewHolder.infoImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage(mContext.getString(R.string.automatic_cycles_alert_info))
                                    .setPositiveButton(mContext.getString(R.string.simple_ok), null)
                                    .setCancelable(false);
                            AlertDialog alert = builder.create();
                            alert.show();

                            Button ok = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            ok.setBackgroundColor(mContext.getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
                            ok.setTextColor(mContext.getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));

                        }
                    });

                    break;
            }

            // In night mode the row icon gets the ScreenUtils.NEGATIVE colour matrix, applied
            // after the switch so every type that reaches here gets it.
            if (ScreenUtils.IsNightMode(mContext)) {

                viewHolder.imageView.setColorFilter(new ColorMatrixColorFilter(ScreenUtils.NEGATIVE));
            }
        }
    }

    /**
     * Builds the text for SETTING_LINK rows from the raw fan speed and mUnit. With mUnit 1 and a
     * fan speed of 1500 it returns "1500 " plus the rpm string, unit 0 goes through
     * FanSpeedUtils.convertToPercent, and unit 2 goes through convertToLPS.
     */
    private String getFormattedFanSpeed(int fanSpeed) {

        switch (mUnit) {
            case 0:
                return FanSpeedUtils.convertToPercent(fanSpeed) + "%";
            case 1:
                return String.valueOf(fanSpeed) + " " + mContext.getResources().getString(R.string.rpm);
            case 2:
                return String.valueOf(FanSpeedUtils.convertToLPS(fanSpeed)) + " " + mContext.getResources().getString(R.string.ls);
            default:
                return "";
        }
    }

    /**
     * Follows the current list, so it changes when updateDataSet swaps it.
     */
    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Each constant selects one branch of onBindViewHolder. All types share one layout, because
     * getItemViewType is not overridden.
     */
    public enum ITEM_TYPE {

        SECTION_SWITCH,
        SECTION_NO_SWITCH,
        SECTION_TIME_SELECT,
        SECTION_LEVEL_SELECT,
        SETTING_LINK,
    }

    /**
     * Called with no arguments, so a handler has to know which item it belongs to.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * Data for one row. The final fields set the row's kind and callbacks, and the non-final
     * fields hold state that is read again on each bind.
     */
    public static class Item {

        public final ITEM_TYPE type;
        public final int imageResourceId;
        public final String text;
        public final OnItemClickListener onItemClickListener;
        /**
         * The adapter only reads this and the selection fields, so after a change the owner must
         * update them and notify for the row to match.
         */
        public boolean switchActivated;
        public int timeFromSelection;
        public int timeToSelection;
        public final AdapterView.OnItemSelectedListener onTimeFromItemSelectedListener;
        public final AdapterView.OnItemSelectedListener onTimeToItemSelectedListener;
        public final AdapterView.OnItemSelectedListener onLevelItemSelectedListener;
        public int levelSelection;
        public int fanSpeed;
        public final int minFanSpeed;
        public final int maxFanSpeed;

        /**
         * SECTION_SWITCH attaches this directly, while the time and level rows call it after their
         * own spinner handling.
         */
        public final CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

        /**
         * The resourceId, name, isChecked, timeFromSel, timeToSel and level parameters are stored
         * in imageResourceId, text, switchActivated, timeFromSelection, timeToSelection and
         * levelSelection.
         */
        public Item(ITEM_TYPE type, int resourceId, String name, OnItemClickListener listener, boolean isChecked, int timeFromSel, int timeToSel, int level, int fanSpeed, int minFanSpeed, int maxFanSpeed,
                    CompoundButton.OnCheckedChangeListener onCheckedChangeListener,
                    AdapterView.OnItemSelectedListener onTimeFromItemSelectedListener,
                    AdapterView.OnItemSelectedListener onTimeToItemSelectedListener,
                    AdapterView.OnItemSelectedListener onLevelItemSelectedListener) {

            this.type = type;
            this.imageResourceId = resourceId;
            this.text = name;
            this.onItemClickListener = listener;
            this.switchActivated = isChecked;
            this.timeFromSelection = timeFromSel;
            this.timeToSelection = timeToSel;
            this.levelSelection = level;
            this.fanSpeed = fanSpeed;
            this.minFanSpeed = minFanSpeed;
            this.maxFanSpeed = maxFanSpeed;
            this.onCheckedChangeListener = onCheckedChangeListener;
            this.onTimeFromItemSelectedListener = onTimeFromItemSelectedListener;
            this.onTimeToItemSelectedListener = onTimeToItemSelectedListener;
            this.onLevelItemSelectedListener = onLevelItemSelectedListener;
        }
    }

    /**
     * Position-based click callback between ViewHolder and adapter, so the holder never needs the
     * data list.
     */
    public interface OnViewHolderClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up every row part once, so binds do not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final FrameLayout itemFrame;
        final RelativeLayout itemPadder;
        final RelativeLayout basicFrame;
        final ImageView imageView;
        final TextView textView;
        final TextView textViewRight;
        final Spinner timeFromSpinner;
        final Spinner timeToSpinner;
        final Spinner levelSpinner;
        final TextView descriptionText;
        final RelativeLayout timeSpinnerFrame;
        final RelativeLayout coverView;
        final RelativeLayout levelSpinnerFrame;
        final RelativeLayout switchFrame;
        final LinearLayout rightFrame;
        final RelativeLayout descriptionFrame;
        final ImageView infoImageView;
        /**
         * Not final because switch branches create a new switch on each bind and SETTING_LINK sets
         * it to null.
         */
        SwitchCompat itemSwitch;
        final OnViewHolderClickListener onClickListener;

        public ViewHolder(View view, OnViewHolderClickListener onClickListener) {

            super(view);
            // The whole row is the click target, and taps on it are passed to onClickListener.
            view.setOnClickListener(this);

            // The layout's root must be a FrameLayout, or this cast throws.
            itemFrame = (FrameLayout) view;
            itemPadder = view.findViewById(R.id.item_padder);

            basicFrame = view.findViewById(R.id.basic_frame);

            rightFrame = view.findViewById(R.id.right_frame);
            imageView = view.findViewById(R.id.image_view);
            textView = view.findViewById(R.id.text_view);
            textViewRight = view.findViewById(R.id.text_view_right);

            timeSpinnerFrame = view.findViewById(R.id.time_spinner_frame);
            levelSpinnerFrame = view.findViewById(R.id.level_spinner_frame);
            switchFrame = view.findViewById(R.id.switch_frame);

            timeFromSpinner = view.findViewById(R.id.time_spinner_from);

            coverView = view.findViewById(R.id.cover_view_frame);

            timeToSpinner = view.findViewById(R.id.time_spinner_to);
            levelSpinner = view.findViewById(R.id.level_spinner);

            descriptionFrame = view.findViewById(R.id.section_description_frame);
            descriptionText = view.findViewById(R.id.section_description_text);
            infoImageView = view.findViewById(R.id.info_image_view);

            this.onClickListener = onClickListener;
        }

        /**
         * Passes the holder's current position to the adapter callback, which uses it to look up
         * the item.
         */
        @Override
        public void onClick(View v) {

            if (onClickListener != null) {
                onClickListener.onItemClick(getPosition());
            }
        }
    }
}
