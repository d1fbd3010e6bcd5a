package app.gallery;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.englishhindi.R;

import d.b.a.h;
import d.b.a.i;
import d.b.a.m.m;
import d.b.a.q.f;
import d.b.a.r.d_2;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentMap;

/**
 * Lists video files by name with a thumbnail; layoutType 0 selects the first row layout and turns
 * clicks into no-ops.
 */
public class VideoListAdapter extends RecyclerView.Adapter {

    public VideoSelectionListener listener;
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<String> paths;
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

        // The title is the last path component, so /sdcard/a/clip.mp4 shows as clip.mp4.
        videoHolder.titleText.setText(new File(paths.get(position)).getName());
        i with = d.b.a.b_2.d(context);
        File file = new File(paths.get(position));
        h request = new h<>(with.b_4, with, Drawable.class, with.c).x(file);
        h placeholderRequest = request.x(R.drawable.app_icon);

        // Build the signature from the app version and the ui mode.
        Context requestContext = request.A;
        int signatureField = d.b.a.r.a_2.b;
        ConcurrentMap<String, m> versionKeys = d.b.a.r.b_2.a;
        String packageName = requestContext.getPackageName();
        m versionKey = d.b.a.r.b_2.a.get(packageName);
        // Keys are cached per package name, so the package lookup only runs the first time.
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = requestContext.getPackageManager().getPackageInfo(requestContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + requestContext.getPackageName(), e);
                packageInfo = null;
            }
            // Without package info a random UUID stands in, so the key is unique to this run and
            // matches no earlier one.
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            d_2 newKey = new d_2(version);
            // putIfAbsent keeps whichever key another thread stored first, so every caller ends up
            // sharing one key.
            versionKey = d.b.a.r.b_2.a.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
                versionKey = newKey;
            }
        }
        // Mask 0x30 keeps only the night-mode bits of uiMode; for example 0x21 gives 0x20, night
        // mode on.
        int nightMode = requestContext.getResources().getConfiguration().uiMode & 0x30;
        d.b.a.r.a_2 signature = new d.b.a.r.a_2(nightMode, versionKey);
        placeholderRequest.a((f) new f().l(signature)).w(videoHolder.appIcon);

        // The position is captured per bind, so rows must be rebound when the list changes.
        videoHolder.cardView.setOnClickListener(new ProjectorClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any layoutType other than 0 uses the second row layout.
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
