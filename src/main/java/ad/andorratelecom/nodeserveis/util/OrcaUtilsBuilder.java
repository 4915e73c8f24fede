/*
 * Concrete builder that starts from a new OrcaUtils and hands back that same instance from build.
 */
package ad.andorratelecom.nodeserveis.util;

public class OrcaUtilsBuilder extends OrcaUtilsBuilderBase<OrcaUtilsBuilder> {

	public OrcaUtilsBuilder() {
		super(new OrcaUtils());
	}

	public static OrcaUtilsBuilder orcaUtils() {
		return new OrcaUtilsBuilder();
	}

	public OrcaUtils build() {
		return getInstance();
	}
}
