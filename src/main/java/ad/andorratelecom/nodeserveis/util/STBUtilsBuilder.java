/*
 * Builder that wraps a new STBUtils; the static STBUtils() factory and build() hand back that
 * instance.
 */
package ad.andorratelecom.nodeserveis.util;

public class STBUtilsBuilder extends STBUtilsBuilderBase<STBUtilsBuilder> {

	public STBUtilsBuilder() {
		super(new STBUtils());
	}

	public static STBUtilsBuilder STBUtils() {
		return new STBUtilsBuilder();
	}

	public STBUtils build() {
		return getInstance();
	}
}
