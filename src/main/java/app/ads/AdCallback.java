package app.ads;

/**
 * What the editor is told of ad events; the editor's own callback needs none of them.
 */
public interface AdCallback {
}
