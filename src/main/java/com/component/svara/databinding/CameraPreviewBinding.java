/*
 * Wraps the camera_preview layout, a FrameLayout root holding one CameraSourcePreview, and gives
 * callers typed access to that child. Both inflate overloads end in bind, and bind can also be
 * called on a root inflated elsewhere. bind finds the child, fails if it is absent, and only then
 * builds the holder, so both final fields are set once in the private constructor and never
 * change.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;
import com.selvitia.utils.views.CameraSourcePreview;

public final class CameraPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraSourcePreview cameraSourcePreview;

  private CameraPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull CameraSourcePreview cameraSourcePreview) {
    this.rootView = rootView;
    this.cameraSourcePreview = cameraSourcePreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root, which bind needs, rather
    // than the parent; a given parent still supplies layout params. With attachToParent true the
    // root is added afterwards, and then parent must be non-null.
    View root = inflater.inflate(R.layout.camera_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cameraSourcePreview;
      CameraSourcePreview cameraSourcePreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraSourcePreview == null) {
        break missingId;
      }

      return new CameraPreviewBinding((FrameLayout) rootView, cameraSourcePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
