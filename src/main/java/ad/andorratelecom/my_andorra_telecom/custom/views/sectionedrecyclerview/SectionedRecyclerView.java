/*
 * RecyclerView that switches between a vertical list, a grid and a staggered grid by swapping its
 * layout manager, starting as a list. In grid mode the span lookup asks the ConsumptionAdapter
 * whether a position is a group header, so headers fill a whole row while items take one span
 * each.
 */
package ad.andorratelecom.my_andorra_telecom.custom.views.sectionedrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import consumption.ConsumptionAdapter;

public class SectionedRecyclerView extends RecyclerView {
    
    public enum LayoutType{
        NORMAL,
        GRID,
        STAGGERED_GRID
    }
    

    public SectionedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLayoutManager(LayoutType.NORMAL, 2);
    }
    
    /**
     * Creates and sets a new layout manager on every call; spans has no effect in NORMAL mode.
     */
    private void applyLayoutManager(LayoutType type, int spans){
        LayoutManager layoutManager;
        switch (type) {
            case GRID:{
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spans);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    // Runs during layout, so a ConsumptionAdapter must already be set when grid
                    // mode lays out. Example: with 3 spans a header takes all 3 and items take 1,
                    // three to a row.
                    @Override
                    public int getSpanSize(int i) {
                        // Section headers take up the whole row
                        return (((ConsumptionAdapter) getAdapter()).isGroupHeader(i)) ? spans : 1;
                    }
                });
                layoutManager = gridLayoutManager;
                break;
            }
                
            case STAGGERED_GRID:
                // Staggered mode has no span lookup, so headers take a single column like any
                // item.
                layoutManager = new StaggeredGridLayoutManager(spans, LinearLayoutManager.VERTICAL);
                break;
            case NORMAL:
            default:
                layoutManager = new LinearLayoutManager(getContext());
                break;
        }
        setLayoutManager(layoutManager);
    }
    
    
    /**
     * Overloads rather than overrides RecyclerView.setAdapter, giving callers a typed entry point
     * that stores the adapter the same way.
     */
    public void setAdapter(ConsumptionAdapter adapter) {
        super.setAdapter(adapter);
    }
    
    
    public void setListType(LayoutType type) {
        // Always passes 2 spans, so GRID or STAGGERED_GRID chosen here gets two columns.
        applyLayoutManager(type, 2);
    }
    
    public void setListTypeGrid(int spans) {
        applyLayoutManager(LayoutType.GRID, spans);
    }
    
    public void setListTypeStaggeredGrid(int spans) {
        applyLayoutManager(LayoutType.STAGGERED_GRID, spans);
    }
}
