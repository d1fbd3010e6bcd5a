/*
 * Lists video files by name in one of two row layouts, chosen by layoutType, and gives each card a
 * ProjectorClickListener for its row. Each row's title is the file name taken from its path, and
 * the icon view is filled through Glide with a resource signature. The listener and layoutType
 * fields are public because ProjectorClickListener reads them to reach the host activity and to
 * decide whether to act.
 */
package app.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.englishhindi.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.AndroidResourceSignature;

import java.io.File;
import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter {

    public VideoSelectionListener listener;
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<String> paths;
    /**
     * 0 selects the t_item_videolist row and makes clicks do nothing; any other value selects
     * t_item_videolist2 and lets clicks start playback.
     */
    public int layoutType;

    public VideoListAdapter(final Context context, VideoSelectionListener listener, ArrayList<String> paths, int layoutType) {


        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.layoutType = layoutType;
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final VideoHolder videoHolder = (VideoHolder) holder;

        // For example, the path /sdcard/Movies/clip.mp4 shows as clip.mp4.
        videoHolder.titleText.setText(new File(paths.get(position)).getName());
        RequestManager requestManager = Glide.with(context);
        File file = new File(paths.get(position));
        RequestBuilder request = requestManager.as(Drawable.class).load(file);
        // Calling load again on the same builder replaces the file as its model, so the request
        // that reaches appIcon loads the app_icon drawable.
        RequestBuilder iconRequest = request.load(R.drawable.app_icon);

        // Build the signature from the app version and the ui mode (the night-mode bits of
        // uiMode); the app version key is cached per package name.
        Key signature = AndroidResourceSignature.obtain(context);
        iconRequest.apply(new RequestOptions().signature(signature)).into(videoHolder.appIcon);

        // A new listener is made on each bind so it carries the position of the row being bound.
        videoHolder.cardView.setOnClickListener(new ProjectorClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (layoutType == 0)
            view = inflater.inflate(R.layout.t_item_videolist, parent, false);
        else
            view = inflater.inflate(R.layout.t_item_videolist2, parent, false);

        return new VideoHolder(view);
    }

    public interface VideoSelectionListener {
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView appIcon;
        public TextView titleText;
        public CardView cardView;

        public VideoHolder(View itemView) {
            super(itemView);

            appIcon = itemView.findViewById(R.id.ivApp);
            titleText = itemView.findViewById(R.id.txtName);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }
}
