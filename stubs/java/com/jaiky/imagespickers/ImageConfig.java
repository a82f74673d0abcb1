// Stand-in for com.jaiky.imagespickers.ImageConfig: what the picker lets the user choose.
// Camera, photo folder and crop settings are accepted but not used (the stand-in picker has no
// camera and returns the picked files uncropped).
package com.jaiky.imagespickers;

import java.util.ArrayList;

public class ImageConfig {
    final boolean multiSelect;
    final int maxSize;
    final ArrayList<String> pathList;

    private ImageConfig(Builder builder) {
        multiSelect = builder.multiSelect;
        maxSize = builder.multiSelect ? builder.maxSize : 1;
        pathList = builder.pathList;
    }

    public static class Builder {
        private boolean multiSelect;
        private int maxSize = 9;
        private ArrayList<String> pathList = new ArrayList<>();

        public Builder(ImageLoader imageLoader) {
        }

        public Builder singleSelect() {
            multiSelect = false;
            return this;
        }

        public Builder mutiSelect() {
            multiSelect = true;
            return this;
        }

        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder pathList(ArrayList<String> pathList) {
            this.pathList = pathList;
            return this;
        }

        public Builder showCamera() {
            return this;
        }

        public Builder filePath(String filePath) {
            return this;
        }

        public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
