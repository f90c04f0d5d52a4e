/*
 * Builds a four-column grid of gallery image paths once storage permission is granted.
 * Configuration and the current selection live in the static SelectionHolder, which is shared
 * between the launching screen and this one. When config.b is set, taps toggle paths in that
 * shared selection up to config.d, and the confirm button returns them. Otherwise, the first tap
 * returns that single path at once. On every return the selection is copied into an ArrayList
 * result. Back always clears the shared selection, so nothing is returned.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalmenex.utils.PermissionUtils;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.utils.StatusBarUtils;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.yuyh.library.imgsel.common.SelectionHolder;
import com.yuyh.library.imgsel.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

import callback.PermissionCallback;

/**
 * 从相册选择图片：图片网格（最新的在前），多选时点按切换选中、确定返回；单选时点按即返回。
 * 选中的路径以字符串列表放在 INTENT_RESULT 下返回。配置经 SelectionHolder.config 传入（同 VideoSelActivity），
 * 已选路径在 SelectionHolder.selectedPaths 中。
 */
public class ImgSelActivity extends FragmentActivity implements View.OnClickListener {
    public static final String INTENT_RESULT = "result";

    /**
     * Reused on each exit as the list placed into the result intent.
     */
    private final ArrayList<String> result = new ArrayList<>();
    /**
     * Paths backing the grid, refilled by each showGrid call.
     */
    private final List<String> paths = new ArrayList<>();
    private ImgSelConfig config;
    private TextView tvTitle;
    private Button btnConfirm;
    private BaseAdapter adapter;

    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        // Config is handed over through a static field rather than the intent, so it must be set
        // before the activity starts.
        SelectionHolder.config = config;
        activity.startActivityForResult(new Intent(activity, ImgSelActivity.class), requestCode);
    }

    public static void startActivity(Fragment fragment, ImgSelConfig config, int requestCode) {
        SelectionHolder.config = config;
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ImgSelActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_sel);
        // A null holder config leaves the default look and makes every pick behave as a single
        // choice.
        config = SelectionHolder.config;
        tvTitle = findViewById(R.id.tvTitle);
        btnConfirm = findViewById(R.id.btnConfirm);
        ImageView ivBack = findViewById(R.id.ivBack);
        btnConfirm.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        if (config != null) {
            // -1 in config.g or config.f means the default back icon or status bar colour is kept.
            if (config.g != -1) ivBack.setImageResource(config.g);
            if (config.f != -1) StatusBarUtils.setStatusBarColor(this, config.f);
            findViewById(R.id.rlTitleBar).setBackgroundColor(config.j);
            tvTitle.setTextColor(config.i);
            tvTitle.setText(config.h);
            btnConfirm.setBackgroundColor(config.m);
            btnConfirm.setTextColor(config.l);
            // With config.b set, an earlier selection is kept only when config.c is also true, and
            // the button label shows the current count. Without config.b, the selection is always
            // cleared and the confirm button is hidden.
            if (config.b) {
                if (!config.c) SelectionHolder.selectedPaths.clear();
                updateConfirm();
            } else {
                SelectionHolder.selectedPaths.clear();
                btnConfirm.setVisibility(View.GONE);
            }
        }
        // The grid is built only when permission is granted. If it is refused, the list stays
        // empty, and a toast appears only when the SD card is unavailable.
        PermissionUtils.requestStoragePermission(this, new PermissionCallback() {
            @Override
            public void onAgree() {
                showGrid();
            }

            @Override
            public void onRefuse() {
                // A refusal while the SD card is available shows nothing at all.
                if (!StorageUtils.isSdCardAvailable()) {
                    ToastUtils.show(getString(R.string.sd_disable));
                }
            }
        });
    }

    private void updateConfirm() {
        // The label is built from config.k, the current selection size and the cap in config.d.
        btnConfirm.setText(String.format(getString(R.string.confirm_format), config.k, SelectionHolder.selectedPaths.size(), config.d));
    }

    private void showGrid() {
        paths.clear();
        // The cursor is closed by try-with-resources, and a null cursor ends the loop at once. A
        // runtime failure partway through keeps the paths already read.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) paths.add(cursor.getString(0));
        } catch (RuntimeException e) {
            // 无媒体库：空网格
        }
        // Cells are square at a quarter of the screen width. A 1080-pixel-wide screen gives
        // 270-pixel cells.
        final int size = getResources().getDisplayMetrics().widthPixels / 4;
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                // A new cell is built only when there is no recycled view. A recycled cell keeps
                // its ImageView as child 0 and only gets a new image and overlay.
                if (cell == null) {
                    cell = new FrameLayout(ImgSelActivity.this);
                    cell.setLayoutParams(new GridView.LayoutParams(size, size));
                    ImageView iv = new ImageView(ImgSelActivity.this);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(iv, new FrameLayout.LayoutParams(-1, -1));
                }
                String path = paths.get(position);
                // Images are drawn only through config.r. Without it, the cells stay empty.
                if (config != null && config.r != null) {
                    config.r.displayImage(ImgSelActivity.this, path, (ImageView) cell.getChildAt(0));
                }
                // The overlay is cleared for unselected paths, because a recycled cell may still
                // carry one.
                cell.setForeground(SelectionHolder.selectedPaths.contains(path) ? new ColorDrawable(0x8033B5E5) : null);
                return cell;
            }
        };
        grid.setAdapter(adapter);
        // Taps are routed by path, not position, to the selection logic.
        grid.setOnItemClickListener((parent, view, position, id) -> onPick(paths.get(position)));
        ((ViewGroup) findViewById(R.id.fmImageList)).addView(grid, new FrameLayout.LayoutParams(-1, -1));
    }

    private void onPick(String path) {
        // A null config, or config.b unset, returns the tapped path immediately as the only
        // result.
        if (config == null || !config.b) {
            SelectionHolder.selectedPaths.add(path);
            exit();
            return;
        }
        // If remove finds the path, the tap unselects it. Otherwise the path is added only while
        // the selection size is below config.d. With config.d at 9 and 9 paths chosen, a tenth tap
        // only shows a toast.
        if (!SelectionHolder.selectedPaths.remove(path)) {
            if (SelectionHolder.selectedPaths.size() >= config.d) {
                Toast.makeText(this, "最多选择" + config.d + "张", Toast.LENGTH_SHORT).show();
                return;
            }
            SelectionHolder.selectedPaths.add(path);
        }
        updateConfirm();
        // Redrawing the grid updates the selection overlays.
        adapter.notifyDataSetChanged();
    }

    private void exit() {
        result.clear();
        // Paths are copied first, so clearing the holder afterwards cannot empty the returned
        // list.
        result.addAll(SelectionHolder.selectedPaths);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_RESULT, result));
        // In the config.b mode, the selection stays in the holder after returning.
        if (config == null || !config.b) {
            SelectionHolder.selectedPaths.clear();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Clearing here means a cancelled pick never leaks into the next launch.
        SelectionHolder.selectedPaths.clear();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnConfirm) {
            if (!SelectionHolder.selectedPaths.isEmpty()) {
                exit();
            } else {
                Toast.makeText(this, "最少选择一张图片", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }
}
