package unnamed;

/**
 * What a full-screen video's gesture layout reports its swipes to (see VideoGestureController).
 */
public interface VideoGestureListener {
}
