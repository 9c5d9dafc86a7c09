/*
 * Starts the app by handing the application context to a shared business-module singleton and
 * registering two components with it; when the installation-complete callback fires, it reopens
 * the device list as the only screen of a fresh task.
 */
package se.zalverel.calima;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import com.component.kinetic.KineticComponent;
import com.component.kinetic.listener.OnMagnaInstallationCompleteListener;
import com.component.svara.SvaraComponent;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.wrapper.activity.DeviceListActivity;

public class ProjectApplication extends Application implements OnMagnaInstallationCompleteListener {

    private static final String VENT_AXIA_APP_SECRET_KEY = "<APP_SECRET_KEY_1>";
    private static final String SIMX_APP_SECRET_KEY = "<APP_SECRET_KEY_2>";
    private static final String PAX_APP_SECRET_KEY = "<APP_SECRET_KEY_3>";
    private static final String INVENTER_APP_SECRET_KEY = "<APP_SECRET_KEY_4>";

    @Override
    public void onCreate() {
        // The framework requires the superclass call before any other setup.
        super.onCreate();
        // Lets compat widgets load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // initialize the Volution SDK
        VolutionBusinessModule.getInstance().setContext(this);
        VolutionBusinessModule.getInstance().registerComponent(new SvaraComponent());
        VolutionBusinessModule.getInstance().registerComponent(new KineticComponent());
    }

    @Override
    public void onMagnaInstallationComplete() {
        Intent intent = new Intent(this, DeviceListActivity.class);
        // NEW_TASK is required to start an activity from an Application context, and CLEAR_TASK
        // only acts alongside it, so any existing back stack is discarded.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }
}
