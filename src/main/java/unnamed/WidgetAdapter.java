/*
 * An adapter for a list that mixes header rows and widget provider rows. View type 0 shows a
 * header title in a one-line item. Type 1 shows a provider's label and minimum size in a two-line
 * item, and its holder gets the selection listener. The list passed in is kept, not copied.
 */
package unnamed;

import android.appwidget.AppWidgetProviderInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Objects;

public final class WidgetAdapter extends ItemListAdapter {
    public final ArrayList items;
    public final WidgetSelectListener selectListener;

    public WidgetAdapter(ArrayList widgets, WidgetSelectListener selectListener) {
        this.items = widgets;
        this.selectListener = selectListener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        ListItem item = (ListItem) items.get(position);
        if (item instanceof HeaderItem) {
            return 0;
        }
        if (item instanceof WidgetItem) {
            return 1;
        }
        // Any item that is neither a header nor a widget throws IllegalItemException, and binding
        // does the same.
        throw new IllegalItemException();
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        ListItem listItem = (ListItem) items.get(position);
        if (listItem instanceof HeaderItem) {
            TextViewHolder holder = (TextViewHolder) viewHolder;
            holder.textView.setText(((HeaderItem) listItem).title);
        } else if (listItem instanceof WidgetItem) {
            WidgetViewHolder holder = (WidgetViewHolder) viewHolder;
            AppWidgetProviderInfo provider = ((WidgetItem) listItem).info;
            holder.providerInfo = provider;
            TextView textView = holder.labelView;
            String text;
            try {
                text = provider.loadLabel(holder.itemView.getContext().getPackageManager());
            } catch (Exception e) {
                text = provider.provider.getClassName();
            }
            textView.setText(text);
            // Shows the provider's minimum size, given in pixels, in dp, e.g. "110x40dp".
            float density = holder.itemView.getResources().getDisplayMetrics().density;
            // For example, minWidth 330 and minHeight 120 at density 3.0 give 330/3 = 110 and
            // 120/3 = 40; 331 would also round to 110.
            holder.sizeView.setText(Math.round(provider.minWidth / density) + "x" + Math.round(provider.minHeight / density) + "dp");
        } else {
            throw new IllegalItemException();
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Only type 0 gets a header holder; every other type, not just 1, gets a widget holder.
        if (viewType == 0) {
            return new TextViewHolder(Objects.requireNonNull(inflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false)));
        }
        return new WidgetViewHolder(Objects.requireNonNull(inflater.inflate(android.R.layout.simple_list_item_2, viewGroup, false)), selectListener);
    }
}
