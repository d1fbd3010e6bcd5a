package app.links;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evsatec.englishhindi.common.T_SplashAppActivity;

/**
 * Opens the given url on click, the same way OpenUrlListener does.
 */
public class OpenUrlClickListener implements View.OnClickListener {

    public final T_SplashAppActivity activity;
    public final String url;

    public OpenUrlClickListener(T_SplashAppActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Only ActivityNotFoundException is handled; any other exception passes on to the caller
        // of onClick.
        try {

            // Take the string provided, and parse it
            // Into an Android URI object.
            Uri parsedUrl = Uri.parse(url);

            // Create an intent to view said url.
            Intent openUrl = new Intent(Intent.ACTION_VIEW, parsedUrl);

            // Start the activity
            activity.startActivity(openUrl);

        } catch (ActivityNotFoundException anfe) {
            // Could not find an app to view the Url.
            // Ignore it rather than crash.
        }
    }
}
