/*
 * Lists LangModel entries as rows, each with a name and a radio button whose checked state comes
 * from isSelected at bind time. Both the row and its radio button report the row's position
 * through listener. The adapter itself changes no LangModel, so the models hold the checked state
 * the next bind shows.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.PurchaseAndLanguageCallbacks;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.LangModel;

public final class LanguageAdapter extends RecyclerView.Adapter {
    public ArrayList<LangModel> languages;
    public final Context context;
    /**
     * Declared as SelectionCallback, but both click listeners cast it to PurchaseAndLanguageCallbacks, so any other
     * implementation throws on click.
     */
    public SelectionCallback listener;

    /**
     * Takes the narrower PurchaseAndLanguageCallbacks type, which fits the SelectionCallback
     * field, so a listener set through this constructor passes the cast in both click listeners.
     */
    public LanguageAdapter(ArrayList<LangModel> languages, Context context, PurchaseAndLanguageCallbacks listener) {
        this.languages = languages;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(
                R.layout.lang_item, parent, false);
        return new LangViewHolder(view);
    }

    /**
     * position is stored in both new listeners; each rebind replaces them with fresh ones, and the
     * lint warning about keeping position is suppressed.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final LangViewHolder viewHolder = (LangViewHolder) holder;
        viewHolder.nameView.setText(languages.get(position).getName());
        viewHolder.radioButton.setChecked(languages.get(position).isSelected());

        viewHolder.itemView.setOnClickListener(new LangRowClickListener(this, position));
        viewHolder.radioButton.setOnClickListener(new LangCheckClickListener(this, position));
    }

    @Override
    public int getItemCount() {return languages.size();}

    /**
     * Has no methods; it only types the listener field.
     */
    public interface SelectionCallback {}

    /**
     * Inner rather than static, so each holder keeps a reference to its adapter.
     */
    public final class LangViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final RadioButton radioButton;

        public LangViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.langmain);
            radioButton = view.findViewById(R.id.checkbox);
        }
    }
}
