/*
 * Shows selected LocalMedia as square cells built in code inside each inflated RelativeLayout.
 * getItemCount and isAddCell agree on where the add cell sits, onBindViewHolder binds either that
 * cell or a picture with its delete mark, and click handlers read the holder's current position so
 * they stay right after deletions.
 */
package com.ralletor.kypd.fragment.components.imageview.pictureselector;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.ralletor.kypd.databinding.AdapterSelectImageGridItemBinding;
import com.xuexiang.xui.widget.imageview.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of selected pictures followed, while fewer than selectMax are selected, by an "add"
 * cell that calls OnAddPicClickListener. Each picture has a delete mark that removes it from the
 * list given to setSelectList (the caller's own list, not a copy); a tap on a picture calls the
 * OnItemClickListener with its position.
 */
public class ImageSelectGridAdapter extends RecyclerView.Adapter<ImageSelectGridAdapter.ViewHolder> {

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * View types returned by getItemViewType: the add cell gets TYPE_ADD, every picture
     * TYPE_PICTURE.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    protected final LayoutInflater inflater;
    private final OnAddPicClickListener onAddPicClickListener;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * At most this many pictures are shown; the default is nine.
     */
    private int selectMax = 9;
    private OnItemClickListener onItemClickListener;

    public ImageSelectGridAdapter(Context context, OnAddPicClickListener onAddPicClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.onAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        // Does not notify the adapter, so the grid changes only when it next rebinds.
        this.selectMax = selectMax;
    }

    /** Shows this list; deleting a picture removes it from this very list. */
    public void setSelectList(List<LocalMedia> list) {
        selectList = list != null ? list : new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Whether the grid offers the add cell and the delete marks. */
    protected boolean isEditable() {
        return true;
    }

    /** The cell's root view (a RelativeLayout from its layout). */
    protected RelativeLayout inflateItem(ViewGroup parent) {
        return AdapterSelectImageGridItemBinding.inflate(inflater, parent, false).getRoot();
    }

    private boolean isAddCell(int position) {
        // The add cell is the position right after the last picture, which exists only while the
        // list is below selectMax.
        return isEditable() && position == selectList.size();
    }

    @Override
    public int getItemCount() {
        // Example: 3 pictures with selectMax 9 give 4 cells, the last being the add cell; 12
        // pictures give 9 cells and only the first nine are shown.
        int count = Math.min(selectList.size(), selectMax);
        return isEditable() && selectList.size() < selectMax ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        return isAddCell(position) ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItem(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // CENTER shows the add icon at its own size instead of cropping it to fill the square.
            holder.picture.setScaleType(ImageView.ScaleType.CENTER);
            holder.picture.setImageResource(android.R.drawable.ic_menu_add);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (onAddPicClickListener != null) {
                    onAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        // position is below selectList.size() here, since the only cell at or past the list's size
        // is the add cell handled above.
        LocalMedia media = selectList.get(position);
        holder.picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.d().c(holder.picture, media.a() && media.b() != null ? media.b() : media.j());
        holder.delete.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(v -> {
            // Reads the position at click time, since earlier deletions shift it; NO_POSITION and
            // out-of-range values are ignored.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < selectList.size()) {
                selectList.remove(index);
                // A full rebind lets the add cell return once the list drops below selectMax.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (onItemClickListener != null && index != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(index, v);
            }
        });
    }

    /** A cell: a square picture with a delete mark at its top right corner. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final ImageView delete;

        ViewHolder(RelativeLayout root) {
            super(root);
            Context context = root.getContext();
            // dp converts 4 to pixels, e.g. 11 px at a density of 2.75.
            int margin = dp(context, 4);
            picture = new SquareImageView(context);
            picture.setBackgroundColor(Color.parseColor("#EEEEEE"));
            RelativeLayout.LayoutParams pictureParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pictureParams.setMargins(margin, margin, margin, margin);
            root.addView(picture, pictureParams);

            delete = new ImageView(context);
            delete.setImageResource(android.R.drawable.ic_delete);
            // 24 dp, e.g. 66 px at density 2.75, sets both the width and the height of the delete
            // mark.
            int size = dp(context, 24);
            RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(size, size);
            deleteParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // ALIGN_PARENT_END puts the mark at the right in left-to-right layouts and at the left
            // in right-to-left ones.
            deleteParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            // Added after the picture, so it is drawn above it.
            root.addView(delete, deleteParams);
        }

        private static int dp(Context context, int value) {
            // Multiplies by the display density and rounds to the nearest pixel; 4 at density 1.5
            // gives 6.
            return Math.round(value * context.getResources().getDisplayMetrics().density);
        }
    }

    /** An ImageView as tall as it is wide. */
    private static class SquareImageView extends ImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height spec makes the measured height match the width,
            // e.g. an exact 300 px width gives a 300 by 300 picture.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
