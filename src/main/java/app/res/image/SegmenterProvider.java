package app.res.image;

/** The one segmenter of the app, shared by every screen that cuts images out. */
public class SegmenterProvider {
    private static final Segmenter segmenter = new Segmenter();

    public static Segmenter get() {
        return segmenter;
    }
}
