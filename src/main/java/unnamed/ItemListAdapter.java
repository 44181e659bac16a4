package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter in view holders, shown by a framework list view: each row gets a holder made for
 * its view type and bound to its position.
 */
public abstract class ItemListAdapter extends BaseAdapter {
    public abstract int getItemCount();

    @Override
    public abstract int getItemViewType(int position);

    public abstract void onBindViewHolder(ViewHolder viewHolder, int position);

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = onCreateViewHolder(parent, getItemViewType(position));
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        notifyDataSetChanged();
    }
}
