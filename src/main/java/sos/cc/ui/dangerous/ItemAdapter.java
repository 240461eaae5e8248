/*
 * Backs a list widget with a replaceable list of items. Each row is drawn from a layout resource,
 * and its text1 view is set to the label that labelProvider returns for the row's context and
 * item. The list starts empty, so getCount is 0 until items is assigned.
 */
package sos.cc.ui.dangerous;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import kotlin.collections.EmptyList;

import unnamed.DelegateDispatcher;

public final class ItemAdapter<T> extends BaseAdapter {

    public final int layoutResId;
    public final DelegateDispatcher labelProvider;

    public List items;

    public ItemAdapter(int layoutResId, DelegateDispatcher labelProvider) {
        this.layoutResId = layoutResId;
        this.labelProvider = labelProvider;
        this.items = EmptyList.INSTANCE;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        return this.items.get(i);
    }

    /**
     * The id is the item's hashCode, or 0 for null. Because hasStableIds reports true, equal items
     * share one id, and two null items both get 0.
     */
    public final long getItemId(int i) {
        Object obj = this.items.get(i);
        return obj != null ? (long)obj.hashCode() : 0;
    }

    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        View convertView2;

        parent.getClass();
        // A recycled row is reused as it is. Otherwise the layout is inflated against parent
        // without being attached, leaving the list to add it.
        if (convertView == null) {
            convertView2 = LayoutInflater.from(parent.getContext()).inflate(this.layoutResId, parent, false);
        } else {
            convertView2 = convertView;
        }
        // The layout must contain a TextView with id android.R.id.text1, and that TextView is what
        // this method returns.
        textView = (TextView)convertView2.findViewById(android.R.id.text1);
        Context context = textView.getContext();
        Object obj = this.items.get(position);
        context.getClass();
        // labelProvider receives the TextView's context and the item, and its result must be a
        // CharSequence.
        textView.setText((CharSequence)this.labelProvider.invoke(context, obj));
        return textView;
    }
}
