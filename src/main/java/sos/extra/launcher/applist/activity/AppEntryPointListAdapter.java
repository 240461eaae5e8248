package sos.extra.launcher.applist.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;

import unnamed.AppEntryPointClickHandler;
import unnamed.CheckAgainClickListener;
import unnamed.DelegateTaskRunner;

/**
 * A RecyclerView ListAdapter for ResolvedAppEntryPoint items that compares items with
 * AppEntryPointListAdapter$1. It creates view holders through the two-argument factory it is
 * given, passing the layout inflater and the parent view. When a holder is bound, it shows the
 * item and gets a root-view click listener built from this adapter, the item and the stored click
 * handler.
 */
public final class AppEntryPointListAdapter extends ListAdapter<ResolvedAppEntryPoint, AppEntryPointViewHolder<?>> {
    public final AppEntryPointClickHandler clickListener;
    public final Function2 viewHolderFactory;

    public AppEntryPointListAdapter(AppEntryPointClickHandler appEntryPointClickHandler, Function2 function2) {
        super(new AppEntryPointListAdapter$1());
        this.clickListener = appEntryPointClickHandler;
        this.viewHolderFactory = function2;
    }

    @Override
    public final void c(RecyclerView.ViewHolder viewHolder, int position) {
        AppEntryPointViewHolder<?> appEntryPointViewHolder = (AppEntryPointViewHolder) viewHolder;
        ResolvedAppEntryPoint resolvedAppEntryPoint = (ResolvedAppEntryPoint) this.c.f.get(position);
        resolvedAppEntryPoint.getClass();
        appEntryPointViewHolder.bind(resolvedAppEntryPoint);
        // A new click target is built on every bind, so a recycled holder's listener always refers
        // to the item it shows now, not the one it showed before.
        final DelegateTaskRunner delegateTaskRunner = new DelegateTaskRunner(this, 6, resolvedAppEntryPoint);
        appEntryPointViewHolder.binding.getRoot().setOnClickListener(new CheckAgainClickListener(0, delegateTaskRunner));
    }

    @Override
    public final RecyclerView.ViewHolder d(ViewGroup viewGroup) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        from.getClass();
        // The factory receives the parent's inflater and the parent view itself, and its result
        // must be an AppEntryPointViewHolder or the cast fails.
        return (AppEntryPointViewHolder) this.viewHolderFactory.l(from, viewGroup);
    }
}
