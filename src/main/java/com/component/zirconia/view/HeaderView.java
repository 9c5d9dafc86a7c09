/*
 * Header bar with five command buttons (play, pause, boost, shutdown and message), a warning icon
 * and a temperature button. init inflates the layout and restores which command is highlighted
 * from the stored play mode, and dims the message and warning icons from the stored mailbox flags.
 * A command click re-tints the buttons, may first set an hours value on the connected device,
 * sends a command string through sendCommand and stores the matching GlobalCommand ordinal.
 * setContext and setActivity must be called before the message, warning or temperature buttons are
 * used, because those clicks rely on the stored Context and Activity.
 */
package com.component.zirconia.view;

import com.component.zirconia.activities.WarningActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.zirconia.R;
import com.component.zirconia.utils.Utils;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.utils.utils.AlertManager;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HeaderView extends LinearLayout
{
    /**
     * Set only by setContext, and used only to start WarningActivity.
     */
    private Context mContext;

    @BindView(R.id.global_play)
    protected ImageView mGlobalPlay;
    @BindView(R.id.global_pause)
    protected ImageView mGlobalPause;
    @BindView(R.id.global_boost)
    protected ImageView mGlobalBoost;
    @BindView(R.id.global_shutdown)
    protected ImageView mGlobalShutdown;
    @BindView(R.id.global_message)
    protected ImageView mGlobalMessage;
    @BindView(R.id.global_warning)
    protected ImageView mGlobalWarning;


    /**
     * Set only by setActivity, and used by temperatureClick both to build the alert and to look up
     * strings.
     */
    private Activity mActivity;
    private static final String CELSIUS_SYMBOL = "\u00b0C";

    /**
     * Inflates nothing, so the button fields stay null until init runs.
     */
    public HeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Called on the main thread with the result of each updateParam that sendCommand subscribes
     * to.
     */
    protected Action1<Void> onSuccess = new Action1<Void>()
    {
        @Override
        public void call(Void aVoid)
        {
        }
    };

    protected Action1<Throwable> onError = new Action1<Throwable>()
    {
        @Override
        public void call(Throwable throwable)
        {
        }
    };

    public void init(Context context)
    {
        // Inflating with this as root attaches the layout and returns this, so the bindings
        // resolve against the header itself. The children of an earlier init are removed first.
        removeAllViews();
        ButterKnife.bind(this, inflate(context, R.layout.header, this));

        int playMod = SharedPreferencesManager.getInstance().getPlayMode();

        // All five icons are reset to the neutral tint first, so the switch below highlights at
        // most one of them.
        mGlobalPlay.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mGlobalPause.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mGlobalBoost.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mGlobalShutdown.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mGlobalMessage.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);

        // Stored play mode is a GlobalCommand ordinal
        switch (playMod)
        {
            // Ordinals follow GlobalCommand: 0 is PLAY, 1 is PAUSE, 2 is BOOST and 4 is SHUT_DOWN.
            // Any other stored value, including 3 (SHUT_OFF), leaves every button in the neutral
            // tint.
            case 0:
                mGlobalPlay.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                break;
            case 1:
                mGlobalPause.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                break;
            case 2:
                mGlobalBoost.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                break;
            case 4:
                mGlobalShutdown.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                break;
        }

        // The single stored int carries two flags, and each Utils helper tests one of them.
        final int mailboxData = SharedPreferencesManager.getInstance().getWarningMode();
        final boolean isWarnings = Utils.IsWarningActive(mailboxData);
        final boolean isNotificationStatusSet = Utils.IsNotificationStatus(mailboxData);

        // An inactive warning is drawn at half alpha and cannot be clicked, so warningClick only
        // fires while warnings are active.
        mGlobalWarning.setAlpha(isWarnings ? 1f : 0.5f);
        mGlobalWarning.setClickable(isWarnings);
        // The message icon changes both its image and its clickability with the notification flag.
        mGlobalMessage.setImageResource(isNotificationStatusSet ? R.drawable.ic_zirconia_message_notification : R.drawable.ic_zirconia_message_no_notification);
        mGlobalMessage.setAlpha(!isNotificationStatusSet ? 0.5f : 1f);
        mGlobalMessage.setClickable(isNotificationStatusSet);

    }

    public void setActivity(Activity activity)
    {
        mActivity = activity;
    }

    public void setContext(Context context)
    {
        mContext = context;
    }

    @OnClick(R.id.global_play)
    protected void playClick()
    {
        // The four command buttons act as a radio group. The clicked one takes colorPrimary and
        // the rest return to the neutral colour, which matches what init shows after a restart.
        mGlobalPlay.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        mGlobalPause.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mGlobalBoost.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mGlobalShutdown.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        // Play is sent as the "global_cancel" command, and PLAY is stored as ordinal 0.
        sendCommand("global_cancel");
        SharedPreferencesManager.getInstance().setPlayMode(GlobalCommand.PLAY.ordinal());
    }

    @OnClick(R.id.global_pause)
    protected void pauseClick()
    {
        mGlobalPlay.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mGlobalPause.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        mGlobalBoost.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mGlobalShutdown.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        // The stored pause length is written to the device's HOURS parameter before the command is
        // sent, so the device object already holds it when "global_pause" goes out. With no
        // device, the command is skipped as well.
        int hours = SharedPreferencesManager.getInstance().getGlobalPauseValue();
        if (null != ACDeviceConnectionManager.getInstance().getDevice())
        {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.HOURS.getName(), hours);
        }
        sendCommand("global_pause");
        SharedPreferencesManager.getInstance().setPlayMode(GlobalCommand.PAUSE.ordinal());
    }

    @OnClick(R.id.global_boost)
    protected void boostClick()
    {
        mGlobalPlay.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mGlobalPause.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mGlobalBoost.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        mGlobalShutdown.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        // Works the same as pause, but takes its hours from the stored boost value.
        int hours = SharedPreferencesManager.getInstance().getGlobalBoostValue();
        if (null != ACDeviceConnectionManager.getInstance().getDevice())
        {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.HOURS.getName(), hours);
        }
        sendCommand("global_boost");
        SharedPreferencesManager.getInstance().setPlayMode(GlobalCommand.BOOST.ordinal());
    }

    @OnClick(R.id.global_shutdown)
    protected void shutdownClick()
    {
        mGlobalPlay.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mGlobalPause.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mGlobalBoost.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mGlobalShutdown.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        // Stores ordinal 4 (SHUT_DOWN), which is the value init's case 4 restores.
        sendCommand("global_shutdown");
        SharedPreferencesManager.getInstance().setPlayMode(GlobalCommand.SHUT_DOWN.ordinal());
    }

    @OnClick(R.id.global_message)
    protected void messageClick()
    {
        Intent intent = new Intent(mContext, WarningActivity.class);
        // WarningActivity reads the "isWarning" extra to choose between messages (false) and
        // warnings (true).
        intent.putExtra("isWarning", false);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.global_warning)
    protected void warningClick()
    {
        Intent intent = new Intent(mContext, WarningActivity.class);
        intent.putExtra("isWarning", true);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.global_temperature)
    protected void temperatureClick()
    {
        AlertManager alertManager = new AlertManager(mActivity);
        // With an external sensor, the alert shows the stored temperature with a title. Without
        // one, it shows only a prompt to add a sensor.
        if (SharedPreferencesManager.getInstance().isExtTempSensorPresent())
        {
            float temp = SharedPreferencesManager.getInstance().getExtTemperatureValue();
            // The temperature is formatted to one decimal in the default locale. For example,
            // 21.37 becomes "21.4°C", or "21,4°C" in a locale that uses a comma as the decimal
            // separator.
            alertManager.showAlertDialog(mActivity.getString(R.string.TextOutTemp),
                    String.format(Locale.getDefault(), "%.1f", temp) + CELSIUS_SYMBOL);
        } else
        {
            alertManager.showAlertDialog(null, mActivity.getString(R.string.TextAddExtTemeprature));
        }
    }

    /**
     * When no device is registered, the command is silently dropped. A disconnected device is
     * connected first, and the command is sent only from the connect success callback. Device work
     * is subscribed on the io scheduler and results are observed on the main thread.
     */
    private void sendCommand(String str)
    {
        ZirconiaDevice mDevice = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();
        if (null != mDevice)
        {
            if (!mDevice.isConnected())
            {
                // If the connection fails, its error is consumed here and the command is never
                // sent.
                mDevice.connect()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                aVoid ->
                                {
                                    mDevice.updateParam(str)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(onSuccess, onError);
                                },
                                throwable ->
                                {

                                });
            } else
            {
                mDevice.updateParam(str)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(onSuccess, onError);
            }
        }
    }

    /**
     * Constants must keep this order, because their ordinals are what gets stored as the play mode
     * and what init switches on.
     */
    enum GlobalCommand
    {
        PLAY,
        PAUSE,
        BOOST,
        SHUT_OFF,
        SHUT_DOWN
    }
}
