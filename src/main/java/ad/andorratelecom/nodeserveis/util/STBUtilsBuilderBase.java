/*
 * Stores the STBUtils instance passed by a subclass constructor and returns it through
 * getInstance.
 */
package ad.andorratelecom.nodeserveis.util;

class STBUtilsBuilderBase<GeneratorT extends STBUtilsBuilderBase<GeneratorT>> {

	private STBUtils instance;

	protected STBUtilsBuilderBase(STBUtils instance) {
		this.instance = instance;
	}

	protected STBUtils getInstance() {
		return instance;
	}
}
