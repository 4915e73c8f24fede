/*
 * Holds the OrcaUtils instance a builder works on; GeneratorT is bounded to the subclass's own
 * type.
 */
package ad.andorratelecom.nodeserveis.util;

class OrcaUtilsBuilderBase<GeneratorT extends OrcaUtilsBuilderBase<GeneratorT>> {
	private OrcaUtils instance;

	protected OrcaUtilsBuilderBase(OrcaUtils instance) {
		this.instance = instance;
	}

	protected OrcaUtils getInstance() {
		return instance;
	}
}
