/*
 * Opens the clicked item's link with an ACTION_VIEW intent and shows a long toast if starting it
 * throws anything, such as when no app on the device can handle the URI.
 */
package app.language;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class LanguageClickListener implements View.OnClickListener {

    public final LanguageAdapter adapter;
    public final int position;

    public LanguageClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.items.get(position).link)));
        } catch (Exception e) {
            Toast.makeText(adapter.context, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        }
    }
}
