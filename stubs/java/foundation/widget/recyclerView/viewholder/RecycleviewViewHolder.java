// Stand-in for the in-house base library (foundation.*), which no registry serves: a RecyclerView holder that
// looks views up in its item.
package foundation.widget.recyclerView.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleviewViewHolder extends RecyclerView.ViewHolder {
    public RecycleviewViewHolder(View itemView) {
        super(itemView);
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
