package c.l.a;

/**
 * Stand-in for Skeleton's {@code com.ethanhua.skeleton.SkeletonScreen}, under the name the code
 * uses (the library is not served): placeholder content shown while the real content loads.
 */
public interface d {
    void show();

    /** Hides the placeholders and brings back the real content. */
    void a();
}
