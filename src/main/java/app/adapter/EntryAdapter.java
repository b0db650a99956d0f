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

/**
 * Lists entries in the work_item row, three lines each. A row tap and a delete tap go to the
 * subclass, which hands them to its listeners. The list is the caller's own, so a change shows
 * once the caller notifies this adapter.
 */
public abstract class EntryAdapter<M> extends RecyclerView.Adapter<EntryAdapter.RowHolder> {
    private final ArrayList<M> items;
    private final LayoutInflater inflater;

    protected EntryAdapter(Context context, ArrayList<M> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /** The three lines of a row. */
    protected abstract String[] lines(M model);

    protected abstract void onRowTap(int position, M model);

    protected abstract void onDeleteTap(int position, M model);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(inflater.inflate(R.layout.work_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, final int position) {
        final M model = items.get(position);
        String[] lines = lines(model);
        holder.firstText.setText(lines[0]);
        holder.secondText.setText(lines[1]);
        holder.thirdText.setText(lines[2]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowTap(position, model);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteTap(position, model);
            }
        });
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        final TextView firstText, secondText, thirdText;
        final ImageView deleteButton;

        RowHolder(View view) {
            super(view);
            firstText = view.findViewById(R.id.course_text);
            secondText = view.findViewById(R.id.institute_text);
            thirdText = view.findViewById(R.id.per_text);
            deleteButton = view.findViewById(R.id.delete);
        }
    }
}
