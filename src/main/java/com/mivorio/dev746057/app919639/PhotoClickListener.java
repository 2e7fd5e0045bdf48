/*
 * One-method interface, taking the adapter position of the tapped tile.
 */
package com.mivorio.dev746057.app919639;

/**
 * Told which grid position was tapped.
 */
public interface PhotoClickListener {
    void onPhotoClick(int position);
}
