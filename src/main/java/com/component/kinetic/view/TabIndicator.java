/*
 * Three inflated TextViews serve as tabs, reached by logical position through tabAt, which maps
 * position 1 to the right-hand view when only two tabs are shown. setTabs hides every view, shows
 * and titles the first count positions, then selects position 0. select gives each visible tab a
 * left, middle or right background that matches its physical view, and posts the chosen position.
 */
package com.component.kinetic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.component.kinetic.R;
import com.component.kinetic.event.TabIndicatorSelectedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Up to three tabs side by side. The selected tab is drawn selected and its position is posted as
 * a TabIndicatorSelectedEvent, the first tab's when the tabs are set.
 */
public class TabIndicator extends LinearLayout {
    private static final int[] SELECTED_BACKGROUNDS = {R.drawable.tab_left_selected_bg,
            R.drawable.tab_middle_selected_bg, R.drawable.tab_right_selected_bg};
    private static final int[] BACKGROUNDS = {R.drawable.tab_left_bg, R.drawable.tab_middle_bg,
            R.drawable.tab_right_bg};

    private final TextView[] tabs = new TextView[3];
    private int tabCount;

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_tab, this, true);
        tabs[0] = findViewById(R.id.tabItemleft);
        tabs[1] = findViewById(R.id.tabItemCenter);
        tabs[2] = findViewById(R.id.tabItemRight);
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            // With two tabs a click on the right view counts as position 1, the same mapping tabAt
            // uses.
            tabs[i].setOnClickListener(v -> select(tabCount == 2 && position == 2 ? 1 : position));
        }
    }

    /**
     * Shows the first count tabs with these titles; with two tabs the middle one is left out.
     */
    public void setTabs(int count, int[] stringResIds) {
        tabCount = count;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setVisibility(GONE);
        }
        for (int i = 0; i < count; i++) {
            tabAt(i).setVisibility(VISIBLE);
            tabAt(i).setText(stringResIds[i]);
        }
        select(0);
    }

    private TextView tabAt(int position) {
        // With count 2, positions 0 and 1 map to the left and right views, and the middle one is
        // skipped.
        return tabCount == 2 && position == 1 ? tabs[2] : tabs[position];
    }

    private void select(int position) {
        // Ignores positions past the shown tabs, including any click made before setTabs while
        // tabCount is still 0.
        if (position >= tabCount) {
            return;
        }
        for (int i = 0; i < tabCount; i++) {
            TextView tab = tabAt(i);
            // The background follows the physical view, so with two tabs the second tab gets the
            // right-hand shape.
            int style = tab == tabs[0] ? 0 : tab == tabs[1] ? 1 : 2;
            tab.setSelected(i == position);
            tab.setBackgroundResource(i == position ? SELECTED_BACKGROUNDS[style] : BACKGROUNDS[style]);
            tab.setTextColor(getResources().getColor(i == position ? R.color.tab_selected_text : R.color.tab_normal_text));
        }
        EventBus.getDefault().post(new TabIndicatorSelectedEvent(position));
    }
}
