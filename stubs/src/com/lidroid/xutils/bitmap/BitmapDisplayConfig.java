// Stand-in for xUtils 2 (com.lidroid.xutils.bitmap.BitmapDisplayConfig): the type of a field the
// app declares and never uses.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
