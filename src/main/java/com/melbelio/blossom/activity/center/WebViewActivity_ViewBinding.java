/*
 * Connects WebViewActivity's annotated view fields and its back-button handler to views in the
 * layout. The constructor looks up each id under the source view and fails if a view is absent or
 * of the wrong type. It stores each view into the activity's package-visible fields and attaches a
 * debounced click listener that calls onViewClicked. unbind reverses this exactly once.
 */
package com.melbelio.blossom.activity.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbelio.blossom.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View changeBackView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The window's decor view is the root searched, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.change_back, "field 'changeBack' and method 'onViewClicked'");
    target.changeBack = Utils.castView(view, R.id.change_back, "field 'changeBack'", ImageButton.class);
    // Kept so unbind can remove the listener from the same view.
    changeBackView = view;
    // The debouncing listener drops a click that arrives right after a handled one, so a quick
    // double tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.functionWebView = Utils.findRequiredViewAsType(source, R.id.function_web_view, "field 'functionWebView'", WebView.class);
    target.functionLoadingIv = Utils.findRequiredViewAsType(source, R.id.function_loading_iv, "field 'functionLoadingIv'", ImageView.class);
    target.functionLoadView = Utils.findRequiredViewAsType(source, R.id.function_load_view, "field 'functionLoadView'", LinearLayout.class);
    target.webTitle = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'webTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // target doubles as the bound marker, so a second unbind throws instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeBack = null;
    target.toolbar = null;
    target.functionWebView = null;
    target.functionLoadingIv = null;
    target.functionLoadView = null;
    target.webTitle = null;

    changeBackView.setOnClickListener(null);
    changeBackView = null;
  }
}
