package app.resume.ui.adapter;

import android.content.Context;

import app.adapter.EntryAdapter;

import com.draridex.resumegenerator.DataModel.InterestModel;

import java.util.ArrayList;

/**
 * Lists interests; row taps and delete taps go out through the listeners.
 */
public class InterestAdapter extends EntryAdapter<InterestModel> {
    private OnEditClickListener editListener;
    private OnDeleteClickListener deleteListener;

    public interface OnEditClickListener {
        void onEdit(int position, InterestModel model);
    }

    public interface OnDeleteClickListener {
        void onDelete(int position, InterestModel model);
    }

    public InterestAdapter(Context context, ArrayList<InterestModel> items) {
        super(context, items);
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
    protected String[] lines(InterestModel model) {
        return new String[]{model.getInterest(), model.getStrength(), model.getHobby()};
    }

    @Override
    protected void onRowTap(int position, InterestModel model) {
        if (editListener != null) editListener.onEdit(position, model);
    }

    @Override
    protected void onDeleteTap(int position, InterestModel model) {
        if (deleteListener != null) deleteListener.onDelete(position, model);
    }
}
