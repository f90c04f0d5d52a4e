package listener;

/**
 * 首页“更多”入口：切换到主页的第 index 个标签。
 */
public interface OnMoreListener {
    void onMore(int index);
}
