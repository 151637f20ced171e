/*
 * View binding for a device data list item that holds a name TextView and a value shown in a
 * NumberTypeFaceTextView. inflate inflates item_device_data and passes the root to bind. bind
 * looks each view up by id and then builds the binding, or throws an error that names the first id
 * it cannot find.
 */
package com.telvaro.blesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvaro.blesdk.R;
import com.telvaro.blesdk.widget.NumberTypeFaceTextView;

public final class ItemDeviceDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final NumberTypeFaceTextView tvValue;

  private ItemDeviceDataBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvName,
      @NonNull NumberTypeFaceTextView tvValue) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. The root is attached below only when
    // attachToParent is true, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.item_device_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceDataBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tv_name first and then tv_value, and id holds the id of the last lookup whenever
    // the block is left by break.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_value;
      // A view with id tv_value that is not a NumberTypeFaceTextView fails with ClassCastException
      // at this assignment, not with the missing-id error.
      NumberTypeFaceTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ItemDeviceDataBinding((ConstraintLayout) rootView, tvName, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the id in package:type/entry form, so a missing tv_name appears with
    // ":id/tv_name" after the package.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
