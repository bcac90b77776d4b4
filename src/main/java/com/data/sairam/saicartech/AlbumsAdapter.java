/*
 * A single static bitmap slot that carries a tapped used car's picture from its list row to the
 * details screen.
 */
package com.data.sairam.saicartech;

import android.graphics.Bitmap;

public class AlbumsAdapter {
    // The picture of the car whose details GetCarDetails shows
    public static Bitmap img;
}
