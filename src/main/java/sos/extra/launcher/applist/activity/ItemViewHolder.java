/*
 * Binds one app entry point to a list row: bind() copies the entry's icon and label into the
 * ApplistItemBinding views, and Factory.create inflates a fresh row binding for a new holder to
 * wrap.
 */
package sos.extra.launcher.applist.activity;

import sos.extra.launcher.applist.activity.databinding.ApplistItemBinding;

public final class ItemViewHolder extends AppEntryPointViewHolder<ApplistItemBinding>
{
    public ItemViewHolder(ApplistItemBinding itemBinding)
    {
        super(itemBinding);
    }

    @Override
    public final void bind(ResolvedAppEntryPoint entryPoint)
    {
        getBinding().icon.setImageDrawable(entryPoint.getIcon());
        getBinding().label.setText(entryPoint.getLabel());
    }

    public static final Factory factory = new Factory();

    public static final class Factory
    {
        private Factory() {}

        public static ItemViewHolder create(android.view.LayoutInflater inflater, android.view.ViewGroup parent)
        {
            // Passing false inflates the row with the parent's layout parameters but without
            // attaching it, which leaves attaching the view to the caller.
            return new ItemViewHolder(ApplistItemBinding.inflate(inflater, parent, false));
        }
    }
}
