package consumption;

/**
 * A tapped consumption: its group's position and its position in the group's consumptions.
 */
public interface ConsumptionClickListener {

    void onItemClick(int groupPosition, int itemPosition);
}
