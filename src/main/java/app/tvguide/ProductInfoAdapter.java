/*
 * Shows each product's name, with its first letter capitalized, in a one-text row, reusing row
 * views through a holder stored in the view's tag.
 */
package app.tvguide;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.pojo.ProductInfo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.navigation.StringUtils;

import java.util.ArrayList;

public class ProductInfoAdapter extends ArrayAdapter<ProductInfo> {

    private final Activity activity;
    /**
     * The same list given to the superclass; getView indexes it by position.
     */
    private final ArrayList<ProductInfo> products;

    public ProductInfoAdapter(Activity activity, ArrayList<ProductInfo> values) {
        super(activity, R.layout.list_item_product_info, values);
        this.activity = activity;
        this.products = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ProductInfoViewHolder viewHolder;
        // Reuse views
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.list_item_product_info, parent, false);
            // Configure view holder
            viewHolder = new ProductInfoViewHolder();
            viewHolder.nameText = rowView.findViewById(R.id.list_item_product_info_name_tv);
            rowView.setTag(viewHolder);
        }
        // Fill data
        viewHolder = (ProductInfoViewHolder) rowView.getTag();
        // The name passes through StringUtils.capitalize before display.
        viewHolder.nameText.setText(StringUtils.capitalize(products.get(position).getProductName()));
        return rowView;
    }

    public class ProductInfoViewHolder {
        TextView nameText;
    }

}
