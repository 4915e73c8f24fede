package listeners;

import ad.andorratelecom.my_andorra_telecom.pojo.AlternativeProduct;

/**
 * What AlternativeProductAdapter reports: the one product chosen in single-choice mode, a product
 * added or removed, and a request for a product's description.
 */
public interface AlternativeProductListener {

    void onMultiSelected(AlternativeProduct product);

    void onSelected(AlternativeProduct product);

    void onDeselected(AlternativeProduct product);

    void onInfoRequested(AlternativeProduct product);
}
