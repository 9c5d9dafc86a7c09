package com.selvitia.wrapper.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitia.wrapper.R;
import com.selvitia.wrapper.view.ProductSelectView;

public class SelectMomentoActivity_ViewBinding implements Unbinder {
  private SelectMomentoActivity target;

  @UiThread
  public SelectMomentoActivity_ViewBinding(SelectMomentoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMomentoActivity_ViewBinding(SelectMomentoActivity target, View source) {
    this.target = target;

    target.mProductSelectView = Utils.findRequiredViewAsType(source, R.id.momento_product_select_list_view, "field 'mProductSelectView'", ProductSelectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMomentoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductSelectView = null;
  }
}
