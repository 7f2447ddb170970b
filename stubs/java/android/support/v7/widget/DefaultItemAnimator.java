// Stand-in for the support library's DefaultItemAnimator; the grid it stands on does not animate.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
