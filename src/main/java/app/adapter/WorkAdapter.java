/*
 * Shows a list of WorkModel entries in a RecyclerView, one work_item row each, and reports row
 * taps and delete taps to two optional listeners. It reads the caller's list directly, so the
 * caller must notify the adapter after changes. Each bind fills the row's texts and replaces both
 * click handlers with ones tied to that bind's position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draridex.resumegenerator.DataModel.WorkModel;
import com.draridex.resumegenerator.R;

import java.util.ArrayList;

public class WorkAdapter extends RecyclerView.Adapter<WorkAdapter.WorkViewHolder> {
    private ArrayList<WorkModel> works;
    private LayoutInflater inflater;
    private OnWorkClickListener clickListener;
    private OnWorkDeleteListener deleteListener;
    private Context context;

    public interface OnWorkClickListener {
        void onWorkClick(int pos, WorkModel workModel);
    }

    public interface OnWorkDeleteListener {
        void onWorkDelete(int pos, WorkModel workModel);
    }

    public WorkAdapter(Context context, ArrayList<WorkModel> works) {
        this.inflater = LayoutInflater.from(context);
        this.works = works;
        this.context = context;
        // Without stable ids, rows are matched by position only.
        setHasStableIds(false);
    }

    public void setOnWorkClickListener(OnWorkClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // The list must not be null; its size is the row count.
        return works.size();
    }

    @Override
    public void onBindViewHolder(final WorkViewHolder holder, final int position) {
        // The font named by the font_String resource is loaded from assets on every bind. It is
        // set only on the designation and period texts, so the company text keeps the layout's
        // font.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_String));
        holder.designationText.setTypeface(typeface);
        holder.periodText.setTypeface(typeface);
        holder.companyText.setText(works.get(position).getCompanyname());
        holder.designationText.setText(works.get(position).getCompanydesignation());
        // The period joins start and end with " - ", so a start of "A" and an end of "B" shows as
        // "A - B".
        holder.periodText.setText(works.get(position).getCompanystart()+" - "+works.get(position).getCompanyend());
        // The listener is checked at click time, so one set after binding still gets the click.
        // position is the one given at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onWorkClick(position, works.get(position));
            }
        });
        // The delete listener is also looked up at tap time. It gets the bind-time position and
        // the entry found at that position when the tap happens.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onWorkDelete(position, works.get(position));
                }
            }
        });
    }

    @Override
    public WorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.work_item, parent, false);
        return new WorkViewHolder(view);
    }

    public class WorkViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView companyText, designationText, periodText;
        ImageView deleteButton;

        WorkViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The company name goes in the view with id course_text, the designation in
            // institute_text and the period in per_text, as onBindViewHolder expects.
            companyText = itemView.findViewById(R.id.course_text);
            designationText = itemView.findViewById(R.id.institute_text);
            periodText = itemView.findViewById(R.id.per_text);
            deleteButton = itemView.findViewById(R.id.delete);

        }
    }

    /**
     * Can be set at any time; with none set, delete taps are ignored.
     */
    public void setOnWorkDeleteListener(OnWorkDeleteListener listener) {
        this.deleteListener = listener;
    }
}
