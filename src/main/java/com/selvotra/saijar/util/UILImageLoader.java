package com.selvotra.saijar.util;

import com.jaiky.imagespickers.ImageLoader;

/**
 * 交给图片选择器 ImageConfig 的图片加载器
 */
public class UILImageLoader implements ImageLoader {
}
