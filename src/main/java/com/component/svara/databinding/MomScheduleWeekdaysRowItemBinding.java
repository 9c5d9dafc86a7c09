/*
 * Binds one weekday row of a schedule list: two text views under a RelativeLayout root. inflate
 * builds a row from the layout resource and passes it to bind; bind can also wrap a row view that
 * already exists. bind fetches both text views and throws on the first one missing, so a binding
 * always holds both.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class MomScheduleWeekdaysRowItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView selectedweekdaysTxtView;

  @NonNull
  public final TextView weekdaysTxtView;

  /**
   * Private, so rows are wrapped only through bind, after both lookups succeed.
   */
  private MomScheduleWeekdaysRowItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView selectedweekdaysTxtView, @NonNull TextView weekdaysTxtView) {
    this.rootView = rootView;
    this.selectedweekdaysTxtView = selectedweekdaysTxtView;
    this.weekdaysTxtView = weekdaysTxtView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomScheduleWeekdaysRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomScheduleWeekdaysRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters for the row; attachToRoot is false so the row itself
    // is returned for binding.
    View root = inflater.inflate(R.layout.mom_schedule_weekdays_row_item, parent, false);
    // Passing true with a null parent fails here, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomScheduleWeekdaysRowItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      // selectedweekdaysTxtView is checked before weekdaysTxtView, so when both are absent the
      // error names the first.
      id = R.id.selectedweekdaysTxtView;
      TextView selectedweekdaysTxtView = ViewBindings.findChildViewById(rootView, id);
      if (selectedweekdaysTxtView == null) {
        break missingId;
      }

      id = R.id.weekdaysTxtView;
      TextView weekdaysTxtView = ViewBindings.findChildViewById(rootView, id);
      if (weekdaysTxtView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new MomScheduleWeekdaysRowItemBinding((RelativeLayout) rootView,
          selectedweekdaysTxtView, weekdaysTxtView);
    }
    // Turns the missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
