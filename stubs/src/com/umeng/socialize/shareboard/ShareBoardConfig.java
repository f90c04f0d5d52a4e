// Stand-in for Umeng share (com.umeng.socialize), which the registry does not serve: no platform is installed, nothing is shared.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_CENTER = 1;
    public static final int SHAREBOARD_POSITION_BOTTOM = 2;
    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;

    int position = SHAREBOARD_POSITION_BOTTOM;
    int shape = BG_SHAPE_NONE;

    public ShareBoardConfig setShareboardPostion(int position) {
        this.position = position;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        this.shape = shape;
        return this;
    }
}
