package app.ui.recycler.adapter;

import android.content.Context;

import app.adapter.EntryAdapter;

import com.draridex.resumegenerator.DataModel.ProjectModel;

import java.util.ArrayList;

/**
 * Lists projects; row taps and delete taps go out through the listeners.
 */
public class ProjectAdapter extends EntryAdapter<ProjectModel> {
    private OnEditListener editListener;
    private OnDeleteListener deleteListener;

    public interface OnEditListener {
        void onEditProject(int position, ProjectModel model);
    }

    public interface OnDeleteListener {
        void onDeleteProject(int position, ProjectModel model);
    }

    public ProjectAdapter(Context context, ArrayList<ProjectModel> items) {
        super(context, items);
    }

    public void setOnEditListener(OnEditListener listener) {
        this.editListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    protected String[] lines(ProjectModel model) {
        return new String[]{model.getProjecttitle(), model.getProjectdesignation(), model.getProjectstart() + " - " + model.getProjectend()};
    }

    @Override
    protected void onRowTap(int position, ProjectModel model) {
        if (editListener != null) editListener.onEditProject(position, model);
    }

    @Override
    protected void onDeleteTap(int position, ProjectModel model) {
        if (deleteListener != null) deleteListener.onDeleteProject(position, model);
    }
}
