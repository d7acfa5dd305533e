/*
 * Feeds one category's labels to a grid view as selectable chips. It keeps a reference to the
 * caller's label list and stores selection in each label's isSelect flag, so the caller sees every
 * change. Selected labels take the colour for the category row passed in as selectedPosition;
 * unselected labels get the default grey style.
 */
package com.rallato.clientapp.org.extcontact.label;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.extcontact.bean.LabelVoListBean;

import java.util.List;

public class LabelAdapter extends BaseAdapter {
    private Context context;
    private List<LabelVoListBean> labelList;
    /**
     * Row position of the owning category, used only to choose the selected chip colour, not the
     * index of a selected label.
     */
    private int selectedPosition;

    public LabelAdapter(Context context, List<LabelVoListBean> labelList,int selectedPosition) {
        this.context = context;
        this.labelList = labelList;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Caches the chip's TextView in the row view's tag so recycled rows skip findViewById.
     */
    static class LabelViewHolder {
        TextView label;
    }

    /**
     * Returns text colour in x and background drawable in y. Row positions cycle through cases
     * 1..5; a negative position gives 0 and falls to default.
     */
    private Point getLabelStyle(int position){
        Point p = new Point();
        // Row 7 gives 7%5+1 = 3, the third style; rows 0 and 5 both give style 1.
        int type = position < 0 ? 0 : position % 5 + 1;
        switch (type) {
            case 1:
                p.x = Color.parseColor("#ee6464");
                p.y = R.drawable.shape_fff0f0_bg;
                break;
            case 2:
                p.x = Color.parseColor("#FCBD00");
                p.y = R.drawable.shape_fffaec_bg;
                break;
            case 3:
                p.x = Color.parseColor("#33BF88");
                p.y = R.drawable.shape_eefff8_bg;
                break;
            case 4:
                p.x = Color.parseColor("#3AAFEB");
                p.y = R.drawable.shape_e9f8ff_bg;
                break;
            case 5:
                p.x = Color.parseColor("#2CD1CC");
                p.y = R.drawable.shape_ecfffe_bg;
                break;
            default:
                p.x = Color.parseColor("#575757");
                p.y = R.drawable.shape_label_bg;
                break;
        }
        return p;
    }

    /**
     * Toggles the tapped label and clears every other one, so at most one label is selected
     * afterwards. With flags [true, false], selecting 1 gives [false, true] and selecting 1 again
     * gives [false, false].
     */
    public void selectItem(int position) {
        for (int i = 0; i < labelList.size(); i++) {
            if (i == position) {
                labelList.get(i).setSelect(!labelList.get(position).isSelect());
            } else {
                labelList.get(i).setSelect(false);
            }
        }
        // Redraws every chip, since a single tap can change two of them.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null != labelList ? labelList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null != labelList ? labelList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id.
        return null != labelList ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelViewHolder holder;
        View itemView = convertView;
        if (null == itemView) {
            holder = new LabelViewHolder();
            // Inflated with a null parent, so layout params from the root of the item layout are
            // not applied.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_label_view, null);
            holder.label = (TextView) itemView.findViewById(R.id.tv_label);
            itemView.setTag(holder);
        } else {
            holder = (LabelViewHolder) itemView.getTag();
        }
        holder.label.setText(labelList.get(position).getKeyName());
        Point p;
        // Style is set on every bind, not only on inflation, because a recycled view still carries
        // the colours of the label it showed last.
        if(labelList.get(position).isSelect()){
            p = getLabelStyle(selectedPosition);
        }else{
            p = getLabelStyle(-1);
        }
        holder.label.setTextColor(p.x);
        holder.label.setBackgroundResource(p.y);
        return itemView;
    }
}
