/*
 * Fills six view fields of a ZoneViewActivity with views found by id and nulls them all on unbind.
 * The fields are the zone title, the top and bottom line images, the pull-to-refresh layout, the
 * zone ViewPager and its TabLayout. A constructor must run before the activity reads these fields,
 * and unbind may run only once.
 */
package com.component.zirconia.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the zone title, its lines, the zone pager with its tabs and the pull-to-refresh layout.
 */
public class ZoneViewActivity_ViewBinding implements Unbinder {
  private ZoneViewActivity target;

  public ZoneViewActivity_ViewBinding(ZoneViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZoneViewActivity_ViewBinding(final ZoneViewActivity target, View source) {
    this.target = target;

    target.mZoneTitle = Utils.findRequiredViewAsType(source, R.id.zone_title, "field 'mZoneTitle'", TextView.class);
    target.mTopLine = Utils.findRequiredViewAsType(source, R.id.top_line, "field 'mTopLine'", ImageView.class);
    target.mBottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'mBottomLine'", ImageView.class);
    // Each lookup is typed: the swipe, pager and tab views must be the AndroidX and Material
    // classes imported above, or binding throws.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mZoneViewPager = Utils.findRequiredViewAsType(source, R.id.zone_view_pager, "field 'mZoneViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ZoneViewActivity target = this.target;
    // Throws on a second unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZoneTitle = null;
    target.mTopLine = null;
    target.mBottomLine = null;
    target.mSwipeRefreshLayout = null;
    target.mZoneViewPager = null;
    target.mTabLayout = null;
  }
}
