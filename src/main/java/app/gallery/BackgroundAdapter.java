/*
 * Shows a list of drawable resource IDs as selectable background thumbnails and remembers the
 * choice as a list index in the default shared preferences under "isBackground". Binding reads
 * that index to show the selection overlay on the matching row. A click on a thumbnail writes the
 * tapped index, refreshes the hosting screen's themeAdapter and finishes that screen. The listener
 * passed in must be a T_HD_ScreenListActivity, because the click handler casts it to reach that
 * adapter and to call finish on it.
 */
package app.gallery;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.englishhindi.R;
import com.evsatec.englishhindi.main.T_HD_ScreenListActivity;

import java.util.ArrayList;

public class BackgroundAdapter extends RecyclerView.Adapter {

    /**
     * Drawable resource IDs, one per row; the caller's list is kept as is, so later changes to it
     * show after a notify call.
     */
    public ArrayList<Integer> images;
    public BackgroundSelectListener listener;
    public Context context;

    public BackgroundAdapter(Context context, BackgroundSelectListener listener, ArrayList<Integer> images) {
        this.context = context;
        this.listener = listener;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries get type 1 and every other entry type 2; onBindViewHolder fills in only
        // type 2 rows.
        if (images.get(position) == null)
            return 1;
        else if (images.get(position) != null)
            return 2;
        else
            return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch ( holder.getItemViewType() ) {
            case 1:

                break;
            case 2:
                ((ImageHolder)holder).screenshot.setImageResource(images.get(position));

                Log.d("Lena", "onBindViewHolder: "+position);

                // The stored value is a list index, not a resource ID; with nothing saved it
                // defaults to 0, so the first row shows as selected.
                if ( PreferenceManager.getDefaultSharedPreferences(context).getInt("isBackground", 0) == position )
                    ((ImageHolder)holder).selectionOverlay.setVisibility(View.VISIBLE);
                else
                    ((ImageHolder)holder).selectionOverlay.setVisibility(View.GONE);

                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.t_image_list_item, parent, false));
    }

    public interface BackgroundSelectListener {
    }

    public class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView screenshot;
        public RelativeLayout selectionOverlay;

        public ImageHolder(View itemView) {
            super(itemView);

            screenshot = itemView.findViewById(R.id.ivScreen);
            selectionOverlay = itemView.findViewById(R.id.layoutShow);

            screenshot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("Lena", "onClick:Adapter " + getAdapterPosition());
                    BackgroundSelectListener selectListener = listener;
                    int position = getAdapterPosition();
                    // Save the chosen background, refresh the list and close the screen.
                    T_HD_ScreenListActivity activity = (T_HD_ScreenListActivity) selectListener;
                    Log.d("Lena", "OnImageItemClick: " + position);
                    // Saving the adapter position ties the choice to the row's place in the list,
                    // for example tapping the third thumbnail saves 2.
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("isBackground", position).apply();
                    activity.themeAdapter.notifyDataSetChanged();
                    activity.finish();
                }
            });
        }
    }
}
