// Stand-in for the support library's DrawerLayout: a FrameLayout whose layout_gravity="start"
// child is the drawer, hidden until it is opened. It slides nothing, so it tells its listeners nothing.
package android.support.v4.widget;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    private View drawer;

    public interface DrawerListener {
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity == GravityCompat.START) drawer = getChildAt(i);
        }
        drawer.setVisibility(GONE);
    }

    public void addDrawerListener(DrawerListener listener) {
    }

    /**
     * The gravity is ignored here; the real layout looks up the drawer at that gravity.
     */
    public boolean isDrawerOpen(int gravity) {
        return drawer.getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        drawer.setVisibility(VISIBLE);
    }

    public void closeDrawer(int gravity) {
        drawer.setVisibility(GONE);
    }
}
