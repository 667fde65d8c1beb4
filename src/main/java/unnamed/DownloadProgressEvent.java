package unnamed;

/**
 * The overall progress of the running downloads (index, 0 to 100) and the state and speed shown
 * by the download ball.
 */
public class DownloadProgressEvent {

    public int index;

    public ProgressBallView.Shape target;

    public DownloadProgressEvent(int i, ProgressBallView.Shape target2) {
        this.index = i;
        this.target = target2;
    }
}
