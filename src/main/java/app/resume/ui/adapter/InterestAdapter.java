package app.resume.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draridex.resumegenerator.DataModel.InterestModel;
import com.draridex.resumegenerator.R;

import java.util.ArrayList;

/**
 * Lists interests in the work_item row; row taps and delete taps go out through the listeners. The
 * list is the caller's own, so a change shows once the caller notifies this adapter.
 */
public class InterestAdapter extends RecyclerView.Adapter<InterestAdapter.ViewHolder> {
    private final ArrayList<InterestModel> items;
    private final LayoutInflater inflater;
    private OnEditClickListener editListener;
    private OnDeleteClickListener deleteListener;

    public interface OnEditClickListener {
        void onEdit(int position, InterestModel model);
    }

    public interface OnDeleteClickListener {
        void onDelete(int position, InterestModel model);
    }

    public InterestAdapter(Context context, ArrayList<InterestModel> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        this.editListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.work_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final InterestModel model = items.get(position);
        holder.firstText.setText(model.getInterest());
        holder.secondText.setText(model.getStrength());
        holder.thirdText.setText(model.getHobby());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) editListener.onEdit(position, model);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) deleteListener.onDelete(position, model);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView firstText, secondText, thirdText;
        final ImageView deleteButton;

        ViewHolder(View view) {
            super(view);
            firstText = view.findViewById(R.id.course_text);
            secondText = view.findViewById(R.id.institute_text);
            thirdText = view.findViewById(R.id.per_text);
            deleteButton = view.findViewById(R.id.delete);
        }
    }
}
