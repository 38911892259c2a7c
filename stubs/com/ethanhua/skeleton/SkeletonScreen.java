package com.ethanhua.skeleton;

/**
 * Stand-in for Skeleton's {@code com.ethanhua.skeleton.SkeletonScreen} (the library is not
 * served): placeholder content shown while the real content loads.
 */
public interface SkeletonScreen {
    void show();

    /** Hides the placeholders and brings back the real content. */
    void hide();
}
