/*
 * Entry points to the picture-selector library: previewing the grid's pictures, picking an avatar
 * from the gallery or the camera, and picking several gallery images. The gallery and camera flows
 * share request code CHOOSE_REQUEST and install MeSandboxFileEngine, so their results carry
 * sandbox copies. The gallery and preview flows also use the Glide image engine.
 */
package com.lc.rbb.image;

import android.app.Activity;
import android.content.Context;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图、拍照、预览。选择结果都以 PictureConfig.CHOOSE_REQUEST 回到 onActivityResult，
 * 用 PictureSelector.obtainSelectorList(data) 读取。
 */
public class PictureSelectorUtils {

    /**
     * 预览九宫格里的图片，从 position 开始
     */
    public static void openPreview(Context context, GridImageAdapter adapter, int position) {
        // The previewer gets a new list built from the adapter's items, so it never holds the
        // grid's own list.
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(position, false, new ArrayList<>(adapter.getData()));
    }

    /**
     * 头像：从相册选一张
     */
    public static void chooseAvatarAlbum(Activity activity) {
        // Starts with nothing preselected and a maximum of 1, which selects single mode.
        goToChooseImage3(activity, new ArrayList<LocalMedia>(), 1);
    }

    /**
     * 头像：拍一张
     */
    public static void chooseAvatarCamera(Activity activity) {
        // The camera result comes back through forResultActivity, on the same request code as
        // gallery picks.
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .forResultActivity(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 从相册选最多 maxNum 张图片，selected 为已选中的
     */
    public static void goToChooseImage3(Context context, List<LocalMedia> selected, int maxNum) {
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .setSelectionMode(maxNum > 1 ? SelectModeConfig.MULTIPLE : SelectModeConfig.SINGLE)
                .setMaxSelectNum(maxNum)
                .isDisplayCamera(false)
                .setSelectedData(selected)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
