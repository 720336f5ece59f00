package ads;

/**
 * Told when a full-screen ad is over (shown and dismissed, or not shown at all).
 */
public interface AdCallback {
    void onAdFinished();
}
