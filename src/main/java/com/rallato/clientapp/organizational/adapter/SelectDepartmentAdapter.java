/*
 * Lists department rows with a checkbox, a name and an optional next-level control, using either a
 * multi-select or a single-select row layout. onCreateViewHolder picks the layout from
 * singleSelect. onBindViewHolder stores the row position in the item view's tag, and the holder's
 * update fills the row from a CurrentOneLevelDepartmentBean. Taps on the checkbox or the name go
 * to checkListener, and taps on the next-level control go to nextLevelListener, each with the
 * position read back from the tag.
 */
package com.rallato.clientapp.organizational.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.R;
import com.rallato.clientapp.listener.OnItemLongClickListener;
import com.rallato.clientapp.listener.OnItemSelectedListener;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.adapter.BaseListAdapter;
import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean;
import com.rallato.library.holder.BaseViewHolder;

import java.util.List;

public class SelectDepartmentAdapter extends BaseListAdapter{

    /**
     * 选择按钮
     */
    private OnItemLongClickListener checkListener;
    /**
     *
     * 下一层次回调
     */
    private OnItemSelectedListener nextLevelListener;

    /**
     * Read when a holder is created, to choose the layout, and on each bind, to choose the name
     * color; set it before the list is shown, because holders created earlier keep their old
     * layout.
     */
    private boolean singleSelect;
    public SelectDepartmentAdapter(Context context, List items) {
        super(context, items);
    }

    //**************************************************  对外接口  ***********************************************//

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }
    /**
     * onClick calls this listener without a null check for both checkbox and name taps, so it must
     * be set before any row can be tapped.
     */
    public void setCheckListener(OnItemLongClickListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Also called without a null check, so it must be set before the next-level control can be
     * tapped.
     */
    public void setNextLevelListener(OnItemSelectedListener nextLevelListener) {
        this.nextLevelListener = nextLevelListener;
    }
    //**************************************************  重写adapter当中方法  ***********************************************//

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The tag holds the position as an Integer; the holder turns it back into an int with
        // ParseUtils.parseInt on its string form.
        holder.itemView.setTag(position);
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.update(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int itemLayout = R.layout.item_onelevel_department_new;
        if(singleSelect){
            itemLayout = R.layout.item_onelevel_department_new_single;
        }
        return new MultipleSelectViewHolder(parent,itemLayout);
    }


    public class MultipleSelectViewHolder extends BaseViewHolder {

        @BindView(R.id.item_cb)
        CheckBox mItemCb;

        @BindView(R.id.department_name)
        TextView mDepartmentName;

        @BindView(R.id.next_level)
        DrawableTextView mNextLevel;

        @BindView(R.id.line)
        View mLine;

        private MultipleSelectViewHolder(ViewGroup parent, @LayoutRes int resId) {
            super(parent, resId);
            // Binding must come before the three setOnClickListener calls, which would otherwise
            // run on null fields; the holder itself is the listener, handled in onClick.
            ButterKnife.bind(this, itemView);
            mItemCb.setOnClickListener(this);
            mDepartmentName.setOnClickListener(this);
            mNextLevel.setOnClickListener(this);
        }

        @Override
        public <T> void update(T t) {
            int position = ParseUtils.parseInt(itemView.getTag().toString());
            CurrentOneLevelDepartmentBean departmentBean = ( CurrentOneLevelDepartmentBean) t;

            String name = departmentBean.getDepartmentName();
            boolean select = departmentBean.isSelect();
            // 判断是否有子部门
            int hasChild = departmentBean.getHasChildren();
            // Only a hasChildren value of 0 hides the next-level control; any other value,
            // including a negative one, shows it.
            if(hasChild==0){
                //不显示下一级
                mNextLevel.setVisibility(View.GONE);
            }else {
                //显示下一级
                mNextLevel.setVisibility(View.VISIBLE);
            }
            mDepartmentName.setText(name);
            mItemCb.setChecked(select);

            // In single-select mode a selected row's name uses color_999999, and all other rows
            // use color_222222; setting a color in both branches also resets a recycled row.
            if(singleSelect && select ){
                mDepartmentName.setTextColor(SelectDepartmentAdapter.this.context.getResources().getColor(R.color.color_999999));
            }else {
                mDepartmentName.setTextColor(SelectDepartmentAdapter.this.context.getResources().getColor(R.color.color_222222));
            }
            
        }

        @Override
        public void onClick(View view) {
            int position = ParseUtils.parseInt(itemView.getTag().toString());
            // The checkbox and the name both report through checkListener.onLongClick, so the
            // listener receives the same call for a tap on either one.
            switch (view.getId()){
                case R.id.item_cb:
                    checkListener.onLongClick(view,position);
                    break;
                case R.id.department_name:
                    checkListener.onLongClick(view,position);
                    break;
                case R.id.next_level:
                    nextLevelListener.onSelected(view, position);
                    break;
            }
        }
    }
}
