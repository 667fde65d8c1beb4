package unnamed;

/**
 * Posted on the event bus to show or hide the page's video download button: value is one of the
 * "value_*_download_button" names.
 */
public class DownloadButtonEvent {
    public final String value;

    public DownloadButtonEvent(String value) {
        this.value = value;
    }
}
