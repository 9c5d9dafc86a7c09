package com.selvitia.wrapper.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.Keep;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.kinetic.activity.AddMagnaActivity;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.interfaces.VolutionComponent;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.utils.BaseActivity;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.wrapper.R;
import com.selvitia.wrapper.R2;
import com.selvitia.wrapper.event.OpenProductEvent;
import com.selvitia.wrapper.util.Utils;
import com.selvitia.wrapper.view.ProductSelectView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity which lists the products that can be set up.
 */
public class SelectMomentoActivity extends BaseActivity {

    private static final String TAG = LogUtils.makeLogTag(SelectMomentoActivity.class);

    @BindView(R2.id.momento_product_select_list_view)
    protected ProductSelectView mProductSelectView;

    public SelectMomentoActivity() {
        super(R.layout.select_momento_activity);
    }

    /**
     * The base class receives the layout id at construction, so onCreate only binds views and
     * fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mProductSelectView stays null until ButterKnife.bind runs, so binding must come before
        // the list update below.
        ButterKnife.bind(this);
        configureAndSetupToolbar();
        // The list order sets the position each click reports back, and Utils.getSetupCode maps
        // that position to a setup code.
        mProductSelectView.updateProductList(Utils.prepareProductList(this));
    }

    /**
     * Configures the toolbar.
     */
    private void configureAndSetupToolbar() {
        // The ConstantConditions warning is suppressed because this bundled drawable is taken to
        // be non-null. SRC_ATOP paints the global tint over the arrow's opaque pixels and keeps
        // its shape.
        Drawable drawable = SDKResourceHelper.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        //noinspection ConstantConditions
        drawable.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color), PorterDuff.Mode.SRC_ATOP);
        // The back arrow closes only this screen.
        setupToolbar(drawable, view -> finish());
    }

    @Override
    protected void onResume() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Registering in onResume and unregistering in onPause means product clicks are handled
        // only while this screen is in front.
        super.onResume();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Opens the clicked product
     *
     * @param event
     *         Event
     */
    @Keep
    @Subscribe
    public void openProduct(final OpenProductEvent event) {
        // The adapter posts this event from a click listener, so it runs on the UI thread by
        // default.
        startProductSetup(event.getPosition());
    }

    /**
     * Start product setup according to list position
     *
     * @param position
     *         position in product list
     */
    private void startProductSetup(int position) {
        // Utils turns the list position into a setup code from 0 to 9. Any other value stores
        // nothing and opens nothing. The per-product flags are written before the setup screen is
        // started.
        switch (Utils.getSetupCode(position)) {
            case 0:
                setDeviceType(0);
                startCalimaSetup();
                break;
            case 1:
                setDeviceType(1);
                startSkySetup();
                break;
            case 2:
                setDeviceType(2);
                startKineticSetup();
                break;
            case 3:
                setDeviceType(3);
                startZirconiaSetup(true);
                break;
            case 4:
                setDeviceType(4);
                startZirconiaSetup(false);
                break;
            case 5:
                setDeviceType(5);
                startMomentoSetup();
                break;
            case 6:
                setDeviceType(6);
                startMEVSetup();
                break;
            case 7:
                setDeviceType(7);
                startHyperSetup();
                break;
            case 8:
                setDeviceType(8);
                startXFLProSetup();
                break;
            case 9:
                setDeviceType(9);
                startLevanteSetup();
                break;
        }
    }

    /**
     * start calima setup activity from correct component
     */
    private void startCalimaSetup() {
        // get(0) throws if no components are registered.
        SharedPreferencesManager.getInstance().setDeviceType(0);
        VolutionComponent volutionComponent = VolutionBusinessModule.getInstance().getVolutionComponentsManager().getVolutionComponents().get(0);
        Intent intent = new Intent(this, volutionComponent.getAddDeviceActivity());
        // REQUEST_CODE_ADD_DEVICE matches the check in onActivityResult, so a successful add leads
        // on to the device list.
        startActivityForResult(intent, REQUEST_CODE_ADD_DEVICE);
    }

    /**
     * start momento setup activity from correct component
     */
    private void startMomentoSetup() {
        // This is started without a result, so this screen stays open and onActivityResult is not
        // triggered by it.
        SharedPreferencesManager.getInstance().setDeviceType(1);

        Intent intent = new Intent(getApplicationContext(), ConnectionActivity.class);
        startActivity(intent);
    }

    /**
     * start kinetic setup activity from correct component
     */
    private void startKineticSetup() {
        // This is started without a result, like the Momento flow. Only the stored device type and
        // the flags from setDeviceType are written here.
        SharedPreferencesManager.getInstance().setDeviceType(1);

        Intent intent = new Intent(getApplicationContext(), AddMagnaActivity.class);
        startActivity(intent);
    }

    /**
     * start Sky setup activity from correct component
     */
    private void startSkySetup() {
        SharedPreferencesManager.getInstance().setDeviceType(2);

        // preparing intent
        Intent intentt = new Intent(getApplicationContext(), ConnectionActivity.class);
        // REQUEST_CODE_ADD_DEVICE routes an OK result to the device list in onActivityResult.
        startActivityForResult(intentt, REQUEST_CODE_ADD_DEVICE);
    }

    /**
     * start Zirconia setup activity from correct component
     *
     * @param registerOnFCU
     *         distinguishes if deviceType is FCU or not
     */
    private void startZirconiaSetup(boolean registerOnFCU) {
        // preparing intent
        Intent intentt = new Intent(getApplicationContext(), ConnectionActivity.class);
        // The stored device type is left unchanged here, so only the Zirconia flags set earlier
        // tell these products apart.
        startActivityForResult(intentt, REQUEST_CODE_ADD_DEVICE);
    }

    /**
     * start Mev setup activity from correct component
     */
    private void startMEVSetup() {
        // preparing intent
        Intent intentt = new Intent(getApplicationContext(), ConnectionActivity.class);
        startActivityForResult(intentt, REQUEST_CODE_ADD_DEVICE);
    }

    /**
     * start Hyper setup activity from correct component
     */
    private void startHyperSetup() {
        SharedPreferencesManager.getInstance().setDeviceType(2);
        Intent intent = new Intent(getApplicationContext(), ConnectionActivity.class);
        startActivityForResult(intent, REQUEST_CODE_ADD_DEVICE);
    }

    /**
     * start XflPro setup activity from correct component
     */
    private void startXFLProSetup() {
        SharedPreferencesManager.getInstance().setDeviceType(2);
        Intent intent = new Intent(getApplicationContext(), ConnectionActivity.class);
        startActivityForResult(intent, REQUEST_CODE_ADD_DEVICE);
    }

    /**
     * start Levante setup activity from correct component
     */
    private void startLevanteSetup() {
        SharedPreferencesManager.getInstance().setDeviceType(2);
        Intent intent = new Intent(getApplicationContext(), ConnectionActivity.class);
        startActivityForResult(intent, REQUEST_CODE_ADD_DEVICE);
    }

    /**
     * sets device type according to selected product
     *
     * @param productType
     *         selected product
     */
    private void setDeviceType(final int productType) {
        // reset settings
        SharedPreferencesManager.getInstance().setDeviceTypeCalima(false);
        SharedPreferencesManager.getInstance().setDeviceTypeSky(false);
        SharedPreferencesManager.getInstance().setDeviceTypeZirconia(false);
        SharedPreferencesManager.getInstance().setDeviceTypeZirconiaFCU(false);
        SharedPreferencesManager.getInstance().setDeviceTypeMomento(false);
        SharedPreferencesManager.getInstance().setDeviceTypeMev(false);
        SharedPreferencesManager.getInstance().setDeviceTypeHyper(false);
        SharedPreferencesManager.getInstance().setDeviceTypeXFLPPro(false);
        SharedPreferencesManager.getInstance().setDeviceTypeLevante(false);

        // Every flag was cleared above, so at most one product flag stays true, plus the FCU flag
        // for code 3. Code 2 leaves all flags false.
        switch (productType) {
            case 0:
                SharedPreferencesManager.getInstance().setDeviceTypeCalima(true);
                break;
            case 1:
                SharedPreferencesManager.getInstance().setDeviceTypeSky(true);
                break;
            case 3:
                SharedPreferencesManager.getInstance().setDeviceTypeZirconia(true);
                SharedPreferencesManager.getInstance().setDeviceTypeZirconiaFCU(true);
                break;
            case 4:
                SharedPreferencesManager.getInstance().setDeviceTypeZirconia(true);
                SharedPreferencesManager.getInstance().setDeviceTypeZirconiaFCU(false);
                break;
            case 5:
                SharedPreferencesManager.getInstance().setDeviceTypeMomento(true);
                break;
            case 6:
                SharedPreferencesManager.getInstance().setDeviceTypeMev(true);
                break;
            case 7:
                SharedPreferencesManager.getInstance().setDeviceTypeHyper(true);
                break;
            case 8:
                SharedPreferencesManager.getInstance().setDeviceTypeXFLPPro(true);
                break;
            case 9:
                SharedPreferencesManager.getInstance().setDeviceTypeLevante(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CODE_ADD_DEVICE marks the start screen closed, opens the
        // device list and passes the result on. Any other result leaves the user on this list.
        if (requestCode == REQUEST_CODE_ADD_DEVICE && resultCode == Activity.RESULT_OK) {
            SharedPreferencesManager.getInstance().setStartScreenClosed(true);
            // Start the next activity
            startActivity(DeviceListActivity.class);
            setResult(resultCode);
            finish();
        }
    }

}
