package com.component.kinetic.view.commissioner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.component.kinetic.R;
import com.component.kinetic.function.Consumer;

/**
 * One fan mode tab of the commissioner settings: the mode's name over a selection bar. A tap
 * passes the tab's view id to the activate listener.
 */
public class CommissionerSettingsTabView extends LinearLayout {
    private final TextView nameView;
    private final View selectionIndicator;

    public CommissionerSettingsTabView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_commissioner_settings_fan_mode, this, true);
        nameView = findViewById(R.id.name);
        selectionIndicator = findViewById(R.id.selectionIndicator);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        selectionIndicator.setVisibility(checked ? VISIBLE : INVISIBLE);
        nameView.setSelected(checked);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setOnActivateListener(Consumer<Integer> onActivateListener) {
        setOnClickListener(v -> onActivateListener.accept(v.getId()));
    }
}
