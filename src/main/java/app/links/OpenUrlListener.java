package app.links;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evsatec.englishhindi.common.T_SplashAppActivity;

/**
 * A listener that on click, opens
 * the url it was created with.
 */
public class OpenUrlListener implements View.OnClickListener {
  /**
   * The listener holds the activity for as long as the view keeps the listener.
   */
  public final T_SplashAppActivity activity;
  public final String url;

  /**
   * The url is fixed here and parsed again on every click.
   */
  public OpenUrlListener(T_SplashAppActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void onClick(View view) {
    // Only ActivityNotFoundException is caught, so a device with no app for the url does nothing;
    // other exceptions still propagate.
    try {

      // Take the string provided, and parse it
      // Into an Android URI object.
      Uri parsedUrl = Uri.parse(this.url);

      // Create an Intent to view said url.
      Intent openUrl = new Intent(Intent.ACTION_VIEW, parsedUrl);

      // Start the activity
      activity.startActivity(openUrl);
    } catch (ActivityNotFoundException anfe) {
    }
  }
}
