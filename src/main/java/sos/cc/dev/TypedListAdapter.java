/*
 * Supplies text rows with a leading icon for a spinner, taking each row's icon and label from two
 * functions that are called with the row's context and the item. getView draws the closed row with
 * a trailing drop-down arrow, and getDropDownView draws the open list's rows without one. Both
 * reuse a supplied view or inflate their own layout, and both treat the view as a TextView.
 */
package sos.cc.dev;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import io.torronix.cc.R;

import java.util.List;

import kotlin.jvm.functions.Function2;

import unnamed.DelegateDispatcher;
import unnamed.ServiceCallbackDispatcher;

public class TypedListAdapter<T> extends BaseAdapter {

    public static final int ZERO = 0;

    /**
     * Read again on every getCount, getItem and row bind, and OptionClickListener reads it by
     * position, so all of them see whichever list is currently assigned.
     */
    public List items;
    public final int itemLayout;
    public final int spinnerItemLayout;
    /**
     * Called as invoke(context, item), and the result is cast to Drawable for the row's start
     * slot.
     */
    public final Function2 iconProvider;
    /**
     * Called as invoke(context, item), and the result is cast to CharSequence and becomes the row
     * text.
     */
    public final Function2 labelProvider;

    public TypedListAdapter(
        List items,
        DelegateDispatcher iconProvider,
        Function2 labelProvider,
        int i
    ) {
        super();
        // Bits 0x10 and 0x20 of i select the default icon and label providers.
        Function2 icons = iconProvider;
        // When bit 0x10 is set, the iconProvider argument is ignored even if it is non-null; for
        // example, i = 0x30 replaces both providers.
        if ((i & 0x10) != 0) {
            icons = new ServiceCallbackDispatcher(17);
        }
        if ((i & 0x20) != 0) {
            labelProvider = new ServiceCallbackDispatcher(18);
        }

        // getClass() throws NullPointerException when items is null, so a null list fails at
        // construction.
        items.getClass();
        this.items = items;
        this.itemLayout = R.layout.developer_options_item;
        this.spinnerItemLayout = R.layout.developer_options_item_spinner;
        this.iconProvider = icons;
        this.labelProvider = labelProvider;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final View getDropDownView(int position, View view, ViewGroup parent) {
        parent.getClass();

        // A recycled view is reused as is, which assumes the caller only passes back views this
        // method created.
        View inflatedView = view != null
            ? view
            : LayoutInflater
                .from(parent.getContext())
                .inflate(spinnerItemLayout, parent, false);

        inflatedView.getClass();
        // The layout's root must be a TextView, or this cast throws ClassCastException.
        TextView textView = (TextView) inflatedView;

        Object item = items.get(position);
        Context itemContext = textView.getContext();
        itemContext.getClass();

        Drawable iconDrawable = (Drawable)iconProvider.invoke(itemContext, item);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            iconDrawable,
            null,
            null,
            null
        );

        Context labelContext = textView.getContext();
        labelContext.getClass();
        CharSequence label = (CharSequence) labelProvider.invoke(labelContext, item);
        textView.setText(label);

        inflatedView.getClass();
        return inflatedView;
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are just positions, so they do not follow an item when the list changes.
        return i;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        parent.getClass();

        View inflatedView = view != null
            ? view
            : LayoutInflater
                .from(parent.getContext())
                .inflate(itemLayout, parent, false);

        inflatedView.getClass();
        TextView textView = (TextView) inflatedView;

        Object item = items.get(position);
        Context itemContext = textView.getContext();
        itemContext.getClass();

        Drawable iconDrawable = (Drawable)iconProvider.invoke(itemContext, item);
        // The arrow goes in the end slot and only on the closed row, which marks that row as a
        // drop-down.
        Drawable dropDownArrow = AppCompatResources.getDrawable(
            textView.getContext(),
            R.drawable.ic_arrow_drop_down_24dp
        );
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            iconDrawable,
            null,
            dropDownArrow,
            null
        );

        Context labelContext = textView.getContext();
        labelContext.getClass();
        CharSequence label = (CharSequence) labelProvider.invoke(labelContext, item);
        textView.setText(label);

        inflatedView.getClass();
        return inflatedView;
    }
}
