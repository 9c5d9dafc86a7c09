/*
 * Lists the six custom ventilation profiles by name and icon with the header hidden, and opens the
 * details screen for the one picked. A pick arrives as OpenOptionEvent while the screen is
 * registered, and its position becomes the ProfileId extra, which the details screen uses to index
 * the same names.
 */
package com.component.zirconia.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.event.OpenOptionEvent;
import com.component.zirconia.view.VentilationProfileView;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomVentilationProfileActivity extends BaseActivity {

    @BindView(R.id.custom_ventilation_view)
    protected VentilationProfileView mVentProvileView;

    public CustomVentilationProfileActivity() {
        super(R.layout.vent_profile_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        header.setVisibility(View.GONE);

        // Names come from the base list in their fixed order, and the icon paths come from a
        // resource array.
        mVentProvileView.updateOptionsList(mCustomVentProfileArray,
                Arrays.asList(getResources().getStringArray(R.array.custom_vent_icon_path_array)));

        mToolbar.setTitle(getString(R.string.TxtCustVentiProfile));
        mToolbar.setTitleTextColor(Color.WHITE);
    }

    @Override
    protected void onResume() {
        // Registers before super.onResume, so the base sees an existing registration and leaves
        // onPause cleanup to this class.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe
    public void openOption(OpenOptionEvent event) {
        Intent intent = new Intent(this, CustomVentilationProfileDetailsActivity.class);
        intent.putExtra("ProfileId", event.getPosition());

        startActivity(intent);
    }

}
