package listeners;

import ad.andorratelecom.my_andorra_telecom.pojo.Product;

/**
 * What CustomerAreaProductAdapter reports: a tapped product row, and a product's edit action with
 * the product to edit (a modular parent, or the product itself).
 */
public interface ProductActionListener {

    void onProductClick(Product product);

    void onEditProduct(Product product, Product productToEdit);
}
