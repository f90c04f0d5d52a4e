/*
 * Builds a Context themed by the materialThemeOverlay attribute, resolved from a view's attributes
 * and default style, then layers any android:theme or theme attribute on top. The original context
 * is returned unchanged when no overlay is set or when it is already a ContextThemeWrapper using
 * that same overlay. Otherwise the theme attribute is read from the original context and applied
 * with force over the overlay theme.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * 用 materialThemeOverlay 包装 Context 的工具类
 */
public class ThemeOverlayUtils {
    /**
     * Index 0 is the platform android:theme and index 1 the library theme attribute; readThemeAttr
     * depends on this order.
     */
    private static final int[] THEME_ATTRS = new int[]{
            android.R.attr.theme, R.attr.theme
    };
    private static final int[] OVERLAY_ATTRS = new int[]{
            R.attr.materialThemeOverlay
    };

    private ThemeOverlayUtils() {

    }

    /**
     * 读取 属性配置的主题 {@link android.R.attr#theme}, theme
     */
    @StyleRes
    private static int readThemeAttr(@NonNull Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);

        int themeId = typedArray.getResourceId(0, 0);
        int theme = typedArray.getResourceId(1, 0);
        typedArray.recycle();
        // android:theme wins when both are set; 0 means neither is set.
        return themeId == 0 ? theme : themeId;
    }

    /**
     * 读取 属性配置的浮层主题 {@link com.google.android.material.R.attr#materialThemeOverlay}
     */
    @StyleRes
    private static int readOverlayAttr(@NonNull Context context, @Nullable AttributeSet attributeSet, @AttrRes int defStyleAttr, @StyleRes int defStyleRex) {
        // When the attribute set gives no overlay, resolution falls back to defStyleAttr and then
        // defStyleRex.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, OVERLAY_ATTRS, defStyleAttr, defStyleRex);
        int overlayThemeResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        return overlayThemeResId;
    }

    /**
     * 主题包成浮层用于浮层主题
     */
    @NonNull
    public static Context wrapWithOverlay(
            @NonNull Context context,
            @Nullable AttributeSet attributeSet,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRex
    ) {
        int overlay = readOverlayAttr(context, attributeSet, defStyleAttr, defStyleRex);
        // Example: if a parent already wrapped the context with this overlay id, the same context
        // comes back, so nested views do not stack the same overlay twice.
        final boolean isOverlaid = (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == overlay;

        Context wrapped;
        if (overlay != 0 && !isOverlaid) {
            wrapped = new ContextThemeWrapper(context, overlay);
        } else {
            return context;
        }

        // 在浮层主题上叠加 android:theme 或 theme 属性指定的主题
        int themeId = readThemeAttr(context, attributeSet);
        if (themeId != 0) {
            // force=true lets the view's own theme replace values the overlay already defined.
            wrapped.getTheme().applyStyle(themeId, true);
        }
        return wrapped;
    }
}
