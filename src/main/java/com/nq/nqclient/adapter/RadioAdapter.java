/*
 * Generic adapter for option rows built from RadioModel items, each showing its content text, a
 * selection marker and a text color tied to its select flag. The list is kept by reference from
 * the constructor and read on every bind. Nothing here limits how many items are selected, so the
 * caller sets the flags and refreshes the adapter.
 */
package com.nq.nqclient.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.model.RadioModel;

import java.util.List;

public class RadioAdapter<T> extends BaseAdapter {
    protected List<RadioModel<T>> radois;
    protected LayoutInflater mInflater;


    public RadioAdapter(Context context, List<RadioModel<T>> mData) {
        this.radois = mData;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return radois != null ? radois.size() : 0;
    }

    @Override
    public RadioModel<T> getItem(int position) {

        return radois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_radio, null);

            holder = new ViewHolder();

            holder.imgIsSelect = (ImageView) convertView.findViewById(R.id.imgIsSelect);

            holder.txtContent = (TextView) convertView.findViewById(R.id.txtContent);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // INVISIBLE rather than GONE keeps the marker's space, so unselected text stays aligned
        // with selected text.
        if (radois.get(position).isSelect()) {
            holder.imgIsSelect.setVisibility(View.VISIBLE);
        } else {
            holder.imgIsSelect.setVisibility(View.INVISIBLE);
        }

        holder.txtContent.setText(radois.get(position).getContent());
        // Both colors are looked up on every bind; selected text takes the first, unselected text
        // the second.
        Resources resources = parent.getResources();
        //获取颜色值
        int select = resources.getColor(R.color.color_007ac8);
        int noSelect = resources.getColor(R.color.color_808080);
        holder.txtContent.setTextColor(radois.get(position).isSelect() ? select:noSelect);
        return convertView;
    }


    public static class ViewHolder {
        ImageView imgIsSelect;

        TextView txtContent;

    }

}
