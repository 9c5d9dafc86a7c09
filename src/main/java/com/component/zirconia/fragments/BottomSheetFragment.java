package com.component.zirconia.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.component.zirconia.R;
import com.component.zirconia.event.ClickProfileEvent;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Sheet listing the ventilation profiles a zone can follow. A tap posts the row's position as a
 * ClickProfileEvent; the zone screen maps it to the profile id and closes the sheet.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment {

    private Context mContext;

    public BottomSheetFragment() {
    }

    public BottomSheetFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false);
        // Same order as the zone screen's profile names: default, the six rooms, then cellar heat
        // recovery, cellar ventilation and summer ventilation.
        List<String> profiles = Arrays.asList(
                getString(R.string.TextDefault),
                getString(R.string.TextSleepingRoom),
                getString(R.string.TextChildrenRoom),
                getString(R.string.TextBathroom),
                getString(R.string.TextLivingRoom),
                getString(R.string.TextKitchen),
                getString(R.string.TextHoliday),
                getString(R.string.TextCellarHeatRecovery),
                getString(R.string.TextCellarVentilation),
                getString(R.string.TextSummerVentilation));
        ListView list = root.findViewById(R.id.vent_profile_view);
        list.setAdapter(new ArrayAdapter<>(mContext != null ? mContext : requireContext(),
                android.R.layout.simple_list_item_1, profiles));
        list.setOnItemClickListener((parent, view, position, id) -> EventBus.getDefault().post(new ClickProfileEvent(position)));
        return root;
    }
}
