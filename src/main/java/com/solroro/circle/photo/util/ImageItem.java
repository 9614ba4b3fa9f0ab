package com.solroro.circle.photo.util;

/**
 * 相册中的一张图片 (ImageBucket 的元素)
 */
public class ImageItem {
}
