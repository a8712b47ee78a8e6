/*
 * Shows the photos of an incident report in a RecyclerView. Each cell decodes the image file named
 * by an Image row's file path into a bitmap when it is bound.
 */
package versionx.guardpatrolling.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import versionx.guardpatrolling.RoomDatabase.Image;
import versionx.guardpatrolling.databinding.AdapterImageItemBinding;

/**
 * Grid of the photos taken for an incident report.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    /**
     * Held by reference, so items added to this list by the caller show up only after the adapter
     * is told of the change.
     */
    private List<Image> list;
    private Context context;

    public ImageAdapter(List<Image> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Image image = list.get(position);
        // Decodes the whole file at full size on each bind. decodeFile returns null for a missing
        // or unreadable file, which leaves the cell empty.
        holder.binding.ivPhoto.setImageBitmap(BitmapFactory.decodeFile(image.getFile_path()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the item's binding so a bind reaches the photo view without a lookup.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterImageItemBinding binding;

        ViewHolder(AdapterImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
