// Stand-in for XTabLayout (com.androidkun:XTabLayout), which the registry does not serve.
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** A material TabLayout; U(i) gives a handle on tab i whose p() selects it. */
public class XTabLayout extends TabLayout {
    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The tab at index, or null when there is none. */
    public Tab U(int index) {
        TabLayout.Tab tab = getTabAt(index);
        return tab == null ? null : new Tab(tab);
    }

    public static class Tab {
        private final TabLayout.Tab tab;

        Tab(TabLayout.Tab tab) {
            this.tab = tab;
        }

        /** Selects this tab. */
        public void p() {
            tab.select();
        }
    }
}
