package app.ads.core;

/**
 * Stand-in for the ad SDK's more-apps entry, as the config reply lists it.
 */
public class MoreAppData {
    public String appId, appName, packageName, logoUrl, status;

    public MoreAppData(String appId, String appName, String packageName, String logoUrl, String status) {
        this.appId = appId;
        this.appName = appName;
        this.packageName = packageName;
        this.logoUrl = logoUrl;
        this.status = status;
    }
}
