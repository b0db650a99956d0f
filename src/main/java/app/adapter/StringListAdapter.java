/*
 * Shows a list of strings in a RecyclerView, one recyclerview_item row each, with a delete button
 * per row. Each holder listens to its own text and delete views and forwards taps to optional
 * listeners with the holder's current adapter position. The adapter edits the caller's list
 * directly and calls notifyDataSetChanged after each edit, so every row is rebound.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draridex.resumegenerator.R;

import java.util.ArrayList;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringViewHolder> {
    /**
     * The constructor replaces this empty list with its argument, so the adapter works on the
     * caller's list.
     */
    private ArrayList<String> items = new ArrayList<>();
    private OnStringItemClickListener itemClickListener;
    private OnStringItemDeleteListener deleteListener;
    private LayoutInflater inflater;

    public interface OnStringItemClickListener {
        void onItemClick(View view, int position, String item);
    }

    public interface OnStringItemDeleteListener {
        void onItemDelete(View view, int position);
    }

    public StringListAdapter(Context context, ArrayList<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        setHasStableIds(false);
    }

    @Override
    public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_item, parent, false);
        return new StringViewHolder(view);
    }

    public class StringViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView infoText;
        ImageView deleteButton;
        StringViewHolder(View view) {
            super(view);
            infoText = view.findViewById(R.id.info_text);
            deleteButton = view.findViewById(R.id.delete);
            deleteButton.setOnClickListener(this);
            infoText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Routes the tap by the id of the view tapped; other parts of the row have no
            // listener.
            switch (v.getId()) {
                case R.id.delete:
                    // The position is read at tap time, so it reflects earlier removals. It can be
                    // RecyclerView.NO_POSITION if the row has left the adapter.
                    if (deleteListener != null)
                        deleteListener.onItemDelete(v, getAdapterPosition());
                    break;

                case R.id.info_text:
                    // The text passed on is what the row shows now, as set in onBindViewHolder.
                    if(itemClickListener != null)
                        itemClickListener.onItemClick(v, getAdapterPosition(),infoText.getText().toString());
                    break;
            }
        }
    }

    public void removeItem(int pos) {
        // Removes by value, so with duplicates the first equal string goes, e.g. removing pos 2 of
        // [a, b, a] gives [b, a].
        items.remove(getItem(pos));
        notifyDataSetChanged();
    }

    /** Redraws every row. */
    public void refreshList() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnStringItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnStringItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(String item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void updateItem(int position, String item) {
        // position must be within the list, otherwise set throws IndexOutOfBoundsException.
        items.set(position, item);
        notifyDataSetChanged();
    }

    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(final StringViewHolder holder, final int position) {
        holder.infoText.setText(items.get(position));
    }
}
