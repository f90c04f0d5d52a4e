/*
 * Receives movement deltas on three axes, a rotation with scale factor and pivot point, and a
 * position.
 */
package app.ui.listener;

public interface TransformListener {
    void onMove(float deltaX, float deltaY, float deltaZ);

    void onRotate(float scaleFactor, float pivotX, float pivotY, float pivotZ);

    void onPosition(float positionX, float positionY);
}
