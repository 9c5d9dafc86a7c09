/*
 * Connects HeaderView's controls to its layout. The constructor looks up each view by id in the
 * source view, assigns the six ImageView fields on the target and hooks up seven click listeners
 * that call the matching protected click methods. unbind reverses this: it clears the target
 * fields and the listeners, and fails if it is called a second time. HeaderView.init obtains an
 * instance through ButterKnife.bind after it inflates the header.
 */
package com.component.zirconia.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.zirconia.R;

public class HeaderView_ViewBinding implements Unbinder
{
    /**
     * Non-null only between construction and unbind, so it also acts as the already-unbound flag.
     */
    private HeaderView target;

    /**
     * A reference to each clicked view is kept only so that unbind can remove its listener.
     */
    private View warningView;
    private View messageView;
    private View shutdownView;
    private View boostView;
    private View pauseView;
    private View playView;
    private View temperatureView;

    /**
     * Uses the header itself as the view tree to search, which works because init inflates the
     * layout into the header.
     */
    public HeaderView_ViewBinding(HeaderView target)
    {
        this(target, target);
    }

    public HeaderView_ViewBinding(final HeaderView target, View source)
    {
        this.target = target;

        // If the id is absent from the source tree, findRequiredView throws, and the quoted
        // description names the field and method that needed the view.
        View global_play = Utils.findRequiredView(source, R.id.global_play, "field 'mGlobalPlay' and method 'playClick'");

        // castView checks that the view is an ImageView, and the quoted text names the field in
        // the error if it is not.
        target.mGlobalPlay = Utils.castView(global_play, R.id.global_play, "field 'mGlobalPlay'", ImageView.class);
        playView = global_play;
        // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
        // handled, so a fast double tap does not send the same command twice.
        global_play.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playClick();
            }
        });
        View global_pause = Utils.findRequiredView(source, R.id.global_pause, "field 'mGlobalPause' and method 'pauseClick'");

        target.mGlobalPause = Utils.castView(global_pause, R.id.global_pause, "field 'mGlobalPause'", ImageView.class);
        pauseView = global_pause;
        global_pause.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pauseClick();
            }
        });
        View global_boost = Utils.findRequiredView(source, R.id.global_boost, "field 'mGlobalBoost' and method 'boostClick'");

        target.mGlobalBoost = Utils.castView(global_boost, R.id.global_boost, "field 'mGlobalBoost'", ImageView.class);
        boostView = global_boost;
        global_boost.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.boostClick();
            }
        });

        View global_shutdown = Utils.findRequiredView(source, R.id.global_shutdown, "field 'mGlobalShutdown' and method 'shutdownClick'");

        target.mGlobalShutdown = Utils.castView(global_shutdown, R.id.global_shutdown, "field 'mGlobalShutdown'", ImageView.class);
        shutdownView = global_shutdown;
        global_shutdown.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shutdownClick();
            }
        });
        View global_message = Utils.findRequiredView(source, R.id.global_message, "field 'mGlobalMessage' and method 'messageClick'");

        target.mGlobalMessage = Utils.castView(global_message, R.id.global_message, "field 'mGlobalMessage'", ImageView.class);
        messageView = global_message;
        global_message.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.messageClick();
            }
        });

        View global_warning = Utils.findRequiredView(source, R.id.global_warning, "field 'mGlobalWarning' and method 'warningClick'");

        target.mGlobalWarning = Utils.castView(global_warning, R.id.global_warning, "field 'mGlobalWarning'", ImageView.class);
        warningView = global_warning;
        global_warning.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.warningClick();
            }
        });

        // Temperature has a click method but no field, so only the listener is wired and no cast
        // is done.
        View global_temperature = Utils.findRequiredView(source, R.id.global_temperature, "method 'temperatureClick'");
        temperatureView = global_temperature;
        global_temperature.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.temperatureClick();
            }
        });

    }

    @Override
    public void unbind()
    {
        // Unbinding twice throws, because target was set to null the first time.
        HeaderView target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Once these fields are cleared, calling any click or init code that uses the icons would
        // hit null fields.
        target.mGlobalPlay = null;
        target.mGlobalPause = null;
        target.mGlobalBoost = null;
        target.mGlobalShutdown = null;
        target.mGlobalMessage = null;
        target.mGlobalWarning = null;
        // Each listener is removed before the view reference is dropped, so the views no longer
        // call back into the header.
        playView.setOnClickListener(null);
        playView = null;
        pauseView.setOnClickListener(null);
        pauseView = null;
        boostView.setOnClickListener(null);
        boostView = null;
        shutdownView.setOnClickListener(null);
        shutdownView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        warningView.setOnClickListener(null);
        warningView = null;
        temperatureView.setOnClickListener(null);
        temperatureView = null;
    }
}
