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
        // Icon and label are set on every bind, so a recycled holder never keeps the previous
        // entry's values.
        binding.icon.setImageDrawable(entryPoint.icon);
        binding.label.setText(entryPoint.label);
    }

    /**
     * The nested Factory has only a private constructor, so this field is its sole instance.
     */
    public static final Factory factory = new Factory();

    public static final class Factory
    {
        private Factory() {}
    }
}
