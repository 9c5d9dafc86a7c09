/*
 * Renders one zone card from the zone at the argument position in ZirconiaDatabaseStorage: name,
 * temperature, humidity, profile icon and a CO2 face. A zone counts as configured only when it
 * loads and has a zone id above zero; otherwise the card shows a numbered placeholder title and
 * bare units. Tapping a configured card opens ZoneDetailsActivity with the position, and tapping
 * an empty one posts EmptyZoneEvent on the default EventBus. onCreateView and initializeZone each
 * read the zone from storage separately.
 */
package com.component.zirconia.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.activities.ZoneDetailsActivity;
import com.component.zirconia.event.EmptyZoneEvent;
import com.component.zirconia.models.ZoneItem;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.ZirconiaDatabaseStorage;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ZoneSlidePageFragment extends Fragment {

    /*******************************************************************************************************
     * Constants
     *******************************************************************************************************/

    private static final String CELSIUS_SYMBOL = "\u00B0C";
    /**
     * The zone's list position, kept in the arguments so the card is rebuilt for the same zone.
     */
    private static final String ARG_POSITION = "position";

    /*******************************************************************************************************
     * Members
     *******************************************************************************************************/

    @BindView(R.id.zone_title)
    protected TextView mZoneTitle;

    @BindView(R.id.temperature_value)
    protected TextView mTemperatureValue;

    @BindView(R.id.humidity_value)
    protected TextView mHumidityValue;

    @BindView(R.id.zone_mode)
    protected ImageView mZoneModeIcon;

    @BindView(R.id.co2_value)
    protected ImageView mCO2ValueImage;

    private Context mContext;
    private int mPosition;

    /*******************************************************************************************************
     * Class Life Cycle
     *******************************************************************************************************/

    public ZoneSlidePageFragment() {
    }

    /**
     * This context is replaced by getContext() in onCreateView, so only the position from the
     * arguments survives a rebuild.
     */
    public ZoneSlidePageFragment(Context context, int position) {
        this.mContext = context;
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        setArguments(args);
    }

    /*******************************************************************************************************
     * Base Class (Fragment) Life Cycle
     *******************************************************************************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zone_card_item, container, false);
        ButterKnife.bind(this, root);
        // A card the system rebuilds through the empty constructor gets its context and position
        // here.
        mContext = getContext();
        mPosition = requireArguments().getInt(ARG_POSITION);

        // Initialize zone

        ZoneItem temporaryZoneItem = null;
        // Any exception from the read is swallowed and leaves the item null, so the card is drawn
        // as empty.
        try {
            temporaryZoneItem = ZirconiaDatabaseStorage.getInstance(mContext).readAddedZone(mPosition);
        } catch (Exception ignored) {
        }

        // A zone id of 0 or below counts as an empty slot.
        if (temporaryZoneItem != null && temporaryZoneItem.getZoneId() > 0) {
            mZoneTitle.setText(temporaryZoneItem.getZoneName());
        } else {
            // The placeholder is numbered from 1: position 0 shows the label followed by 1.
            mZoneTitle.setText(String.format(Locale.getDefault(), "%s %d", getString(R.string.LabelZone), mPosition + 1));
        }

        // Reads the zone again from storage rather than reusing the item loaded above.
        initializeZone(mPosition);

        // Zone item click listener

        if (temporaryZoneItem != null && temporaryZoneItem.getZoneId() > 0) {
            // The listener reads mPosition at click time and passes it under the "position" extra.
            root.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, ZoneDetailsActivity.class);
                intent.putExtra("position", mPosition);
                startActivity(intent);
            });
        } else {
            // An empty slot posts an event instead of opening details.
            root.setOnClickListener(v -> EventBus.getDefault().post(new EmptyZoneEvent()));
        }
        return root;
    }

    /*******************************************************************************************************
     * Class Implementation
     *******************************************************************************************************/

    private void initializeZone(int position) {
        ZoneItem temporaryZoneItem = null;
        try {
            temporaryZoneItem = ZirconiaDatabaseStorage.getInstance(mContext).readAddedZone(position);
        } catch (Exception ignored) {
        }

        if (temporaryZoneItem != null && temporaryZoneItem.getZoneId() > 0) {

            // One decimal in the default locale, so the separator may be a comma; for example
            // 21.46 shows as 21.5 followed by the Celsius symbol. The value must be a floating
            // type, or %.1f throws.
            mTemperatureValue.setText(String.format(Locale.getDefault(), "%.1f%s", temporaryZoneItem.getIntTemperature(), CELSIUS_SYMBOL));
            // %% prints a literal percent sign after the one-decimal humidity.
            mHumidityValue.setText(String.format(Locale.getDefault(), "%.1f%%", temporaryZoneItem.getIntHumidity()));

            // A profile value not listed below gets the default icon.
            switch (temporaryZoneItem.getVentilationProfile()) {
                case Constants.VENTILATION_PROFILE_VENTILATION:
                    mZoneModeIcon.setImageResource(R.drawable.ic_zirconia_cellar_ventilation);
                    break;
                case Constants.VENTILATION_PROFILE_HEAT_RECOVERY:
                    mZoneModeIcon.setImageResource(R.drawable.ic_zirconia_cellar_heat_recovery);
                    break;
                case Constants.VENTILATION_PROFILE_SUMMER_MODE:
                    mZoneModeIcon.setImageResource(R.drawable.ic_zirconia_summer_mode);
                    break;
                case Constants.VENTILATION_PROFILE_SLEEPING_ROOM:
                    mZoneModeIcon.setImageResource(R.drawable.ic_zirconia_sleeping_room);
                    break;
                case Constants.VENTILATION_PROFILE_CHILDREN_ROOM:
                    mZoneModeIcon.setImageResource(R.drawable.ic_zirconia_children_room);
                    break;
                case Constants.VENTILATION_PROFILE_BATHROOM:
                    mZoneModeIcon.setImageResource(R.drawable.ic_zirconia_bathroom);
                    break;
                case Constants.VENTILATION_PROFILE_KITCHEN:
                    mZoneModeIcon.setImageResource(R.drawable.ic_zirconia_kitchen);
                    break;
                case Constants.VENTILATION_PROFILE_HOLIDAY:
                    mZoneModeIcon.setImageResource(R.drawable.ic_zirconia_holiday);
                    break;
                case Constants.VENTILATION_PROFILE_LIVING_ROOM:
                    mZoneModeIcon.setImageResource(R.drawable.ic_zirconia_living_room);
                    break;
                default:
                    mZoneModeIcon.setImageResource(R.drawable.ic_zirconia_default);
                    break;
            }
            // The tint is applied only on a configured card; the empty branch clears the icon
            // instead.
            mZoneModeIcon.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);

            // Set respective image for CO2 value

            int CO2value = temporaryZoneItem.getIntCO2Value();
            // A reading of 0 shows no face.
            if (CO2value == 0) {
                mCO2ValueImage.setImageDrawable(null);
            } else if (CO2value >= 1500) {
                // The bands are: 1500 and above sad; 1001 to 1499 average; 1000 and below (other
                // than 0) smiley, so 1000 is smiley and 1001 is average.
                mCO2ValueImage.setImageResource(R.drawable.ic_zirconia_sad_face);
            } else if ((CO2value < 1500) && (CO2value > 1000)) {
                mCO2ValueImage.setImageResource(R.drawable.ic_zirconia_average_face);
            } else {
                mCO2ValueImage.setImageResource(R.drawable.ic_zirconia_smiley_face);
            }
        } else {
            // An empty card shows only the units, with no numbers.
            mTemperatureValue.setText(String.format(Locale.getDefault(), "%s", CELSIUS_SYMBOL));
            mHumidityValue.setText("%");

            // Both icons are cleared so an empty card shows no mode or CO2 face.
            mZoneModeIcon.setImageDrawable(null);
            mCO2ValueImage.setImageDrawable(null);
        }
    }
}
