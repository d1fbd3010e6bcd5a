/*
 * Shows a list of LanguageItem entries, each as a card with an image that Glide loads from the
 * item's imageUrl and with the item's title as text. Tapping a card hands this adapter and the row
 * index to LanguageClickListener, which opens the item's link.
 */
package app.language;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.englishhindi.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter {
    public ArrayList<LanguageItem> items;
    public Context context;

    public LanguageAdapter(ArrayList<LanguageItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before its data exists.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemHolder itemHolder = (ItemHolder) holder;

        // Load the item's image as a drawable into the logo view.
        RequestManager requestManager = Glide.with(context);
        // Glide loads the URL off the main thread and places the result in logoImage when it
        // arrives.
        String imageUrl = items.get(position).imageUrl;
        requestManager.as(Drawable.class)
                .load(imageUrl)
                .into(itemHolder.logoImage);

        itemHolder.nameText.setText(items.get(position).title);

        itemHolder.cardLayout.setOnClickListener(new LanguageClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_recyclerview_items, parent, false);
        ItemHolder itemHolder = new ItemHolder(view);
        return itemHolder;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView logoImage;
        public TextView nameText;
        public LinearLayout cardLayout;

        public ItemHolder(View itemView) {
            super(itemView);

            logoImage = itemView.findViewById(R.id.imgLogo);

            nameText = itemView.findViewById(R.id.txtName);
            // Selecting the title view is what lets a TextView set to marquee ellipsizing scroll
            // its text.
            nameText.setSelected(true);

            cardLayout = itemView.findViewById(R.id.cv_main);
        }
    }
}
