/*
 * Feeds a list of menu items to a PageGridView paging grid for a "more" panel, with each cell
 * fixed at a quarter of the screen width wide and half of it tall. Binding shows the item at the
 * raw position and tags the view with an index remapped by countRealPosition. Each holder acts as
 * its own click listener and runs the callback of the item it last displayed.
 */
package com.rallato.clientapp.widget.richtextview.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.widget.R;
import com.rallato.clientapp.widget.dialog.MenuItem;
import com.rallato.clientapp.widget.richtextview.widget.PageGridView;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public class MoreAdapter extends PageGridView.PagingAdapter<MoreAdapter.MyHolder> {
    /**
     * Holds its own list filled from the constructor argument, so later changes to the caller's
     * list are not seen.
     */
    private List<MenuItem> mData = new ArrayList<>();
    private int width;
    private int height;

    public MoreAdapter(Context context, List<MenuItem> data) {
        mData.addAll(data);
        // Integer division of the pixel width: on a 1080-pixel screen, cells are 270 wide and 540
        // tall.
        width = (int) (context.getResources().getDisplayMetrics().widthPixels / 4);
        height = (int) (context.getResources().getDisplayMetrics().widthPixels / 2);
    }

    /**
     * Permutes each block of eight as 0,4,1,5,2,6,3,7, giving the index of the same cell in a
     * 2-row by 4-column page read row by row instead of column by column. Example: 9 % 8 is 1, so
     * 9 becomes 12; remainders 0 and 7 keep their position.
     */
    private int countRealPosition(int position) {
        switch (position % 8) {
            case 1: {
                return position + 3;
            }
            case 2: {
                return position - 1;
            }
            case 3: {
                return position + 2;
            }
            case 4: {
                return position - 2;
            }
            case 5: {
                return position + 1;
            }
            case 6: {
                return position - 3;
            }
        }
        return position;
    }

    @Override
    public List getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        int index = countRealPosition(position);
        // The tag carries the remapped index, while the item shown below comes from the unmapped
        // position.
        holder.itemView.setTag(index);
        holder.update(mData.get(position));
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_more_item_panel, parent, false);
        // Inflating against the parent gives the view layout params, which are then overwritten
        // with the fixed cell size.
        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = height;
        param.width = width;
        view.setLayoutParams(param);
        return new MyHolder(view);
    }

    @Override
    public Object getEmpty() {
        // A filler that is not a MenuItem, so update() would hide any cell bound to it.
        return "";
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private TextView tv;
        private MenuItem data;

        public MyHolder(View itemView) {
            super(itemView);
            // One listener per holder; it reads whichever item update() stored last.
            itemView.setOnClickListener(this);
            imageView = (ImageView) itemView.findViewById(R.id.chat_more_panel_image);
            tv = (TextView) itemView.findViewById(R.id.chat_more_panel_title);
        }

        @Override
        public void onClick(View v) {
            // Stays null until a MenuItem is bound, so a tap on a cell that never showed one does
            // nothing.
            if (data != null) {
                data.getCallBack().onItemClick(v.getContext(), Unit.INSTANCE, Unit.INSTANCE, 0);
            }
        }

        public void update(Object data) {
            // A null argument changes nothing, keeping the previous visibility and item.
            if (data != null) {
                if (data instanceof MenuItem) {
                    itemView.setVisibility(View.VISIBLE);
                    MenuItem item = (MenuItem) data;
                    ImageLoadUtils.loadIdImage(itemView.getContext(), item.getIconRes(), imageView);
                    tv.setText(item.getMenuName());
                    this.data = item;
                } else
                    itemView.setVisibility(View.GONE);
            }
        }
    }
}
