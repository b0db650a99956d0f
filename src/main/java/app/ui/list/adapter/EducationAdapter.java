package app.ui.list.adapter;

import android.content.Context;

import app.adapter.EntryAdapter;

import com.draridex.resumegenerator.DataModel.EducationModel;

import java.util.ArrayList;

/**
 * Lists education entries; row taps and delete taps go out through the listeners.
 */
public class EducationAdapter extends EntryAdapter<EducationModel> {
    private OnEditListener editListener;
    private OnDeleteListener deleteListener;

    public interface OnEditListener {
        void onEdit(int position, EducationModel model);
    }

    public interface OnDeleteListener {
        void onDelete(int position, EducationModel model);
    }

    public EducationAdapter(Context context, ArrayList<EducationModel> items) {
        super(context, items);
    }

    public void setOnEditListener(OnEditListener listener) {
        this.editListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    protected String[] lines(EducationModel model) {
        return new String[]{model.getCourse(), model.getInstitute(), model.getPercentage() + " - " + model.getYear()};
    }

    @Override
    protected void onRowTap(int position, EducationModel model) {
        if (editListener != null) editListener.onEdit(position, model);
    }

    @Override
    protected void onDeleteTap(int position, EducationModel model) {
        if (deleteListener != null) deleteListener.onDelete(position, model);
    }
}
