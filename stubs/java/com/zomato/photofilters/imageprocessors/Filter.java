package com.zomato.photofilters.imageprocessors;

/**
 * Stand-in for the photo-filters library's Filter: UploadTest only declares a field of this type.
 */
public class Filter {
}
