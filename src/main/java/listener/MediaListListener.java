package listener;

import com.dalmenex.mvp.bean.ImagePath;

import java.util.List;

/**
 * Told by MediaCaseFragment when its image list changes and how far an upload has come.
 */
public interface MediaListListener {
    void onChanged(List<ImagePath> list);

    void onUploading(Integer progress);
}
