/*
 * Groups a bill's consumption graphs under an id and title. The list passed in is stored and
 * returned as the same instance, so changes made by the caller show through the getter.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class to save the several consumption graphics of the bills
 */

public class Consum implements Serializable {

    private final int id;
    private final String title;
    private final ArrayList<GraphConsum> graphConsums;

    public Consum(int id, String title, ArrayList<GraphConsum> graphConsum) {
        this.id = id;
        this.title = title;
        this.graphConsums = graphConsum;
    }

    public ArrayList<GraphConsum> getGraphConsums() { return this.graphConsums; }

    public int getId() { return id; }

    public String getTitle() {
        return title;
    }

}
