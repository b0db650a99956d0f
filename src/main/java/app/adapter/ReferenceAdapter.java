/*
 * Shows a list of ReferenceModel entries in a RecyclerView, one reference_item row each, and
 * reports row taps and delete-button taps to two optional listeners. The adapter holds the
 * caller's list itself, not a copy, so the caller must call a notify method after changing it.
 * onCreateViewHolder looks up the row's views once, and onBindViewHolder fills them and sets new
 * click handlers on every bind.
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

import com.draridex.resumegenerator.DataModel.ReferenceModel;
import com.draridex.resumegenerator.R;

import java.util.ArrayList;

public class ReferenceAdapter extends RecyclerView.Adapter<ReferenceAdapter.ReferenceViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OnReferenceClickListener clickListener;
    private ArrayList<ReferenceModel> references;
    private OnReferenceDeleteListener deleteListener;

    public interface OnReferenceClickListener {
        void onReferenceClick(int pos, ReferenceModel referenceModel);
    }

    public interface OnReferenceDeleteListener {
        void onReferenceDelete(int pos, ReferenceModel referenceModel);
    }

    public ReferenceAdapter(Context context, ArrayList<ReferenceModel> references) {
        this.inflater = LayoutInflater.from(context);
        this.references = references;
        this.context = context;
        // Items carry no stable ids, so RecyclerView matches rows by position only.
        setHasStableIds(false);
    }

    public void setOnReferenceClickListener(OnReferenceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, and its size is the row count.
        return references.size();
    }

    @Override
    public void onBindViewHolder(final ReferenceViewHolder holder, final int position) {
        // The font path comes from the font_String string resource and is loaded from assets on
        // each bind. Only the other four text views get it, so the name text keeps the layout's
        // font.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_String));
        holder.designationText.setTypeface(typeface);
        holder.organizationText.setTypeface(typeface);
    holder.emailText.setTypeface(typeface);
        holder.phoneText.setTypeface(typeface);
        // Each text view shows one field of the reference at this position. All five are set on
        // every bind, so a recycled row never keeps text from its earlier item.
        holder.nameText.setText(references.get(position).getReferencename());
        holder.designationText.setText(references.get(position).getRefrencedesignation());
        holder.organizationText.setText(references.get(position).getRefrenceorganization());
        holder.emailText.setText(references.get(position).getRefrenceemail());
        holder.phoneText.setText(references.get(position).getRefrencephone());
        // The listener is checked at click time, so a listener set after binding still gets the
        // click. position is the one given at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onReferenceClick(position, references.get(position));
            }
        });

        // As with the row click, the delete listener is looked up when the button is tapped. It
        // gets the bind-time position and the list entry at that position at tap time.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteListener != null) {
                    deleteListener.onReferenceDelete(position, references.get(position));
                }
            }
        });
    }

    @Override
    public ReferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.reference_item, parent, false);
        return new ReferenceViewHolder(view);
    }

    public class ReferenceViewHolder extends RecyclerView.ViewHolder {
        /**
         * This itemView field holds the same view as the base class's itemView.
         */
        View itemView;TextView nameText,designationText,organizationText,emailText,phoneText;
        ImageView deleteButton;
        ReferenceViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = itemView.findViewById(R.id.name_text);
            designationText = itemView.findViewById(R.id.designation_text);
            organizationText = itemView.findViewById(R.id.organization_text);
            emailText = itemView.findViewById(R.id.email_text);
            phoneText = itemView.findViewById(R.id.phone_text);
            deleteButton = itemView.findViewById(R.id.delete);

        }
    }

    /**
     * Can be set before or after binding; with no listener set, taps on the delete button do
     * nothing.
     */
    public void setOnReferenceDeleteListener(OnReferenceDeleteListener listener) {
        this.deleteListener = listener;
    }
}
