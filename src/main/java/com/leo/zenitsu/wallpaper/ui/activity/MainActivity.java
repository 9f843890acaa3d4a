/*
 * Hosts the main screen: a fullscreen layout with a navigation drawer driven by the toolbar, a
 * ViewPager of two list fragments with a tab strip, a banner ad and optional external-link
 * buttons. onCreate sets up the window and layout and binds views through Butter Knife. It then
 * builds the toolbar and drawer, asks for notification permission and fills the pager. Binding
 * must come first because everything after it reads the bound fields. Drawer menu clicks delegate
 * to MenuUtil, and the link buttons read URLs from SharedPreferenceFactory. Back presses close the
 * drawer, finish the activity or show a rating dialog, depending on stored flags.
 */
package com.leo.zenitsu.wallpaper.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import angtrim.com.fivestarslibrary.FiveStarsDialog;
import angtrim.com.fivestarslibrary.NegativeReviewListener;
import angtrim.com.fivestarslibrary.NeverRateAppListener;
import angtrim.com.fivestarslibrary.NotNowListener;
import angtrim.com.fivestarslibrary.ReviewListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leo.zenitsu.wallpaper.R;
import com.leo.zenitsu.wallpaper.ads.AdsManager;
import com.leo.zenitsu.wallpaper.ads.callback.PopupAdsListener;
import com.leo.zenitsu.wallpaper.ui.adapter.MainPagerAdapter;
import com.leo.zenitsu.wallpaper.ui.fragment.FavoriteListFragment;
import com.leo.zenitsu.wallpaper.ui.fragment.OfflineListFragment;
import com.leo.zenitsu.wallpaper.util.LogDebug;
import com.leo.zenitsu.wallpaper.util.MenuUtil;
import com.leo.zenitsu.wallpaper.util.SharedPreferenceFactory;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Runtime simple class name, used as the log tag.
     */
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.tab_bar)
    SmartTabLayout mTabBar;
    @BindView(R.id.pager)
    ViewPager mPager;

    @BindView(R.id.drawerlayout)
    DrawerLayout mDrawer;

    private ActionBarDrawerToggle actionBarDrawerToggle;
    private Context mContext;

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.btn_fb)
    ImageView btnFb;
    @BindView(R.id.btn_shop)
    ImageView btnShop;

    // The result of the permission request is not used.
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            });

    /**
     * Asks for POST_NOTIFICATIONS only on API 33 and above, and only when the permission is
     * missing and no rationale should be shown; when a rationale is expected, nothing is
     * requested. The launcher is registered in a field initializer, which meets the AndroidX rule
     * that launchers are registered before the activity starts.
     */
    private void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED
                    && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Needs mDrawer to be bound, so it runs after ButterKnife.bind. The toolbar becomes the action
     * bar with the home button enabled and the title hidden, and the drawer toggle draws its
     * indicator on it.
     */
    protected void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        actionBarDrawerToggle = new ActionBarDrawerToggle(MainActivity.this, mDrawer, toolbar, R.string.app_name, R.string.app_name) {
            // The footer is hidden while the drawer is open and shown again when it closes; it is
            // looked up on each event rather than cached.
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                RelativeLayout foot = findViewById(R.id.footer);
                foot.setVisibility(View.GONE);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                RelativeLayout foot = findViewById(R.id.footer);
                foot.setVisibility(View.VISIBLE);
            }
        };
        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawer.addDrawerListener(actionBarDrawerToggle);
        // syncState matches the indicator icon to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
    }

    /**
     * The four menu handlers use mContext, which onCreate sets before any click can reach them.
     */
    @OnClick(R.id.menu_action_share)
    public void onMenuShareClicked() {
        MenuUtil.getInstance(mContext).share();
    }


    @OnClick(R.id.menu_action_rate)
    public void onMenuRateClicked() {
        MenuUtil.getInstance(mContext).rate();
    }

    @OnClick(R.id.menu_action_privacy_policy)
    public void onMenuPolicyClicked() {
        MenuUtil.getInstance(mContext).privatePolicy();
    }

    @OnClick(R.id.menu_action_moreapp)
    public void onMenuMoreAppClicked() {
        MenuUtil.getInstance(mContext).moreapp();
    }

    @OnClick({R.id.btn_fb})
    public void likeFb() {
        // Opens the stored fanpage URL only when it is non-empty and contains "http"; a value such
        // as "example" without that substring does nothing. onCreate shows the button for any
        // non-empty value, so a visible button can still skip the link.
        String url = SharedPreferenceFactory.getInstance().getString("fanpage", "");
        if (url.length() > 0 && url.contains("http")) {
            Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(openLink);
        }
    }

    @OnClick({R.id.btn_shop})
    public void shopping() {
        // Applies the same rule as likeFb to the stored shop URL.
        String url = SharedPreferenceFactory.getInstance().getString("shop", "");
        if (url.length() > 0 && url.contains("http")) {
            Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(openLink);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Fullscreen is set on the window before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Fills the bound fields and click handlers; every step below reads those fields.
        ButterKnife.bind(this);
        setupToolbar();
        askNotificationPermission();
        AdsManager.getInstance().showBanner(findViewById(R.id.banner));
        // Each link button is shown only when its stored URL is non-empty; for example, an empty
        // "shop" value hides btnShop.
        if (!SharedPreferenceFactory.getInstance().getString("fanpage", "").equals("")) {
            btnFb.setVisibility(View.VISIBLE);
        } else {
            btnFb.setVisibility(View.GONE);
        }
        if (!SharedPreferenceFactory.getInstance().getString("shop", "").equals("")) {
            btnShop.setVisibility(View.VISIBLE);
        } else {
            btnShop.setVisibility(View.GONE);
        }
        // The pager gets two pages in order: the offline list at position 0 and favorites at
        // position 1, each titled from a string resource.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new OfflineListFragment(getString(R.string.offline)));
        fragments.add(new FavoriteListFragment(getString(R.string.favorite)));
        // This app's own package info supplies the version name shown in tvVersion.
        PackageInfo packageInfo = null;
        PackageManager packageManager = getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvVersion.setText(getString(R.string.version) + " " + packageInfo.versionName);
        LogDebug.i(TAG, "tabsize-: " + fragments.size());
        // The adapter is attached before mTabBar.setViewPager so the tab strip can read the pages
        // it shows.
        mPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AdsManager.getInstance().showPopup(new PopupAdsListener() {
                    @Override
                    public void OnShowFail() {

                    }

                    @Override
                    public void OnClose() {

                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabBar.setViewPager(mPager);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        // An open drawer is closed first, and the activity stays open.
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            // If either stored flag, never_show_rate_app or first_launch, is true, the activity
            // ends directly; the rating dialog is shown only when both are false.
            if (SharedPreferenceFactory.getInstance().getBoolean("never_show_rate_app", false)) {
                finish();
            } else {
                if (SharedPreferenceFactory.getInstance().getBoolean("first_launch", false)) {
                    finish();
                } else {
                    // Review, negative review and never-rate each set never_show_rate_app without
                    // finishing, so the next back press finishes at once. Only "not now" finishes
                    // right away, and it leaves the flag unset, so the dialog can return on a
                    // later back press.
                    FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this, getResources().getString(R.string.email))
                            .setRateText(getResources().getString(R.string.rate_dialog_content))
                            .setTitle(getResources().getString(R.string.rate_dialog_title))
                            .setForceMode(true)
                            .setStarColor(Color.parseColor("#FFD600"))
                            .setReviewListener(new ReviewListener() {
                                @Override
                                public void onReview(int stars) {
                                    LogDebug.i(TAG, "onReview");
                                    SharedPreferenceFactory.getInstance().putBoolean("never_show_rate_app", true);
                                }
                            })
                            .setNegativeReviewListener(new NegativeReviewListener() {
                                @Override
                                public void onNegativeReview(int stars) {
                                    LogDebug.i(TAG, "onNegativeReview");
                                    SharedPreferenceFactory.getInstance().putBoolean("never_show_rate_app", true);
                                }
                            })
                            .setNeverRateAppListener(new NeverRateAppListener() {
                                @Override
                                public void OnNeverRateApp() {
                                    SharedPreferenceFactory.getInstance().putBoolean("never_show_rate_app", true);
                                    LogDebug.i(TAG, "setNeverRateAppListener");
                                }
                            })
                            .setNotNowListener(new NotNowListener() {
                                @Override
                                public void OnNotNowReview() {
                                    finish();
                                }
                            })
                            .setUpperBound(4);
                    fiveStarsDialog.showAfter(0);
                }
            }
        }
    }

}
