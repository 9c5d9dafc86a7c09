/*
 * Connects the action screen's layout to its fields and click handlers. The constructor looks up
 * the four views by id, casts each to TextView, stores it in the activity, keeps its own reference
 * and attaches a debouncing listener that calls the matching handler. unbind reverses this once:
 * it clears the activity's fields and removes the listeners, and a second call throws.
 */
package com.component.mev.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.mev.R;

public class MevLSActionActivity_ViewBinding implements Unbinder {
  private MevLSActionActivity target;

  private View view7f0a009c;

  private View view7f0a009e;

  private View view7f0a0065;

  private View view7f0a009d;

  @UiThread
  public MevLSActionActivity_ViewBinding(MevLSActionActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be
    // inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MevLSActionActivity_ViewBinding(final MevLSActionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is missing from
    // the layout, instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.ls1_mode, "field 'mLS1Value' and method 'ls1Click'");
    target.mLS1Value = Utils.castView(view, R.id.ls1_mode, "field 'mLS1Value'", TextView.class);
    view7f0a009c = view;
    // The debouncing listener filters rapid repeat taps before they reach ls1Click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ls1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.ls2_mode, "field 'mLS2Value' and method 'ls2Click'");
    target.mLS2Value = Utils.castView(view, R.id.ls2_mode, "field 'mLS2Value'", TextView.class);
    view7f0a009e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ls2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'btnSaveClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", TextView.class);
    view7f0a0065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ls1ls2_mode, "field 'mLS1LS2Value' and method 'ls1ls2Click'");
    target.mLS1LS2Value = Utils.castView(view, R.id.ls1ls2_mode, "field 'mLS1LS2Value'", TextView.class);
    view7f0a009d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ls1ls2Click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MevLSActionActivity target = this.target;
    // target doubles as the bound flag: clearing it first makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLS1Value = null;
    target.mLS2Value = null;
    target.mBtnSave = null;
    target.mLS1LS2Value = null;

    // Listeners are detached so the views no longer hold references back to the activity after
    // unbinding.
    view7f0a009c.setOnClickListener(null);
    view7f0a009c = null;
    view7f0a009e.setOnClickListener(null);
    view7f0a009e = null;
    view7f0a0065.setOnClickListener(null);
    view7f0a0065 = null;
    view7f0a009d.setOnClickListener(null);
    view7f0a009d = null;
  }
}
