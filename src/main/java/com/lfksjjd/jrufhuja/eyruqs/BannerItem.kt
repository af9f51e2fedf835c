package com.lfksjjd.jrufhuja.eyruqs

/** A page of the home banner: view type 1 (signal) or 2 (scan). */
class BannerItem(val viewType: Int)
