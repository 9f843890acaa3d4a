// Stand-in for the rating dialog library (see FiveStarsDialog.java): one of its listeners.
package angtrim.com.fivestarslibrary;

public interface ReviewListener {
    void onReview(int stars);
}
