/*
 * Callback fired when a tab is selected, receiving that tab along with a fragment.
 */
package com.component.svara.nobsreyclerview;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

public interface NOBSTabSelected {
    void OnTabSelected(TabLayout.Tab tab, Fragment fragment);
}
