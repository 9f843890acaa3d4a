/*
 * Binds MainActivity's views and click handlers through Butter Knife and later undoes that
 * binding. bind looks up each view by resource id in source, assigns the typed ones to the
 * activity's fields, and attaches debouncing click listeners that forward clicks to the activity's
 * handler methods. Each clickable view is also stored on an InnerUnbinder so its listener can be
 * detached later. The returned unbinder clears the fields and listeners once, and a second unbind
 * call throws.
 */
package com.leo.zenitsu.wallpaper.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.leo.zenitsu.wallpaper.R;

public class MainActivity$$ViewBinder<T extends MainActivity>
        implements ViewBinder<T> {
  /**
   * The quoted description in each lookup names the field or method that needs the view, so a
   * failed lookup reports which binding could not be satisfied.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mTabBar = finder.castView(finder.findRequiredView(source, R.id.tab_bar, "field 'mTabBar'"), R.id.tab_bar, "field 'mTabBar'");
    target.mPager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'");
    target.mDrawer = finder.castView(finder.findRequiredView(source, R.id.drawerlayout, "field 'mDrawer'"), R.id.drawerlayout, "field 'mDrawer'");
    target.tvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
    // One lookup serves both the btnFb field and its click handler, and the same view is kept in
    // the unbinder so its listener can be removed.
    view = finder.findRequiredView(source, R.id.btn_fb, "field 'btnFb' and method 'likeFb'");
    target.btnFb = finder.castView(view, R.id.btn_fb, "field 'btnFb'");
    unbinder.viewBtnFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.likeFb();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_shop, "field 'btnShop' and method 'shopping'");
    target.btnShop = finder.castView(view, R.id.btn_shop, "field 'btnShop'");
    unbinder.viewBtnShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shopping();
      }
    });
    // The four drawer menu entries are bound for clicks only, so no activity field is set and the
    // unbinder holds the only reference used to detach each listener.
    view = finder.findRequiredView(source, R.id.menu_action_share, "method 'onMenuShareClicked'");
    unbinder.viewMenuShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuShareClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_action_rate, "method 'onMenuRateClicked'");
    unbinder.viewMenuRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuRateClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_action_privacy_policy, "method 'onMenuPolicyClicked'");
    unbinder.viewMenuPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuPolicyClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_action_moreapp, "method 'onMenuMoreAppClicked'");
    unbinder.viewMenuMoreApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuMoreAppClicked();
      }
    });
    return unbinder;
  }

  /**
   * Protected hook that lets a subclass supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity>
          implements Unbinder {
    private T target;

    View viewBtnFb;

    View viewBtnShop;

    View viewMenuShare;

    View viewMenuRate;

    View viewMenuPrivacyPolicy;

    View viewMenuMoreApp;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The first call clears the bindings and nulls target, so any later call fails with
     * IllegalStateException instead of touching cleared fields.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned and removes all six click listeners, so the views no
     * longer call into the activity.
     */
    protected void unbind(T target) {
      target.mTabBar = null;
      target.mPager = null;
      target.mDrawer = null;
      target.tvVersion = null;
      viewBtnFb.setOnClickListener(null);
      target.btnFb = null;
      viewBtnShop.setOnClickListener(null);
      target.btnShop = null;
      viewMenuShare.setOnClickListener(null);
      viewMenuRate.setOnClickListener(null);
      viewMenuPrivacyPolicy.setOnClickListener(null);
      viewMenuMoreApp.setOnClickListener(null);
    }
  }
}
