/*
 * An empty final class that declares no fields and no methods.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

public final class ActivityPlaceholder {
}
