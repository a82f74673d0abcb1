// Stand-in for com.jaiky.imagespickers.ImageSelector: opens the picker; the chosen paths come back
// to onActivityResult under IMAGE_REQUEST_CODE in the "select_result" string list.
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class ImageSelector {
    public static final int IMAGE_REQUEST_CODE = 1002;

    public static void open(Activity activity, ImageConfig config) {
        activity.startActivityForResult(intent(activity, config), IMAGE_REQUEST_CODE);
    }

    public static void open(Fragment fragment, ImageConfig config) {
        fragment.startActivityForResult(intent(fragment.getActivity(), config), IMAGE_REQUEST_CODE);
    }

    private static Intent intent(Context context, ImageConfig config) {
        Intent intent = new Intent(context, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_MULTI, config.multiSelect);
        intent.putExtra(ImageSelectorActivity.EXTRA_MAX, config.maxSize);
        intent.putStringArrayListExtra(ImageSelectorActivity.EXTRA_PATHS, config.pathList);
        return intent;
    }
}
