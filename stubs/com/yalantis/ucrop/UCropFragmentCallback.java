package com.yalantis.ucrop;

/** Stands in for uCrop's UCropFragmentCallback: the host of a UCropFragment, told of its work and result. */
public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
