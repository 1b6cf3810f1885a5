/*
 * Serializable pair of width and height values, readable through getters and fixed once
 * constructed.
 */
package com.jalrevex.jingycf.widget.avggridview;

import java.io.Serializable;

/**
 * Width and height of a tapped thumbnail.
 */
public class ImageSize implements Serializable {
    private int width;
    private int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
