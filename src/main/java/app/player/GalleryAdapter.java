/*
 * Feeds a RecyclerView with gallery thumbnails and opens a full viewer when one is tapped. The
 * constructor copies each item's path into thumbUrls. Binding loads the image from the item's path
 * and stores that path as the view's tag. A tap serializes thumbUrls to a JSON array, looks up the
 * tapped path's index in it through the tag, and starts HyvViewActivity with both values.
 * thumbUrls and the tags must therefore stay in step with items.
 */
package app.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalriza.kbz.GalleryActivity;
import com.dalriza.kbz.HyvViewActivity;
import com.dalriza.kbz.R;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter{

    public List<GalleryActivity.RelicItem> items;
    public Context context;
    public String[] thumbUrls;

    public GalleryAdapter(Context context, List<GalleryActivity.RelicItem> items) {
        this.context = context;
        this.items = items;
        // Filled only here, so it holds the paths of items as they were at construction, while
        // getItemCount and binding read items directly.
        thumbUrls = new String[items.size()];
        for(int i=0;i<items.size();i++)
            thumbUrls[i] = items.get(i).path;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;
        GalleryActivity.RelicItem item = items.get(position);
        ((SimpleDraweeView)thumbnailHolder.thumbnail).setImageURI(Uri.parse(item.path));
        // The tag carries the path so that the click handler, which is created once per holder and
        // reused across positions, can tell which item the view shows now.
        thumbnailHolder.thumbnail.setTag(item.path);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_thumbnail, parent, false);
        return new ThumbnailHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ThumbnailHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ThumbnailHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.thumbnail);
            TextView picUrl = v.findViewById(R.id.picUrl);

            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, HyvViewActivity.class);
                    Gson g = new Gson();
                    // serialize the thumbnail urls to JSON
                    String filePaths;
                    if (thumbUrls == null) {
                        StringWriter writer = new StringWriter();
                        try {
                            g.toJson(JsonNull.INSTANCE, g.newJsonWriter(writer));
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        filePaths = writer.toString();
                    } else {
                        StringWriter writer = new StringWriter();
                        try {
                            // Uses the runtime array type, so two paths produce a JSON array such
                            // as ["a.jpg","b.jpg"].
                            g.toJson(thumbUrls, thumbUrls.getClass(), g.newJsonWriter(writer));
                        } catch (IOException e) {
                            throw new JsonIOException(e);
                        }
                        filePaths = writer.toString();
                    }
                    i.putExtra("filePaths", filePaths);
                    i.putExtra("type", "ProfileGallery");
                    i.putExtra("data", "{\"filePath\":\"\"}");
                    // The tapped path's index in thumbUrls is found by string equality on the tag.
                    // With duplicate paths the first match wins, and a path not in the array gives
                    // -1.
                    i.putExtra("currItem", Arrays.asList(thumbUrls).indexOf(thumbnail.getTag().toString()));
                    // Needed when context is not an Activity, since starting an activity from such
                    // a context requires a new task.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                }
            });
        }
    }
}
