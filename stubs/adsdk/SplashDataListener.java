package adsdk;

/**
 * Stand-in for the ad SDK's splash outcomes, as the splash implements them.
 */
public interface SplashDataListener {
    void onSuccess();

    void onUpdate(String url);

    void onRedirect(String url);

    void onReload();
}
