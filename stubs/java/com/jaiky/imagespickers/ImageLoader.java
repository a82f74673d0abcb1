// Stand-in for com.jaiky.imagespickers: the image loader handed to ImageConfig.Builder. The
// stand-in picker lists file names only, so it asks nothing of the loader.
package com.jaiky.imagespickers;

public interface ImageLoader {
}
