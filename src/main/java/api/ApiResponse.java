package api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The result of one backend call: the items the client parsed and a status code the client sets
 * (0 when it sets none).
 */
public class ApiResponse {

    private int status;
    private ArrayList data = new ArrayList();

    public ApiResponse() {
    }

    public ApiResponse(List data) {
        this(0, data);
    }

    public ApiResponse(int status) {
        this.status = status;
    }

    public ApiResponse(int status, List data) {
        this.status = status;
        if (data != null) this.data = new ArrayList(data);
    }

    public ArrayList<? extends Serializable> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "ApiResponse{status=" + status + ", items=" + data.size() + "}";
    }
}
