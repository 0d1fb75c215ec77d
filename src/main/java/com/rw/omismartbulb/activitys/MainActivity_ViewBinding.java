/*
 * Fills MainActivity's view fields by looking up each id in a root view, which defaults to the
 * window's decor view; ButterKnife.bind(this) in MainActivity creates one of these. unbind nulls
 * the same fields and may run only once.
 */
package com.rw.omismartbulb.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rw.omismartbulb.R;
import com.rw.omismartbulb.views.ColorPickerHueView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so every id must be present in the activity's
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name goes into that error message.
    target.backBarButton = Utils.findRequiredViewAsType(source, R.id.backBarButton, "field 'backBarButton'", ImageButton.class);
    target.leftBarButton = Utils.findRequiredViewAsType(source, R.id.leftBarButton, "field 'leftBarButton'", ImageButton.class);
    target.rightBarButton = Utils.findRequiredViewAsType(source, R.id.rightBarButton, "field 'rightBarButton'", ImageButton.class);
    target.hueView = Utils.findRequiredViewAsType(source, R.id.colorPickerHueView, "field 'hueView'", ColorPickerHueView.class);
    target.rotationImageView = Utils.findRequiredViewAsType(source, R.id.rotationImageView, "field 'rotationImageView'", ImageView.class);
    target.gradualImageView = Utils.findRequiredViewAsType(source, R.id.gradualImageView, "field 'gradualImageView'", ImageView.class);
    target.directImageView = Utils.findRequiredViewAsType(source, R.id.directImageView, "field 'directImageView'", ImageView.class);
    target.brightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.brightnessSeekBar, "field 'brightnessSeekBar'", SeekBar.class);
    target.speedSeekBar = Utils.findRequiredViewAsType(source, R.id.speedSeekBar, "field 'speedSeekBar'", SeekBar.class);
    target.alertView = Utils.findRequiredViewAsType(source, R.id.alertView, "field 'alertView'", ConstraintLayout.class);
    target.tabBarView = Utils.findRequiredViewAsType(source, R.id.tabBarView, "field 'tabBarView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first means a second unbind call fails here rather than running the cleanup
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer holds references to its views after
    // unbinding.
    target.backBarButton = null;
    target.leftBarButton = null;
    target.rightBarButton = null;
    target.hueView = null;
    target.rotationImageView = null;
    target.gradualImageView = null;
    target.directImageView = null;
    target.brightnessSeekBar = null;
    target.speedSeekBar = null;
    target.alertView = null;
    target.tabBarView = null;
  }
}
