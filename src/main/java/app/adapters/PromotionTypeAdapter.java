/*
 * Supplies PromotionFilter names to a list widget, one text row per entry, using the list position
 * as the item id. Rows are inflated only when the widget has none to reuse. The name view is
 * looked up on each call, since no holder is cached.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.rewards.model.PromotionFilter;

import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PromotionTypeAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes to the caller's list show after notifyDataSetChanged.
     */
    List<PromotionFilter> promotionTypes = new ArrayList<PromotionFilter>();
    LayoutInflater inflater;

    public PromotionTypeAdapter(Context context, List<PromotionFilter> types){
        this.promotionTypes = types;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return promotionTypes.size();
    }

    @Override
    public PromotionFilter getItem(int i) {
        return promotionTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        PromotionFilter type = promotionTypes.get(i);
        // Inflation happens only when no recycled row is offered.
        if (view == null){
            view = inflater.inflate(R.layout.listview_promotion_type, viewgroup, false);
        }
        // Recycled rows must show the current item as well
        TextView promotionTypeText = (TextView) view.findViewById(R.id.listview_promotion_type_name);
        promotionTypeText.setText(type.getPromotionFilterName());
        return view;
    }
}
