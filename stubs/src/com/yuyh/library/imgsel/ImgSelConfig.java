// Stand-in for ImageSelector (com.yuyh.imgsel), which the registry does not serve.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.graphics.Color;

/**
 * Settings of a selection screen, made by Builder. The fields keep the one-letter names that
 * callers read. The Builder's setters carry the one-letter names its callers use; where two callers
 * use different letters for one setting, both are here.
 */
public class ImgSelConfig {
    /** needCrop */
    public boolean a;
    /** multiSelect */
    public boolean b = true;
    /** rememberSelected */
    public boolean c = true;
    /** maxNum */
    public int d = 9;
    /** needCamera */
    public boolean e = true;
    /** statusBarColor (-1: unchanged) */
    public int f = -1;
    /** backResId (-1: default) */
    public int g = -1;
    /** title */
    public String h = "图片";
    /** titleColor */
    public int i = Color.WHITE;
    /** titleBgColor */
    public int j = Color.parseColor("#3F51B5");
    /** btnText */
    public String k = "确定";
    /** btnTextColor */
    public int l = Color.WHITE;
    /** btnBgColor */
    public int m = Color.TRANSPARENT;
    /** crop aspect x, aspect y, output x, output y */
    public int n = 1, o = 1, p = 500, q = 500;
    /** loader of the thumbnails */
    public ImageLoader r;
    public Context s;

    public static class Builder {
        private final ImgSelConfig c = new ImgSelConfig();

        public Builder(Context context, ImageLoader loader) {
            c.s = context;
            c.r = loader;
        }

        // ---- build
        public ImgSelConfig z() {
            // In this stub, every build method (z, y and a) returns the one config object the
            // Builder holds rather than a copy. A setter called after building therefore still
            // changes any config already returned. The library's Builder.build instead makes a new
            // ImgSelConfig from the Builder's values.
            return c;
        }

        public ImgSelConfig y() {
            return c;
        }

        public ImgSelConfig a() {
            return c;
        }

        // ---- multiSelect
        public Builder D(boolean v) {
            c.b = v;
            return this;
        }

        public Builder C(boolean v) {
            c.b = v;
            return this;
        }

        public Builder b(boolean v) {
            c.b = v;
            return this;
        }

        // ---- rememberSelected
        public Builder G(boolean v) {
            c.c = v;
            return this;
        }

        public Builder c(boolean v) {
            c.c = v;
            return this;
        }

        // ---- maxNum
        public Builder C(int v) {
            c.d = v;
            return this;
        }

        public Builder B(int v) {
            c.d = v;
            return this;
        }

        public Builder a(int v) {
            c.d = v;
            return this;
        }

        // ---- needCamera
        public Builder E(boolean v) {
            c.e = v;
            return this;
        }

        public Builder a(boolean v) {
            c.e = v;
            return this;
        }

        // ---- needCrop
        public Builder F(boolean v) {
            c.a = v;
            return this;
        }

        public Builder d(boolean v) {
            c.a = v;
            return this;
        }

        // ---- crop aspect and output size
        public Builder A(int aspectX, int aspectY, int outX, int outY) {
            c.n = aspectX;
            c.o = aspectY;
            c.p = outX;
            c.q = outY;
            return this;
        }

        public Builder z(int aspectX, int aspectY, int outX, int outY) {
            return A(aspectX, aspectY, outX, outY);
        }

        public Builder a(int aspectX, int aspectY, int outX, int outY) {
            return A(aspectX, aspectY, outX, outY);
        }

        // ---- statusBarColor
        public Builder H(int v) {
            c.f = v;
            return this;
        }

        public Builder G(int v) {
            c.f = v;
            return this;
        }

        public Builder b(int v) {
            c.f = v;
            return this;
        }

        // ---- backResId
        public Builder v(int v) {
            c.g = v;
            return this;
        }

        public Builder u(int v) {
            c.g = v;
            return this;
        }

        public Builder c(int v) {
            c.g = v;
            return this;
        }

        // ---- title
        public Builder I(String v) {
            c.h = v;
            return this;
        }

        public Builder H(String v) {
            c.h = v;
            return this;
        }

        public Builder a(String v) {
            c.h = v;
            return this;
        }

        // ---- titleColor
        public Builder K(int v) {
            c.i = v;
            return this;
        }

        public Builder d(int v) {
            c.i = v;
            return this;
        }

        // ---- titleBgColor
        public Builder J(int v) {
            c.j = v;
            return this;
        }

        public Builder I(int v) {
            c.j = v;
            return this;
        }

        public Builder e(int v) {
            c.j = v;
            return this;
        }

        // ---- btnText
        public Builder x(String v) {
            c.k = v;
            return this;
        }

        // ---- btnTextColor
        public Builder y(int v) {
            c.l = v;
            return this;
        }

        public Builder x(int v) {
            c.l = v;
            return this;
        }

        public Builder f(int v) {
            c.l = v;
            return this;
        }

        // ---- btnBgColor
        public Builder w(int v) {
            c.m = v;
            return this;
        }

        public Builder g(int v) {
            c.m = v;
            return this;
        }
    }
}
