/*
 * Lists label categories in a RecyclerView. Each row shows the category name, a coloured dot
 * chosen by row position and a grid of the category's labels driven by a new LabelAdapter. Before
 * each bind, the row position goes into the item view's tag and the comma-separated selected codes
 * are passed to the holder; bind reads both to mark matching labels and match chip colours to the
 * dot. A tap on a label toggles it through LabelAdapter.selectItem and then reports the row and
 * label index to the ItemCheckListener.
 */
package com.rallato.clientapp.org.extcontact.label;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.extcontact.NoScrollGridView;
import com.rallato.clientapp.org.extcontact.bean.LabelVoListBean;
import com.rallato.clientapp.org.extcontact.bean.ParentLabelVoListBean;
import com.rallato.clientapp.org.extcontact.helper.LabelUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.listener.ItemCheckListener;

import java.util.Arrays;
import java.util.List;

public class SelectLabelListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * 数据
     */
    protected List<Object> dataList;
    /**
     * Passed to each holder when it is created, so setListener must be called before holders
     * exist; a later call does not reach holders already made.
     */
    private ItemCheckListener itemclickListener;
    /**
     * Comma-separated keyCodes to mark as selected when rows are bound.
     */
    private String selectedCodes;

    /**
     * Every entry of dataList must be a ParentLabelVoListBean, since bind casts to it.
     */
    public SelectLabelListAdapter(Context context, List dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setListener(ItemCheckListener itemclickListener) {
        this.itemclickListener = itemclickListener;
    }

    @Override
    public int getItemCount() {
        return StringUtils.isEmptyList(dataList) ? 0 : dataList.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag and the codes must be set before bind, because bind reads the position back from
        // the tag and matches labels against the codes.
        holder.itemView.setTag(position);
        ((SelectLabelViewHolder) holder).setCodes(selectedCodes);
        ((SelectLabelViewHolder) holder).bind(dataList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectLabelViewHolder(context, LayoutInflater.from(context)
                .inflate(R.layout.item_select_label_list, parent, false), itemclickListener);

    }

    /**
     * Takes effect only for rows bound after this call; it does not refresh rows already on
     * screen.
     */
    public void setSelectedCodes(String selectedCodes) {
        this.selectedCodes = selectedCodes;
    }

    public class SelectLabelViewHolder extends RecyclerView.ViewHolder {
        /**
         * 标签类别颜色圆点
         */
        TextView ovalView;
        /**
         * 类别
         */
        TextView labelTypeView;
        /**
         * 标签
         */
        NoScrollGridView tagGrid;
        private ItemCheckListener listener;

        public Context context;

        private String selectedCodes;
        private SelectLabelViewHolder(Context context, View itemView, ItemCheckListener listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;
            RelativeLayout typeLayout = (RelativeLayout) itemView.findViewById(R.id.type);
            labelTypeView = (TextView) itemView.findViewById(R.id.label_type);
            ovalView = (TextView) itemView.findViewById(R.id.tv_oval);
            tagGrid = (NoScrollGridView) itemView.findViewById(R.id.flow_tag);
        }

        private void setCodes(String selectedCodes){
            this.selectedCodes = selectedCodes;
        }

        @SuppressLint("SetTextI18n")
        void bind(Object dataBean) {
            // Recovers the row position stored as the tag by parsing its string form.
            final int position = ParseUtils.parseInt(itemView.getTag().toString());
            ParentLabelVoListBean data = (ParentLabelVoListBean) dataBean;
            String typeStr = data.getParentName();
            labelTypeView.setText(typeStr);

            // Same mapping as LabelAdapter, so the dot matches the selected label colour.
            int type = position % 5 + 1;
            // applyLabelStyle sets the dot's text colour and a background, and the switch below
            // then replaces that background with the matching oval drawable.
            LabelUtils.applyLabelStyle(ovalView, type);
            // 根据不同位置显示不同颜色
            switch (type) {
                case 1:
                    ovalView.setBackgroundResource(R.drawable.shape_ee6464_oval);
                    break;
                case 2:
                    ovalView.setBackgroundResource(R.drawable.shape_fcbd00_oval);
                    break;
                case 3:
                    ovalView.setBackgroundResource(R.drawable.shape_33bf88_oval);
                    break;
                case 4:
                    ovalView.setBackgroundResource(R.drawable.shape_3aafeb_oval);
                    break;
                case 5:
                    ovalView.setBackgroundResource(R.drawable.shape_2cd1cc_oval);
                    break;
                // Reached only for a negative position, since position%5+1 is between 1 and 5 for
                // any position of 0 or more.
                default:
                    ovalView.setBackgroundResource(R.drawable.shape_ee6464_oval);
                    break;
            }

            List<LabelVoListBean> labels=data.getLabelVoList();
            // 设置选中状态
            if(!StringUtils.isBlankOrNull(selectedCodes) && labels!=null){
                int numTag=labels.size();
                for (int i=0;i<numTag;i++){
                    if(Arrays.asList(selectedCodes.split(",")).contains(labels.get(i).getKeyCode())){
                        labels.get(i).setSelect(true);
                    }
                }
            }
            // A new adapter is built on every bind, with the row position so that selected chips
            // use the same style number as the dot.
            final LabelAdapter labelAdapter = new LabelAdapter(context, labels, position);
            tagGrid.setAdapter(labelAdapter);
            labelAdapter.notifyDataSetChanged();
            tagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int labelPostion, long id) {
                    labelAdapter.selectItem(labelPostion);
                    // Called after the toggle, so the listener sees the updated flags; it is null
                    // if setListener was never called before this holder was created.
                    listener.onItemCheck(view,position,labelPostion);
                }
            });
        }
    }
}
