package consumption;

import ad.andorratelecom.my_andorra_telecom.pojo.ProductConsumption;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The consumptions of one service number under a header, with the view holder class and the
 * layout its items are shown with.
 */
public class ConsumptionGroup {

    private final String title;
    private final ArrayList<ProductConsumption> consumptions;
    private final Class<? extends RecyclerView.ViewHolder> viewHolderClass;
    private final int layoutId;

    public ConsumptionGroup(String title, ArrayList<ProductConsumption> consumptions, Class<? extends RecyclerView.ViewHolder> viewHolderClass, int layoutId) {
        this.title = title;
        this.consumptions = consumptions;
        this.viewHolderClass = viewHolderClass;
        this.layoutId = layoutId;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ProductConsumption> getConsumptions() {
        return consumptions;
    }

    public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
        return viewHolderClass;
    }

    public int getLayoutId() {
        return layoutId;
    }
}
