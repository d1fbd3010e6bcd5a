package app.videocontrol.callback;

/**
 * Listener for progress updates.
 */
public interface ProgressListener {
    /**
     * The current value and the total arrive together in one call.
     */
    void onProgressChanged(int progressValue, int duration);
}
