/*
 * Immutable, serializable holder of one period's consumption, with up to three value and type
 * pairs kept as text. Only the first type affects behaviour: getIconResource picks an icon by
 * substring matching on it. The other values are simply returned by their getters.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import ad.andorratelecom.my_andorra_telecom.R;

import java.io.Serializable;

public class GraphConsum implements Serializable {
    private final String consum1;
    private final String consum2;
    private final String consum3;
    private final String periode;
    private final String tipus1;
    private final String tipus2;
    private final String tipus3;

    public String getConsum1() {
        return consum1;
    }

    public String getConsum2() {
        return consum2;
    }

    public String getConsum3() {
        return consum3;
    }

    /**
     * The checks run in order and the first match wins, so "SMS Internet" gets the SMS icon.
     * Matching is case-sensitive and includes the accented character, and tipus1 must be non-null.
     */
    public int getIconResource()
    {
        if (getTipus1().contains("Telèfon Fix"))
        {
            return R.mipmap.fix_phone;
        }
        else if (getTipus1().contains("SMS"))
        {
            return R.drawable.ic_sms_24dp;
        }
        else if (getTipus1().contains("Internet"))
        {
            return R.mipmap.dades_mini;
        }
        else if (getTipus1().contains("Video"))
        {
            return R.mipmap.tv_mini;
        }

        // The fallback when no known substring appears in tipus1.
        return R.mipmap.mobile_mini;
    }

    public String getPeriode() {
        return periode;
    }

    public String getTipus1() {
        return tipus1;
    }

    public String getTipus2() {
        return tipus2;
    }

    public String getTipus3() {
        return tipus3;
    }

    /**
     * The arguments interleave values and types: period first, then consum1, tipus1, consum2,
     * tipus2, consum3, tipus3. All are Strings, so a wrong order still compiles.
     */
    public GraphConsum(String periode, String consum1, String tipus1, String consum2, String tipus2, String consum3, String tipus3) {
        super();
        this.periode = periode;
        this.consum1 = consum1;
        this.tipus1 = tipus1;
        this.consum2 = consum2;
        this.tipus2 = tipus2;
        this.consum3 = consum3;
        this.tipus3 = tipus3;
    }
}
