// Stand-in for ImageSelector (com.yuyh.imgsel), which the registry does not serve.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.yuyh.library.imgsel.common.Callback;
import com.yuyh.library.imgsel.common.SelectionHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of the device's videos (its only caller picks videos), newest first. With
 * SelectionHolder.config.b (multi-select) a tap toggles the path in SelectionHolder.selectedPaths
 * (at most config.d); else a tap picks the one path. Results go to the activity, a Callback.
 */
public class c_2 extends Fragment {
    private final List<String> paths = new ArrayList<>();

    /** A new list fragment. */
    public static c_2 B() {
        return new c_2();
    }

    /** Back pressed: true if the fragment used it (it would close a preview; the stand-in has none). */
    public boolean A() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context ctx = inflater.getContext();
        final ImgSelConfig config = SelectionHolder.config;
        paths.clear();
        String[] cols = {MediaStore.Video.Media.DATA};
        try (Cursor cursor = ctx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cols,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) paths.add(cursor.getString(0));
        } catch (RuntimeException e) {
            // no media store: an empty grid
        }
        // The grid has no camera cell even when config.e (needCamera) is set. The ImageSelector
        // library would put one first in its list for that flag.
        final int size = ctx.getResources().getDisplayMetrics().widthPixels / 4;
        GridView grid = new GridView(ctx);
        grid.setNumColumns(4);
        grid.setBackgroundColor(Color.BLACK);
        grid.setAdapter(new BaseAdapter() {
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
                if (cell == null) {
                    cell = new FrameLayout(ctx);
                    cell.setLayoutParams(new GridView.LayoutParams(size, size));
                    ImageView iv = new ImageView(ctx);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(iv, new FrameLayout.LayoutParams(-1, -1));
                }
                String path = paths.get(position);
                if (config != null && config.r != null) {
                    config.r.displayImage(ctx, path, (ImageView) cell.getChildAt(0));
                }
                cell.setForeground(SelectionHolder.selectedPaths.contains(path)
                        ? new android.graphics.drawable.ColorDrawable(0x8033B5E5) : null);
                return cell;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = paths.get(position);
            Callback callback = getActivity() instanceof Callback ? (Callback) getActivity() : null;
            if (config == null || !config.b) {
                if (callback != null) callback.onSingleImageSelected(path);
                return;
            }
            if (SelectionHolder.selectedPaths.remove(path)) {
                if (callback != null) callback.onImageUnselected(path);
            } else if (SelectionHolder.selectedPaths.size() >= config.d) {
                Toast.makeText(ctx, "最多选择" + config.d + "个", Toast.LENGTH_SHORT).show();
            } else {
                SelectionHolder.selectedPaths.add(path);
                if (callback != null) callback.onImageSelected(path);
            }
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        });
        return grid;
    }
}
