package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.browser.R;

/**
 * One cell of the input-helper strip: the text it inserts.
 */
public class InputHelpViewHolder extends RecyclerView.ViewHolder {
    public final TextView contentText;

    public InputHelpViewHolder(View itemView) {
        super(itemView);
        contentText = itemView.findViewById(R.id.tv_input_help_item);
    }
}
