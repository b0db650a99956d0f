package app.ui.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draridex.resumegenerator.DataModel.EducationModel;
import com.draridex.resumegenerator.R;

import java.util.ArrayList;

/**
 * Lists education entries in the work_item row; row taps and delete taps go out through the listeners. The
 * list is the caller's own, so a change shows once the caller notifies this adapter.
 */
public class EducationAdapter extends RecyclerView.Adapter<EducationAdapter.ViewHolder> {
    private final ArrayList<EducationModel> items;
    private final LayoutInflater inflater;
    private OnEditListener editListener;
    private OnDeleteListener deleteListener;

    public interface OnEditListener {
        void onEdit(int position, EducationModel model);
    }

    public interface OnDeleteListener {
        void onDelete(int position, EducationModel model);
    }

    public EducationAdapter(Context context, ArrayList<EducationModel> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setOnEditListener(OnEditListener listener) {
        this.editListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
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
        final EducationModel model = items.get(position);
        holder.firstText.setText(model.getCourse());
        holder.secondText.setText(model.getInstitute());
        holder.thirdText.setText(model.getPercentage() + " - " + model.getYear());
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
