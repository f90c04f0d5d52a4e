/*
 * Declares a final class with no fields or methods of its own.
 */
package com.norvora.yunjiagong;

public final class EmptyHolder {
}
