/*
 * Supplies the starting state of metadata object state managers: one shared, field-less instance
 * hands out a new empty BaseMetadataObjectState for each context.
 */
package oracle.olapi.metadata;

import oracle.olapi.transaction.MetadataContext;
import oracle.olapi.transaction.metadataStateManager.IncrementalMetadataState;
import oracle.olapi.transaction.metadataStateManager.IncrementalMetadataStateProvider;

/**
 * Makes the empty states that metadata object state managers start from.
 */
public final class BaseMetadataObjectStateProvider implements IncrementalMetadataStateProvider {

	/**
	 * The private constructor makes this the only instance.
	 */
	public static final BaseMetadataObjectStateProvider INSTANCE = new BaseMetadataObjectStateProvider();

	private BaseMetadataObjectStateProvider() {
	}

	public IncrementalMetadataState getInitialState(MetadataContext context) {
		// The context is not read; each call builds a separate state, so callers never share one.
		return new BaseMetadataObjectState();
	}
}
