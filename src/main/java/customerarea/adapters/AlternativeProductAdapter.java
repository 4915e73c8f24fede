/*
 * Shows alternative products in a RecyclerView, either as selectable rows or, for items of the
 * mobile billshock type, as a card where the user sets a spending limit. Selectable rows work out
 * their checked state on each bind from adapter-wide fields: the selected product, the current
 * products, the parent product and whether any selection has changed yet. Clicks on these rows are
 * reported to the listener. A billshock card first hides its controls and loads the current
 * consumption and limit from the API, then attaches input listeners and shows the values. Its
 * update button sends the new limit and, on success, keeps it as the saved one.
 */
package customerarea.adapters;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products.CustomerAreaGetBillshockApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products.CustomerAreaUpdateBillshockApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.AlternativeProduct;
import ad.andorratelecom.my_andorra_telecom.pojo.Product;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ApiCallback;
import api.ApiResponse;
import listeners.AlternativeProductListener;
import app.manager.UserManager;
import app.navigation.AppLog;
import app.navigation.StringUtils;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Both row kinds read and write the outer fields, so a state change made by one row is seen by
 * every row at its next bind.
 */
public class AlternativeProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, run the API clients, show error toasts and adjust the window's pan
     * mode.
     */
    private final Activity activity;
    /**
     * Standard selectable row. Views are found once in bindViews, product is the item bound last,
     * and selected mirrors what the row currently shows as checked.
     */
    class AlternativeProductViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageButton infoButton;
        private TextView titleText;
        private TextView subtitleText;
        private AppCompatCheckBox checkBox;
        private AppCompatRadioButton radioButton;
        private AlternativeProduct product;
        boolean selected;

        AlternativeProductViewHolder(View v){
            super(v);
            bindViews(v);
        }

        /**
         * Everything here is recomputed on every bind, so a recycled holder never keeps the
         * previous item's state.
         */
        private void bind(final int position){
            product = alternatives.get(position);
            titleText.setText(product.getName());
            subtitleText.setText(StringUtils.fromHtml(product.getPriceString()));
            infoButton.setVisibility(showInfoButtons && product.hasDescription() ? View.VISIBLE : View.GONE);
            // Computed once per bind and captured by the click listener below, so a locked row
            // stays locked until it is rebound.
            final boolean included = containsOffering(product.getOfferingId(), currentProducts);
            // A row is selected in three cases: in single-selection mode its id matches
            // selectedProduct; before any selection change and with nothing selected, it is the
            // parent product or one of its sub-products; or its offering id appears in
            // currentProducts.
            selected = (singleSelection && selectedProduct != null && selectedProduct.getId() == product.getId()) || (isIncludedInCurrent(product) && selectedProduct == null && !selectionChanged) || included;
            // Rows already among currentProducts get a disabled selector, and their click is
            // ignored, so they can never be deselected.
            updateSelectionState(selected, !included);
            // The listener reads the selected field at click time, so each click toggles relative
            // to the row's latest state.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!included){
                        applySelection(!selected);
                    }

                }
            });
        }

        /**
         * Selector visibility depends only on adapter flags, so it is set once per holder: a
         * checkbox for multiple selection, a radio button for single selection, or neither when
         * selectors are hidden.
         */
        private void bindViews(View v) {
            rootView = v;
            infoButton = v.findViewById(R.id.customer_area_alternative_product_info_ib);
            titleText = v.findViewById(R.id.customer_area_alternative_product_title_tv);
            subtitleText = v.findViewById(R.id.customer_area_alternative_product_subtitle_tv);
            checkBox = v.findViewById(R.id.customer_area_alternative_product_cb);
            radioButton = v.findViewById(R.id.customer_area_alternative_product_rb);
            checkBox.setVisibility(showSelectors && !singleSelection ? View.VISIBLE : View.GONE);
            radioButton.setVisibility(showSelectors && singleSelection ? View.VISIBLE : View.GONE);
            // product is reassigned on every bind, so this listener, set only once, always reports
            // the product the holder currently shows.
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onInfoRequested(product);
                }
            });
        }

        /**
         * Returns false for every row when parentProduct is null, as it is after the first
         * constructor.
         */
        private boolean isIncludedInCurrent(AlternativeProduct alternativeProduct){
            return parentProduct != null && (parentProduct.hasSubProduct(alternativeProduct) || alternativeProduct.equalsTo(parentProduct));
        }

        /**
         * Linear scan over the list that returns false on an empty list. Each element's offering
         * id must be non-null, because equals is called on it.
         */
        private boolean containsOffering(String offering, ArrayList<AlternativeProduct> products){

            for(AlternativeProduct i: products){
                if(i.getOfferingId().equals(offering))
                    return true;
            }

            return false;
        }

        /**
         * Without selectors, selection is shown by swapping the row background, and enabled is not
         * used.
         */
        private void updateSelectionState(boolean selected, boolean enabled){

            if(showSelectors){
                if(singleSelection){
                    radioButton.setChecked(selected);
                    radioButton.setEnabled(enabled);
                } else {
                    checkBox.setChecked(selected);
                    checkBox.setEnabled(enabled);
                }
            } else {
                rootView.setBackgroundResource(selected ? R.drawable.bg_selector_rounded_accent_translucent_light_gray : R.drawable.bg_selector_rounded_white_accent_translucent);
            }
        }

        /**
         * Informs the listener first, then updates this row's widgets. In single-selection mode
         * with multiSelection set, only selecting is reported, through onMultiSelected, and
         * clicking a selected row changes nothing. Otherwise selecting and deselecting go to
         * onSelected and onDeselected.
         */
        private void applySelection(boolean selected){
            if(singleSelection){
                if(multiSelection){
                    if(selected) listener.onMultiSelected(product);
                } else {
                    if(selected){
                        listener.onSelected(product);
                    } else {
                        listener.onDeselected(product);
                    }
                }
            } else {
                if(selected){
                    listener.onSelected(product);
                } else {
                    listener.onDeselected(product);
                }
            }
            // Only this row's widget changes here. Other rows show the new selectedProduct only
            // when rebound, for example after refresh(). Without selectors, neither this.selected
            // nor the background is updated here.
            if(showSelectors){
               if(singleSelection){
                   if(multiSelection){
                       if(selected){
                           this.selected = true;
                           selectedProduct = product;
                           radioButton.setChecked(true);
                       }
                   } else {
                       this.selected = selected;
                       selectedProduct = selected ? product : null;
                       radioButton.setChecked(selected);
                   }
               } else{
                   this.selected = selected;
                   checkBox.setChecked(selected);
               }
            }
            // Once set, no row's bind falls back to selecting the parent's own products, even if
            // the user returns to no selection.
            selectionChanged = true;
        }
    }
    /**
     * Card for editing the spending limit of the parent product's service.
     */
    class BillshockViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout container;
        private CardView cardView;
        private ProgressBar loadingView;
        private AppCompatEditText amountEditText;
        private ATButton updateButton;
        private AppCompatSeekBar amountSeekBar;
        private AppCompatTextView spentText;
        /**
         * These defaults hold until a load succeeds. billshock is the saved limit and amount is
         * the value being edited, and the update button depends on the two differing.
         */
        private double consumption = 0;
        private int billshock = 50;
        private int amount = 50;

        BillshockViewHolder(View v) {
            super(v);
            bindViews(v);
        }

        /**
         * Each bind starts a new load, so a recycled card shows the loading view again and fetches
         * its data again.
         */
        private void bind(int position){

            AlternativeProduct alternativeProduct = alternatives.get(position);
            loadConsumption();
        }

        /**
         * Applies a floor of 50 first. If the value is below consumption it is raised to
         * consumption rounded up; otherwise it is capped at 1000. For example, 30 with 72.4 spent
         * becomes 73, and 1500 with 20 spent becomes 1000.
         */
        private void setAmount(int amount){
            amount = amount < 50 ? 50 : amount;
            // When consumption exceeds 1000, this branch wins. For example 500 with 1200 spent
            // becomes 1200, and updateButtonState then keeps the button disabled because the
            // amount is above 1000.
            if(amount < consumption) amount = (int)Math.ceil(consumption);
            else {
                amount = amount > 1000 ? 1000 : amount;
            }
            this.amount = amount;
            amountEditText.setText(String.valueOf(amount));
            // Setting progress from code reaches onProgressChanged with fromUser false, so it does
            // not call back into setAmount.
            amountSeekBar.setProgress(progressToAmountIndex(this.amount));
            spentText.setText("Actualment portes gastat: " + String.valueOf(consumption) + " / " + String.valueOf(this.amount) + " €");
            amountEditText.clearFocus();
            updateButtonState();
        }

        /**
         * Enabled only when the amount differs from the saved limit and lies between consumption
         * and 1000. With 73 saved and 72.4 spent, an amount of 120 enables it, while 73 disables
         * it.
         */
        private void updateButtonState(){
            updateButton.setEnabled(billshock != amount && amount >= consumption && amount <= 1000);
        }

        /**
         * Hides the controls and shows the loader during the request. On error, only the loader is
         * hidden: the container stays gone and the card's margins are zeroed, so the card shows
         * nothing.
         */
        private void loadConsumption() {
            container.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            new CustomerAreaGetBillshockApiClient(activity, parentProduct.getServiceNumber() ,UserManager.getInstance().getAdminUser().getClientId()).execute(new ApiCallback() {
                @Override
                public void onError(String message) {
                    loadingView.setVisibility(View.GONE);
                    UiHelper.setMargins(cardView, 0,0,0,0);
                }

                @Override
                public void onSuccess(ApiResponse response) {
                    List<? extends Serializable> data = response.getData();
                    // Both values are read from the first map in the response data and must be
                    // Double. The limit is truncated, so 99.9 becomes 99.
                    consumption = (double)(((HashMap<Object, Object>)data.get(0)).get("consumption"));
                    billshock = (int)(double)(((HashMap<Object, Object>)data.get(0)).get("billshock"));
                    // The saved limit is raised to at least the consumption rounded up, then to at
                    // least 50. A limit of 60 with 72.4 spent gives 73, and 30 with 10 spent gives
                    // 50.
                    if(billshock < consumption) billshock = (int)Math.ceil(consumption);
                    if(billshock < 50) billshock = 50;
                    amount = billshock;
                    // Listeners are attached only after a successful load, so before that the
                    // field, seek bar and button have no handlers from this class.
                    setListeners();
                    showAmount();
                }
            });


        }

        private void bindViews(View v){
            container = v.findViewById(R.id.customer_area_billshock_alternative_product_container);
            cardView = v.findViewById(R.id.customer_area_billshock_alternative_product_card_view);
            loadingView = v.findViewById(R.id.customer_area_billshock_alternative_product_loading_view);
            amountEditText = v.findViewById(R.id.customer_area_billshock_alternative_product_amount_et);
            amountSeekBar = v.findViewById(R.id.customer_area_billshock_alternative_product_sb);
            // With a maximum of 50, the bar has 51 steps of 19 euros each, from 50 to 1000.
            amountSeekBar.setMax(50);
            spentText = v.findViewById(R.id.customer_area_billshock_alternative_product_amount_spent_tv);
            updateButton = v.findViewById(R.id.customer_area_billshock_alternative_product_update_button);
        }

        private void setListeners() {

            // Enter commits the typed value. Text that is not an integer is logged and replaced by
            // 50, which setAmount then clamps. Returning false lets other handlers see the key
            // event too.
            amountEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                            (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        int enteredAmount = 50;
                        try {
                            enteredAmount = Integer.valueOf(((EditText)v).getText().toString());
                        } catch (Exception e){
                            AppLog.logNonFatal(e.getMessage());
                        }
                        setAmount(enteredAmount);
                        UiHelper.hideKeyboard(v);
                    }
                    return false;
                }
            });

            amountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags set the amount, while programmatic moves from setAmount and
                    // showAmount skip this. Progress 10 gives 50 + 10 × 19 = 240.
                    if(fromUser){
                        setAmount(amountToProgress(progress));
                        UiHelper.setAdjustPanMode(activity);
                    }
                    // Runs on every progress change, so the spent line also updates on
                    // programmatic moves.
                    spentText.setText("Actualment portes gastat: " + String.valueOf(consumption) + " / " + String.valueOf(amount) + " €");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) { }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) { }
            });

            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateBillshock();
                }
            });

        }

        /**
         * Called after a successful load to fill the controls and swap the loader for the content.
         * An amount of 73 puts the bar at (73 - 50) / 19 = 1.
         */
        private void showAmount() {

            amountEditText.setText(String.valueOf(amount));
            spentText.setText("Actualment portes gastat: " + String.valueOf(consumption) + " / " + String.valueOf(amount) + " €");
            amountSeekBar.setProgress(progressToAmountIndex(amount));
            container.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }

        /**
         * Sends both the old saved limit and the new amount. On success, amount becomes the saved
         * limit, so the button stays disabled until the amount changes again. On error, the saved
         * limit is unchanged and the button keeps its enabled state.
         */
        private void updateBillshock() {

            new CustomerAreaUpdateBillshockApiClient(activity, parentProduct.getServiceNumber() ,UserManager.getInstance().getAdminUser().getClientId(), billshock, amount).execute(new ApiCallback() {
                @Override
                public void onError(String message) {
                    ErrorDialogs.showErrorToast(activity, message);
                    updateButtonState();
                }

                @Override
                public void onSuccess(ApiResponse response) {
                    billshock = amount;
                    updateButtonState();
                }
            });
        }

        // Converts seek bar progress (0-50) to an amount (50-1000)
        private int amountToProgress(int amount){ return (int)(50 + amount * 19.0); }

        // Converts an amount back to seek bar progress
        private int progressToAmountIndex(int progress){ return (int)((progress - 50) / 19.0); }

    }



    /**
     * One row per element, and each element's type picks the row kind. Elements of currentProducts
     * lock any row with a matching offering id as selected.
     */
    private final ArrayList<AlternativeProduct> alternatives;
    private final ArrayList<AlternativeProduct> currentProducts;
    /**
     * Shared by all rows. In single-selection mode, a row is checked when its id matches this
     * product.
     */
    private AlternativeProduct selectedProduct;
    private boolean showInfoButtons;
    private boolean singleSelection;
    private boolean multiSelection;
    private boolean showSelectors;
    private AlternativeProductListener listener;

    private Product parentProduct;

    /**
     * Starts false. The first click on any row sets it, which disables the parent-based default
     * selection in bind.
     */
    private boolean selectionChanged;

    /**
     * Leaves parentProduct null, so no row counts as included in the parent. Billshock cards read
     * the parent's service number, so a parent must be supplied for them.
     */
    public AlternativeProductAdapter(Activity activity, ArrayList<AlternativeProduct> alternatives, ArrayList<AlternativeProduct> currentProducts, boolean showInfoButtons, boolean singleSelection, boolean multiSelection, boolean showSelectors, AlternativeProductListener listener) {
        this.activity = activity;
        this.alternatives = alternatives;
        this.currentProducts = currentProducts;
        this.showInfoButtons = showInfoButtons;
        this.singleSelection = singleSelection;
        this.multiSelection = multiSelection;
        this.showSelectors = showSelectors;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Uses the same type test as onCreateViewHolder, so each position gets the holder class it
        // was created with.
        if(getItemViewType(i) == AlternativeProduct.TYPE_MOBILE_BILLSHOCK)
            ((BillshockViewHolder)viewHolder).bind(i);
        else
            ((AlternativeProductViewHolder) viewHolder).bind(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if(type == AlternativeProduct.TYPE_MOBILE_BILLSHOCK) return new BillshockViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_customer_area_billshock_alternative_product, viewGroup,false));
        return new AlternativeProductViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_customer_area_alternative_product, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return alternatives.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type value is used directly as the view type.
        return alternatives.get(position).getType();
    }


    // Primer 3 parámetros comunes
    public AlternativeProductAdapter(Activity activity, ArrayList<AlternativeProduct> alternatives, ArrayList<AlternativeProduct> currentProducts, Product parentProduct, boolean showInfoButtons, boolean singleSelection, boolean multiSelection, boolean showSelectors, AlternativeProductListener listener){
        // Same as the first constructor, but also stores the parent product used for default
        // selection and for the billshock API calls.
        this.activity = activity;
        this.parentProduct = parentProduct;
        this.alternatives = alternatives;
        this.currentProducts = currentProducts;
        this.showInfoButtons = showInfoButtons;
        this.singleSelection = singleSelection;
        this.multiSelection = multiSelection;
        this.showSelectors = showSelectors;
        this.listener = listener;
    }

    /**
     * Shows every row again, so each row's selection follows the current state.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

}
