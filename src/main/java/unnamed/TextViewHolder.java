/*
 * A list row holder that keeps the row's text1 view, looked up once when built.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class TextViewHolder extends ViewHolder {
    public final TextView textView;

    public TextViewHolder(View itemView) {
        super(itemView);
        this.textView = itemView.findViewById(android.R.id.text1);
    }
}
