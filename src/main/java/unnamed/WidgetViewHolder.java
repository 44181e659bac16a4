package unnamed;

import android.appwidget.AppWidgetProviderInfo;
import android.view.View;
import android.widget.TextView;

/**
 * A widget row: its label and size. A click reports the bound provider to the listener.
 */
public final class WidgetViewHolder extends ViewHolder {
    public AppWidgetProviderInfo providerInfo;
    public final TextView labelView;
    public final TextView sizeView;

    public WidgetViewHolder(View itemView, WidgetSelectListener listener) {
        super(itemView);
        this.labelView = itemView.findViewById(android.R.id.text1);
        this.sizeView = itemView.findViewById(android.R.id.text2);
        itemView.setOnClickListener(view -> listener.onWidgetSelected(providerInfo));
    }
}
