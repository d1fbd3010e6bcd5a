package app.mediaquery;

import android.content.Context;
import android.provider.MediaStore;

/**
 * Helper class for querying MediaStore
 */
public class MediaQueryHelper {
    public Context context;

    public MediaQueryHelper(Context c){
        this.context = c;
    }

    //columns from media to be returned by query

    public final String [] projection = {
            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATA
    };

}
