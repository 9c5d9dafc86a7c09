/*
 * Finds the camera source preview inside a CameraPreview and stores it in that view's field, and
 * clears the field again on unbind.
 */
package com.component.svara.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;
import com.selvitia.utils.views.CameraSourcePreview;

public class CameraPreview_ViewBinding implements Unbinder {
  private CameraPreview target;

  public CameraPreview_ViewBinding(CameraPreview target) {
    this(target, target);
  }

  public CameraPreview_ViewBinding(CameraPreview target, View source) {
    this.target = target;

    // CameraPreview.init reaches this field through getSurfaceView, so it must be set before init
    // runs. If the id is missing or holds another view type, the lookup throws here instead.
    target.mCameraSourcePreview = Utils.findRequiredViewAsType(source, R.id.cameraSourcePreview, "field 'mCameraSourcePreview'", CameraSourcePreview.class);
  }

  @Override
  public void unbind() {
    CameraPreview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraSourcePreview = null;
  }
}
