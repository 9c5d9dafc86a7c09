/*
 * Renders a settings list as a RecyclerView, with every row inflated from one shared layout and
 * shaped by its Item's ITEM_TYPE in onBindViewHolder, which shows or hides the image, switch,
 * spinner and info sub-frames. Switch rows get a newly built themed SwitchCompat on every bind.
 * For time and level rows, a toggle posts an event on the default EventBus, re-styles the
 * spinners, then forwards to the Item's own listener. Row clicks go from ViewHolder.onClick
 * through OnViewHolderClickListener to the clicked Item's OnItemClickListener. The list and the
 * fan speed unit are shared adapter state; updateDataSet and updateUnit replace them and rebind
 * every row.
 */
package com.component.svara.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.Utils;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.utils.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SkyModeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for resources, themed switch creation, spinner adapters and dialogs, so it must be a
     * context that can show an AlertDialog when an info icon is tapped.
     */
    private final Context mContext;
    /**
     * Held by reference and read at bind time and click time, so getItemCount, onBindViewHolder
     * and the click lookup must all see the same list; it must not be null.
     */
    private List<Item> mDataSet;

    /**
     * Picks the fan speed format in getFormattedFanSpeed: 0 percent, 1 rpm, 2 litres per second.
     * It starts at 0 as an int field until updateUnit is called.
     */
    private int mUnit;

    //spacing of the item
    private static final int MARGIN_LEFT = 25;
    /**
     * Both margins are in dp and are converted to pixels on each bind before use as switch margins
     * and padding.
     */
    private static final int MARGIN_RIGHT = 15;

    /**
     * The given list is stored as is, with no copy, so later changes to it by the caller show up
     * on the next bind.
     */
    public SkyModeRecyclerViewAdapter(final Context context,
                                      final List<Item> dataSet) {
        this.mContext = context;
        this.mDataSet = dataSet;
    }

    /**
     * Replaces the list reference and rebinds all rows, which is how callers push changed Item
     * state (switch, selections, speed) back into the views.
     */
    public void updateDataSet(final List<Item> dataSet) {
        this.mDataSet = dataSet;
        this.notifyDataSetChanged();
    }

    /**
     * Only getFormattedFanSpeed reads the unit, so a full rebind is needed for rows to re-render
     * their speed text.
     */
    public void updateUnit(final int unit) {
        this.mUnit = unit;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to itself when it lays out.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_mode_view_item, parent, false);
        // The item is looked up by position at click time, not at creation, so a recycled holder
        // always routes to whatever item is bound at that position now; items without a click
        // listener ignore the tap.
        return new ViewHolder(v, new OnViewHolderClickListener() {
            @Override
            public void onItemClick(int position) {
                Item item = mDataSet.get(position);
                if (item.onItemClickListener != null) {
                    item.onItemClickListener.onItemClick();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null item or null type skips all binding, so a recycled holder keeps whatever the
        // previous row left in its views.
        Item item = mDataSet.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        int pixelMarginLeft = (int) ScreenUtils.convertDpToPixel(mContext.getResources(), MARGIN_LEFT);
        int pixelMarginRight= (int) ScreenUtils.convertDpToPixel(mContext.getResources(), MARGIN_RIGHT);
        // A fresh LayoutParams per bind gives each new switch its own params object with the
        // converted left and right margins.
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lParams.setMargins(pixelMarginLeft, 0, pixelMarginRight, 0);
        if(item != null && item.type != null) {
            // Alpha is reset on every bind because SETTING_LINK_WITH_ALPHA dims the image and text
            // to 0.5, and a recycled holder would otherwise stay dimmed.
            viewHolder.imageView.setAlpha(1f);
            viewHolder.textView.setAlpha(1f);
            switch (item.type) {
                case SECTION_SWITCH:
                    viewHolder.timeSpinnerFrame.setVisibility(View.GONE);
                    viewHolder.levelSpinnerFrame.setVisibility(View.GONE);
                    viewHolder.imageView.setImageResource(item.imageResourceId);
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    // The old switch is removed and a new one built on each bind, so a recycled
                    // holder never keeps the previous row's switch or its listener.
                    viewHolder.switchFrame.removeAllViews();
                    // The theme wrapper applies SwitchTheme to the programmatically created
                    // switch, which gets no style from the inflated layout.
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(mContext, R.style.SwitchTheme);
                    viewHolder.itemSwitch = new SwitchCompat(wrapper);
                    viewHolder.itemSwitch.setLayoutParams(lParams);
                    viewHolder.itemSwitch.setPadding(pixelMarginLeft, 0, pixelMarginRight, 0);
                    // The checked state is set before the listener is attached, so restoring the
                    // saved state does not call the item's listener.
                    viewHolder.itemSwitch.setChecked(item.switchActivated);
                    viewHolder.itemSwitch.setOnCheckedChangeListener(item.onCheckedChangeListener);
                    viewHolder.switchFrame.addView(viewHolder.itemSwitch);
                    viewHolder.itemSwitch.setVisibility(View.VISIBLE);
                    viewHolder.itemPadder.setPadding(0, 0, 0, 0);
                    viewHolder.textViewRight.setVisibility(View.GONE);
                    viewHolder.textView.setText(item.text);
                    viewHolder.rightFrame.setVisibility(View.VISIBLE);
                    viewHolder.infoImageView.setVisibility(View.VISIBLE);
                    // SRC_ATOP tints every opaque pixel of the info icon grey while keeping its
                    // transparency.
                    viewHolder.infoImageView.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.grey), PorterDuff.Mode.SRC_ATOP);
                    // The dialog text is a format string filled with the two brand strings as its
                    // arguments.
                    viewHolder.infoImageView.setOnClickListener(v -> new AlertDialog.Builder(mContext)
                            .setMessage(mContext.getResources().getString(R.string.sensor_information_text,
                                    mContext.getResources().getString(R.string.brand_company_name),
                                    mContext.getResources().getString(R.string.brand_calima_name)))
                            .setPositiveButton(mContext.getString(R.string.simple_ok), null)
                            .show());
                    break;
                // Rows of this type have no switch and no right frame; only the image and text
                // stay visible.
                case SECTION_NO_SWITCH:
                    viewHolder.timeSpinnerFrame.setVisibility(View.GONE);
                    viewHolder.levelSpinnerFrame.setVisibility(View.GONE);
                    viewHolder.imageView.setImageResource(item.imageResourceId);
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    viewHolder.textViewRight.setVisibility(View.GONE);
                    viewHolder.switchFrame.removeAllViews();
                    viewHolder.textView.setText(item.text);
                    viewHolder.itemPadder.setPadding(0, 0, 0, 0);
                    viewHolder.rightFrame.setVisibility(View.GONE);
                    viewHolder.infoImageView.setVisibility(View.GONE);
                    break;
                case SECTION_TIME_SELECT:
                    viewHolder.timeSpinnerFrame.setVisibility(View.VISIBLE);
                    viewHolder.levelSpinnerFrame.setVisibility(View.GONE);
                    viewHolder.imageView.setImageResource(item.imageResourceId);
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    viewHolder.switchFrame.removeAllViews();
                    wrapper = new ContextThemeWrapper(mContext, R.style.SwitchTheme);
                    viewHolder.itemSwitch = new SwitchCompat(wrapper);
                    viewHolder.itemSwitch.setLayoutParams(lParams);
                    viewHolder.itemSwitch.setPadding(pixelMarginLeft, 0, pixelMarginRight, 0);
                    viewHolder.switchFrame.addView(viewHolder.itemSwitch);
                    viewHolder.itemSwitch.setVisibility(View.VISIBLE);
                    viewHolder.textViewRight.setVisibility(View.GONE);
                    // From and to spinners each get their own adapter over the same time array;
                    // the accent item layout is the enabled look.
                    ArrayAdapter<CharSequence> adapterTimeFrom = ArrayAdapter.createFromResource(mContext, R.array.time_picker_array, R.layout.spinner_item_accent);
                    adapterTimeFrom.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    viewHolder.timeFromSpinner.setAdapter(adapterTimeFrom);
                    ArrayAdapter<CharSequence> adapterTimeTo = ArrayAdapter.createFromResource(mContext, R.array.time_picker_array, R.layout.spinner_item_accent);
                    adapterTimeTo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    viewHolder.timeToSpinner.setAdapter(adapterTimeTo);
                    viewHolder.itemSwitch.setChecked(item.switchActivated);
                    if (item.switchActivated) {
                        viewHolder.timeToSpinner.setEnabled(true);
                        viewHolder.timeFromSpinner.setEnabled(true);
                    } else {
                        viewHolder.timeToSpinner.setEnabled(false);
                        viewHolder.timeFromSpinner.setEnabled(false);
                        // setEnabled only blocks interaction, so when the switch is off both
                        // spinners also get adapters using the disabled item layout to change how
                        // the chosen value is drawn.
                        adapterTimeFrom = ArrayAdapter.createFromResource(mContext, R.array.time_picker_array, R.layout.spinner_item_disabled);
                        adapterTimeFrom.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        viewHolder.timeFromSpinner.setAdapter(adapterTimeFrom);
                        adapterTimeTo = ArrayAdapter.createFromResource(mContext, R.array.time_picker_array, R.layout.spinner_item_disabled);
                        adapterTimeTo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        viewHolder.timeToSpinner.setAdapter(adapterTimeTo);
                    }
                    // The tag holds the saved selection as a boxed Integer so the switch listener
                    // can restore it, because setting a new adapter on a Spinner resets its
                    // selection to the first entry.
                    viewHolder.timeFromSpinner.setTag(item.timeFromSelection);
                    viewHolder.timeFromSpinner.setSelection(item.timeFromSelection);
                    viewHolder.timeToSpinner.setTag(item.timeToSelection);
                    viewHolder.timeToSpinner.setSelection(item.timeToSelection);
                    // The item's selection listeners are attached only after the adapters and
                    // selections are in place.
                    viewHolder.timeFromSpinner.setOnItemSelectedListener(item.onTimeFromItemSelectedListener);
                    viewHolder.timeToSpinner.setOnItemSelectedListener(item.onTimeToItemSelectedListener);
                    // Order on toggle: post SilentHoursCheckedEvent, enable or disable both
                    // spinners with matching adapters, restore the tagged selections, then call
                    // the item's listener. That listener is called without a null check, so time
                    // select items must supply one.
                    viewHolder.itemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            EventBus.getDefault().post(new SilentHoursCheckedEvent(isChecked));
                            // The holder comes from the switch's tag, which is set just after this
                            // listener, before any user toggle can fire.
                            ViewHolder viewHolder = (ViewHolder) buttonView.getTag();
                            if (isChecked) {
                                viewHolder.timeToSpinner.setEnabled(true);
                                viewHolder.timeFromSpinner.setEnabled(true);
                                ArrayAdapter<CharSequence> adapterTimeFrom = ArrayAdapter.createFromResource(mContext, R.array.time_picker_array, R.layout.spinner_item_accent);
                                adapterTimeFrom.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                viewHolder.timeFromSpinner.setAdapter(adapterTimeFrom);
                                ArrayAdapter<CharSequence> adapterTimeTo = ArrayAdapter.createFromResource(mContext, R.array.time_picker_array, R.layout.spinner_item_accent);
                                adapterTimeTo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                viewHolder.timeToSpinner.setAdapter(adapterTimeTo);
                                // Without this restore, swapping adapters would leave both
                                // spinners on the first time entry; the tags keep the values from
                                // the last bind, so choices made since that bind are not kept
                                // here.
                                viewHolder.timeFromSpinner.setSelection((Integer) viewHolder.timeFromSpinner.getTag());
                                viewHolder.timeToSpinner.setSelection((Integer) viewHolder.timeToSpinner.getTag());
                            } else {
                                viewHolder.timeToSpinner.setEnabled(false);
                                viewHolder.timeFromSpinner.setEnabled(false);
                                ArrayAdapter<CharSequence> adapterTimeFrom = ArrayAdapter.createFromResource(mContext, R.array.time_picker_array, R.layout.spinner_item_disabled);
                                adapterTimeFrom.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                viewHolder.timeFromSpinner.setAdapter(adapterTimeFrom);
                                ArrayAdapter<CharSequence> adapterTimeTo = ArrayAdapter.createFromResource(mContext, R.array.time_picker_array, R.layout.spinner_item_disabled);
                                adapterTimeTo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                viewHolder.timeToSpinner.setAdapter(adapterTimeTo);
                                viewHolder.timeFromSpinner.setSelection((Integer) viewHolder.timeFromSpinner.getTag());
                                viewHolder.timeToSpinner.setSelection((Integer) viewHolder.timeToSpinner.getTag());
                            }
                            item.onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                        }
                    });
                    // The listener above casts this tag to ViewHolder, so the tag must be set on
                    // every newly built switch.
                    viewHolder.itemSwitch.setTag(viewHolder);

                    viewHolder.textView.setText(item.text);
                    // Shown here and in the level case; the link cases hide it, and the two plain
                    // section cases leave it as it was.
                    viewHolder.coverView.setVisibility(View.VISIBLE);
                    viewHolder.itemPadder.setPadding(0, 0, 0, 0);
                    viewHolder.rightFrame.setVisibility(View.VISIBLE);
                    viewHolder.infoImageView.setVisibility(View.VISIBLE);
                    viewHolder.infoImageView.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.grey), PorterDuff.Mode.SRC_ATOP);
                    viewHolder.infoImageView.setOnClickListener(v -> new AlertDialog.Builder(mContext)
                            .setMessage(mContext.getResources().getString(R.string.silent_hours_information_text,
                                    mContext.getResources().getString(R.string.brand_company_name),
                                    mContext.getResources().getString(R.string.brand_calima_name)))
                            .setPositiveButton(mContext.getString(R.string.simple_ok), null)
                            .show());
                    break;
                case SECTION_LEVEL_SELECT:
                    viewHolder.timeSpinnerFrame.setVisibility(View.GONE);
                    viewHolder.levelSpinnerFrame.setVisibility(View.VISIBLE);
                    viewHolder.imageView.setImageResource(item.imageResourceId);
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    viewHolder.switchFrame.removeAllViews();
                    wrapper = new ContextThemeWrapper(mContext, R.style.SwitchTheme);
                    viewHolder.itemSwitch = new SwitchCompat(wrapper);
                    viewHolder.itemSwitch.setLayoutParams(lParams);
                    viewHolder.itemSwitch.setPadding(pixelMarginLeft, 0, pixelMarginRight, 0);
                    viewHolder.switchFrame.addView(viewHolder.itemSwitch);
                    viewHolder.itemSwitch.setVisibility(View.VISIBLE);
                    viewHolder.textViewRight.setVisibility(View.GONE);
                    // Same enabled and disabled adapter scheme as the time spinners, over the
                    // level array.
                    ArrayAdapter<CharSequence> adapterLevel = ArrayAdapter.createFromResource(mContext, R.array.level_picker_array, R.layout.spinner_item_accent);
                    adapterLevel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    viewHolder.levelSpinner.setAdapter(adapterLevel);
                    viewHolder.itemSwitch.setChecked(item.switchActivated);
                    if (item.switchActivated) {
                        viewHolder.levelSpinner.setEnabled(true);
                    } else {
                        viewHolder.levelSpinner.setEnabled(false);
                        adapterLevel = ArrayAdapter.createFromResource(mContext, R.array.level_picker_array, R.layout.spinner_item_disabled);
                        adapterLevel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        viewHolder.levelSpinner.setAdapter(adapterLevel);
                    }
                    // The level is also stored as a tag, but the toggle listener below only swaps
                    // adapters and does not read it back.
                    viewHolder.levelSpinner.setTag(item.levelSelection);
                    viewHolder.levelSpinner.setSelection(item.levelSelection);
                    viewHolder.levelSpinner.setOnItemSelectedListener(item.onLevelItemSelectedListener);
                    // The item's listener is called without a null check, so level select items
                    // must supply one.
                    viewHolder.itemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The level is read before the adapter swap below, which would reset
                            // the selection; the spinner position is zero based, so position 0 is
                            // sent as level 1. This uses the holder captured from
                            // onBindViewHolder, not the one from the tag.
                            EventBus.getDefault().post(new AutomaticCyclesCheckedEvent(isChecked, viewHolder.levelSpinner.getSelectedItemPosition() + 1));
                            ViewHolder viewHolder = (ViewHolder) buttonView.getTag();
                            if (isChecked) {
                                viewHolder.levelSpinner.setEnabled(true);
                                ArrayAdapter<CharSequence> adapterLevel = ArrayAdapter.createFromResource(mContext, R.array.level_picker_array, R.layout.spinner_item_accent);
                                adapterLevel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                viewHolder.levelSpinner.setAdapter(adapterLevel);
                            } else {
                                viewHolder.levelSpinner.setEnabled(false);
                                ArrayAdapter<CharSequence> adapterLevel = ArrayAdapter.createFromResource(mContext, R.array.level_picker_array, R.layout.spinner_item_disabled);
                                adapterLevel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                viewHolder.levelSpinner.setAdapter(adapterLevel);
                            }
                            item.onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                        }
                    });
                    viewHolder.itemSwitch.setTag(viewHolder);

                    viewHolder.textView.setText(item.text);
                    viewHolder.coverView.setVisibility(View.VISIBLE);
                    // Bottom padding is the screen height minus 500 dp in pixels; with a 1920 px
                    // screen and 500 dp converting to 1000 px, the padding is 920 px.
                    final int descriptionHeight = (int)(ScreenUtils.getScreenHeight(mContext.getResources()) - ScreenUtils.convertDpToPixel(mContext.getResources(), 500f));
                    viewHolder.itemPadder.setPadding(0, 0, 0, descriptionHeight);
                    viewHolder.rightFrame.setVisibility(View.VISIBLE);
                    viewHolder.infoImageView.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.grey), PorterDuff.Mode.SRC_ATOP);
                    viewHolder.infoImageView.setVisibility(View.VISIBLE);
                    viewHolder.infoImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(mContext)
                                    .setMessage(mContext.getString(R.string.automatic_cycles_alert_info))
                                    .setPositiveButton(mContext.getString(R.string.simple_ok), null)
                                    .show();
                        }
                    });
                    break;
                case SETTING_LINK:
                    viewHolder.timeSpinnerFrame.setVisibility(View.GONE);
                    viewHolder.levelSpinnerFrame.setVisibility(View.GONE);
                    viewHolder.imageView.setImageResource(item.imageResourceId);
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    viewHolder.switchFrame.removeAllViews();
                    // Link rows have no switch, so the field is cleared after the frame is
                    // emptied.
                    viewHolder.itemSwitch = null;
                    viewHolder.coverView.setVisibility(View.GONE);
                    viewHolder.itemPadder.setPadding(0, 0, 0, 0);
                    // The speed text follows the current unit; for example unit 0 gives a percent
                    // string.
                    viewHolder.textViewRight.setText(getFormattedFanSpeed(item.fanSpeed));
                    viewHolder.textViewRight.setVisibility(View.GONE);
                    viewHolder.textView.setText(item.text);
                    viewHolder.rightFrame.setVisibility(View.GONE);
                    viewHolder.infoImageView.setVisibility(View.GONE);
                    break;
                case SETTING_LINK_WITH_ALPHA:
                    viewHolder.timeSpinnerFrame.setVisibility(View.GONE);
                    viewHolder.levelSpinnerFrame.setVisibility(View.GONE);
                    viewHolder.imageView.setImageResource(item.imageResourceId);
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    // Image and text are dimmed to half opacity; the reset at the top of the bind
                    // undoes this when the holder is reused for another type.
                    viewHolder.imageView.setAlpha(0.5f);
                    viewHolder.switchFrame.removeAllViews();
                    viewHolder.itemSwitch = null;
                    viewHolder.coverView.setVisibility(View.GONE);
                    viewHolder.itemPadder.setPadding(0, 0, 0, 0);
                    viewHolder.textViewRight.setText(getFormattedFanSpeed(item.fanSpeed));
                    viewHolder.textViewRight.setVisibility(View.GONE);
                    viewHolder.textView.setText(item.text);
                    viewHolder.textView.setAlpha(0.5f);
                    viewHolder.rightFrame.setVisibility(View.GONE);
                    viewHolder.infoImageView.setVisibility(View.GONE);
                    break;
            }
            // In night mode the row image is drawn through the NEGATIVE color matrix. Other rows
            // that show an image get no filter change from this block.
            if(Utils.IsNightMode(mContext)) {
                viewHolder.imageView.setColorFilter(new ColorMatrixColorFilter(Constants.NEGATIVE));
            }
        }
    }

    /**
     * The raw speed is turned into display text by the current unit: 0 percent through
     * FanSpeedUtils, 1 the raw value with the rpm string, 2 litres per second through
     * FanSpeedUtils with the ls string. For unit 1 and speed 1500 it returns "1500 " followed by
     * the rpm string; any other unit gives an empty string.
     */
    private String  getFormattedFanSpeed(int fanSpeed) {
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

    @Override
    public int getItemCount() {
        // Reads the current list, which must not be null.
        return mDataSet.size();
    }

    /**
     * Looks up every sub-view once when the holder is created, so each bind only changes
     * visibility and content. As an inner class it can reach the adapter's state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final FrameLayout itemFrame;
        final RelativeLayout itemPadder;
        final RelativeLayout basicFrame;
        final LinearLayout rightFrame;
        final ImageView imageView;
        final TextView textView;
        final TextView textViewRight;
        final RelativeLayout timeSpinnerFrame;
        final RelativeLayout levelSpinnerFrame;
        final RelativeLayout switchFrame;
        final Spinner timeFromSpinner;
        final Spinner timeToSpinner;
        final Spinner levelSpinner;
        final RelativeLayout descriptionFrame;
        final TextView descriptionText;
        final ImageView infoImageView;

        //spinner cover
        final RelativeLayout coverView;

        /**
         * Not final because onBindViewHolder replaces it with a new switch, or with null for link
         * rows.
         */
        SwitchCompat itemSwitch;

        /**
         * Supplied by onCreateViewHolder; it maps a position to the item's own click listener.
         */
        final OnViewHolderClickListener onClickListener;

        public ViewHolder(final View itemView, OnViewHolderClickListener onClickListener) {
            super(itemView);
            // The holder itself handles taps on the whole row view.
            itemView.setOnClickListener(this);
            // The cast needs the root of multi_mode_view_item to be a FrameLayout, or holder
            // creation throws.
            this.itemFrame = (FrameLayout) itemView;
            this.itemPadder = itemView.findViewById(R.id.item_padder);
            this.basicFrame = itemView.findViewById(R.id.basic_frame);
            this.rightFrame = itemView.findViewById(R.id.right_frame);
            this.imageView = itemView.findViewById(R.id.image_view);
            this.textView = itemView.findViewById(R.id.text_view);
            this.textViewRight = itemView.findViewById(R.id.text_view_right);
            this.timeSpinnerFrame = itemView.findViewById(R.id.time_spinner_frame);
            this.levelSpinnerFrame = itemView.findViewById(R.id.level_spinner_frame);
            this.switchFrame = itemView.findViewById(R.id.switch_frame);
            this.timeFromSpinner = itemView.findViewById(R.id.time_spinner_from);
            this.coverView = itemView.findViewById(R.id.cover_view_frame);
            this.timeToSpinner = itemView.findViewById(R.id.time_spinner_to);
            this.levelSpinner = itemView.findViewById(R.id.level_spinner);
            this.descriptionFrame = itemView.findViewById(R.id.section_description_frame);
            this.descriptionText = itemView.findViewById(R.id.section_description_text);
            this.infoImageView = itemView.findViewById(R.id.info_image_view);
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(View v) {
            if (onClickListener != null) {
                // Passes the holder's current position, which the adapter's listener uses to index
                // into the list.
                onClickListener.onItemClick(getPosition());
            }
        }
    }
    /**
     * Selects which branch of onBindViewHolder shapes the row; each branch sets its own mix of
     * visible frames, switch and spinners.
     */
    public enum ITEM_TYPE {
        SECTION_SWITCH,
        SECTION_NO_SWITCH,
        SECTION_TIME_SELECT,
        SECTION_LEVEL_SELECT,
        SETTING_LINK,
        SETTING_LINK_WITH_ALPHA,
    }

    /**
     * Holder-level click callback; it carries the position so the adapter can find the item.
     */
    public interface OnViewHolderClickListener {
        void onItemClick(int position);
    }

    /**
     * Item-level click callback with no arguments, called once the adapter has resolved the tapped
     * position to its item.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * Data for one row. The type, switch state, selections and fan speed are mutable so a caller
     * can change them and then call updateDataSet to refresh.
     */
    public static class Item {

        public ITEM_TYPE type;
        public final int imageResourceId;
        public final String text;
        public final OnItemClickListener onItemClickListener;
        /**
         * Restored into the new switch on each bind; for time and level rows it also decides
         * whether the spinners start enabled.
         */
        public boolean switchActivated;
        /**
         * Spinner positions are zero based indexes into the time array; they are set as the
         * initial selection and kept as spinner tags.
         */
        public int timeFromSelection;
        public int timeToSelection;
        /**
         * Zero based position in the level array; the event posted on toggle sends this position
         * plus one.
         */
        public int levelSelection;
        public int fanSpeed;
        public final int minFanSpeed;
        public final int maxFanSpeed;
        /**
         * Attached straight to the switch for SECTION_SWITCH rows. Time and level rows call it
         * from the adapter's wrapping listener after the spinners are updated.
         */
        public final CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
        public final AdapterView.OnItemSelectedListener onTimeFromItemSelectedListener;
        public final AdapterView.OnItemSelectedListener onTimeToItemSelectedListener;
        public final AdapterView.OnItemSelectedListener onLevelItemSelectedListener;


        /**
         * Stores every argument unchanged with no checks; null listeners are allowed only where
         * the adapter tests for null before calling them.
         */
        public Item(ITEM_TYPE type,
                    final int imageResourceId,
                    final String text,
                    final OnItemClickListener onItemClickListener,
                    boolean switchActivated,
                    int timeFromSelection,
                    int timeToSelection,
                    int levelSelection,
                    int fanSpeed,
                    int minFanSpeed,
                    int maxFanSpeed,
                    final CompoundButton.OnCheckedChangeListener onCheckedChangeListener,
                    final AdapterView.OnItemSelectedListener onTimeFromItemSelectedListener,
                    final AdapterView.OnItemSelectedListener onTimeToItemSelectedListener,
                    final AdapterView.OnItemSelectedListener onLevelItemSelectedListener
                    ) {
            this.type = type;
            this.imageResourceId = imageResourceId;
            this.text = text;
            this.onItemClickListener = onItemClickListener;
            this.switchActivated = switchActivated;
            this.timeFromSelection = timeFromSelection;
            this.timeToSelection = timeToSelection;
            this.levelSelection = levelSelection;
            this.fanSpeed = fanSpeed;
            this.minFanSpeed = minFanSpeed;
            this.maxFanSpeed = maxFanSpeed;
            this.onCheckedChangeListener = onCheckedChangeListener;
            this.onTimeFromItemSelectedListener = onTimeFromItemSelectedListener;
            this.onTimeToItemSelectedListener = onTimeToItemSelectedListener;
            this.onLevelItemSelectedListener = onLevelItemSelectedListener;
        }

    }

}
