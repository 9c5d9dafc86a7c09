/*
 * Wires the four clickable views of the temperature screen to the fragment's handlers. The
 * constructor looks up each required view in the inflated layout, keeps it in a field and installs
 * a debouncing click listener. unbind detaches every listener and drops every reference, so
 * neither the fragment nor the views are kept alive by this object.
 */
package com.component.kinetic.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.kinetic.R;

public class MagnaTemperatureSetting_ViewBinding implements Unbinder {
    private MagnaTemperatureSetting target;

    private View view92;
    private View view93;
    private View viewb2;
    private View viewb3;

    public MagnaTemperatureSetting_ViewBinding(final MagnaTemperatureSetting target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the string names the
        // target method for that error message.
        view = Utils.findRequiredView(source, R.id.celsiusLinearLayout, "method 'onCelsiusLinearLayoutClick'");
        view92 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCelsiusLinearLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.celsiusTextView, "method 'onCelsiusTextViewClick'");
        view93 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCelsiusTextViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fahrenheitLinearLayout, "method 'onFahrenheitLinearLayoutClick'");
        viewb2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFahrenheitLinearLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fahrenheitTextView, "method 'onFahrenheitTextViewClick'");
        viewb3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFahrenheitTextViewClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails at once because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each listener is removed before its view field is cleared, so the views stop calling
        // into the fragment.
        view92.setOnClickListener(null);
        view92 = null;
        view93.setOnClickListener(null);
        view93 = null;
        viewb2.setOnClickListener(null);
        viewb2 = null;
        viewb3.setOnClickListener(null);
        viewb3 = null;
    }
}
