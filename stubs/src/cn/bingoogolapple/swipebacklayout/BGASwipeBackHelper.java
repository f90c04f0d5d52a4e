// Stand-in for BGASwipeBackLayout (cn.bingoogolapple:bga-swipebacklayout), which the registry does not serve.
package cn.bingoogolapple.swipebacklayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * Lets the user close an activity by dragging its page to the right. Once the activity's window is
 * set up, its content is moved into a layout that follows the drag; released past the threshold,
 * the page slides out and the Delegate's onSwipeBackLayoutExecuted runs, else it slides back.
 */
public class BGASwipeBackHelper {
    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity activity;
    private final Delegate delegate;
    private boolean enabled = true, onlyLeftEdge = true, showShadow = true, shadowAlpha = true;
    private int shadowResId;
    private float threshold = 0.3f;
    private boolean sliding;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        new Handler(Looper.getMainLooper()).post(this::attach);
    }

    /** Swipe back on or off. */
    public void z(boolean enabled) {
        this.enabled = enabled;
    }

    /** Only a drag that starts at the left edge counts. */
    public void v(boolean onlyLeftEdge) {
        this.onlyLeftEdge = onlyLeftEdge;
    }

    /** Whether the page below follows the drag; the stand-in leaves it in place. */
    public void x(boolean weChatStyle) {
    }

    /** Drawable for the shadow at the left of the dragged page. */
    public void y(int shadowResId) {
        this.shadowResId = shadowResId;
    }

    /** Whether the shadow is drawn. */
    public void u(boolean showShadow) {
        this.showShadow = showShadow;
    }

    /** Whether the shadow fades as the page moves out. */
    public void w(boolean shadowAlpha) {
        this.shadowAlpha = shadowAlpha;
    }

    /** Share of the width past which a released drag closes the page. */
    public void A(float threshold) {
        this.threshold = threshold;
    }

    /** Whether the navigation bar overlaps the content; the stand-in does not use it. */
    public void t(boolean overlap) {
    }

    /** True while a drag or its settling animation runs. */
    public boolean s() {
        return sliding;
    }

    /** Before going back: hides the keyboard. */
    public void c() {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** After a completed swipe: closes the activity without a transition. */
    public void B() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    private void attach() {
        if (activity.isFinishing() || activity.getWindow() == null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0 || decor.getChildAt(0) instanceof SwipeLayout) return;
        View content = decor.getChildAt(0);
        decor.removeView(content);
        SwipeLayout layout = new SwipeLayout(activity, content);
        decor.addView(layout, 0, new ViewGroup.LayoutParams(-1, -1));
    }

    private class SwipeLayout extends FrameLayout {
        private final View content;
        private final int slop, edge;
        private float downX, downY;
        private boolean dragging;
        private Drawable shadow;

        SwipeLayout(Context context, View content) {
            super(context);
            this.content = content;
            addView(content, new LayoutParams(-1, -1));
            slop = ViewConfiguration.get(context).getScaledTouchSlop();
            edge = (int) (24 * getResources().getDisplayMetrics().density);
            setWillNotDraw(false);
        }

        private boolean allowed() {
            return enabled && delegate.isSupportSwipeBack();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!allowed()) return false;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    if ((!onlyLeftEdge || downX <= edge) && dx > slop && dx > Math.abs(ev.getY() - downY)) {
                        dragging = sliding = true;
                    }
                    break;
                default:
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!dragging) return ev.getActionMasked() == MotionEvent.ACTION_DOWN && allowed() && (!onlyLeftEdge || ev.getX() <= edge);
            float offset = Math.max(0, ev.getX() - downX);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(offset);
                    invalidate();
                    delegate.onSwipeBackLayoutSlide(offset / getWidth());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    final boolean close = offset > getWidth() * threshold;
                    content.animate().translationX(close ? getWidth() : 0).setDuration(200)
                            .setUpdateListener(a -> invalidate())
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    content.animate().setListener(null).setUpdateListener(null);
                                    sliding = false;
                                    if (close) delegate.onSwipeBackLayoutExecuted();
                                    else delegate.onSwipeBackLayoutCancel();
                                }
                            }).start();
                    break;
                default:
            }
            return true;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            float x = content.getTranslationX();
            if (showShadow && shadowResId != 0 && x > 0) {
                if (shadow == null) shadow = getContext().getResources().getDrawable(shadowResId, null);
                int w = Math.max(1, shadow.getIntrinsicWidth() > 0 ? shadow.getIntrinsicWidth() : edge / 2);
                shadow.setBounds((int) x - w, 0, (int) x, getHeight());
                shadow.setAlpha(shadowAlpha ? (int) (255 * (1 - x / getWidth())) : 255);
                shadow.draw(canvas);
            }
        }
    }
}
