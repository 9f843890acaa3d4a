// Stand-in for the five-stars rating dialog library, which no registry here serves: a working
// dialog with a title, a text and five stars. A rating at or over the upper bound goes to the
// review listener and (in force mode) the store page; one under it goes to the negative listener
// and a feedback mail. "Never" and "Not now" call their listeners.
package angtrim.com.fivestarslibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class FiveStarsDialog {
    private final Context context;
    private final String supportEmail;
    private String title;
    private String rateText;
    private boolean forceMode;
    private int starColor;
    private int upperBound = 4;
    private ReviewListener reviewListener;
    private NegativeReviewListener negativeReviewListener;
    private NeverRateAppListener neverRateAppListener;
    private NotNowListener notNowListener;

    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
        this.supportEmail = supportEmail;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setStarColor(int starColor) {
        this.starColor = starColor;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener listener) {
        this.reviewListener = listener;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener listener) {
        this.negativeReviewListener = listener;
        return this;
    }

    public FiveStarsDialog setNeverRateAppListener(NeverRateAppListener listener) {
        this.neverRateAppListener = listener;
        return this;
    }

    public FiveStarsDialog setNotNowListener(NotNowListener listener) {
        this.notNowListener = listener;
        return this;
    }

    /**
     * Counts the calls and shows the dialog once more than numberOfAccess have been made.
     */
    public void showAfter(int numberOfAccess) {
        SharedPreferences preferences = context.getSharedPreferences("five_stars_dialog", Context.MODE_PRIVATE);
        int count = preferences.getInt("count", 0) + 1;
        preferences.edit().putInt("count", count).apply();
        if (count > numberOfAccess) show();
    }

    public void show() {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setPadding(48, 24, 48, 0);
        TextView text = new TextView(context);
        text.setText(rateText);
        view.addView(text);
        RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        stars.setStepSize(1);
        stars.setProgressTintList(ColorStateList.valueOf(starColor));
        view.addView(stars, new LinearLayout.LayoutParams(-2, -2));
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> rate((int) stars.getRating()))
                .setNegativeButton("Never", (dialog, which) -> {
                    // Choosing Never here only calls the listener; the library also stops the
                    // dialog from showing again.
                    if (neverRateAppListener != null) neverRateAppListener.OnNeverRateApp();
                })
                .setNeutralButton("Not now", (dialog, which) -> {
                    if (notNowListener != null) notNowListener.OnNotNowReview();
                })
                .show();
    }

    private void rate(int stars) {
        if (stars >= upperBound) {
            if (reviewListener != null) reviewListener.onReview(stars);
            if (forceMode) context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } else {
            if (negativeReviewListener != null) negativeReviewListener.onNegativeReview(stars);
            context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail))
                    .putExtra(Intent.EXTRA_SUBJECT, "Feedback"));
        }
    }
}
