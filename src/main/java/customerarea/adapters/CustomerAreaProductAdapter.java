/*
 * Lists a customer account's products in a RecyclerView with two row kinds, chosen by whether a
 * product is a pack. A pack row builds a nested instance of this same adapter over the pack's
 * sub-products and passes the pack as parent, together with the account, the edit flag and the
 * listener. This lets rows inside a pack know their parent. Single product rows show an icon, a
 * name and a plan, an edit button gated by the product and a remote config flag, and a collapsible
 * list of sub-products split into main and other extras. Each bind resets these collapsible parts
 * to collapsed.
 */
package customerarea.adapters;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserAccount;
import ad.andorratelecom.my_andorra_telecom.pojo.Product;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listeners.ProductActionListener;
import app.manager.RemoteConfigManager;
import app.navigation.ActivityLauncher;

import java.util.ArrayList;

public class CustomerAreaProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Row for one product. Its extras section lists the sub-products that are meant to show in the
     * customer area.
     */
    class SingleProductViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView iconView;
        private TextView titleText;
        private ImageButton editButton;
        private ImageButton consumptionButton;
        private TextView planText;
        private ImageButton collapseButton;
        private LinearLayout extrasContainer;
        private TextView mainExtrasText;
        private TextView otherExtrasText;
        private View extrasDivider;
        private Product product;

        public SingleProductViewHolder(View view){
            super(view);
            bindViews(view);
        }

        /**
         * Adds a newline only once text exists, so "A" then "B" gives "A\nB". Callers must clear
         * the view first.
         */
        private void appendLine(String text, TextView textView){
            if(textView.getText().length() > 0) textView.append("\n");
            textView.append(text);
        }

        private void bind(final Product product){
            this.product = product;
            iconView.setImageResource(product.getIconResourceId());
            titleText.setText(product.getDisplayName());
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clicked product is always passed first. The second argument is the
                    // parent when this adapter is nested under a modular pack, otherwise the
                    // product itself.
                    listener.onEditProduct(product, parentProduct != null && parentProduct.isModular() ? parentProduct : product);
                }
            });
            // Single product rows never show the consumption button. Only modular packs offer it.
            consumptionButton.setVisibility(View.GONE);
            // Shown only for editable products while the remote flag is on. showEditButtons is not
            // consulted for these rows.
            editButton.setVisibility(product.isEditable() && RemoteConfigManager.getInstance().getBoolean("customer_area_product_edition_enabled") ? View.VISIBLE : View.GONE);
            planText.setText(product.getPricePlanName());
            collapseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new visibility is read back right after the toggle to pick the chevron,
                    // up for expanded and down for collapsed.
                    extrasContainer.setVisibility(extrasContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    collapseButton.setImageResource(extrasContainer.getVisibility() == View.VISIBLE ? R.drawable.ic_chevron_up_primary_36dp : R.drawable.ic_chevron_down_primary_36dp);
                }
            });
            updateExtras();

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onProductClick(product);
                }
            });

        }

        private void bindViews(View view){
            rootView = view;
            iconView = view.findViewById(R.id.customer_area_product_icon_iv);
            titleText = view.findViewById(R.id.customer_area_product_title_tv);
            editButton = view.findViewById(R.id.customer_area_product_edit_image_button);
            consumptionButton = view.findViewById(R.id.customer_area_product_consumption_image_button);
            planText = view.findViewById(R.id.customer_area_product_plan_tv);
            collapseButton = view.findViewById(R.id.customer_area_product_collapse_image_button);
            extrasContainer = view.findViewById(R.id.customer_area_product_extras_container);
            mainExtrasText = view.findViewById(R.id.customer_area_product_main_extras_tv);
            extrasDivider = view.findViewById(R.id.customer_area_product_extras_divider);
            otherExtrasText = view.findViewById(R.id.customer_area_product_other_extras_tv);
        }

        /**
         * Starts with every extras widget hidden, then reveals the collapse button and the
         * matching text view only for sub-products that should render. When none render, the row
         * has no expand control.
         */
        private void updateExtras(){
            collapseButton.setVisibility(View.GONE);
            mainExtrasText.setVisibility(View.GONE);
            extrasDivider.setVisibility(View.GONE);
            otherExtrasText.setVisibility(View.GONE);
            if(product.getSubProducts().size() > 0){
                // Both texts are cleared before appending, because the holder may have been used
                // for another product.
                mainExtrasText.setText("");
                otherExtrasText.setText("");
                for (Product p: product.getSubProducts()) {
                    if(p.shouldRenderInCustomerArea()){
                        collapseButton.setVisibility(View.VISIBLE);
                        if(p.isMainExtra()){
                            mainExtrasText.setVisibility(View.VISIBLE);
                            appendLine(p.getDisplayName(), mainExtrasText);
                        }
                        else{
                            otherExtrasText.setVisibility(View.VISIBLE);
                            appendLine(p.getDisplayName(), otherExtrasText);
                        }
                    }
                }
            }
            // The divider appears only when both the main and the other extras have text to
            // separate.
            extrasDivider.setVisibility(mainExtrasText.length() > 0 && otherExtrasText.length() > 0 ? View.VISIBLE : View.GONE);
            // Extras start collapsed on every bind, matching the down chevron set next.
            extrasContainer.setVisibility(View.GONE);
            collapseButton.setImageResource(R.drawable.ic_chevron_down_primary_36dp);
        }
    }
    /**
     * Row for a pack. A header toggles a nested list of the pack's products.
     */
    class PackViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout titleContainer;
        private TextView titleText;
        private ImageButton consumptionButton;
        private ImageButton collapseButton;
        private RecyclerView productsList;

        private Product pack;


        public PackViewHolder(View view){
            super(view);
            bindViews(view);
        }

        private void bind(Product pack){
            this.pack = pack;
            // The title joins the pack's name and service number with a single space.
            titleText.setText(pack.getDisplayName().concat(" ".concat(pack.getServiceNumber())));
            // A new nested adapter is built on every bind, with this pack as parent, so edit
            // clicks in child rows can target a modular pack.
            CustomerAreaProductAdapter adapter = new CustomerAreaProductAdapter(activity, this.pack, this.pack.getSubProducts(), account, showEditButtons, listener);
            productsList.setLayoutManager(new GridLayoutManager(activity, 1));
            productsList.setAdapter(adapter);
            collapseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    toggleProducts();
                }
            });
            titleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleProducts();
                }
            });
            // Shown only when edit buttons are enabled and the pack is modular. It opens the
            // consumption screen for this pack and the account's id.
            consumptionButton.setVisibility(showEditButtons && this.pack.isModular() ? View.VISIBLE : View.GONE);
            consumptionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityLauncher.openModularProductConsumption(activity, pack, account.getId());
                }
            });
            // Pack contents start collapsed on each bind. The header and the chevron both toggle
            // them.
            productsList.setVisibility(View.GONE);
            collapseButton.setImageResource(R.drawable.ic_chevron_down_white_36dp);
        }

        private void bindViews(View view){
            titleContainer = view.findViewById(R.id.customer_area_pack_title_container);
            titleText = view.findViewById(R.id.customer_area_pack_title_tv);
            consumptionButton = view.findViewById(R.id.customer_area_pack_consumption_button);
            collapseButton = view.findViewById(R.id.customer_area_pack_collapse_image_button);
            productsList = view.findViewById(R.id.customer_area_pack_products_rv);
        }

        private void toggleProducts(){

            productsList.setVisibility(productsList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            collapseButton.setImageResource(productsList.getVisibility() == View.VISIBLE ? R.drawable.ic_chevron_up_white_36dp : R.drawable.ic_chevron_down_white_36dp);

        }
    }
    /**
     * Rows in display order; the type of each row comes from whether the product is a pack.
     */
    private ArrayList<Product> products;
    private CustomerAreaUserAccount account;
    private ProductActionListener listener;
    /**
     * Null at the top level. Set only for nested lists built by pack rows.
     */
    private Product parentProduct;
    private boolean showEditButtons;
    private final Activity activity;

    /**
     * Top-level constructor. The product list is taken from the account, and there is no parent.
     */
    public CustomerAreaProductAdapter(Activity activity, CustomerAreaUserAccount account, boolean showEditButtons, ProductActionListener listener){
        this.activity = activity;
        this.account = account;
        this.products = this.account.getProducts();
        this.showEditButtons = showEditButtons;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        switch (getItemViewType(i)){

            // 1 is a single product and 2 is a pack, matching getItemViewType.
            case 1: ((SingleProductViewHolder)viewHolder).bind(products.get(i)); break;
            case 2: ((PackViewHolder)viewHolder).bind(products.get(i)); break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        switch (type){
            case 1: return new SingleProductViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_customer_area_my_products_single_product, viewGroup, false));
            case 2: return new PackViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_customer_area_my_products_products_pack, viewGroup, false));
            // getItemViewType only returns 1 or 2, so this branch is not reached for this
            // adapter's positions.
            default: return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return products.get(position).isPack() ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * showEditButtons stays false and parent stays null, so pack rows hide the consumption button,
     * and their nested lists inherit false.
     */
    public CustomerAreaProductAdapter(Activity activity, ArrayList<Product> products, CustomerAreaUserAccount account, ProductActionListener listener) {
        this.activity = activity;
        this.account = account;
        this.products = products;
        this.listener = listener;
    }

    /**
     * Used by pack rows for their nested lists, so the parent and the edit flag carry down each
     * level.
     */
    public CustomerAreaProductAdapter(Activity activity, Product parent, ArrayList<Product> products, CustomerAreaUserAccount account, boolean showEditButtons, ProductActionListener listener) {

        this.activity = activity;
        this.parentProduct = parent;
        this.account = account;
        this.products = products;
        this.showEditButtons = showEditButtons;
        this.listener = listener;

    }


}
