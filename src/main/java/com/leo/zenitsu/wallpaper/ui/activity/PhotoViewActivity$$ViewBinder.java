/*
 * Connects PhotoViewActivity's toolbar, pager and like button to its fields, and routes five
 * button clicks to its handler methods. bind looks up each required view by id, casts the views
 * kept on fields, and registers debouncing click listeners that call the activity. It records
 * every clicked view on an InnerUnbinder so that unbind can later null the fields and remove those
 * listeners. Binding must follow setContentView, and the returned unbinder can be used once.
 */
package com.leo.zenitsu.wallpaper.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.leo.zenitsu.wallpaper.R;

public class PhotoViewActivity$$ViewBinder<T extends PhotoViewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the layout, and the quoted description
    // names the member in that failure message.
    View view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.photo_pager, "field 'mPhotoPager'");
    target.mPhotoPager = finder.castView(view, R.id.photo_pager, "field 'mPhotoPager'");
    view = finder.findRequiredView(source, R.id.btn_like, "field 'btnLike' and method 'settingLike'");
    target.btnLike = finder.castView(view, R.id.btn_like, "field 'btnLike'");
    // The view is kept on the unbinder so its listener can still be removed after target.btnLike
    // has been nulled.
    unbinder.likeView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the previous click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingLike();
      }
    });
    // The four feature buttons have only click methods and no field, so the unbinder is their only
    // reference.
    view = finder.findRequiredView(source, R.id.btn_feature_wallpaper, "method 'onFeatureWallpaperClick'");
    unbinder.featureWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureWallpaperClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_feature_save, "method 'onFeatureSaveClick'");
    unbinder.featureSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureSaveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_feature_share, "method 'onFeatureShareClick'");
    unbinder.featureShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_feature_full_screen, "method 'onFeatureFullScreenClick'");
    unbinder.featureFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureFullScreenClick();
      }
    });
    return unbinder;
  }

  /**
   * A protected factory, so a subclass can supply its own InnerUnbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and each view that got a listener, which is everything unbind needs to
   * reverse bind.
   */
  protected static class InnerUnbinder<T extends PhotoViewActivity> implements Unbinder {
    private T target;

    View likeView;

    View featureWallpaperView;

    View featureSaveView;

    View featureShareView;

    View featureFullScreenView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled after the first unbind, so a second call fails here instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls the three fields and detaches all five listeners. likeView and btnLike are the same
     * view.
     */
    protected void unbind(T target) {
      target.mToolbar = null;
      target.mPhotoPager = null;
      likeView.setOnClickListener(null);
      target.btnLike = null;
      featureWallpaperView.setOnClickListener(null);
      featureSaveView.setOnClickListener(null);
      featureShareView.setOnClickListener(null);
      featureFullScreenView.setOnClickListener(null);
    }
  }
}
